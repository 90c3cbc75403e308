/*
 * Global constants and process-wide mutable settings shared across the library: screen size,
 * intent extra keys, flags, result codes, and storage keys.
 */
package com.briravio.wmlib.util;

public class Config {

    /**
     * Left at 0 until some code assigns the measured height in pixels.
     */
    public static int SCREEN_HEIGHT;     //  实际 高 像素
    public static int SCREEN_WIDTH;

    /**
     * Starts at -1; the class itself never changes this value.
     */
    public static int APP_LIVE_FLAG = -1;

    public static String APP_NAME = "看青阳";


    public static final String CHANGE_TITLE_FLAG = "change_title";
    public static final String RELOAD_FLAG = "reload_flag";

    public static final String REFRESH_ZS = "refresh_zs";
    public static final String REFRESH_PUNCH = "refresh_punch";

    public static final String LOGIN_FLAG = "login_flag";
    public static final String ZM_BM_FLAG = "zm_bm_flag";   //证明报名
    public static final int LOGIN_SUCCESS_CODE = 10000;
    public static final int LOGIN_OUT_CODE = 9999;

    /**
     * Storage key names. MEMBER_INFO is the key PartyUserUtil.clearMember removes.
     */
    public static String USER_INFO = "user_info";
    public static String LOGIN_PHONE = "login_phone";
    public static String LOGIN_PWD = "login_pwd";

    /**
     * Extra keys param0 to param3 for passing values between screens.
     */
    public static final String INTENT_PARAM = "param0";
    public static final String INTENT_PARAM1 = "param1";
    public static final String INTENT_PARAM2 = "param2";
    public static final String INTENT_PARAM3 = "param3";

    public static String MEMBER_INFO = "member_info";

}
