/*
 * Sends GET, POST and multipart upload requests through the Retrofit ApiService and reports each
 * outcome to a QuestResponse. questGet and questPost read the stored MemberInfo when authorization
 * is needed. If its token expires within 5 seconds, they first call refreshGetToken; this saves
 * the new tokens, posts a LoginMsgEvent, and then replays the request as a GET when questType is 0
 * or a POST otherwise. Without a member, or without the auth flag, requests go out with an empty
 * authorization string. All calls are asynchronous, so results arrive only through the callbacks.
 */
package com.briravio.wmlib.util;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.LoginMsgEvent;
import com.briravio.wmlib.api.ApiService;
import com.briravio.wmlib.api.WmBaseCallBack;
import com.briravio.wmlib.bean.MemberInfo;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class NetQuestUtil {

    /********************************** get *************************************/


    public static void questGet(String url, boolean isNeedAuthorization, Map<String, Object> paramMap, QuestResponse questResponse) {
        if (isNeedAuthorization) {
            MemberInfo memberInfo = PartyUserUtil.getMember();
            // A missing stored member does not stop the request; it is sent with an empty
            // authorization value.
            if (memberInfo != null) {
                // expireTime is compared with epoch milliseconds. With an expireTime of 1,000,000,
                // any time after 995,000 triggers a refresh.
                if (System.currentTimeMillis() > (memberInfo.getExpireTime() - 5000)) {//提前5秒刷新token
                    //刷新token并后续处理
                    refreshGetToken(0, memberInfo.getRefreshToken(), url, paramMap, null, questResponse);
                } else {
                    get(url, memberInfo.getToken(), paramMap, questResponse);
                }
            } else {
                get(url, "", paramMap, questResponse);
            }
        } else {
            get(url, "", paramMap, questResponse);
        }
    }


    public static void get(String url, String authorization, Map<String, Object> paramMap, QuestResponse questResponse) {
        Call<JSONObject> quest;
        // The overload is chosen by whether paramMap is null, so null sends no query map at all.
        if (paramMap != null) {
            quest = RetrofitApi.getService(ApiService.class).baseQuestGet(url, authorization, paramMap);
        } else {
            quest = RetrofitApi.getService(ApiService.class).baseQuestGet(url, authorization);
        }
        quest.enqueue(new WmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                questResponse.responseSuccess(object);
            }

            @Override
            protected void onFail(String errorMsg) {
                // The base class handling runs first, and then the caller is told about the
                // failure.
                super.onFail(errorMsg);
                questResponse.responseFail(errorMsg);
            }
        });
    }

    /**
     * 刷新token
     */
    public static void refreshGetToken(int questType, String refreshAuthorization, String url, Map<String, Object> paramMap, JSONObject jsonObject, QuestResponse questResponse) {
        // The refresh request authorizes with the refresh token, not the access token.
        Call<JSONObject> quest = RetrofitApi.getService(ApiService.class).refreshGetToken(UrlConfig.WM_REFRESH_TOKEN,
                refreshAuthorization);

        quest.enqueue(new WmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                // The stored member is read again, not captured before the call, and its three
                // token fields are overwritten and persisted before the replay.
                MemberInfo memberInfo = PartyUserUtil.getMember();
                JSONObject dataJson = object.getJSONObject("data");
                memberInfo.setToken(dataJson.getString("token"));
                memberInfo.setRefreshToken(dataJson.getString("refreshToken"));
                memberInfo.setExpireTime(dataJson.getLongValue("expireTime"));
                PartyUserUtil.saveMember(memberInfo);
                // Tells listeners that the login data changed after a token refresh.
                EventBus.getDefault().post(new LoginMsgEvent(0, LoginMsgEvent.WM_WAY));
                // The replay uses the new token. questType 0 means GET; any other value means
                // POST, which is the only case where jsonObject is used.
                if (questType == 0) {
                    get(url, memberInfo.getToken(), paramMap, questResponse);
                } else {
                    post(url, memberInfo.getToken(), paramMap, jsonObject, questResponse);
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // If the refresh fails, the original request is never sent; the caller gets only
                // this failure.
                questResponse.responseFail(errorMsg);
            }
        });
    }


    /********************************** post *************************************/


    public static void questPost(String url, boolean isNeedAuthorization, Map<String, Object> paramMap, JSONObject jsonObject, QuestResponse questResponse) {
        if (isNeedAuthorization) {
            MemberInfo memberInfo = PartyUserUtil.getMember();
            if (memberInfo != null) {
                // Same 5-second early refresh as questGet, with questType 1 so the refreshed call
                // is replayed as a POST.
                if (System.currentTimeMillis() > (memberInfo.getExpireTime() - 5000)) {//提前5秒刷新token
                    //刷新token并后续处理
                    refreshGetToken(1, memberInfo.getRefreshToken(), url, paramMap, jsonObject, questResponse);
                } else {
                    post(url, memberInfo.getToken(), paramMap, jsonObject, questResponse);
                }
            } else {
                post(url, "", paramMap, jsonObject, questResponse);
            }
        } else {
            post(url, "", paramMap, jsonObject, questResponse);
        }
    }

    public static void post(String url, String authorization, Map<String, Object> paramMap, JSONObject jsonObject, QuestResponse questResponse) {
        Call<JSONObject> quest;
        // Picks one of four overloads, depending on which of paramMap and jsonObject are non-null.
        if (paramMap != null && jsonObject != null) {
            quest = RetrofitApi.getService(ApiService.class).baseQuestPost(url, authorization, paramMap, jsonObject);
        } else if (paramMap != null) {
            quest = RetrofitApi.getService(ApiService.class).baseQuestPost(url, authorization, paramMap);
        } else if (jsonObject != null) {
            quest = RetrofitApi.getService(ApiService.class).baseQuestPost(url, authorization, jsonObject);
        } else {
            quest = RetrofitApi.getService(ApiService.class).baseQuestPost(url, authorization);
        }

        quest.enqueue(new WmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                questResponse.responseSuccess(object);
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                questResponse.responseFail(errorMsg);
            }
        });
    }

    /********************************** upload *************************************/

    public static void uploadImgPost(String url, Map<String, Object> paramMap, File file, QuestResponse questResponse) {
        PartyUserUtil.getMember();
        // The upload is sent with an empty authorization value.
        upload(url, "", paramMap, file, questResponse);
    }

    public static void upload(String url, String authorization, Map<String, Object> paramMap, File file, QuestResponse questResponse) {
        // The file is sent as raw bytes with a generic binary media type.
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part body = null;
        try {
            // The form part is named "file", and its file name is URL-encoded as UTF-8. Java
            // requires every platform to support UTF-8, so the catch does not run for this
            // charset.
            body = MultipartBody.Part.createFormData("file", URLEncoder.encode(file.getName(), "UTF-8"), requestFile);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Call<JSONObject> quest = RetrofitApi.getService(ApiService.class).uploadImg(url, authorization, paramMap, body);

        quest.enqueue(new WmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                questResponse.responseSuccess(object);
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                questResponse.responseFail(errorMsg);
            }
        });
    }

    /**
     * Callers get exactly one of these two calls for each request.
     */
    public interface QuestResponse {
        void responseSuccess(JSONObject jsonObject);

        void responseFail(String msg);
    }

}
