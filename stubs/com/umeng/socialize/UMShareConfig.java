// Stand-in for UMeng U-Share's UMShareConfig (sign-in options; the stand-in always answers with the full profile).
package com.umeng.socialize;

public class UMShareConfig {

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}
