/*
 * Renders one text post in a feed list: avatar, user label, a foldable text body, an optional
 * activity button, the date, a delete link, and a small triangle that appears when praise or
 * comments exist. User actions do not change data here, except the fold flag. They post EventBus
 * events for delete, praise, comment start, page routing and activity links, and a subscriber
 * elsewhere acts on them. The praise/comment popup is created once per holder and reused. Its
 * callbacks come back here, where the praise list is searched for the signed-in user to decide
 * between praising and removing a praise. Click handlers read getItemData, so they do nothing
 * useful until bindView has run.
 */
package com.lanbetix.mobile.modules.cycle.viewholder;

import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.modules.cycle.bean.ICycleDynamic;
import com.lanbetix.mobile.modules.cycle.bean.ICyclePraise;
import com.lanbetix.mobile.modules.cycle.bean.ViewData;
import com.lanbetix.mobile.modules.cycle.event.CommentStartEvent;
import com.lanbetix.mobile.modules.cycle.event.CycleDeleteEvent;
import com.lanbetix.mobile.modules.cycle.event.CyclePraiseEvent;
import com.lanbetix.mobile.modules.cycle.event.CycleRouterPageEvent;
import com.lanbetix.mobile.modules.cycle.event.DynamicActivityEvent;
import com.lanbetix.mobile.modules.cycle.interfaces.OnItemClickPopupMenuListener;
import com.lanbetix.mobile.modules.cycle.interfaces.OnPraiseOrCommentClickListener;
import com.lanbetix.mobile.modules.cycle.widget.CommentOrPraisePopupWindow;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.GlideUtils;
import com.lanbetix.mobile.widget.dialog.PromptDialog;
import com.lanbetix.mobile.widget.link.QMUILinkTouchMovementMethod;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import support.v7.widget.OnLongTouchPointListener2;

/**
 * 1、用户点击头像和用户名都可以跳转用户详情
 * <p>
 * 2、动态是文字时，文本超出6行进行折叠，可点击展开或折叠全部
 * <p>
 * 3、点赞和评论图标的操作
 * <p>
 * 5、评论图标的底部的3角形，只有存在点赞列表或者评论列表才有显示
 * 6.长按文字动态内容可进行Copy操作
 */

