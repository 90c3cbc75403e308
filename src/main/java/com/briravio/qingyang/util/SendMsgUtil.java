/*
 * Sends an SMS verification code and checks a user-entered code against the user-center service.
 * Both requests use the GET overload of baseQuest with a query map and are enqueued
 * asynchronously. QuestCallback fires only from onSuccessful, and failures are left to
 * RmBaseCallBack's default handling. The two methods share one static parameter map, which each
 * call clears before filling.
 */
package com.briravio.qingyang.util;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.net.RmBaseCallBack;
import com.briravio.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class SendMsgUtil {

    /**
     * Shared by both methods; clearing it first keeps the "code" key from a verification request
     * out of a later sendMsg request.
     */
    private static Map<String, Object> paramMap = new HashMap<>();

    public interface QuestCallback {
        void questCallback();
    }

    // 发送验证码
    public static void sendMsg(String mobile, QuestCallback callback){
        paramMap.clear();
        paramMap.put("phone", mobile);
        Call<JSONObject> baseQuest = RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/usercenter/user/sendNote", paramMap);
        baseQuest.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                // The server's "message" text is shown before notifying the caller; callback must
                // not be null on this path.
                ToastUtils.showToast(object.getString("message"));
                callback.questCallback();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
            }
        });
    }

    // 校验验证码
    public static void toValidateCode(String mobile, String code, QuestCallback callback){
        paramMap.clear();
        paramMap.put("code", code);
        paramMap.put("phone", mobile);
        Call<JSONObject> baseQuest = RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/usercenter/user/verifyCode", paramMap);
        baseQuest.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                // The caller is notified without reading the response body, so success here means
                // whatever RmBaseCallBack routes to onSuccessful.
                callback.questCallback();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
            }
        });
    }
}
