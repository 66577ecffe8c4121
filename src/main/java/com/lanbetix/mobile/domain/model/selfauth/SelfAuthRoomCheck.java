/*
 * Flags telling whether a room accepts self-authentication and under what limits, together with
 * any identity-card data attached to the check; it has no logic.
 */
package com.lanbetix.mobile.domain.model.selfauth;

public class SelfAuthRoomCheck {
    public boolean isUpperLimit;//已达到认证上限
    public boolean isNotSupportSelfAuth;//是否不支持自主认证
    public boolean alreadyBindPhone;//是否已绑定手机号码
    public boolean alreadyApplyPhone;//是否该手机号码已申请过认证
    public boolean isNotOpenEntryCard;//是否未开通开门卡服务
    public boolean onlySupportFamily;//只支持家居认证
    public boolean isSafeCommunity;//是否为平安社区
    public boolean isSupportOwnerAuth;//是否支持认证户主
    public SelfAuthIdCard idCard;
}
