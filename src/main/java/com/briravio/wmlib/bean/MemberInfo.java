/*
 * Plain data holder for a logged-in member: identity, session tokens with an expiry, points,
 * profile fields and a list of specialities. Every field has a getter and a setter and there is no
 * other logic. SPutil saves the whole object and reads it back by class under one key. Unset
 * numbers stay 0, and unset strings and the list stay null, so callers must handle those defaults.
 */
package com.briravio.wmlib.bean;

import java.util.List;

public class MemberInfo {
    private String id;
    private String token;
    private String refreshToken;
    /**
     * Kept as a number, unlike the String serverTime; nothing in this class relates the two.
     */
    private long expireTime;
    private int score;
    private String serverTime;
    private String avatar;
    private String nickname;
    private String realName;
    private String idNumber;
    private int sex;
    /**
     * Null until set; the getter returns this same list, so changing it changes this object.
     */
    private List<SpecialListBean> specialList;
    private int starNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public List<SpecialListBean> getSpecialList() {
        return specialList;
    }

    public void setSpecialList(List<SpecialListBean> specialList) {
        this.specialList = specialList;
    }

    public int getStarNum() {
        return starNum;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }

    /**
     * Static, so instances need no enclosing MemberInfo; its id is an int, unlike the member's
     * String id.
     */
    public static class SpecialListBean {
        private int id;
        private String specialName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSpecialName() {
            return specialName;
        }

        public void setSpecialName(String specialName) {
            this.specialName = specialName;
        }
    }
}
