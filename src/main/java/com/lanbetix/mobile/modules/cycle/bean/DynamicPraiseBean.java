/*
 * Praise entry that exposes DynamicPraise fields through ICyclePraise, showing nickName when
 * present and createUserNick otherwise, with copies made either field by field or by a shallow
 * clone.
 */
package com.lanbetix.mobile.modules.cycle.bean;

import android.text.TextUtils;

import com.lanbetix.mobile.domain.model.circle.DynamicPraise;

public class DynamicPraiseBean extends DynamicPraise implements ICyclePraise, Cloneable {

    public DynamicPraiseBean() {
    }

    /**
     * Copies each data field from old into this new instance.
     */
    public DynamicPraiseBean(DynamicPraiseBean old) {
        content = old.content;
        createTime = old.createTime;
        createUserNick = old.createUserNick;
        nickName = old.nickName;
        createUserNo = old.createUserNo;
        portraitUrl = old.portraitUrl;
        replyId = old.replyId;
        replyType = old.replyType;
        replyUserNick = old.replyUserNick;
        replyUserNo = old.replyUserNo;
        topicSn = old.topicSn;
    }

    @Override
    public CharSequence getPraiseName() {
        return TextUtils.isEmpty(nickName) ? createUserNick : nickName;
    }

    @Override
    public String getPraiseUserId() {
        return createUserNo;
    }

    @Override
    public String getHeadPortrait() {
        return portraitUrl;
    }

    @Override
    public DynamicPraiseBean clone() throws CloneNotSupportedException {
        return (DynamicPraiseBean) super.clone();
    }
}
