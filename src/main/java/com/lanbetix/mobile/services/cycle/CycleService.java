/*
 * Declares the circle service contract that ARouter can look up as an IProvider. The string
 * constants give the circle status codes to compare against getStatusCode() and the new-message
 * kinds returned by getNewMessageType(). The setters feed circle data, portrait URLs, counts and
 * the interactive-read flag to an implementation, and the getters read them back.
 * forceUpdateCircleInfo delivers a refreshed CircleDataWrap asynchronously as a Single.
 */
package com.lanbetix.mobile.services.cycle;

import androidx.annotation.StringDef;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.reactivex.Single;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 圈子相关的业务
 */
public interface CycleService extends IProvider {
    /**
     * 正常圈子状态
     */
    String TYPE_NORMAL = "0";

    /**
     * 未加入圈子
     */
    String TYPE_NOT_JOIN = "72002";
    /**
     * 注销锁定
     */
    String TYPE_LOCK = "72007";
    /**
     * 管理员禁言
     */
    String TYPE_MUTE = "72008";
    /**
     * 初始化圈子信息失败
     */
    String TYPE_CIRCLE_ERROR = "72015";

    @StringDef({
            // The constants are declared below, which works because they are compile-time
            // constants. TYPE_NO has the same "0" value as TYPE_NORMAL.
            TYPE_NO, TYPE_INTERACTIVE, TYPE_DYNAMIC
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface MessageType {}
    /**
     * 无
     */
    String TYPE_NO = "0";
    /**
     * 互动
     */
    String TYPE_INTERACTIVE = "1";
    /**
     * 动态
     */
    String TYPE_DYNAMIC = "2";

    /**
     * 获取回复者头像地址
     */
    String getReplyPortraitUrl();

    /**
     * 设置圈子信息
     */
    void setCycleData(CircleDataWrap data);

    /**
     * 是否有读取权限
     */
    boolean hasReadPermission();

    /**
     * 设置用户头像地址列表
     */
    void setUserPortraitUrls(List<String> userPortraitUrls);

    /**
     * 设置新消息提示数
     */
    void setNewCount(int newCount);

    /**
     * 获取新消息提示数
     */
    int getNewCount();

    /**
     * 获取圈子编号
     */
    String getCycleNo();

    /**
     * 获取门禁段Id
     */
    String getJalneLixDepId();

    /**
     * 获取状态码
     */
    String getStatusCode();

    /**
     * 是否显示置顶提示
     */
    boolean isShowTopHint();

    /**
     * 获取圈子成员数量
     */
    int getCycleMemberCount();

    /**
     * 标记已读互动信息
     */
    boolean readInteractiveMsg();

    /**
     * 获取用户头像地址列表
     */
    List<String> getUserPortraitUrls();

    /**
     * 获取置顶信息
     */
    String getTopHintMessage();

    /**
     * 获取提示消息的类型
     */
    @MessageType
    String getNewMessageType();

    /**
     * 强制更新信息
     * @param jalnelixDepId 门禁段id
     * @param buildNo 楼栋
     * @param unitNo 单元
     * @param roomNo 房间
     */
    Single<CircleDataWrap> forceUpdateCircleInfo(String jalnelixDepId, String buildNo, String unitNo, String roomNo);

    /**
     * 是否授权
     */
    boolean isAuthUser();

    /**
     * 设置是否是互动消息读取完
     */
    void setInteractiveRead(boolean isRead);
}
