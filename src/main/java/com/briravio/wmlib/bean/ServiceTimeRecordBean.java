/*
 * Data holder for one service-time record with a name, a creation time and a service time, all
 * kept as strings exactly as set; nothing here parses or checks them.
 */
package com.briravio.wmlib.bean;

public class ServiceTimeRecordBean {
    private String name;
    private String createdTime;
    private String serverTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }
}
