/*
 * Binds one dynamic in a detail list: avatar, name, foldable text, date, delete button, the
 * praise/comment triangle and an image area that is either one sized image or a nine-cell grid.
 * The image ViewStub is inflated on the first bind of an image type and kept. mCycleDynamic holds
 * the item from the latest bindView, and every click and popup callback reads it. Apart from the
 * fold toggle, which writes back to the item, user actions post EventBus events or open the user
 * detail page through ARouter. setImageWatcher must be called before any image is tapped, because
 * both image click paths call the watcher.
 */
package com.lanbetix.mobile.modules.cycle.viewholder.detail;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.modules.cycle.adapter.NineImageAdapter;
import com.lanbetix.mobile.modules.cycle.bean.ICycleDynamic;
import com.lanbetix.mobile.modules.cycle.bean.ICyclePraise;
import com.lanbetix.mobile.modules.cycle.bean.ImageData;
import com.lanbetix.mobile.modules.cycle.bean.ViewData;
import com.lanbetix.mobile.modules.cycle.event.DetailCommentStartEvent;
import com.lanbetix.mobile.modules.cycle.event.DetailCycleDeleteEvent;
import com.lanbetix.mobile.modules.cycle.event.DetailCyclePraiseEvent;
import com.lanbetix.mobile.modules.cycle.event.DynamicDetailActivityEvent;
import com.lanbetix.mobile.modules.cycle.interfaces.OnItemClickPopupMenuListener;
import com.lanbetix.mobile.modules.cycle.interfaces.OnPraiseOrCommentClickListener;
import com.lanbetix.mobile.modules.cycle.widget.CommentOrPraisePopupWindow;
import com.lanbetix.mobile.modules.cycle.widget.NineGridView;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.GlideUtils;
import com.lanbetix.mobile.widget.dialog.PromptDialog;
import com.lanbetix.mobile.widget.link.QMUILinkTouchMovementMethod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import support.v7.widget.OnLongTouchPointListener2;

/**
 * Row showing one dynamic with its author, text, date, delete and praise/comment controls. A
 * ViewStub holds the image area: the text type has no images, the one-image type has a single
 * image and the nine-image type has a grid.
 */
