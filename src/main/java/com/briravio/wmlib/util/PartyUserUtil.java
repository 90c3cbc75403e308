/*
 * Saves, reads and removes the logged-in member through the SPutil singleton. A member counts as
 * logged in whenever getMember returns a non-null value.
 */
package com.briravio.wmlib.util;

import com.briravio.wmlib.bean.MemberInfo;

public class PartyUserUtil {

    /**
     * 保存用户
     */
    public static void saveMember(MemberInfo userInfo) {
        SPutil.getInstance().saveMember(userInfo);
    }

    public static MemberInfo getMember() {
        return SPutil.getInstance().getMember();
    }

    public static boolean isMemberLogin() {
        return getMember() != null;
    }

    public static void clearMember() {
        SPutil.getInstance().remove(Config.MEMBER_INFO);
    }


}
