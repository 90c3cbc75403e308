/*
 * Holds endpoint addresses as string constants: each API constant is baseUrl followed by a
 * relative path, and baseWebUrl is a separate root for web pages. The values are static final
 * strings built from constant expressions, so Java inlines them into the calling classes at
 * compile time. Changing the host therefore means recompiling the code that uses them.
 */
package com.briravio.wmlib.util;

public class UrlConfig {
    /**
     * Every API path below is appended to this root without a leading slash, so the root must keep
     * its trailing slash.
     */
    public static final String baseUrl = "https://gateway.example/";
    /**
     * Root for web pages; no constant in this class is built from it.
     */
    public static final String baseWebUrl = "https://portal.example/#/";
    //刷新token
    public static final String WM_REFRESH_TOKEN = baseUrl + "v2/api/app/ap_member/auth/refresh_token";
    //登陆接口
    public static final String WM_LOGIN_URL = baseUrl + "v2/api/app/ap_member/auth/login";
    //注册接口
    public static final String WM_REGISTER_URL = baseUrl + "v2/api/app/ap_member//member/add/register_account";
    //修改密码
    public static final String WM_UPDATE_PWD = baseUrl + "v2/api/app/ap_member/member/update_password";
    //忘记密码
    public static final String WM_FIND_PWD = baseUrl + "v2/api/app/ap_member/member/query/forgot/password";
    //获取用户信息
    public static final String WM_GET_USERINFO_URL = baseUrl + "v2/api/app/ap_member/member/query_info";
    //ugc内容类型
    public static final String WM_BL_TYPE = baseUrl + "v2/api/app/ad_other/ugc/select/ugcTypeListWeb";
    //发布内容
    public static final String WM_TO_ADD_BL = baseUrl + "v2/api/app/ad_other/ugc/add_or_update/ugcApp";
    //上传图片
    public static final String WM_UPLOAD_IMG = baseUrl + "v2/api/app/ap_media/app/mediaManage/uploadSimpleMedia";
    //手机号码校验是否存在
    public static final String WM_CHECK_PHONE = baseUrl + "v2/api/app/ap_member/member/query/check/phone";
    //获取证书信息
    public static final String WM_MINE_ZS = baseUrl + "v2/api/app/ap_member/app/Certificate/myCertificate";
    //获取证书类型
    public static final String WM_ZS_CATE = baseUrl + "v2/api/app/ap_member/app/Certificate/getCertificateTypeList";
    //新增认证
    public static final String WM_TO_ADD_ZS = baseUrl + "v2/api/app/ap_member/app/Certificate/applyCertificateType";
    //编辑证书
    public static final String WM_TO_EDIT_ZS = baseUrl + "v2/api/app/ap_member/app/Certificate/updateCertificate";
    //更新用户信息
    public static final String WM_UPDATE_USERINFO = baseUrl + "v2/api/app/ap_member/member/update_account";
    //获取特长类型
    public static final String WM_ALL_SPECIALIST = baseUrl + "v2/api/app/ad_user/special/query_all";
    //退出登录
    public static final String WM_LOGOUT_URL = baseUrl + "v2/api/app/ap_member/auth/logout";
    //签到
    public static final String WM_SIGN = baseUrl + "v2/api/app/ad_user/score/add/score";
    //积分记录
    public static final String WM_POINTS_RECORD = baseUrl + "v2/api/app/ap_member/member/query/member/score";
    //服务时长记录
    public static final String WM_SERVICE_TIME_RECORD = baseUrl + "v2/api/app/ap_member/member/query_server_time_page";

}