public class DynamicViewHolder extends BasicViewHolder
        implements View.OnClickListener, OnPraiseOrCommentClickListener,
        OnItemClickPopupMenuListener, OnLongTouchPointListener2.OnLongClickRawPointListener {

    /**
     * 头像
     */
    @BindView(R.id.iv_head_portrait)
    ImageView ivHeadPortrait;

    /**
     * 用户名
     */
    @BindView(R.id.tv_username)
    TextView tvUserName;

    @BindView(R.id.layout_text_content)
    View layoutTextContent;

    /**
     * 动态具体内容
     */
    @BindView(R.id.tv_content)
    TextView tvDynamicContent;

    /**
     * 展开、收起
     */
    @BindView(R.id.tv_state)
    TextView tvDynamicTextState;

    /**
     * 活动点击按钮
     */
    @BindView(R.id.tv_join)
    TextView tvDynamicJoin;

    /**
     * 时间
     */
    @BindView(R.id.tv_date)
    TextView tvDate;

    /**
     * 删除
     */
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    /**
     * 点赞、评论
     */
    @BindView(R.id.iv_praise_and_comment)
    View ivPraiseAndComment;
    @BindView(R.id.view_triangle)
    View viewTriangle;
    @BindView(R.id.vs_image_layout)
    ViewStub vsImageLayout;
    /**
     * Stays null until the ViewStub is inflated, and bindView uses that null as its "not yet
     * inflated" check.
     */
    ImageView ivOneImage;
    NineGridView nineGridView;
    int maxWidth;
    int maxHeight;
    /**
     * The item from the latest bindView, read later by onClick and by the popup and menu
     * callbacks.
     */
    ICycleDynamic mCycleDynamic;
    /**
     * Created on the first praise/comment tap and reused by this holder afterwards.
     */
    CommentOrPraisePopupWindow mCommentOrPraisePopupWindow;
    ImageWatcher mImageWatcher;
    // 图片fade动画
    DrawableTransitionOptions mTransitionOptions = DrawableTransitionOptions.withCrossFade();
    /**
     * Replaced with a new adapter on each nine-image bind.
     */
    NineImageAdapter mNineImageAdapter;


    /**
     * Runs once per holder, not per bind, so the link and long-press setup, click routing, size
     * limits and content top margin below are not recomputed when the holder is recycled.
     */
    public DynamicViewHolder(View itemView) {
        super(itemView);
        tvDynamicContent.setMovementMethod(QMUILinkTouchMovementMethod.getInstance());
        tvDynamicContent.setHighlightColor(ContextCompat.getColor(itemView.getContext(), R.color.color_CCD0D9));
        // Long-pressing the content reports the raw touch point to onLongClick, which opens the
        // copy menu.
        OnLongTouchPointListener2.setPopupMenuListener(tvDynamicContent, this);
        tvDynamicTextState.setOnClickListener(this);
        ivPraiseAndComment.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvUserName.setOnClickListener(this);
        ivHeadPortrait.setOnClickListener(this);
        tvDynamicJoin.setOnClickListener(this);

        final Resources resources = itemView.getResources();
        maxHeight = resources.getDimensionPixelSize(R.dimen.dp_320);
        maxWidth = itemView.getResources().getDisplayMetrics().widthPixels
                - itemView.getResources().getDimensionPixelSize(R.dimen.dp_264);
        // 内容区上边距：80dp 减去文字行高和上升高度，不小于 0
        Paint.FontMetricsInt tvContentFont = tvDynamicContent.getPaint().getFontMetricsInt();
        // For example, if dp_80 resolves to 160px and the font has ascent -30 and descent 8,
        // distance is 38 and the margin is 160 - 38 - 30 = 92px; a large font that makes this
        // negative is clamped to 0.
        int distance = tvContentFont.descent - tvContentFont.ascent;
        int topMargin = itemView.getResources().getDimensionPixelSize(R.dimen.dp_80)
                - distance - Math.abs(tvContentFont.ascent);
        topMargin = Math.max(0, topMargin);
        ViewGroup.MarginLayoutParams textContentParams = (ViewGroup.MarginLayoutParams) layoutTextContent.getLayoutParams();
        // Layout params are only written back when the value differs, which avoids a needless
        // layout request.
        if (topMargin != textContentParams.topMargin) {
            textContentParams.topMargin = topMargin;
            layoutTextContent.setLayoutParams(textContentParams);
        }
    }

    @Override
    public void bindView(ViewData data) {
        // Precondition: every ViewData passed to this holder is an ICycleDynamic, otherwise the
        // cast throws.
        ICycleDynamic cycleDynamic = (ICycleDynamic) data;
        mCycleDynamic = cycleDynamic;
        // A ViewStub can be inflated only once, so ivOneImage being non-null is taken to mean the
        // one-image view and the grid already exist.
        if (data.getViewType() != ViewData.VIEW_TYPE_TEXT && ivOneImage == null) {
            View oneImageLayout = vsImageLayout.inflate();
            ivOneImage = oneImageLayout.findViewById(R.id.iv_one);
            nineGridView = oneImageLayout.findViewById(R.id.grid_nine);
            nineGridView.setSpace(itemView.getResources().getDimensionPixelSize(R.dimen.dp_10));
        }
        mCycleDynamic = cycleDynamic;
        final Resources resources = itemView.getResources();
        // 头像
        final int ivHeadSize = resources.getDimensionPixelSize(R.dimen.dp_80);
        // 加载头像
        GlideUtils.loadSourceAndThumbnail(itemView.getContext(), cycleDynamic.getHeadPortrait(),
                ivHeadSize, ivHeadSize,
                mRequestOptions.override(ivHeadSize),
                ivHeadPortrait);

        // 用户名
        tvUserName.setText(cycleDynamic.getUserBarContent());
        CharSequence textContent = cycleDynamic.getTextContent();
        // 是否有内容
        if (TextUtils.isEmpty(textContent)) {
            // With no text the whole text block is hidden, and the fold label is hidden with it.
            layoutTextContent.setVisibility(View.GONE);
            // 避免复用导致隐藏
            tvDynamicContent.setText(textContent);
            tvDynamicTextState.setVisibility(View.GONE);
        } else {
            layoutTextContent.setVisibility(View.VISIBLE);
            // 折叠收起
            tvDynamicTextState.setVisibility(cycleDynamic.needFoldContent()
                    ? View.VISIBLE
                    : View.GONE);

            renderShowAll(cycleDynamic);

            tvDynamicJoin.setText(cycleDynamic.activityButtonText());
            tvDynamicJoin.setVisibility(cycleDynamic.showActivityButton()
                    ? View.VISIBLE
                    : View.GONE);
        }
        // 避免复用导致隐藏
        tvDynamicContent.setText(textContent);
        // 评论/创建日期
        tvDate.setText(cycleDynamic.getDate());
        // 是否需要删除
        tvDelete.setVisibility(cycleDynamic.needDelete() ? View.VISIBLE : View.GONE);

        // 点赞三角形
        boolean praiseEmpty = TextUtils.isEmpty(cycleDynamic.getPraiseSpannable());
        List<?> commentList = cycleDynamic.getCommentList();
        boolean commentEmpty = commentList == null || commentList.isEmpty();
        // The triangle shows when there is at least one praise or one comment. For example, no
        // praises and one comment gives VISIBLE, and neither gives GONE.
        viewTriangle.setVisibility(praiseEmpty && commentEmpty ? View.GONE : View.VISIBLE);

        // The text type leaves the image area untouched.
        if (data.getViewType() == ViewData.VIEW_TYPE_ONE_IMAGE) {
            renderOneImage(cycleDynamic);
        } else if (data.getViewType() == ViewData.VIEW_TYPE_NINE_IMAGE) {
            renderNineImage(cycleDynamic);
        }
    }

    /**
     * Precondition: the item has at least one image, since only index 0 is read. The view is
     * resized first, then the thumbnail and full URL are loaded at that size with a cross-fade.
     */
    void renderOneImage(ICycleDynamic dynamic) {
        ImageData imageData = dynamic.getImages().get(0);
        String thumb = imageData.getThumb();
        Point point = calculateImageHoldSize(ivOneImage, maxWidth, maxHeight, imageData.getWidth(), imageData.getHeight());
        GlideUtils.loadSourceAndThumbnail(itemView.getContext(), imageData.getUrl(), thumb,
                point.x, point.y,
                mImageOptions.override(point.x, point.y),
                mTransitionOptions,
                ivOneImage
        );
        // The tap is handled in onClick under iv_one, which opens either the activity link or the
        // image viewer.
        ivOneImage.setOnClickListener(this);
    }

    /**
     * Each image becomes a (url, thumb) pair in the same order as getImages, so grid positions
     * match image positions.
     */
    void renderNineImage(final ICycleDynamic cycleDynamic) {
        final List<? extends ImageData> images = cycleDynamic.getImages();
        List<Pair<String, String>> thumbList = new ArrayList<>(images.size());
        for (ImageData image : images) {
            thumbList.add(new Pair<>(image.getUrl(), image.getThumb()));
        }
        mNineImageAdapter = new NineImageAdapter(
                itemView.getContext(),
                mImageOptions,
                mTransitionOptions,
                thumbList);
        nineGridView.setAdapter(mNineImageAdapter);
        nineGridView.setOnImageClickListener(new NineGridView.OnImageClickListener() {
            @Override
            public void onImageClick(int position, View view) {
                // The URL list is rebuilt at tap time from the item captured at bind time, and the
                // viewer opens on the tapped cell using the grid's own image views.
                List<Uri> urls = new ArrayList<>(cycleDynamic.getImages().size());
                for (ImageData image : cycleDynamic.getImages()) {
                    urls.add(Uri.parse(image.getUrl()));
                }
                mImageWatcher.show(((ImageView) view), nineGridView.getImageArray(), urls);
            }
        });
    }

    /**
     * Picks the box for a single image from its pixel size, writes it into the view's layout
     * params when it differs, and returns it as (width, height). maxWidth and maxHeight take no
     * part in the result.
     */
    Point calculateImageHoldSize(ImageView ivOneImage, int maxWidth, int maxHeight, int width, int height) {
        final Resources resources = itemView.getResources();
        int newWidth;
        int newHeight;
        // If either size is unknown or not positive, the box falls back to a dp_360 square.
        if (height <= 0 || width <= 0) {
            newWidth = resources.getDimensionPixelSize(R.dimen.dp_360);
            newHeight = newWidth;
        } else if (width == height) {
            // 方形
            newHeight = newWidth = resources.getDimensionPixelSize(R.dimen.dp_360);
        } else if (width < height) {
            // 竖直图
            if (height / width > 3) {
                // 长图
                // 真实高度太长，控制在 360dp，溢点击全图查看看大图
                newWidth = resources.getDimensionPixelSize(R.dimen.dp_120);
                // Ratios use integer division, so an image counts as long only at four times
                // taller or more. For example, 1000x4000 gives 4 and a fixed dp_120 by dp_360 box.
                newHeight = resources.getDimensionPixelSize(R.dimen.dp_360);
            } else {
                // 正常图片
                newHeight = resources.getDimensionPixelSize(R.dimen.dp_360);
                // For example, 1000x3500 gives a ratio of 3, which is not long, so the height is
                // dp_360 and the width is 1000/3500 of that.
                newWidth = (int) (width * 1.0 * newHeight / height);
            }
        } else {
            // 水平图
            if (width / height > 2) {
                // 超宽图
                newHeight = resources.getDimensionPixelSize(R.dimen.dp_258);
                // Integer division again: 3000x1000 gives 3, so the image is treated as extra wide
                // and gets a fixed box dp_258 high and dp_480 plus dp_8 wide.
                newWidth = resources.getDimensionPixelSize(R.dimen.dp_480) +
                        resources.getDimensionPixelSize(R.dimen.dp_8);
            } else {
                newHeight = resources.getDimensionPixelSize(R.dimen.dp_258);
                // For example, 2500x1000 gives a ratio of 2, so the width would be 2.5 times
                // dp_258; it is capped at dp_480 plus dp_8.
                newWidth = Math.min(resources.getDimensionPixelSize(R.dimen.dp_480) +
                        resources.getDimensionPixelSize(R.dimen.dp_8), (int) (width * 1.0 * newHeight / height));

            }
        }
        ViewGroup.LayoutParams params = ivOneImage.getLayoutParams();
        if (params.width != newWidth || params.height != newHeight) {
            params.width = newWidth;
            params.height = newHeight;
            ivOneImage.setLayoutParams(params);
        }
        return new Point(newWidth, newHeight);
    }

    /**
     * Folded text is limited to 6 lines and unfolded text is unlimited. The label reads "fold"
     * while showing all and "unfold" while folded, and short text is always unlimited.
     */
    void renderShowAll(ICycleDynamic cycleDynamic) {
        if (cycleDynamic.needFoldContent()) {
            if (cycleDynamic.isShowAll()) {
                tvDynamicContent.setMaxLines(Integer.MAX_VALUE);
            } else {
                tvDynamicContent.setMaxLines(6);
            }
            tvDynamicTextState.setText(cycleDynamic.isShowAll()
                    ? R.string.cycle_fold_content
                    : R.string.cycle_unfold_content);
        } else {
            tvDynamicContent.setMaxLines(Integer.MAX_VALUE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_state:
                // The flag is stored on the item itself, so the fold state survives rebinding.
                // Only the line limit and label are refreshed, not the whole row.
                mCycleDynamic.setShowAll(!mCycleDynamic.isShowAll());
                renderShowAll(mCycleDynamic);
                break;
            case R.id.iv_praise_and_comment:
                if (mCommentOrPraisePopupWindow == null) {
                    mCommentOrPraisePopupWindow = new CommentOrPraisePopupWindow(itemView.getContext());
                }
                // The listener and adapter position are set again on every tap because the popup
                // is reused and the holder's position can change.
                mCommentOrPraisePopupWindow.setOnPraiseOrCommentClickListener(this)
                        .setCurrentPosition(getAdapterPosition());
                // The popup's praise state reflects whether the current user already appears in
                // the praise list.
                boolean hasPraise = checkHasPraise() != null;
                mCommentOrPraisePopupWindow.setPraiseState(hasPraise);
                // Tapping the button a second time closes an open popup.
                if (mCommentOrPraisePopupWindow.isShowing()) {
                    mCommentOrPraisePopupWindow.dismiss();
                } else {
                    mCommentOrPraisePopupWindow.showPopupWindow(v);
                }
                break;
            case R.id.iv_one:
                // An official dynamic with an activity button uses its image as the activity link
                // instead of opening the viewer.
                if (mCycleDynamic.isOfficialDynamic() && mCycleDynamic.showActivityButton()) {
                    toActivityLink(mCycleDynamic);
                } else {
                    // A one-entry array keyed 0 pairs the single view with the single URL passed
                    // to the viewer.
                    SparseArray<ImageView> imageSparseArray = new SparseArray<>();
                    imageSparseArray.put(0, ivOneImage);
                    mImageWatcher.show(ivOneImage, imageSparseArray, Arrays.asList(Uri.parse(mCycleDynamic.getImages().get(0).getUrl())));
                }
                break;
            case R.id.tv_delete:
                // The confirm text is attached through setNegativeButton with the delete action.
                // The cancel text goes to setPositiveButton with no listener.
                new PromptDialog(itemView.getContext(), false)
                        .setDialogTitle(null)
                        .setNegativeButton(R.string.cycle_confirm, new PromptDialog.OnClickListener() {
                            @Override
                            public void onClick(Dialog dialog, View dialogView) {
                                DetailCycleDeleteEvent detailCycleDeleteEvent = new DetailCycleDeleteEvent();
                                // Only the dynamic is set, leaving praise unset; onPraiseClick
                                // uses the same event type with a praise to remove a praise.
                                detailCycleDeleteEvent.dynamic = mCycleDynamic;
                                EventBus.getDefault().post(detailCycleDeleteEvent);
                            }
                        })
                        .setPositiveButton(R.string.cycle_cancel, null)
                        .setContent(R.string.cycle_confirm_delete)
                        .show();
                break;
            case R.id.iv_head_portrait:
            case R.id.tv_username:
                ICycleDynamic dynamic = mCycleDynamic;
                // The avatar and the name both open the user detail route with the same three
                // string extras.
                ARouter.getInstance().build("/cycle/user/detail")
                        .withString("userName", dynamic.getUserName())
                        .withString("userNo", dynamic.getUserNo())
                        .withString("headPortraitUrl", dynamic.getHeadPortrait())
                        .navigation();
                break;
            case R.id.tv_join:
                toActivityLink(mCycleDynamic);
                break;
            default:
                break;
        }
    }

    /**
     * Only posts the event; whatever subscribes to DynamicDetailActivityEvent performs the
     * navigation.
     */
    private void toActivityLink(ICycleDynamic dynamic) {
        DynamicDetailActivityEvent event = new DynamicDetailActivityEvent(dynamic);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onLongClick(View view, int x, int y) {
        // The grey background marks the content while the copy menu is open, and onDismiss
        // restores the normal background.
        tvDynamicContent.setBackgroundResource(R.color.color_E0E0E0);
        super.showPopupMenu(view.getContext(), this, view, false, x, y);
    }

    @Override
    public void onItemClickCopy(int position) {
        // Copies the full text of the item, not just the visible folded lines.
        addContentToClipboard(mCycleDynamic.getTextContent().toString());
    }

    @Override
    public void onItemClickDelete(int position) {

    }

    @Override
    public void onDismiss() {
        tvDynamicContent.setBackgroundResource(R.drawable.cycle_main_dynamic_content_bg);
    }

    /**
     * Scans the praise list in order and returns the first entry whose praise user id equals the
     * logged-in user's number, or null if there is none. TextUtils.equals treats two nulls as
     * equal.
     */
    private ICyclePraise checkHasPraise() {
        String userId = UserBusiness.getInstance().getUserInfo().getUserNo();
        int length = AppUtils.sizeOf(mCycleDynamic.getPraiseList());
        for (int i = 0; i < length; i++) {
            ICyclePraise praise = mCycleDynamic.getPraiseList().get(i);
            if (TextUtils.equals(praise.getPraiseUserId(), userId)) {
                return praise;
            }
        }
        return null;
    }

    @Override
    public void onPraiseClick(int position) {
        // Works as a toggle. An existing praise by this user is sent as a delete event carrying
        // that praise; otherwise a praise event is sent with the current adapter position.
        ICyclePraise mattedPraise = checkHasPraise();
        if (mattedPraise != null) {
            DetailCycleDeleteEvent event = new DetailCycleDeleteEvent();
            event.praise = mattedPraise;
            event.dynamic = mCycleDynamic;
            EventBus.getDefault().post(event);
        } else {
            DetailCyclePraiseEvent event = new DetailCyclePraiseEvent();
            event.dynamic = mCycleDynamic;
            event.position = getAdapterPosition();
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onCommentClick(int position) {
        // The event carries the row view as an anchor, the comment hint text and the adapter
        // position, so a subscriber can place the comment input relative to this row.
        DetailCommentStartEvent commentStartEvent = new DetailCommentStartEvent();
        commentStartEvent.position = getAdapterPosition();
        commentStartEvent.anchor = itemView;
        commentStartEvent.hint = itemView.getResources().getString(R.string.cycle_comment);
        commentStartEvent.cycleDynamic = mCycleDynamic;
        EventBus.getDefault().post(commentStartEvent);
    }

    /**
     * Must be called before any image tap, since both image click paths call the watcher.
     */
    public void setImageWatcher(ImageWatcher imageWatcher) {
        mImageWatcher = imageWatcher;
    }

}
