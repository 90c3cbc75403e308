/*
 * Retrofit service for the new-media backend; every call returns a fastjson JSONObject, and most
 * methods take the full address through @Url, so one service instance can reach several hosts. The
 * three baseQuest overloads differ by transport: GET with a query map, POST with a JSON body, or
 * POST to a fixed relative path. SendMsgUtil and ThirdLoginUtil obtain it through
 * RetrofitApi.getService and enqueue the returned Call.
 */
package com.briravio.qingyang.util;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 *  青阳 新媒体公共接口
 */
public interface NewMediaApi {
    /**
     * 天气查询
     */
    @GET
    Call<JSONObject> getWeatherInfo(@Url String url, @Query("city") String citys, @Query("key") String key);

    /**
     * 新媒体体系的 接口 GET 请求
     */
    @GET
    Call<JSONObject> baseQuest(@Url String url, @QueryMap Map<String, Object> param);

    /**
     * 新媒体体系的 接口 POST 请求
     */
    @POST
    Call<JSONObject> baseQuest(@Url String url, @Body JSONObject json);

    /**
     * 找回密码
     */
    @POST
    Call<JSONObject> findPWD(@Url String url, @Body JSONObject json);

    /**
     * POST whose parameters go in the query string rather than in a request body; ThirdLoginUtil
     * uses it for the open-login request.
     */
    @POST
    Call<JSONObject> baseQuestPost(@Url String url, @QueryMap Map<String, Object> param);

    /**
     * 绑定手机号
     */
    @POST
    Call<JSONObject> bindPhone(@Url String url, @QueryMap Map<String, Object> param, @Body JSONObject json);

    /**
     * The Authorization header is sent exactly as passed, and the page number travels as query
     * parameter "p"; Retrofit omits a null query value.
     */
    @GET
    Call<JSONObject> getZBList(@Url String url, @Header("Authorization") String Authorization, @Query("p") Integer p);

    @POST("apps/index.php")
    Call<JSONObject> baseQuest(@QueryMap Map<String, Object> param);

    // 注册
    @POST
    Call<JSONObject> register(@Url String url, @Body JSONObject obj);

    /**
     * 更新头像
     */
    @Multipart
    @POST("apps/index.php?c=usercp&f=avatar")
    Call<JSONObject> updateAvatar(@Query("user_id") String user_id, @Part MultipartBody.Part avatarFile);

    // 签到
    @POST
    Call<JSONObject> sign(@Url String url, @Body JSONObject obj);

    /**
     * 图片上传
     */
    @Multipart
    @POST
    Call<JSONObject> uploadImg(@Url String url, @QueryMap Map<String, String> tokenMap, @Part MultipartBody.Part albumfile);

    // 小视频上传
    @POST
    Call<JSONObject> uploadSmallVedio(@Url String url, @Body JSONObject obj);

    // 更新vip信息
    @POST
    Call<JSONObject> updateVipInfo(@Url String url, @Body JSONObject obj);
}
