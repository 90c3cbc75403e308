package com.briravio.common.utils;

/** Login (code 0) or logout/expiry (code -1) of the app account (RM_WAY) or the member account (WM_WAY). */
public class LoginMsgEvent {

    public static final int RM_WAY = 1;
    public static final int WM_WAY = 2;

    private final int code;
    private final int way;

    public LoginMsgEvent(int code, int way) {
        this.code = code;
        this.way = way;
    }

    public int getCode() {
        return code;
    }

    public int getWay() {
        return way;
    }
}
