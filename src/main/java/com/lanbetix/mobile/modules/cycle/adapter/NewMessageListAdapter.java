/*
 * Lists a user's new circle messages: praise rows, comment rows, and an optional trailing more
 * row. Each data row's view type is its replyType parsed as an integer; 1 gives a praise row and
 * any other value a comment row. Type 3 goes to the last position while hasMoreView is set. The
 * constructor builds Glide options once: centre-cropped head images sized to dp_80, with the large
 * user icon as placeholder and error image, and a solid colour placeholder for quoted images.
 * Tapping a row's name or header opens the user detail route using the name, number and portrait
 * url that binding stored on the holder.
 */
package com.lanbetix.mobile.modules.cycle.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.component.ryadapter.DataAdapter;
import com.lanbetix.mobile.modules.cycle.NewMessageActivity;
import com.lanbetix.mobile.modules.cycle.bean.NewMessageListBean;
import com.lanbetix.mobile.modules.cycle.utils.CycleTimeUtils;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.GlideUtils;

public class NewMessageListAdapter extends DataAdapter<NewMessageListBean, NewMessageListAdapter.BaseViewHolder> {
    DrawableTransitionOptions mTransitionOptions;
    RequestOptions mRequestOptions;
    RequestOptions mHeadRequestOptions;
    Context mContext;
    int headSize;
    /**
     * When true and the list has data, getItemCount reports one extra position for the more row.
     */
    boolean hasMoreView;

    public static class MoreViewHolder extends BaseViewHolder {
        public MoreViewHolder(View view) {
            super(view);
        }

        @OnClick(R.id.tv_more_msg)
        public void onClickMore() {
            final Activity activity = AppUtils.getActivity(itemView.getContext());
            // The tap reloads only when the row is inside a NewMessageActivity; in any other host
            // it does nothing. The loading indicator is shown before the request starts.
            if (activity != null && activity instanceof NewMessageActivity) {
                NewMessageActivity messageActivity = (NewMessageActivity) activity;
                messageActivity.showLoading(null);
                messageActivity.requestData();
            }
        }
    }

