/*
 * Shows the neighbourhood feed in a RecyclerView inside a SmartRefreshLayout, and serves as the
 * view for a presenter that loads pages, applies edits and hands back lists through renderDynamic.
 * The image viewer and emoji keyboard are borrowed from the host activity through
 * IHomeNestedActionParent, which initData stores in mActionParent before the other code reads it.
 * EventBus subscriber methods take actions raised by feed rows (delete, praise, comment, routing)
 * and app-wide events (red dot, room change, push, reload), then forward them to the presenter or
 * start a refresh. The presenter reports back through finishRefresh, finishLoadMore and
 * renderHeader, which drive the refresh layout's state and whether refresh, load-more and the
 * publish entry are enabled.
 */
package com.lanbetix.mobile.modules.cycle;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.BSHConfig;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.base.app.BaseMVPFragment;
import com.lanbetix.mobile.common.RomFactory;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.component.glide.GlideApp;
import com.lanbetix.mobile.component.glide.target.ImageWatcherTarget;
import com.lanbetix.mobile.component.glide.transform.MaximumTransformation;
import com.lanbetix.mobile.component.imagewatcher.ImageLoadingUIProvider;
import com.lanbetix.mobile.component.xpush.XPush;
import com.lanbetix.mobile.events.AuthRoomChangeEvent;
import com.lanbetix.mobile.events.BottomBarRedDotEvent;
import com.lanbetix.mobile.modules.MainActivity;
import com.lanbetix.mobile.modules.cycle.adapter.FriendCycleAdapter;
import com.lanbetix.mobile.modules.cycle.bean.CycleDynamicBean;
import com.lanbetix.mobile.modules.cycle.bean.DynamicPraiseBean;
import com.lanbetix.mobile.modules.cycle.bean.DynamicReplyBean;
import com.lanbetix.mobile.modules.cycle.bean.ICycleDynamic;
import com.lanbetix.mobile.modules.cycle.bean.LocalDynamicViewData;
import com.lanbetix.mobile.modules.cycle.bean.ViewData;
import com.lanbetix.mobile.modules.cycle.contact.CycleContact;
import com.lanbetix.mobile.modules.cycle.event.CommentStartEvent;
import com.lanbetix.mobile.modules.cycle.event.CycleDeleteEvent;
import com.lanbetix.mobile.modules.cycle.event.CycleDynamicOutPageOpEvent;
import com.lanbetix.mobile.modules.cycle.event.CyclePraiseEvent;
import com.lanbetix.mobile.modules.cycle.event.CycleRouterPageEvent;
import com.lanbetix.mobile.modules.cycle.event.DynamicActivityEvent;
import com.lanbetix.mobile.modules.cycle.event.NewDynamicEvent;
import com.lanbetix.mobile.modules.cycle.event.ReloadEvent;
import com.lanbetix.mobile.modules.cycle.model.CircleViewModel;
import com.lanbetix.mobile.modules.cycle.widget.CatchLinearLayoutManager;
import com.lanbetix.mobile.modules.cycle.widget.CycleItemDecoration;
import com.lanbetix.mobile.modules.cycle.widget.EmojiKeyBoard2;
import com.lanbetix.mobile.modules.main.event.SystemPushOpenTabEvent;
import com.lanbetix.mobile.modules.main.widget.IHomeNestedActionParent;
import com.lanbetix.mobile.services.cycle.CycleService;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.utils.CycleRouterUtils;
import com.lanbetix.mobile.utils.InputMethodUtils;
import com.lanbetix.mobile.web.utils.WebLongPressSaveBitmapListener;
import com.lanbetix.mobile.utils.StatusBarUtil;
import com.lanbetix.mobile.widget.abnormal.IAbnormalController;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this path so ARouter can build it; it also acts as the image viewer's loader
 * and state listener and as the refresh layout's refresh and load-more listener.
 */
