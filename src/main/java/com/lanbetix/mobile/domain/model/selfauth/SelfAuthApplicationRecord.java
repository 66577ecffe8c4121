/*
 * Plain data holder for one self-authentication application: who applied, for which room and
 * community, the audit status and any refusal reason, plus identity-card details. Every field is
 * public and mutable, with no logic. The role and audit status codes are kept as strings, so
 * callers compare them as text, not as numbers.
 */
package com.lanbetix.mobile.domain.model.selfauth;

public class SelfAuthApplicationRecord {
    /**
     * authType：认证人身份0：户主，1：家居成员，2：楼宇管家
     */
    public String authType;
    /**
     * 审核状态：0：待审核，1：未通过，2：已通过
     */
    public String authAuditStatus;
    /**
     * 审核未通过原因
     */
    public String refuseReason;
    /**
     * 申请认证时间
     */
    public String authApplyTime;
    /**
     * 认证用户名
     */
    public String authName;
    /**
     * 证件号：SOC_ID_NUMBER
     */
    public String idNumber;
    /**
     * 手机号码：MOBILE_NO
     */
    public String authPhone;
    /**
     * 管家电话：MOBILE_NO
     */
    public String managerTel;
    /**
     * 证件：该属性前三项就行
     */
    public String idCardValidity; //有效期
    public String gender; // 性别
    public String birthday; // 出生年月
    public String nation;// 民族
    /**
     * 小区名：DEPARTMENT_NAME
     */
    public String depName;
    /**
     * 城市：调用cityFullName
     */
    public String cityName;
    public boolean isSafeCommunity; //是否平安社区 楼宇 true
    /**
     * 房间全称：fullname
     */
    public String roomFullName;

}