public class TextViewHolder extends BaseViewHolder
        implements OnItemClickPopupMenuListener, OnPraiseOrCommentClickListener, View.OnClickListener, View.OnLongClickListener, OnLongTouchPointListener2.OnLongClickRawPointListener {

    DrawableTransitionOptions mTransitionOptions = DrawableTransitionOptions.withCrossFade();
    /**
     * Avatar request options, built in the constructor. The scaled default avatar is both
     * placeholder and error image, and the size is fixed to the dp_80 dimension.
     */
    RequestOptions mHeaderOptions;
    RequestOptions mOptions;

    @BindView(R.id.iv_head_portrait)
    ImageView ivHeadPortrait;
    @BindView(R.id.tv_username)
    TextView tvUserName;
    @BindView(R.id.layout_text_content)
    View layoutTextContent;
    @BindView(R.id.tv_content)
    TextView tvDynamicContent;
    @BindView(R.id.tv_state)
    TextView tvDynamicTextState;
    @BindView(R.id.tv_join)
    TextView tvDynamicJoin;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.iv_praise_and_comment)
    View ivPraiseAndComment;
    @BindView(R.id.view_triangle)
    View viewTriangle;

    /**
     * Created on the first praise/comment tap and kept for later taps and rebinds of this holder.
     */
    CommentOrPraisePopupWindow mCommentOrPraisePopupWindow;

    public TextViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Lets link spans inside the text respond to touch; the highlight colour paints a link
        // while it is pressed.
        tvDynamicContent.setMovementMethod(QMUILinkTouchMovementMethod.getInstance());
        tvDynamicContent.setHighlightColor(ContextCompat.getColor(itemView.getContext(), R.color.color_CCD0D9));
        // Reports long presses with their raw touch point to onLongClick(View, int, int), which
        // shows the copy menu at that point.
        OnLongTouchPointListener2.setPopupMenuListener(tvDynamicContent, this);
        tvDynamicTextState.setOnClickListener(this);
        ivPraiseAndComment.setOnClickListener(this);
        tvUserName.setOnClickListener(this);
        ivHeadPortrait.setOnClickListener(this);
        tvDelete.setOnClickListener(this);

        ColorDrawable placeHolder = new ColorDrawable(ContextCompat.getColor(itemView.getContext(), R.color.color_image_place_holder));
        int size = itemView.getResources().getDimensionPixelSize(R.dimen.dp_80);
        Drawable error = GlideUtils.loadSizeDrawable(itemView.getContext(), R.mipmap.user_img_large, size);
        mHeaderOptions = RequestOptions.centerCropTransform().error(error).placeholder(error).override(size);
        mOptions = RequestOptions.centerCropTransform().error(placeHolder).placeholder(placeHolder);
        // Sets the text block's top margin from the font metrics, so its position depends on the
        // text size and the dp_80 dimension. Ascent is negative. For example, margin 240, ascent
        // -30 and descent 8 give height 38 and distance 240 - 38 - 30 = 172. With a very large
        // font the result would be negative, so it is clamped to 0.
        Paint.FontMetricsInt fontMetricsInt = tvDynamicContent.getPaint().getFontMetricsInt();
        int height = fontMetricsInt.descent - fontMetricsInt.ascent;
        int margin = getResources().getDimensionPixelSize(R.dimen.dp_80);
        int distanceToUserCenter = Math.max(0, margin - height - Math.abs(fontMetricsInt.ascent));
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutTextContent.getLayoutParams();
        // Layout params are written back only when the value differs, which avoids an extra layout
        // request.
        if (distanceToUserCenter != marginLayoutParams.topMargin) {
            marginLayoutParams.topMargin = distanceToUserCenter;
            layoutTextContent.setLayoutParams(marginLayoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        final ICycleDynamic mCycleDynamic = (ICycleDynamic) getItemData();
        // With no bound item, every click is ignored.
        if (mCycleDynamic == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_praise_and_comment:
                // Local dynamics get no popup; bindView also dims and disables this view for them.
                if (mCycleDynamic.isLocalDynamic()) {
                    return;
                }
                if (mCommentOrPraisePopupWindow == null) {
                    mCommentOrPraisePopupWindow = new CommentOrPraisePopupWindow(itemView.getContext());
                }
                // The popup is given the adapter position and whether the current user has already
                // praised, so it can label its praise action and pass the position back.
                mCommentOrPraisePopupWindow.setOnPraiseOrCommentClickListener(this).setCurrentPosition(getAdapterPosition());
                mCommentOrPraisePopupWindow.setPraiseState(checkHasPraise() == null ? false : true);
                // A second tap on the icon while the popup is open closes it.
                if (mCommentOrPraisePopupWindow.isShowing()) {
                    mCommentOrPraisePopupWindow.dismiss();
                } else {
                    mCommentOrPraisePopupWindow.showPopupWindow(v);
                }
                break;
            case R.id.tv_delete:
                // The confirm action sits on the negative button and cancel on the positive one.
                // Confirming posts a CycleDeleteEvent with only the dynamic set; onPraiseClick
                // fills in the praise field instead.
                PromptDialog dialog = new PromptDialog(itemView.getContext(), false);
                dialog.setDialogTitle(null)
                        .setNegativeButton(R.string.cycle_confirm, new PromptDialog.OnClickListener() {
                            @Override
                            public void onClick(Dialog dialog, View v) {
                                CycleDeleteEvent event = new CycleDeleteEvent();
                                event.dynamic = mCycleDynamic;
                                EventBus.getDefault().post(event);
                            }
                        }).setPositiveButton(R.string.cycle_cancel, null).setContent(R.string.cycle_confirm_delete).show();
                break;
            case R.id.tv_username:
            // Tapping the avatar or the user name routes to the user detail page, passing user
            // number, name and avatar URL in a Bundle.
            case R.id.iv_head_portrait: {
                Bundle bundle = new Bundle();
                String userNo = mCycleDynamic.getUserNo();
                String userName = mCycleDynamic.getUserName();
                bundle.putString("userNo", userNo);
                bundle.putString("userName", userName);
                bundle.putString("headPortraitUrl", mCycleDynamic.getHeadPortrait());
                CycleRouterPageEvent event = new CycleRouterPageEvent("/cycle/user/detail");
                event.ext = bundle;
                EventBus.getDefault().post(event);
            }
            break;
            case R.id.tv_state:
                // The flag is stored on the data object, so the chosen state survives rebinding.
                // Only the line limit and the label are refreshed.
                mCycleDynamic.setShowAll(!mCycleDynamic.isShowAll());
                renderShowAll(mCycleDynamic);
                break;
            // This case is reached only while bindView has attached the listener, which happens
            // when the activity button is shown.
            case R.id.tv_join:
                toActivityLink(mCycleDynamic);
                break;
            default:
        }
    }

    void toActivityLink(ICycleDynamic dynamic) {
        DynamicActivityEvent event = new DynamicActivityEvent(dynamic);
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean onLongClick(View v) {
        // The grey background marks the pressed text while the menu is open; onDismiss restores
        // it.
        tvDynamicContent.setBackgroundResource(R.color.color_E0E0E0);
        showPopupMenu(v.getContext(), this, v, false);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    @Override
    public void onLongClick(View v, int x, int y) {
        tvDynamicContent.setBackgroundResource(R.color.color_E0E0E0);
        showPopupMenu2(v.getContext(), this, v, false, x, y);
    }

    /**
     * Returns the signed-in user's praise entry, or null. It compares getPraiseUserId with the
     * user number using TextUtils.equals, which treats two nulls as equal, and the first match
     * wins.
     */
    ICyclePraise checkHasPraise() {
        ICycleDynamic itemData = (ICycleDynamic) getItemData();
        if (itemData == null) {
            return null;
        }
        String userNo = UserBusiness.getInstance().getUserInfo().getUserNo();
        int size = AppUtils.sizeOf(itemData.getPraiseList());
        for (int index = 0; index < size; index++) {
            final ICyclePraise item = itemData.getPraiseList().get(index);
            if (TextUtils.equals(item.getPraiseUserId(), userNo)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void bindView(ViewData data) {
        // Any ViewData that is not an ICycleDynamic throws ClassCastException here.
        bindView((ICycleDynamic) data);
    }

    public void bindView(final ICycleDynamic dynamic) {
        int size = itemView.getResources().getDimensionPixelSize(R.dimen.dp_80);
        GlideUtils.loadSourceAndThumbnail(getContext(), dynamic.getHeadPortrait(), size, size, mHeaderOptions, ivHeadPortrait);
        tvUserName.setText(dynamic.getUserBarContent());
        // Both branches set alpha and enabled, so a recycled holder never keeps the dimmed state
        // of a previous local item.
        if (dynamic.isLocalDynamic() == true) {
            ivPraiseAndComment.setAlpha(0.2f);
            ivPraiseAndComment.setEnabled(false);
        } else {
            ivPraiseAndComment.setEnabled(true);
            ivPraiseAndComment.setAlpha(1f);
        }
        CharSequence textContent = dynamic.getTextContent();
        // Empty or null text hides the whole text block and the fold label.
        if (TextUtils.isEmpty(textContent)) {
            layoutTextContent.setVisibility(View.GONE);
            tvDynamicContent.setText(textContent);
            tvDynamicTextState.setVisibility(View.GONE);
        } else {
            layoutTextContent.setVisibility(View.VISIBLE);
            // The fold label is shown only for content that needs folding; renderShowAll then sets
            // its text and the line limit.
            tvDynamicTextState.setVisibility(dynamic.needFoldContent() ? View.VISIBLE : View.GONE);
            renderShowAll(dynamic);
        }
        tvDynamicContent.setText(textContent);
        // The join button appears only for official dynamics that ask for it. Otherwise its
        // listener is cleared along with hiding it, so a recycled view cannot trigger an old
        // item's activity.
        if (dynamic.isOfficialDynamic() && dynamic.showActivityButton()) {
            tvDynamicJoin.setVisibility(View.VISIBLE);
            tvDynamicJoin.setText(dynamic.activityButtonText());
            tvDynamicJoin.setOnClickListener(this);
        } else {
            tvDynamicJoin.setVisibility(View.GONE);
            tvDynamicJoin.setOnClickListener(null);
        }
        tvDate.setText(dynamic.getDate());
        tvDelete.setVisibility(dynamic.needDelete() ? View.VISIBLE : View.GONE);
        // The triangle is hidden only when the praise text is empty and the comment list is null
        // or empty. Praise alone or a single comment is enough to show it.
        boolean noPraise = TextUtils.isEmpty(dynamic.getPraiseSpannable());
        List commentList = dynamic.getCommentList();
        boolean noneComment = commentList == null || commentList.isEmpty();
        viewTriangle.setVisibility((noPraise && noneComment) ? View.GONE : View.VISIBLE);
    }

    /**
     * A folded post shows at most 6 lines and a collapsed one has no limit. The label names the
     * action of the next tap. For example, needFoldContent true and isShowAll false give 6 lines
     * and the unfold label. Content that never needs folding always gets an unlimited line count.
     */
    void renderShowAll(ICycleDynamic dynamic) {
        if (dynamic.needFoldContent()) {
            if (dynamic.isShowAll()) {
                tvDynamicContent.setMaxLines(Integer.MAX_VALUE);
            } else {
                tvDynamicContent.setMaxLines(6);
            }
            tvDynamicTextState.setText(dynamic.isShowAll() ? R.string.cycle_fold_content : R.string.cycle_unfold_content);
        } else {
            tvDynamicContent.setMaxLines(Integer.MAX_VALUE);
        }
    }

    @Override
    public void onItemClickCopy(int position) {
        // Copies the text as currently displayed; the position argument is not used.
        addContentToClipboard(tvDynamicContent.getText().toString());
    }

    @Override
    public void onItemClickDelete(int position) {

    }

    @Override
    public void onDismiss() {
        // Called when the long-press menu closes; it puts back the normal content background.
        tvDynamicContent.setBackgroundResource(R.drawable.cycle_main_dynamic_content_bg);
    }

    /**
     * Works as a toggle. If the user's praise already exists, a CycleDeleteEvent carries both that
     * praise and the dynamic. Otherwise a CyclePraiseEvent carries the dynamic and the current
     * adapter position, not the position argument.
     */
    @Override
    public void onPraiseClick(int position) {
        final ICycleDynamic itemData = (ICycleDynamic) getItemData();
        ICyclePraise hasPraise = checkHasPraise();
        if (hasPraise != null) {
            CycleDeleteEvent event = new CycleDeleteEvent();
            event.praise = hasPraise;
            event.dynamic = itemData;
            EventBus.getDefault().post(event);
        } else {
            CyclePraiseEvent event = new CyclePraiseEvent();
            event.dynamic = itemData;
            event.position = getAdapterPosition();
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onCommentClick(int position) {
        // Asks a subscriber to open comment input, anchored on the whole item view with the
        // generic comment hint, for this dynamic at the current adapter position.
        final ICycleDynamic itemData = (ICycleDynamic) getItemData();
        CommentStartEvent event = new CommentStartEvent();
        event.position = getAdapterPosition();
        event.anchor = itemView;
        event.hint = itemView.getResources().getString(R.string.cycle_comment);
        event.cycleDynamic = itemData;
        EventBus.getDefault().post(event);
    }
}
