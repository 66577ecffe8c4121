package com.lanbetix.mobile.domain.model.selfauth;

import java.io.Serializable;

/**
 * This class is Serializable, so any field added must be serializable too, as these are.
 */
public class SelfAuthDepartment implements Serializable{
    /**
     * depId : ff808081661248c0016612b5e7990003
     * depName : 深圳市前海测试一期2号
     * streetFullName : SHGB_深圳市_南山区_桃源街道_前海街道
     */
    public String depId;
    public String depName;
    public String streetFullName;
    public boolean isSafeCommunity; //是否平安社区 车位认证使用
}
