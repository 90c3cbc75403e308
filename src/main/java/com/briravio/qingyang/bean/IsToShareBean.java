/*
 * Carries identifier, whethershare and judgelinker as strings with plain accessors.
 */
package com.briravio.qingyang.bean;

public class IsToShareBean {
    private String identifier;
    /**
     * whethershare is a String rather than a boolean, so callers compare its text rather than
     * testing a truth value.
     */
    private String whethershare;
    private String judgelinker;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getWhethershare() {
        return whethershare;
    }

    public void setWhethershare(String whethershare) {
        this.whethershare = whethershare;
    }

    public String getJudgelinker() {
        return judgelinker;
    }

    public void setJudgelinker(String judgelinker) {
        this.judgelinker = judgelinker;
    }
}