@Route(path = "/circle/main/fragment")
public class CircleFragment extends BaseMVPFragment<CircleViewModel> implements CycleContact.View,
        ImageWatcher.OnStateChangedListener,
        ImageWatcher.Loader,
        OnRefreshLoadMoreListener {

    @BindView(R.id.view_status_bar)
    View mViewStatusBar;
    @BindView(R.id.ll_push)
    View mViewRightPush;
    @BindView(R.id.ry_dynamics)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Bound to the main looper; it runs the delayed keyboard-height check in onCommentStartEvent
     * and is handed to the image viewer's loading UI provider.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    FriendCycleAdapter mCycleAdapter;
    /**
     * Set in initData from the host activity; most methods below read it without a null check, so
     * they rely on initData having found a host implementing the interface.
     */
    IHomeNestedActionParent mActionParent;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cycle_fragment_circle, container, false);
    }

    @Override
    protected IAbnormalController createAbnormalController(View contentView) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getActivity() instanceof IHomeNestedActionParent) {
            mActionParent = (IHomeNestedActionParent) getActivity();
        }
        ImmersionBar.setStatusBarView(this, mViewStatusBar);

        // The viewer comes from the host, so every fragment sharing that host shares one viewer;
        // its loader and listeners are set at the end of this method.
        ImageWatcher imageWatcher = mActionParent.getImageWatcher();
        imageWatcher.setLoadingUIProvider(new ImageLoadingUIProvider(mHandler));

        mRecyclerView.setLayoutManager(new CatchLinearLayoutManager(getActivity()));
        FriendCycleAdapter adapter = new FriendCycleAdapter(imageWatcher, getActivity());
        mRecyclerView.setAdapter(adapter);
        mCycleAdapter = adapter;
        mRecyclerView.addItemDecoration(new CycleItemDecoration(getActivity()));
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // With change animations off, item-level changes dispatched from a DiffUtil result rebind
        // the existing holder in place instead of cross-fading an old and a new holder.
        itemAnimator.setSupportsChangeAnimations(false);
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (isFinishing()) {
                    return;
                }
                // Only a user drag closes an open emoji keyboard; SETTLING is skipped so a fling
                // or the smoothScrollBy in scrollAnchorAboveKeyBoard does not close the keyboard
                // it is scrolling for.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    EmojiKeyBoard2 emojiKeyBoard = mActionParent.getEmojiKeyBoardNoAutoCreate();
                    if (emojiKeyBoard != null && emojiKeyBoard.isShowing()) {
                        if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                            emojiKeyBoard.dismiss();
                            // Clearing the send listener drops the captured row position, so text
                            // sent later cannot be attached to the row that was being answered.
                            emojiKeyBoard.setOnKeyboardSendEventListener(null);
                        }
                    }
                }
            }
        });
        // A pool owned by this list only, so the larger comment-row limit below does not affect
        // other RecyclerViews.
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Raises the cache for comment rows to 10 holders; the pool's default per type is 5.
        recycledViewPool.setMaxRecycledViews(ViewData.VIEW_TYPE_COMMENT, 10);
        mRecyclerView.setRecycledViewPool(recycledViewPool);

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more stays off until a first refresh succeeds; finishRefresh then enables it as the
        // presenter decides.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        // Cached rows are shown first; a real reload is started 200 ms later only when the
        // presenter allows refreshing.
        mPresenter.loadCacheToView();
        if (mPresenter.isCanRefresh()) {
            mSmartRefreshLayout.autoRefresh(200);
        }
        // The cast relies on the layout's header being a ClassicsHeader.
        ClassicsHeader classicsHeader = (ClassicsHeader) mSmartRefreshLayout.getRefreshHeader();
        classicsHeader.setEnableLastTime(false);
        // When the circle service reports TYPE_LOCK, a long error hint is shown over the feed.
        if (CycleService.TYPE_LOCK.equals(ARouter.getInstance().navigation(CycleService.class).getStatusCode())) {
            TopHintManager.showErrorLong(getActivity(), R.string.cycle_close_text);
        }

        imageWatcher.setLoader(this);
        imageWatcher.addOnStateChangedListener(this);
        imageWatcher.setOnPictureLongPressListener(new WebLongPressSaveBitmapListener(getActivity(), imageWatcher));
    }

    @Override
    public boolean isFinishing() {
        // A detached fragment, with no activity, counts as finishing, so callers such as the
        // scroll listener return early.
        return getActivity() == null || getActivity().isFinishing();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; onHiddenChanged covers the case where the fragment is shown again
        // without being resumed.
        refresh();
    }

    void refresh() {
        // When checkCircleNoChange returns true the feed auto-refreshes if the presenter permits
        // it; otherwise the presenter is asked to refresh its circle state instead of the list
        // being reloaded.
        if (mPresenter.checkCircleNoChange()) {
            Log.e(TAG, "refresh: 刷新数据 " + mPresenter.isCanRefresh());
            if (mPresenter.isCanRefresh()) {
                mSmartRefreshLayout.setEnableRefresh(true);
                mSmartRefreshLayout.autoRefresh();
            }
        } else {
            mPresenter.refreshCircleNewState();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    @OnClick(R.id.ll_push)
    void onClickPush(View view) {
        // Ignores a second tap that ButtonUtils counts as a fast double click, so the publish page
        // is not opened twice.
        if (!ButtonUtils.isFastDoubleClick()) {
            ARouter.getInstance().build("/cycle/push/new").navigation();
        }
    }

    @Override
    public void load(Context context, Uri uri, ImageWatcher.LoadCallback lc) {
        // Glide binds the request to this fragment's lifecycle, decodes a bitmap passed through
        // MaximumTransformation, and ImageWatcherTarget reports the outcome to the viewer's
        // callback.
        GlideApp.with(this)
                .asBitmap()
                .load(uri)
                .transform(new MaximumTransformation())
                .into(new ImageWatcherTarget(lc));
    }

    /**
     * 图片预览进入/退出时切换系统栏状态
     */
    @Override
    public void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int state) {
        // State 3 closes the soft keyboard and hides the status bar; state 4 puts back the
        // layout-fullscreen flag. Below Lollipop only the KitKat path recolours the status bar,
        // and below KitKat nothing changes.
        if (state == 3) {
            InputMethodUtils.closeSoftKeyboard(getActivity());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mActionParent.getImageWatcher().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                StatusBarUtil.setStatusBarColor(getActivity(), R.color.black);
            }
        } else if (state == 4) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mActionParent.getImageWatcher().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                StatusBarUtil.setStatusBarColor(getActivity(), R.color.common_fill_status_color);
            }
        }
    }

    @Override
    public void onStateChangeUpdate(ImageWatcher watcher, ImageView pictureView, int position, Uri uri, float animatedValue, int newState) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Guards against a refresh callback arriving while no presenter is attached.
        if (mPresenter != null) {
            mPresenter.loadFirstPage();
        }
    }

    /**
     * 底部栏邻里职责处理红点
     */
    @Subscribe
    public void onRedDotEvent(BottomBarRedDotEvent barRedDotEvent) {
        if (barRedDotEvent.index == 2) { //邻里模块index为2
            // Position 1 is checked because the new-message row is expected directly after the
            // item at position 0. Example: count 0 with that row at position 1 asks the presenter
            // to remove it, count 3 asks for a refresh of the data, and count 0 with any other row
            // there does nothing.
            if (mCycleAdapter != null && mCycleAdapter.getItemCount() > 1) {
                ViewData firstItem = mCycleAdapter.getItem(1);
                if (barRedDotEvent.count == 0 && firstItem.getViewType() == ViewData.VIEW_TYPE_NEW_MESSAGE) {
                    //没有新消息时，删除头部新消息通知
                    mPresenter.notifyDataChange(false);
                } else if (barRedDotEvent.count > 0) {
                    //有新消息时刷新数据
                    mPresenter.notifyDataChange(true);
                }
            }
        }
    }

    /**
     * 切换小区时刷新数据
     */
    @Subscribe
    public void onAuthRoomChangeEvent(AuthRoomChangeEvent event) {
        //只有当页面进入前台时才会触发小区变动事件
        if (isResumed()) {
            // A room change seen while the fragment is not resumed is picked up by the refresh in
            // onResume.
            refresh();
        }
    }

    /**
     * 系统推送打开邻里事件
     */
    @Subscribe
    public void onSystemPushOpenCircleTabEvent(SystemPushOpenTabEvent event) {
        RomFactory thirdRom = BSHConfig.getRomFactory();
        // Only Meizu and Vivo ROMs with a bound push token react, and only when the top activity's
        // class is exactly MainActivity; a subclass does not match.
        if (thirdRom == RomFactory.MEIZU || thirdRom == RomFactory.VIVO) {
            if (XPush.instance().isBindPushToken()) {
                if (BaseApplication.getAppManager().getTopActivity() != null && BaseApplication.getAppManager().getTopActivity().getClass() == MainActivity.class) {
                    Log.e(TAG, "onSystemPushOpenCircleTabEvent: ");
                    refresh();
                }
            }
        }
    }

    @Subscribe
    public void onReloadEvent(ReloadEvent event) {
        // Starts a refresh only when the layout is idle, so an ongoing refresh or load-more is not
        // restarted.
        if (mSmartRefreshLayout.getState() == RefreshState.None) {
            mSmartRefreshLayout.autoRefresh();
        }
    }

    /**
     * 推送事件通知
     */
    @Subscribe
    public void onNewDynamicPushEvent(NewDynamicEvent event) {
        // A pushed dynamic with no topic serial number is dropped before reaching the presenter.
        if (event.newDynamic == null || event.newDynamic.topic == null || event.newDynamic.topic.topicSn == null) {
            return;
        }
        mPresenter.insertDynamic(event.newDynamic);
    }

    /**
     * 页外操作事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCycleDynamicOutPageOpEvent(CycleDynamicOutPageOpEvent event) {
        mPresenter.outOfPageDynamicOption(event);
    }

    /**
     * 删除操作
     */
    @Subscribe
    public void onCycleDeleteEvent(CycleDeleteEvent event) {
        // Checked in the order comment, praise, dynamic, so an event carrying both a comment and
        // its dynamic deletes only the comment. The casts assume the event holds those concrete
        // bean types.
        if (event.comment != null) {
            mPresenter.deleteComment((DynamicReplyBean) event.comment);
        } else if (event.praise != null) {
            mPresenter.deletePraise((CycleDynamicBean) event.dynamic, (DynamicPraiseBean) event.praise);
        } else if (event.dynamic != null) {
            // Local dynamics and server dynamics are removed through separate presenter calls.
            if (event.dynamic.isLocalDynamic()) {
                mPresenter.deleteLocalDynamic((LocalDynamicViewData) event.dynamic);
            } else {
                mPresenter.deleteDynamic((CycleDynamicBean) event.dynamic);
            }
        }
    }

    /**
     * 点赞操作
     */
    @Subscribe
    public void onCyclePraiseEvent(CyclePraiseEvent event) {
        // The event's position indexes the adapter's current list, and the cast assumes the row
        // there is a CycleDynamicBean.
        mPresenter.addPraise((CycleDynamicBean) mCycleAdapter.getItem(event.position));
    }

    @Subscribe
    public void onCycleRouterPageEvent(CycleRouterPageEvent event) {
        // Tracking extras are added only when a topic serial number is present, and are written
        // into event.ext, so ext must be non-null in that case.
        if (!TextUtils.isEmpty(event.topicSn)) {
            event.ext.putString("umeng_name", "Neighbours");
            event.ext.putString("umeng_id", event.topicSn);
        }
        CycleRouterUtils.cycleToNextPage(getActivity(), event.path, event.ext);
    }

    /**
     * 邻里活动按钮点击事件
     */
    @Subscribe
    public void onActivityButtonClickEvent(DynamicActivityEvent event) {
        //未知活动，点击无效
        ICycleDynamic dynamic = event.dynamic;
        if (dynamic == null) {
            return;
        }
        // An activity box returns early when detached and is otherwise not routed; any other
        // dynamic opens its activity link with the button text as the page title.
        if (dynamic.isActivityBox()) {
            if (getActivity() == null) return;
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("title_name", dynamic.activityButtonText());
            CycleRouterPageEvent cycleRouterPageEvent = new CycleRouterPageEvent(dynamic.activityLink());
            cycleRouterPageEvent.ext = bundle;
            cycleRouterPageEvent.topicSn = dynamic.getTopicSn();
            // Called directly rather than posted, so routing runs in the same call.
            onCycleRouterPageEvent(cycleRouterPageEvent);
        }

        if (dynamic instanceof CycleDynamicBean) {

        }
    }

    @Subscribe
    public void onCommentStartEvent(CommentStartEvent event) {
        // getEmojiKeyBoard is used here, unlike the scroll listener and back handling, which use
        // the NoAutoCreate variant and allow for null.
        EmojiKeyBoard2 mEmojiKeyBoard = mActionParent.getEmojiKeyBoard();
        mEmojiKeyBoard.showEmojiPanel();
        mEmojiKeyBoard.setHint(event.hint);
        // The row is looked up when the text is sent, by the position captured now. A dynamic row
        // comments on the dynamic; a reply row passes the reply with a null dynamic; any other row
        // passes two nulls.
        mEmojiKeyBoard.setOnKeyboardSendEventListener(text -> {
            ViewData dynamic = mCycleAdapter.getItem(event.position);
            CycleDynamicBean cycleDynamicBean = null;
            DynamicReplyBean dynamicReplyBean = null;
            if (dynamic instanceof CycleDynamicBean) {
                cycleDynamicBean = (CycleDynamicBean) dynamic;
            } else if (dynamic instanceof DynamicReplyBean) {
                dynamicReplyBean = (DynamicReplyBean) dynamic;
            }
            mPresenter.addComment(cycleDynamicBean, text.toString(), dynamicReplyBean);
        });
        // When the keyboard height is known the anchor is scrolled at once; otherwise it is
        // checked once more after 200 ms, and if the height is still zero no scroll happens.
        if (mEmojiKeyBoard.getKeyBoardHeight() > 0) {
            scrollAnchorAboveKeyBoard(event.anchor);
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mEmojiKeyBoard != null) {
                        if (mEmojiKeyBoard.getKeyBoardHeight() > 0) {
                            scrollAnchorAboveKeyBoard(event.anchor);
                        }
                    }
                }
            }, 200);
        }
    }

    /**
     * Scrolls the list just enough to keep the anchor's bottom above the keyboard plus the dp_110
     * margin. Example: screen 2000 px, anchor top 1500 and height 100 give bottom 1600 and 400 px
     * below; with a 300 px margin and an 800 px keyboard the space needed is 1100, so the list
     * scrolls by 700.
     */
    void scrollAnchorAboveKeyBoard(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int bottom = location[1] + anchor.getHeight();
        int defBottom = getResources().getDisplayMetrics().heightPixels - bottom;
        EmojiKeyBoard2 emojiKeyBoard2 = mActionParent.getEmojiKeyBoard();
        int bottomDis = getResources().getDimensionPixelSize(R.dimen.dp_110) + emojiKeyBoard2.getKeyBoardHeight();
        if (defBottom < bottomDis) {
            mRecyclerView.smoothScrollBy(0, bottomDis - defBottom);
        }
    }

    @Override
    public boolean handleBackPressed() {
        if (mActionParent == null) return false;
        EmojiKeyBoard2 emojiKeyBoard2 = mActionParent.getEmojiKeyBoardNoAutoCreate();
        if (emojiKeyBoard2 != null) {
            if (emojiKeyBoard2.handleBack()) return true;
        }
        ImageWatcher imageWatcher = mActionParent.getImageWatcher();
        if (imageWatcher != null) {
            return imageWatcher.handleBackPressed();
        }
        return false;
    }

    @Override
    public void renderDynamic(List<ViewData> dynamic, DiffUtil.DiffResult diffResult) {
        // The new list is set first; with no diff result the whole adapter is rebound.
        mCycleAdapter.setData(dynamic);
        if (diffResult == null) {
            mCycleAdapter.notifyDataSetChanged();
        } else {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            // Read before the diff is dispatched: when the top row was fully visible, the list is
            // pinned back to the top afterwards, so rows inserted at the head come into view
            // instead of being hidden above the old first row.
            int anchorPositionToTop = layoutManager.findFirstCompletelyVisibleItemPosition();
            diffResult.dispatchUpdatesTo(mCycleAdapter);
            if (anchorPositionToTop == 0) {
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        }
        refreshUIState();
    }

    @Override
    public void onDeleteDynamic() {

    }

    @Override
    public void onAddPraise() {

    }

    @Override
    public void onDeletePraise() {

    }

    @Override
    public void onAddComment() {
        // Called after a comment is accepted; it clears the send listener and hint before closing
        // the keyboard, so the next comment starts without them.
        EmojiKeyBoard2 emojiKeyBoard2 = mActionParent.getEmojiKeyBoard();
        emojiKeyBoard2.setOnKeyboardSendEventListener(null);
        emojiKeyBoard2.setHint(null);
        emojiKeyBoard2.dismiss();
    }

    @Override
    public void onDeleteComment() {
    }

    @Override
    public void finishLoadMore(boolean success, boolean noMore) {
        Log.i(TAG, "finishLoadMore: " + success);
        if (mSmartRefreshLayout == null) return;
        // Finishing is skipped when the layout is already idle; otherwise load-more closes with an
        // 80 ms delay and the given success and no-more flags.
        if (mSmartRefreshLayout.getState() != RefreshState.None) {
            mSmartRefreshLayout.finishLoadMore(80, success, noMore);
        }
    }

    @Override
    public void finishRefresh(boolean success, boolean enableLoadMore, boolean noMore) {
        Log.i(TAG, "finishRefresh: " + success);
        if (mSmartRefreshLayout == null) return;
        if (mSmartRefreshLayout.getState() != RefreshState.None) {
            mSmartRefreshLayout.finishRefresh(50, success, noMore);
        }
        // Load-more is enabled only after a successful refresh, as the presenter asks; a failed
        // refresh turns it off, so no page is requested after a failed first page.
        if (success) {
            mSmartRefreshLayout.setEnableLoadMore(enableLoadMore);
            mSmartRefreshLayout.setNoMoreData(noMore);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Closes whichever side is open, header through finishRefresh and footer through
     * finishLoadMore, before renderHeader turns both off.
     */
    private void finishLoading() {
        RefreshState state = mSmartRefreshLayout.getState();
        Log.e(TAG, "finishLoading: " + state.isOpening);
        if (state.isOpening) {
            if (state.isHeader) {
                mSmartRefreshLayout.finishRefresh();
            } else if (state.isFooter) {
                mSmartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void renderHeader(boolean canRefresh, boolean canPush) {
        if (canRefresh) { //用于进入小区或无网状态时更新状态
            mSmartRefreshLayout.setEnableRefresh(true);
        } else { //用于更新非进入小区状态以及避免无网状态网待刷新
            // Open loading is finished before refresh and load-more are disabled.
            finishLoading();
            mSmartRefreshLayout.setEnableRefresh(false);
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
        mViewRightPush.setVisibility(canPush ? View.VISIBLE : View.GONE);
        // Hiding the publish entry also closes the image viewer and the keyboard.
        if (!canPush && mActionParent != null) { //关闭发布入口的也同时收起键盘和图预览
            mActionParent.getImageWatcher().handleBackPressed();
            mActionParent.getEmojiKeyBoard().dismiss();
        }
    }
}
