/*
 * Adapts DynamicReply to ICycleComment: getContent returns the prepared spannable while
 * getCommentContent returns the raw text, and names prefer nickName over createUserNick. Both ways
 * of copying leave the display caches empty so they are rebuilt for the copy.
 */
package com.lanbetix.mobile.modules.cycle.bean;

import android.text.TextUtils;

import com.lanbetix.mobile.domain.model.circle.DynamicReply;
import com.lanbetix.mobile.modules.cycle.utils.CycleTimeUtils;

/**
 * Comment row that is always VIEW_TYPE_COMMENT. formatDate and contentSpannable are display caches
 * derived from the other fields.
 */
public class DynamicReplyBean extends DynamicReply implements ICycleComment, Cloneable {

    @Override
    public int getViewType() {
        return VIEW_TYPE_COMMENT;
    }

    transient String formatDate;
    public transient CharSequence contentSpannable;

    public DynamicReplyBean(){

    }

    /**
     * Only the data fields are copied; formatDate and contentSpannable stay null on the new bean.
     */
    public DynamicReplyBean(DynamicReplyBean old) {
        content = old.content;
        createTime = old.createTime;
        createUserNick = old.createUserNick;
        createUserNo = old.createUserNo;
        portraitUrl = old.portraitUrl;
        replyId = old.replyId;
        replyType = old.replyType;
        replyUserNick = old.replyUserNick;
        replyUserNo = old.replyUserNo;
        topicSn = old.topicSn;
        nickName = old.nickName;
    }

    @Override
    public CharSequence getContent() {
        return contentSpannable;
    }

    @Override
    public CharSequence getCommentContent() {
        return content;
    }

    @Override
    public CharSequence getByReplyName() {
        return replyUserNick;
    }

    public boolean isByReplayComment(){
        // A nick alone marks a reply to someone; otherwise replyUserNo must be non-empty and not
        // "0". For example nick "" and number "0" gives false.
        if(!TextUtils.isEmpty(replyUserNick)){
            return true;
        }
        if(!TextUtils.isEmpty(replyUserNo) && !replyUserNo.equals("0")){
            return true;
        }
        return false;
    }

    @Override
    public CharSequence getReplierName() {
        return TextUtils.isEmpty(nickName) ? createUserNick : nickName;
    }

    @Override
    public String getReplierId() {
        return createUserNo;
    }

    @Override
    public String getHeadPortrait() {
        return portraitUrl;
    }

    @Override
    public String getCreateTime() {
        // Formatted once and then reused, so a later change to createTime shows only after
        // formatDate is cleared by clone or release.
        if (formatDate == null) {
            formatDate = CycleTimeUtils.formatCommentPushTime(createTime);
        }

        return formatDate;
    }

    @Override
    public DynamicReplyBean clone() throws CloneNotSupportedException {
        // super.clone would share the caches, so they are cleared to make the copy derive its own.
        DynamicReplyBean replyBean = (DynamicReplyBean) super.clone();
        replyBean.formatDate = null;
        replyBean.contentSpannable = null;
        return replyBean;
    }

    @Override
    public void release() {
        // Drops the reply data and both caches so the bean holds no references after use.
        createUserNo = null;
        createUserNick = null;
        createTime = null;
        content = null;
        replyUserNick = null;
        replyUserNo = null;
        replyType = 0;
        replyId = 0;
        topicSn = null;
        portraitUrl = null;
        contentSpannable = null;
        formatDate = null;
        contentSpannable = null;
        formatDate = null;
    }
}
