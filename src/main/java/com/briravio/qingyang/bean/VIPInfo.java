/*
 * Holds one member's data: memberId, alias, avatar, username, the ints gender and credit, an
 * invitation_code, and invitation_data, a list of InvitationDataBean entries each with avatar and
 * alias. The accessors are plain, and the list getter returns the stored list itself. Neither this
 * class nor its nested class implements Serializable, so an instance cannot be passed as a
 * Serializable Intent extra as it stands.
 */
package com.briravio.qingyang.bean;

import java.util.List;

public class VIPInfo {
    private String memberId;
    private String alias;
    private String avatar;
    private String username;
    /**
     * gender is an int code; this class gives its values no meaning and does not range-check them.
     */
    private int gender;
    /**
     * Defaults to 0 when not set, with no sign check.
     */
    private int credit;
    private String invitation_code;
    /**
     * Null until set, so check it before iterating.
     */
    private List<InvitationDataBean> invitation_data;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public String getInvitation_code() {
        return invitation_code;
    }

    public void setInvitation_code(String invitation_code) {
        this.invitation_code = invitation_code;
    }

    public List<InvitationDataBean> getInvitation_data() {
        return invitation_data;
    }

    public void setInvitation_data(List<InvitationDataBean> invitation_data) {
        this.invitation_data = invitation_data;
    }

    public static class InvitationDataBean {
        private String avatar;
        private String alias;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }
    }
}
