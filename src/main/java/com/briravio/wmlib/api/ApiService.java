/*
 * Declares the Retrofit endpoints the library calls. Every method except sign takes its full
 * target through @Url, so one interface serves any host. Each returns a Call typed to a fastjson
 * JSONObject, which WmBaseCallBack casts the body to. The overloads differ only in which of an
 * Authorization header, query map, JSON body or multipart part they attach. sign alone uses a
 * fixed relative path and returns an rx Observable of String.
 */
package com.briravio.wmlib.api;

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
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {

    //get请求
    @GET()
    Call<JSONObject> baseQuest(@Url String url, @QueryMap Map<String, Object> params);

    @GET()
    Call<JSONObject> baseQuestGet(@Url String url, @Header("Authorization") String header);

    @GET()
    Call<JSONObject> baseQuestGet(@Url String url, @Header("Authorization") String accessToken, @QueryMap Map<String, Object> params);

    //post请求
    @POST()
    Call<JSONObject> baseQuestPost(@Url String url, @Body JSONObject jsonParams);

    /**
     * Even though this is a POST, the map entries go into the URL query string and not into a
     * request body.
     */
    @POST()
    Call<JSONObject> baseQuestPost(@Url String url, @QueryMap Map<String, Object> params);

    @POST()
    Call<JSONObject> baseQuestPost(@Url String url, @Header("Authorization") String accessToken);

    @POST()
    Call<JSONObject> baseQuestPost(@Url String url, @Header("Authorization") String accessToken, @Body JSONObject jsonParams);

    @POST()
    Call<JSONObject> baseQuestPost(@Url String url, @Header("Authorization") String accessToken, @QueryMap Map<String, Object> params);

    @POST()
    Call<JSONObject> baseQuestPost(@Url String url, @Header("Authorization") String accessToken, @QueryMap Map<String, Object> params, @Body JSONObject jsonParams);

    @POST("api/usercenter/member/app/add/score")
    Observable<String> sign(@Body JSONObject object);

    @GET()
    Call<JSONObject> refreshGetToken(@Url String url, @Header("Authorization") String authorization);

    /**
     * The file travels as one multipart part, while the map entries stay in the query string
     * rather than becoming form fields.
     */
    @Multipart
    @POST()
    Call<JSONObject> uploadImg(@Url String url, @Header("Authorization") String accessToken, @QueryMap Map<String, Object> map,
                               @Part MultipartBody.Part file);

}
