/*
 * Holds one service application entry as public fields that callers read and write directly, plus
 * a toString that prints them.
 */
package com.lanbetix.mobile.modules.service.model;

/**
 * 服务应用数据类型
 */

public class ServiceAppData {
    public String apIcon;       //图标
    public int apOrder;         //排序
    public int apSendType;      //发送方式
    public int apStatus;        //状态
    public String apTitle;      //标题
    public String apTitleSub;   //副标题
    public String apUrl;        //地址
    public String blockName;    //板块名称
    public String createDate;   //创建时间
    public int createUser;      //创建人
    public int delFlag;         //是否删除
    public int id;              //应用id
    public String updateDate;   //修改时间
    public int updateUser;      //修改人
    /**
     * Typed as String, unlike the int flags above.
     */
    public String isFollow;

    @Override
    public String toString() {
        // Prints every field except isFollow, under the label ServiceData.
        return "ServiceData [apIcon=" + apIcon + ", apOrder=" + apOrder + ", apSendType=" + apSendType + ", apStatus="
                + apStatus + ", apTitle=" + apTitle + ", apTitleSub=" + apTitleSub + ", apUrl=" + apUrl + ", blockName="
                + blockName + ", createDate=" + createDate + ", createUser=" + createUser + ", delFlag=" + delFlag
                + ", id=" + id + ", updateDate=" + updateDate + ", updateUser=" + updateUser + "]";
    }
}
