/*
 * Shows one post, whose key comes from the "topicSn" intent extra, as a list that the presenter
 * fills through renderDynamicDetail. It also wires a full-screen ImageWatcher image viewer loaded
 * by Glide, and an emoji keyboard for writing comments. List items send delete, praise, comment
 * and activity-button requests over the event bus. The @Subscribe methods turn these into
 * presenter calls, and the presenter answers through the DetailContact.View callbacks such as
 * onDeleteDynamic, onAddComment and onErrorFinish. Starting a comment opens the keyboard, ties its
 * send action to the item at the event's position, and scrolls that item's anchor above the
 * keyboard.
 */
package com.lanbetix.mobile.modules.cycle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseMVPActivity;
import com.lanbetix.mobile.component.glide.GlideApp;
import com.lanbetix.mobile.component.glide.target.ImageWatcherTarget;
import com.lanbetix.mobile.component.glide.transform.MaximumTransformation;
import com.lanbetix.mobile.component.imagewatcher.ImageLoadingUIProvider;
import com.lanbetix.mobile.component.router.WebRouter;
import com.lanbetix.mobile.modules.cycle.adapter.DynamicDetailAdapter;
import com.lanbetix.mobile.modules.cycle.bean.CycleDynamicBean;
import com.lanbetix.mobile.modules.cycle.bean.DynamicPraiseBean;
import com.lanbetix.mobile.modules.cycle.bean.DynamicReplyBean;
import com.lanbetix.mobile.modules.cycle.bean.ICycleDynamic;
import com.lanbetix.mobile.modules.cycle.bean.ViewData;
import com.lanbetix.mobile.modules.cycle.contact.DetailContact;
import com.lanbetix.mobile.modules.cycle.event.DetailCommentStartEvent;
import com.lanbetix.mobile.modules.cycle.event.DetailCycleDeleteEvent;
import com.lanbetix.mobile.modules.cycle.event.DetailCyclePraiseEvent;
import com.lanbetix.mobile.modules.cycle.event.DynamicDetailActivityEvent;
import com.lanbetix.mobile.modules.cycle.model.DetailViewModel;
import com.lanbetix.mobile.modules.cycle.widget.DetailListItemDecoration;
import com.lanbetix.mobile.modules.cycle.widget.EmojiKeyBoard2;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.InputMethodUtils;
import com.lanbetix.mobile.web.utils.WebLongPressSaveBitmapListener;
import com.lanbetix.mobile.utils.StatusBarUtil;
import com.lanbetix.mobile.widget.dialog.PromptDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/cycle/dynamic/detail")
public class DynamicDetailActivity extends BaseMVPActivity<DetailViewModel>
        implements DetailContact.View
{
    /**
     * Read from the intent in initData and reused for both the first detail request and the reload
     * button.
     */
    String topicSn;

    @BindView(R.id.ry_detail)
    RecyclerView mRecyclerView;
    @BindView(R.id.image_watcher)
    ImageWatcher mImageWatcher;
    @BindView(R.id.keyBoard)
    EmojiKeyBoard2 mEmojiKeyBoard;

    DynamicDetailAdapter mDynamicDetailAdapter;

    @Override
    public void initData(Bundle savedInstanceState)
    {
        this.topicSn = getIntent().getStringExtra("topicSn");

        // Each image is decoded as a bitmap and passed through MaximumTransformation.
        // ImageWatcherTarget then hands the result back to the viewer through the LoadCallback.
        mImageWatcher.setLoader(new ImageWatcher.Loader()
        {
            @Override
            public void load(Context context, Uri uri, ImageWatcher.LoadCallback lc)
            {
                GlideApp.with(DynamicDetailActivity.this)
                        .asBitmap()
                        .load(uri)
                        .transform(new MaximumTransformation())
                        .into(new ImageWatcherTarget(lc));
            }
        });

        mImageWatcher.setOnPictureLongPressListener(new WebLongPressSaveBitmapListener(DynamicDetailActivity.this, mImageWatcher));

        mImageWatcher.setLoadingUIProvider(new ImageLoadingUIProvider(baseHandler));

        // On API 21 and up the viewer toggles fullscreen flags on itself. On API 19–20 only the
        // status bar colour changes, to black while viewing and back to the fill colour on
        // leaving.
        mImageWatcher.addOnStateChangedListener(new ImageWatcher.OnStateChangedListener()
        {
            @Override
            public void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int state)
            {
                // 3: entering the picture viewer, 4: leaving it
                if (state == 3) {
                    InputMethodUtils.closeSoftKeyboard(getActivity());

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mImageWatcher.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                    }
                    else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        StatusBarUtil.setStatusBarColor(DynamicDetailActivity.this, R.color.black);
                    }
                }
                else if (state == 4) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mImageWatcher.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                    else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        StatusBarUtil.setStatusBarColor(DynamicDetailActivity.this, R.color.common_fill_status_color);
                    }
                }
            }

            @Override
            public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView imageView, int position, Uri uri, float animationProcess, int state)
            {

            }
        });

        // Only the dragging state passes the check below. The SETTLING state caused by
        // smoothScrollBy in scrollAnchorAboveKeyBoard therefore leaves the keyboard open.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                // hide the keyboard once the user starts dragging the list
                if (!isFinishing()
                        && newState != RecyclerView.SCROLL_STATE_IDLE
                        && newState != RecyclerView.SCROLL_STATE_SETTLING
                        && mEmojiKeyBoard.isShowing()) {
                    mEmojiKeyBoard.dismiss();
                }
            }
        });

        // Reloading repeats the same request for the same topicSn.
        mAbnormalController.setOnReloadClickListener(view -> {
            mPresenter.requestDetailData(topicSn);
        });

        mAbnormalController.setContentView(mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDynamicDetailAdapter = new DynamicDetailAdapter(this, mImageWatcher);
        mRecyclerView.setAdapter(mDynamicDetailAdapter);
        mRecyclerView.addItemDecoration(new DetailListItemDecoration(this));
        // The first request is issued only after the adapter is attached, so renderDynamicDetail
        // always has an adapter to fill.
        mPresenter.requestDetailData(topicSn);
    }

    /**
     * Returns RESULT_OK with "delete" = true so the screen that opened this one can drop the post.
     */
    @Override
    public void onDeleteDynamic()
    {
        Intent intent = new Intent();
        intent.putExtra("delete", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onAddComment()
    {
        mEmojiKeyBoard.dismiss();
    }

    @Override
    public void renderDynamicDetail(List<ViewData> viewData)
    {
        // setData replaces the list, and refreshUIState follows so the empty or content state can
        // be re-evaluated through isEmpty.
        mDynamicDetailAdapter.setData(viewData);
        refreshUIState();
    }

    @Override
    public boolean isEmpty()
    {
        return mDynamicDetailAdapter.getItemCount() == 0;
    }

    @Override
    public void onErrorFinish(String msg, boolean deleteDyn)
    {
        // A deleted post gets a dialog that can't be dismissed by back or an outside tap, so its
        // only button is the way out. Other errors close the screen after 1500 ms.
        if (deleteDyn) {
            PromptDialog dialog = new PromptDialog(DynamicDetailActivity.this).setDialogTitle(null).setContent(R.string.cycle_confirm_dynamic_delete);

            dialog.setNeutralButton(R.string.cycle_confirm, (dialog1, which) -> {
                finish();
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        else {
            AppUtils.activityDelayFinish(DynamicDetailActivity.this, 1500);
        }
    }

    @Subscribe
    public void onCycleDeleteEvent(DetailCycleDeleteEvent event)
    {
        // Checks run in order: a comment wins, then a praise (which also needs the post passed to
        // deletePraise), and only an event carrying just the post deletes the post itself. The
        // fields are cast to the concrete bean types, so they must hold them.
        if (event.comment != null) {
            mPresenter.deleteComment((DynamicReplyBean) event.comment);
        }
        else if (event.praise != null) {
            mPresenter.deletePraise((CycleDynamicBean) event.dynamic, (DynamicPraiseBean) event.praise);
        }
        else if (event.dynamic != null) {
            mPresenter.deleteDynamic((CycleDynamicBean) event.dynamic);
        }
    }

    @Subscribe
    public void onCyclePraiseEvent(DetailCyclePraiseEvent event)
    {
        // The event's fields aren't read, so the presenter decides what gets praised.
        mPresenter.addPraise();
    }

    @Override
    public void onAddPraise()
    {
    }

    @Override
    public void onDeleteComment()
    {
    }

    @Override
    public void onDeletePraise()
    {
    }

    @Subscribe
    public void onCommentStartEvent(DetailCommentStartEvent event)
    {
        mEmojiKeyBoard.showEmojiPanel();
        mEmojiKeyBoard.setHint(event.hint);

        // The send listener is replaced on every start event, so text goes to the most recently
        // tapped item. A CycleDynamicBean at that position comments on the post, and a
        // DynamicReplyBean replies to that reply. Any other item type sends both as null.
        mEmojiKeyBoard.setOnKeyboardSendEventListener(sequence -> {
            CycleDynamicBean dynamicBean = null;
            DynamicReplyBean replyBean = null;
            ViewData viewData = mDynamicDetailAdapter.getItem(event.position);
            if (viewData instanceof CycleDynamicBean) {
                dynamicBean = (CycleDynamicBean) viewData;
            }
            else if (viewData instanceof DynamicReplyBean) {
                replyBean = (DynamicReplyBean) viewData;
            }
            mPresenter.addComment(dynamicBean, sequence.toString(), replyBean);
        });

        // A height of 0 means the keyboard isn't measured yet. The code retries once after 200 ms,
        // and if the height is still 0 no scroll happens.
        if (mEmojiKeyBoard.getKeyBoardHeight() > 0) {
            scrollAnchorAboveKeyBoard(event.anchor);
        }
        else {
            baseHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (mEmojiKeyBoard.getKeyBoardHeight() > 0) {
                        scrollAnchorAboveKeyBoard(event.anchor);
                    }
                }
            }, 200);
        }

    }

    @Subscribe
    public void onDynamicDetailActivityButtonClickEvent(DynamicDetailActivityEvent event)
    {
        // A null dynamic is ignored. A non-box dynamic opens its activityLink in the web router
        // titled with activityButtonText.
        ICycleDynamic dynamic = event.dynamic;
        if (dynamic == null) {
            return;
        }
        if (!dynamic.isActivityBox()) {
            WebRouter.navigation(DynamicDetailActivity.this, dynamic.activityLink(), dynamic.activityButtonText(), false);
            if (dynamic instanceof CycleDynamicBean) {
                CycleDynamicBean bean = (CycleDynamicBean) dynamic;
            }
        }
        else {
            if (getActivity() == null) {
                return;
            }
        }
    }

    /**
     * Moves the anchor's bottom edge at least the dp_110 margin plus the keyboard height above the
     * screen bottom. Collapsing the app bar is tried first, then the list scrolls for the rest.
     * Example: screen 2000, anchor top 1500 and height 100 give a distance of 400. With a 700
     * keyboard and a 300 px margin the need is 1000. A fully expanded 300 app bar adds 300, giving
     * 700, and the list then scrolls by 300.
     */
    void scrollAnchorAboveKeyBoard(View anchor)
    {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int distanceToBottom = screenHeight - (location[1] + anchor.getHeight());

        int keyBoardHeight = mEmojiKeyBoard.getKeyBoardHeight();
        int needMoveDistance = getResources().getDimensionPixelSize(R.dimen.dp_110) + keyBoardHeight;
        int appbarTotalScroll = mTopBar.getTotalScrollRange();

        if (distanceToBottom < needMoveDistance) {
            // app bar not yet collapsed
            if (Math.abs(mTopBar.getTop()) != appbarTotalScroll) {
                // getTop is 0 when expanded and negative when partly collapsed, so this adds the
                // collapse still possible. For example, a total of 300 and top -100 gain 200.
                distanceToBottom += appbarTotalScroll + mTopBar.getTop();
                mTopBar.setExpanded(false, true);
            }
        }

        // need scroll
        if (distanceToBottom < needMoveDistance) {
            mRecyclerView.smoothScrollBy(0, needMoveDistance - distanceToBottom);
        }
    }

    @Override
    public void onLeftClick(View view)
    {
        finish();
    }

    @Override
    public void onBackPressed()
    {
        // Back closes the image viewer first when it's open, and only then leaves the screen.
        if (!mImageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState)
    {
        return R.layout.cycle_activity_dynamic_detail;
    }
}
