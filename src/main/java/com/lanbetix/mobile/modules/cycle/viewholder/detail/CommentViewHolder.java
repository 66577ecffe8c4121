/*
 * Renders one comment row in a post's detail list and turns taps and long presses on it into
 * actions. bindView stores the comment in mCycleComment, which every click and menu callback then
 * reads, so binding must happen before any interaction. A tap on the row or its text either offers
 * deletion, when the current user wrote the comment, or posts a DetailCommentStartEvent to start a
 * reply. A long press opens a popup menu whose copy and delete callbacks act on the same comment.
 * Deletion in both paths is only signalled through EventBus; the list itself is not changed here.
 */
package com.lanbetix.mobile.modules.cycle.viewholder.detail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.component.glide.GlideApp;
import com.lanbetix.mobile.modules.cycle.bean.DynamicReplyBean;
import com.lanbetix.mobile.modules.cycle.bean.ICycleComment;
import com.lanbetix.mobile.modules.cycle.bean.ViewData;
import com.lanbetix.mobile.modules.cycle.event.DetailCommentStartEvent;
import com.lanbetix.mobile.modules.cycle.event.DetailCycleDeleteEvent;
import com.lanbetix.mobile.modules.cycle.interfaces.OnItemClickPopupMenuListener;
import com.lanbetix.mobile.widget.dialog.BottomSelectDialog;
import com.lanbetix.mobile.widget.link.QMUILinkTouchMovementMethod;

import org.greenrobot.eventbus.EventBus;

import support.v7.widget.OnLongTouchPointListener2;

public class CommentViewHolder extends BasicViewHolder implements OnItemClickPopupMenuListener, View.OnClickListener, OnLongTouchPointListener2.OnLongClickRawPointListener {

    /**
     * Set by bindView and read by every click, long-click and menu callback below.
     */
    ICycleComment mCycleComment;

    @BindView(R.id.iv_message_icon)
    public ImageView ivMessageIcon;
    @BindView(R.id.tv_username)
    TextView tvUserName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_comment_content)
    TextView tvCommentContent;
    @BindView(R.id.iv_head_portrait)
    ImageView ivHeadPortrait;

    public CommentViewHolder(View convertView) {
        super(convertView);
        int imageSize = convertView.getResources().getDimensionPixelSize(R.dimen.dp_72);
        // Loaded portraits are sized to a square of this many pixels through the request options
        // applied in bindView.
        mRequestOptions.override(imageSize);
        tvCommentContent.setMovementMethod(QMUILinkTouchMovementMethod.getInstance());
        // Long presses on the text and on the whole row both reach onLongClick through this
        // holder.
        OnLongTouchPointListener2.setPopupMenuListener(tvCommentContent, this);
        tvCommentContent.setOnClickListener(this);
        tvCommentContent.setHighlightColor(ContextCompat.getColor(convertView.getContext(), R.color.color_CCD0D9));
        convertView.setOnClickListener(this);
        OnLongTouchPointListener2.setPopupMenuListener(convertView, this);

        // The ascent is negative, so subtracting its absolute value puts the text baseline the
        // dimension's distance below the margin origin; for example, a 216 px dimension and an
        // ascent of -40 give a top margin of 176.
        int headMargin = convertView.getResources().getDimensionPixelSize(R.dimen.dp_72) - Math.abs(tvCommentContent.getPaint().getFontMetricsInt().ascent);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tvCommentContent.getLayoutParams();
        // Layout params are reassigned only when the value differs, avoiding a layout request on
        // every bind.
        if (layoutParams.topMargin != headMargin) {
            layoutParams.topMargin = headMargin;
            tvCommentContent.setLayoutParams(layoutParams);
        }
    }

    @OnClick({R.id.tv_username, R.id.iv_head_portrait})
    void onUserNameClick() {
        // The cast requires the bound item to be a DynamicReplyBean; any other ICycleComment
        // throws ClassCastException here.
        DynamicReplyBean replyBean = (DynamicReplyBean) mCycleComment;
        Bundle bundle = new Bundle();
        bundle.putString("userNo", replyBean.createUserNo);
        bundle.putString("userName", replyBean.createUserNick);
        bundle.putString("headPortraitUrl", replyBean.portraitUrl);
        // Opens the user detail route with the author's number, nickname and portrait URL as
        // extras.
        ARouter.getInstance().build("/cycle/user/detail").with(bundle).navigation();
    }

    @Override
    public void bindView(ViewData viewData) {
        ICycleComment cycleComment = (ICycleComment) viewData;
        mCycleComment = cycleComment;
        GlideApp.with(itemView.getContext())
                .load(cycleComment.getHeadPortrait())
                .apply(mRequestOptions)
                .into(ivHeadPortrait);

        tvUserName.setText(cycleComment.getReplierName().toString());
        tvCommentContent.setText(cycleComment.getContent());
        tvTime.setText(cycleComment.getCreateTime());
    }

    @Override
    public void onClick(View view) {
        // TextUtils.equals also treats two nulls as equal, which would count a null replier id as
        // the current user's.
        if (TextUtils.equals(mCycleComment.getReplierId(), UserBusiness.getInstance().getUserInfo().getUserNo())) {
            new BottomSelectDialog(itemView.getContext())
                    .setItems(itemView.getResources().getString(R.string.cycle_delete))
                    .setItemTextColor(itemView.getResources().getColor(R.color.color_FF6956))
                    .setLastText(itemView.getResources().getString(R.string.cancel))
                    .setOnClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                            // Only the first item, delete, posts an event; any other choice just
                            // closes the dialog.
                            if (which == 0) {
                                DetailCycleDeleteEvent event = new DetailCycleDeleteEvent();
                                event.comment = mCycleComment;
                                EventBus.getDefault().post(event);
                            }
                        }
                    })
                    .show();
        } else {
            DetailCommentStartEvent event = new DetailCommentStartEvent();
            // getAdapterPosition returns -1 when the holder is no longer tied to a list position.
            event.position = getAdapterPosition();
            event.anchor = itemView;
            // The hint is the reply label followed by the replier's name and a colon.
            event.hint = view.getResources().getString(R.string.cycle_reply) + mCycleComment.getReplierName() + ":";
            event.cycleComment = mCycleComment;
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onLongClick(View view, int x, int y) {
        // The highlight stays until onDismiss restores the normal background.
        itemView.setBackgroundResource(R.color.color_CCD0D9);
        boolean isMine = TextUtils.equals(mCycleComment.getReplierId(), UserBusiness.getInstance().getUserInfo().getUserNo());
        showPopupMenu(view.getContext(), this, view, isMine, x, y);
    }

    @Override
    public void onItemClickCopy(int position) {
        addContentToClipboard(mCycleComment.getCommentContent().toString());
    }

    @Override
    public void onItemClickDelete(int position) {
        // Posts the same event as the tap dialog's delete item; the position argument is not used.
        DetailCycleDeleteEvent event = new DetailCycleDeleteEvent();
        event.comment = mCycleComment;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onDismiss() {
        // Undoes the long-press highlight set in onLongClick.
        itemView.setBackgroundResource(R.drawable.cycle_main_comment_bg);
    }
}
