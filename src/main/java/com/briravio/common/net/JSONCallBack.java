/*
 * Retrofit callback that hands every HTTP 200 body, as a fastjson JSONObject, to onSuccessful
 * without looking at any status field, so the caller judges the content itself. Non-200 responses
 * and transport exceptions go to onFail, which only shows a toast and clears no stored data.
 */
package com.briravio.common.net;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.utils.ToastUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class JSONCallBack<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // No status check here, unlike BaseCallBack; a body reporting an error still arrives in
        // onSuccessful.
        if (200 == response.code()) {
            JSONObject result = ((JSONObject) response.body());
            onSuccessful(call, result);
        } else {
            LogUtils.d(response);
            int code = response.code();
            String message = response.message();
            LogUtils.e("RESPONSE code is " + code + ": " + message);
            onFail(message);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        call.isExecuted();

        LogUtils.e(t);
        String errorMsg = "未知异常";
        // Maps the exception type to a user message, keeping the unknown-error text when no branch
        // matches.
        if (t instanceof JSONException || t instanceof ParseException) {
            errorMsg = "解析异常";
        } else if (t instanceof ConnectException) {
            errorMsg = "网络异常";
        } else if (t instanceof UnknownHostException || t instanceof SocketTimeoutException) {
            errorMsg = "连接超时，请检查网络";
        }
        onFail(errorMsg);
    }

    /**
     * Only shows a toast; the stored "user_info" entry is left alone.
     */
    protected void onFail(String errorMsg) {
        ToastUtils.showToast(errorMsg);
    }


    public abstract void onSuccessful(Call<T> call, JSONObject result);
}
