/*
 * Plain data holder for an account and its outlet, holding registration, address, business and
 * contact details as public string fields.
 */
package com.briravio.common.core.bean;

import java.util.List;

public class Account {

    public String id;
    /** 注册手机号**/
    public String registerNo;
    /** 用户名**/
    public String name;
    public String password;
    /** 账户状态**/
    public String accountStatus;
    public String outletsName;
    public String outletsCoordinate;
    /** 订单类型**/
    public String orderMode;

    /** 首页路径**/
    public String firstpagePath;

    public String locatedProvince;
    public String locatedCity;
    public String locatedArea;
    public String detailAddr;
    public String businessHours;
    public String logisticsName;
    public String lineName;
    public String updateTime;
    public String createTime;
    /** 状态**/
    public String outletsStatus;
    /**
     * List rather than single string, so an outlet can carry several phone numbers.
     */
    public List<String> outletsTel;
    /** 营业地址**/
    public String businessPlace;
    /** 法人**/
    public String legalPerson;

}