    public static class CommentViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_comment_content)
        TextView tvCommentContent;

        public CommentViewHolder(View view) {
            super(view);
            Paint.FontMetricsInt fontMetricsInt = tvCommentContent.getPaint().getFontMetricsInt();
            // Text height is descent minus ascent, because ascent is negative above the baseline.
            int realHeight = fontMetricsInt.descent - fontMetricsInt.ascent;
            Resources resources = view.getResources();
            int headHeight = resources.getDimensionPixelSize(R.dimen.dp_80);
            // Example: with dp_80 at 240 px, ascent -40 and descent 10, the height is 50 and the
            // margin is 240 - 50 - 40 = 150. Math.max keeps it at 0 when the text is taller than
            // the header size.
            int topPadding = Math.max(0, headHeight - realHeight - Math.abs(fontMetricsInt.ascent));
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tvCommentContent.getLayoutParams();
            // Layout params are reassigned only when the margin changes, which avoids a layout
            // request that would change nothing.
            if (topPadding != lp.topMargin) {
                lp.topMargin = topPadding;
                tvCommentContent.setLayoutParams(lp);
            }
        }
    }

    public static class PraiseViewHolder extends BaseViewHolder {
        public PraiseViewHolder(View view) {
            super(view);
        }
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_head_portrait)
        public ImageView ivHeader;
        @BindView(R.id.tv_username)
        public TextView tvUserName;
        @BindView(R.id.tv_by_comment_content)
        public TextView tvByCommentContent;
        @BindView(R.id.iv_by_comment_image)
        public ImageView ivByContentImage;
        @BindView(R.id.tv_time)
        public TextView tvTime;
        public String userName;
        public String userNo;
        public String headUrl;

        public BaseViewHolder(View view) {
            super(view);
            // Binding comes before the null check because optional lookups leave fields null when
            // the layout lacks those ids.
            ButterKnife.bind(this, view);
            // Only the name view is checked, so a layout that has it must also have the header
            // image, which gets the same listener.
            if (tvUserName != null) {
                tvUserName.setBackgroundColor(Color.TRANSPARENT);
                tvUserName.setOnClickListener(this);
                ivHeader.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            // The extras are the values onBindViewHolder last stored on this holder, so the route
            // opens the user of the row currently shown.
            ARouter.getInstance().build("/cycle/user/detail")
                    .withString("userNo", userNo)
                    .withString("userName", userName)
                    .withString("headPortraitUrl", headUrl)
                    .navigation();
        }
    }


    public NewMessageListAdapter(Context c) {
        headSize = c.getResources().getDimensionPixelSize(R.dimen.dp_80);
        // The large user icon is loaded at head size so that, as placeholder and error image, it
        // matches the loaded portraits.
        Drawable headIcon = GlideUtils.loadSizeDrawable(c, R.mipmap.user_img_large, headSize);
        ColorDrawable drawable = new ColorDrawable(ContextCompat.getColor(c, R.color.color_image_place_holder));
        mRequestOptions = RequestOptions.centerCropTransform().error(drawable).placeholder(drawable);
        // Head images are forced to headSize and show the user icon while loading or on failure;
        // quoted images use the colour drawable instead.
        mHeadRequestOptions = RequestOptions.centerCropTransform().override(headSize).error(headIcon).placeholder(headIcon);
        mTransitionOptions = DrawableTransitionOptions.withCrossFade();
        mContext = c;
    }

    public void setHasMoreView(boolean status) {
        hasMoreView = status;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        if (viewType == 3) {
            return new MoreViewHolder(inflater.inflate(R.layout.cycle_newmsg_recycle_more_msg, parent, false));
        }
        return viewType == 1 ?
                new PraiseViewHolder(inflater.inflate(R.layout.cycle_newmsg_recycle_praise_item, parent, false)) :
                new NewMessageListAdapter.CommentViewHolder(inflater.inflate(R.layout.cycle_newmsg_recycle_comment_item, parent, false));
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // An empty list gets no more row, so an empty screen does not show a lone more button.
        if (hasMoreView && !mDataList.isEmpty()) {
            count += 1;
        }
        return count;
    }

    public NewMessageListBean getLastBean() {
        // Returns null for an empty list; otherwise the item at the highest index.
        return mDataList.isEmpty() ? null : mDataList.get(mDataList.size() - 1);
    }

    @Override
    public NewMessageListBean getItem(int position) {
        // Positions past the data, such as the more row's index, return null instead of reaching
        // the parent's lookup.
        return position < mDataList.size() ? super.getItem(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 10 items and hasMoreView true, the count is 11 and position 10 gets type
        // 3; with hasMoreView false, position 9 falls through to its replyType.
        if (getItemCount() - 1 == position) {
            //最后一项显示更多
            if (hasMoreView) {
                return 3;
            }
        }
        NewMessageListBean item = getItem(position);
        // replyType must hold a numeric string, since Integer.parseInt throws
        // NumberFormatException otherwise.
        return Integer.parseInt(item.replyType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The more row has no data, and its click is already bound, so there is nothing to fill
        // in.
        if (holder instanceof MoreViewHolder) {
            //最后一项特殊处理
            return;
        }

        NewMessageListBean item = getItem(position);
        if (item == null) {
            return;
        }
        holder.userName = item.replyNickName;
        holder.userNo = item.replyUserNo;
        // These values are kept for the holder's onClick, which reads them when the name or header
        // is tapped.
        holder.headUrl = item.replyPortraitUrl;

        //头像
        GlideUtils.loadSourceAndThumbnail(mContext, item.replyPortraitUrl, null,
                headSize, headSize,
                mHeadRequestOptions.override(headSize), mTransitionOptions, holder.ivHeader);

        //被评论内容
        if (TextUtils.isEmpty(item.msgThumb)) {
            //没有图片展示文字
            holder.ivByContentImage.setVisibility(View.GONE);
            // TextUtils.isEmpty treats null as empty, so items without a thumbnail show text. Both
            // visibilities are set in each branch because recycled holders keep the other branch's
            // state.
            holder.tvByCommentContent.setVisibility(View.VISIBLE);
            holder.tvByCommentContent.setText(item.msgContentSpannable);
        } else {
            //有图
            int contentImageSize = mContext.getResources().getDimensionPixelSize(R.dimen.dp_106);
            // The quoted image is requested at dp_106 square, with the colour placeholder from the
            // constructor.
            holder.ivByContentImage.setVisibility(View.VISIBLE);
            holder.tvByCommentContent.setVisibility(View.GONE);
            GlideUtils.loadSourceAndThumbnail(mContext, item.msgThumb, null,
                    contentImageSize, contentImageSize,
                    mRequestOptions.override(contentImageSize), mTransitionOptions, holder.ivByContentImage);
        }

        //用户名
        holder.tvUserName.setText(item.replyNickName);
        //消息时间
        holder.tvTime.setText(CycleTimeUtils.formatPushTime(item.replyTime));

        // Praise rows have no comment text view, so only comment holders get the reply content.
        if (holder instanceof CommentViewHolder) {
            ((CommentViewHolder) holder).tvCommentContent.setText(item.replyContentSpannable);
        }
    }
}
