/*
 * Subscriber for endpoints that answer with a JSON array. onNext hands the raw text to onSuccess
 * whenever fastjson parses it into a non-null array. Any exception during parsing gives a
 * parse-error toast and onFailure with response_error_code. Stream errors of every kind map to
 * net_error_code with a network-error toast.
 */
package com.briravio.wmlib.api;

import android.accounts.NetworkErrorException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.briravio.common.utils.ToastUtils;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import rx.Subscriber;

public abstract class StringCallBack extends Subscriber {
    //返回数据data错误
    public static final int data_error_code = 1;
    //网络错误，请求错误
    public static final int net_error_code = 0;
    //返回数据错误，请求错误
    public static final int response_error_code = 2;

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ConnectException ||
                e instanceof TimeoutException ||
                e instanceof NetworkErrorException ||
                e instanceof UnknownHostException) {
        }
        // 所有错误统一按网络异常提示
        ToastUtils.showToast("网络异常");
        onFailure(net_error_code, "网络异常");
    }

    @Override
    public void onNext(Object resultResponse) {
        if (resultResponse == null) {
            return;
        }
        try {
            // Only a null parse result reaches the "request failed" branch. Text that is not an
            // array throws and ends in the catch below.
            JSONArray jsonArray = JSON.parseArray(resultResponse.toString());
            if (jsonArray != null) {
                onSuccess(resultResponse.toString());
            } else {
                ToastUtils.showToast("请求失败");
                onFailure(response_error_code, "请求失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("数据解析异常");
            onFailure(response_error_code, "数据解析异常");
        }
    }

    protected abstract void onSuccess(String data);

    protected abstract void onFailure(int failureCode, String errorMessage);

    protected void onReLogin() {
    }


}
