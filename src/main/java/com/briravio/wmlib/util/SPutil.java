/*
 * Singleton, created eagerly at class load, that saves and reads the whole MemberInfo under
 * Config.MEMBER_INFO through SpUtils.
 */
package com.briravio.wmlib.util;

import com.briravio.common.utils.SpUtils;
import com.briravio.wmlib.bean.MemberInfo;

/**
 * 会员信息存储，交给 SpUtils
 */
public class SPutil {
    private static final SPutil instance = new SPutil();

    public static SPutil getInstance() {
        return instance;
    }

    public void saveMember(MemberInfo memberInfo) {
        SpUtils.put(Config.MEMBER_INFO, memberInfo);
    }

    public MemberInfo getMember() {
        return SpUtils.getBean(Config.MEMBER_INFO, MemberInfo.class);
    }

    /**
     * Removes any key passed in, not only the member entry.
     */
    public void remove(String key) {
        SpUtils.remove(key);
    }
}
