package com.briravio.qingyang.bean;

/**
 * Carries a refresh request between components: the constructor sets only the refresh flag, and
 * the project id, focus type and message code are attached afterwards with setters.
 */
public class RefreshMsgEvent {

    /**
     * The getter is isRefresh and the setter setRefresh, following boolean bean naming.
     */
    private boolean isRefresh;
    private String projectId;
    private String focusType; //0 项目 1非项目
    /**
     * Reads 0 when no setter call assigned it.
     */
    private int msgCode;

    /**
     * projectId and focusType stay null until set.
     */
    public RefreshMsgEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getFocusType() {
        return focusType;
    }

    public void setFocusType(String focusType) {
        this.focusType = focusType;
    }

    public int getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }
}
