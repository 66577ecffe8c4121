/*
 * Expiry string plus per-door details, all read-only.
 */
package com.jalnelix.sdk.model;

import java.util.List;

/**
 * 功能描述：访客密码详情，有效期和各门禁的开门状态
 */
public class PasswordOpenDetailData implements java.io.Serializable {
    private String expiredAt;
    private List<PasswordOpenDetail> list;

    public String getExpiredAt() {
        return expiredAt;
    }

    /**
     * Returns the stored list itself, or null when none was set, so changing the returned list
     * changes this object.
     */
    public List<PasswordOpenDetail> getList() {
        return list;
    }
}
