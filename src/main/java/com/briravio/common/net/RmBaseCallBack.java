/*
 * Retrofit callback that treats a 200 response as successful only when the body's code field is
 * 10000. Other codes go to onFailMsgCode, which shows the server message and then calls the
 * onErrorCode hook. The whole response handling, including the subclass's onSuccessful, runs
 * inside a try, so any exception thrown there is passed to onFailure and shown as a mapped
 * message.
 */
package com.briravio.common.net;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RmBaseCallBack<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            if (200 == response.code()) {
                JSONObject result = ((JSONObject) response.body());
                // fastjson's getIntValue returns 0 for a missing code, so a body without it takes
                // the failure path.
                if (result.getIntValue("code") == 10000) {
                    onSuccessful(call, result);
                } else {
                    onFailMsgCode(result.getIntValue("code"), result.getString("message"));
                }
            } else {
                LogUtils.d(response);
                int code = response.code();
                String message = response.message();
                LogUtils.e("RESPONSE code is " + code + ": " + message);
                // An empty HTTP message is replaced by a default request-failed text.
                onFail(StringUtils.isEmpty(message) ? "请求失败" : message);
            }
        } catch (Exception e) {
            // Routes exceptions from parsing or from onSuccessful into the same mapping; e.g. a
            // fastjson JSONException becomes the parse-error text.
            onFailure(call, e);
        }

    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        call.isExecuted();

        LogUtils.e(t);
        String errorMsg = "未知异常";
        if (t instanceof JSONException || t instanceof ParseException) {
            errorMsg = "解析异常";
        } else if (t instanceof ConnectException) {
            errorMsg = "网络异常";
        } else if (t instanceof UnknownHostException || t instanceof SocketTimeoutException) {
            errorMsg = "连接超时，请检查网络";
        }
        onFail(errorMsg);
    }

    protected void onFail(String errorMsg) {
        // Same rule as BaseCallBack: the not-logged-in text clears the saved "user_info" entry
        // before the toast.
        if (errorMsg.contains("未登录会员不能执行此操作")) {
            SpUtils.remove("user_info");
        }
        ToastUtils.showToast(errorMsg);
    }

    /**
     * Does nothing by default; override it to react to a specific business code after the message
     * is shown.
     */
    protected void onErrorCode(int code) {
    }

    protected void onFailMsgCode(int code, String msg) {
        // The toast is shown first, then onErrorCode receives the numeric code.
        onFail(msg);
        onErrorCode(code);
    }


    /**
     * Called only for HTTP 200 with business code 10000.
     */
    public abstract void onSuccessful(Call<T> call, JSONObject result);
}
