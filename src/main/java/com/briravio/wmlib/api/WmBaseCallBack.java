/*
 * Retrofit callback that turns an HTTP result into either onSuccessful with the JSON body or a
 * toast through onFail. Status 200 still needs body code 10000. A 403 also clears the stored
 * member and posts a LoginMsgEvent on the default EventBus. Transport failures are mapped to a
 * message by exception type. The base onFail is what removes saved user info and shows the toast.
 */
package com.briravio.wmlib.api;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.utils.LoginMsgEvent;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.wmlib.util.PartyUserUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class WmBaseCallBack<T> implements Callback<T> {
    public abstract void onSuccessful(Call<T> call, JSONObject response);


    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            if (200 == response.code()) {
                JSONObject result = (JSONObject) response.body();
                if (result != null && result.getIntValue("code") == 10000) {
                    this.onSuccessful(call, result);
                } else {
                    // Falls back to the generic message when the body is null or has no message
                    // field.
                    this.onFail(result == null || result.getString("message") == null ? "未知异常" : result.getString("message"));
                }
            } else if (403 == response.code()) {
                PartyUserUtil.clearMember();
                EventBus.getDefault().post(new LoginMsgEvent(-1, LoginMsgEvent.WM_WAY));
                String msg = response.message();
                this.onFail(msg);
            } else {
                String msg = response.message();
                this.onFail(msg);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        String msg = "未知异常";
        // Parse exceptions are checked first. Among the rest, a refused connection gets the
        // network message, and an unknown host or socket timeout gets the timeout message. Any
        // other throwable keeps the generic text.
        if (!(throwable instanceof JSONException) && !(throwable instanceof ParseException)) {
            if (throwable instanceof ConnectException) {
                msg = "网络异常";
            } else if (throwable instanceof UnknownHostException || throwable instanceof SocketTimeoutException) {
                msg = "连接超时，请检查网络";
            }
        } else {
            msg = "解析异常";
        }

        this.onFail(msg);
    }

    protected void onFail(String errorMsg) {
        // When the message contains this not-logged-in text, the saved user_info entry is also
        // removed before the toast.
        if (errorMsg.contains("未登录会员不能执行此操作")) {
            SpUtils.remove("user_info");
        }

        ToastUtils.showToast(errorMsg);
    }
}
