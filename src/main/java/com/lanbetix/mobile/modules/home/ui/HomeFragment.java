/*
 * Drives the home screen: a two-column RecyclerView list fed by HomePageViewModel LiveData, a
 * pull-down HeaderLayout that either refreshes the list or opens the key panel managed by
 * KeyPackageHelper, and delayed prompts for subscription and unread calls. initData wires it all
 * together once the view exists: the adapter and grid, the LiveData observers, the header
 * listeners, the start interceptors registered on the host activity, and the delayed Handler
 * tasks. EventBus subscribers handle room switches, widget and Bluetooth door requests and data
 * updates. They either forward these to the view model or scroll the list and open the header.
 * Each hideLoading call also starts the host's interceptor chain when a host parent is set.
 */
package com.lanbetix.mobile.modules.home.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnelix.sdk.core.exception.CustomerThrowable;
import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.BSHConfig;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.business.countdata.CountDataBusiness;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.business.opendoorpermission.DoorPermissionBusiness;
import com.lanbetix.mobile.common.RomFactory;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.component.router.WebRouter;
import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.domain.model.callrecord.NotReadCallRecordData;
import com.lanbetix.mobile.domain.repository.ISubscribeRepository;
import com.lanbetix.mobile.events.AuthRoomChangeEvent;
import com.lanbetix.mobile.events.BshManagerChangeEvent;
import com.lanbetix.mobile.events.BshPlatformAdClickEvent;
import com.lanbetix.mobile.events.KeyPackageDownEvent;
import com.lanbetix.mobile.events.OpenDoorWithBluetoothEvent;
import com.lanbetix.mobile.events.PackUpHeadEvent;
import com.lanbetix.mobile.events.RoomSwitchEvent;
import com.lanbetix.mobile.events.ShowNotificationEvent;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.modules.MainActivity;
import com.lanbetix.mobile.modules.home.adapter.NewHomeListAdapter;
import com.lanbetix.mobile.modules.home.adapter.proxy.HomeAdapterProxyHelper;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.event.GroupBuyCountDownUpdateEvent;
import com.lanbetix.mobile.modules.home.event.HomeMoreUpdateEvent;
import com.lanbetix.mobile.modules.home.event.MyHouseChangeEvent;
import com.lanbetix.mobile.modules.home.util.HomeUtils;
import com.lanbetix.mobile.modules.home.viewmodel.HomePageViewModel;
import com.lanbetix.mobile.modules.home.widget.HeaderLayout;
import com.lanbetix.mobile.modules.home.widget.NotificationDialog;
import com.lanbetix.mobile.modules.home.widget.RoomLoadingDialog;
import com.lanbetix.mobile.modules.home.widget.TopHoldLayout;
import com.lanbetix.mobile.modules.main.MainViewModel;
import com.lanbetix.mobile.modules.main.widget.IHomeNestedActionChild;
import com.lanbetix.mobile.modules.main.widget.IHomeNestedActionParent;
import com.lanbetix.mobile.services.door.DoorPermissionService;
import com.lanbetix.mobile.services.door.DoorService;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.AppTimeCompat;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.utils.LogUtils;
import com.lanbetix.mobile.utils.PermissionUtil;
import com.lanbetix.mobile.utils.RingAndVibratorUtils;
import com.lanbetix.mobile.utils.RxLifecycleUtils;
import com.lanbetix.mobile.utils.RxUtils;
import com.lanbetix.mobile.utils.ShareUtils;
import com.lanbetix.mobile.utils.TextUtil;
import com.lanbetix.mobile.widget.abnormal.IAbnormalController;
import com.lanbetix.mobile.widget.dialog.PromptDialog;
import com.lanbetix.mobile.widget.itemdecoration.LastSpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Registered with ARouter under this path. It is the nested-scroll child of the host activity, and
 * SmartRefreshLayout calls onLoadMore for paging.
 */
@Route(path = "/home/home")
public class HomeFragment extends BaseFragment implements OnLoadMoreListener, IHomeNestedActionChild {
  private static final String BUTTON_FROM_HOMEPAGE = "homePage";
  /**
   * Message code for the delayed missed-call query.
   */
  private static final int SHOW_NOTIFICATION = 0;

  @BindView(R.id.view_status_bar)
  View mStatusBar;
  @BindView(R.id.smart_refresh)
  SmartRefreshLayout mSmartRefreshLayout;
  /**
   * Preference key that initData reads with a default of true. showSubscribeDialog stores false
   * right after showing, so later initData runs do not schedule the prompt again.
   */
  public static final String IS_NEED_SHOW_SUBSCRIBE_DIALOG = "is_need_show_subscribe_dialog";
  @BindView(R.id.top_bar)
  View mTopBarView;
  @BindView(R.id.ll_top_bar)
  View llTopView;
  @BindView(R.id.ry_home_list)
  RecyclerView mRecyclerView;
  @BindView(R.id.header_view)
  TopHoldLayout mTopHolderView;
  @BindView(R.id.top_content_view)
  HeaderLayout mTopKeyPackageView;

  @BindView(R.id.notification_detail_text)
  TextView mNotificationDetailText;
  @BindView(R.id.notification_layout)
  View mNotificationLayout;

  @BindView(R.id.view_close)
  View mViewClose;
  @BindView(R.id.ll_loading)
  LinearLayout llLoading;
  @BindView(R.id.tv_refresh_text)
  TextView tvRefresh;
  @BindView(R.id.pb_loading)
  ProgressBar pbLoading;
  @BindView(R.id.tv_dep_name)
  TextView mTvDepName;
  @BindView(R.id.tv_shop_search)
  TextView mTvSearchRect;
  @BindView(R.id.iv_hongbao)
  View mIvHoneBao;
  @BindView(R.id.iv_qiandao_tag)
  View mIvQianDaoTag;
  @BindView(R.id.iv_fruit)
  View mIvFruit;
  @BindView(R.id.layout_hongbao_amount)
  View mLayoutHongBaoAmount;
  @BindView(R.id.fl_top_ad_container)
  FrameLayout mFlAd;
  @BindView(R.id.tv_lock_hongbao_amount)
  TextView mTvHongBaoAmount;

  /**
   * Reached through IHomeNestedActionChild. Showing calls scrollSelf(false); hiding calls
   * scrollSelf(true), the same argument handleBackPressed and packUpHead use to fold the header
   * back.
   */
  @Override
  public void showTopKeyPackage(boolean show){
    if(show){
      mTopKeyPackageView.scrollSelf(false);
    }else{
      mTopKeyPackageView.scrollSelf(true);
    }
  }

  /**
   * Set once onKeyPackageOpen has passed its permission conditions, so the overlay check runs at
   * most once per fragment instance.
   */
  boolean isShowWindowPermission;
  MainViewModel mMainViewModel;
  HomePageViewModel mHomePageViewModel;
  NewHomeListAdapter mHomeListAdapter;

  /**
   * True while a guide is auto-shown. When it is true, onOpen reports every open and close of the
   * key panel to the parent.
   */
  boolean isAutoShowGuide;
  /**
   * Holds the host activity only if it implements IHomeNestedActionParent, and is otherwise null;
   * every later call on it is null-guarded.
   */
  IHomeNestedActionParent mActionParent;

  KeyPackageHelper mKeyPackageHelper;
  DoorService mDoorService;
  RoomService mRoomService;

  NotificationDialog mNotificationDialog;
  RoomLoadingDialog mRoomLoadingDialog;
  /**
   * Assigned only in initSubscribeDialog. showSubscribeDialog uses it, so it must not be called
   * before initSubscribeDialog has run.
   */
  ISubscribeRepository mSubscribeRepository;

  @Override
  public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.home_fragment, container, false);
  }

  /**
   * Returns early if the activity is gone or finishing, because both view models below are scoped
   * to getActivity().
   */
  @Override
  public void initData(Bundle savedInstanceState) {
    if (getActivity() == null || getActivity().isFinishing()) {
      Timber.tag(TAG).e("Execute initData Failure");
      return;
    }
    AppTimeCompat.printTime("Discovery:init:Start:");
    // The adapter is created before the grid's span lookup because that lookup calls
    // getItemViewType on it.
    mHomeListAdapter = new NewHomeListAdapter(getActivity(), mRecyclerView);

    // Activity-scoped, so these are the same instances that anything else gets when it asks the
    // same activity.
    mHomePageViewModel = ViewModelProviders.of(getActivity()).get(HomePageViewModel.class);
    mMainViewModel = ViewModelProviders.of(getActivity()).get(MainViewModel.class);
    mRoomService = ARouter.getInstance().navigation(RoomService.class);

    LogUtils.d("getDepId:" + mRoomService.getDepId());
    mDoorService = ARouter.getInstance().navigation(DoorService.class);
    String jalnelixDepId = mRoomService.getDepId();
    // The department id goes to the view model before any observer is attached; onRoomChangeEvent
    // repeats this step after a room switch.
    mHomePageViewModel.setJalnelixDepId(jalnelixDepId);

    mRecyclerView.addItemDecoration(new LastSpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_8)));
    // Two spans per row; every view type except the two renting rows returns 2 and fills the row
    // alone.
    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // Example: a left and a right renting row each return 1 and share one 2-span row; the next
        // item of another type returns 2 and starts a new row on its own.
        int viewType = mHomeListAdapter.getItemViewType(position);
        // the left and right renting rows take half the row
        if(viewType==IHomeViewData.ViewType.HouseRentingLeft.getType() || viewType==IHomeViewData.ViewType.HouseRentingRight.getType()){
          return 1;
        }
        return 2;
      }
    });
    mRecyclerView.setLayoutManager(layoutManager);

    // Sets up the adapter's proxies with this fragment as host, before the adapter is attached to
    // the RecyclerView below.
    HomeAdapterProxyHelper.initProxy(mHomeListAdapter, mRecyclerView, this, getLayoutInflater());

    observeLiveData();

    mRecyclerView.setAdapter(mHomeListAdapter);
    // The built-in refresh and load-more are off at first. HeaderLayout handles pull-to-refresh,
    // and the refresh observer in observeLiveData turns load-more on after a successful event.
    mSmartRefreshLayout.setEnableRefresh(false);
    mSmartRefreshLayout.setEnableLoadMore(false);
    mSmartRefreshLayout.setOnLoadMoreListener(this);
    //解决沉浸式问题
    if (isFullScreenDevice(getActivity())) {
      // On tall screens the top ad container also gets the title-bar top margin.
      // isFullScreenDevice computes its answer on the first call and caches it.
      ImmersionBar.setTitleBarMarginTop(this, mTopKeyPackageView, mFlAd, mTopBarView);
    } else {
      ImmersionBar.setTitleBarMarginTop(this, mTopKeyPackageView, mTopBarView);
    }

    // From API 30 the list itself also gets the title-bar top margin.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      ImmersionBar.setTitleBarMarginTop(this, mRecyclerView);
    }

    ImmersionBar.setStatusBarView(this, mStatusBar);

    mRoomService = ARouter.getInstance().navigation(RoomService.class);

    mDoorService = ARouter.getInstance().navigation(DoorService.class);

    ShareUtils.get().remove("bsh_home_guide_flag");
    // A guide counts as auto-shown when either MainViewModel guide flag is set. Interceptor 8
    // reads the flag again when the chain reaches it, so onOpen sees the value current at that
    // point.
    isAutoShowGuide = MainViewModel.isAutoGuide() || MainViewModel.isNoAuthGuide();
    if (getActivity() instanceof IHomeNestedActionParent) {
      mActionParent = ((IHomeNestedActionParent) getActivity());
      // HomeLoadDataInterceptor takes index 0. The chain is started from hideLoading and onResume,
      // so the interceptors registered here run whenever the parent starts it.
      mActionParent.addStartInterceptor(0, new HomeLoadDataInterceptor(this));
      if (isAutoShowGuide) {
        mActionParent.addStartInterceptor(8, chain -> {
          isAutoShowGuide = MainViewModel.isAutoGuide() || MainViewModel.isNoAuthGuide();
          // Passes control to the next interceptor in the parent's chain after refreshing the
          // flag.
          chain.next();
        });
      }
    }
    initNestedScrollAction();
    initKeyPackage();

    initHongBao();
    // Because the default is true, the prompt is scheduled on every setup until
    // showSubscribeDialog stores false.
    if(ShareUtils.get().getBoolean(IS_NEED_SHOW_SUBSCRIBE_DIALOG,true)){

      mHandler.postDelayed(new Runnable() {
        //延迟3000ms执行
        @Override
        public void run() {
          initSubscribeDialog();
        }
      },3000);

    }

    // The unread-call query is queued as a what-coded message, not a Runnable. That lets
    // onShowNotificationEvent cancel it with removeMessages before the 3 s pass.
    mHandler.sendEmptyMessageDelayed(SHOW_NOTIFICATION, 3000);
    mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        // Broadcast 500 ms after setup. onDestroy's removeCallbacksAndMessages drops it if the
        // fragment is destroyed first.
        EventBus.getDefault().post(new BshManagerChangeEvent());
      }
    }, 500);
    AppTimeCompat.printTime("Discovery:init:End:");

  }

  /**
   * 订阅电话和公告
   */
  public void initSubscribeDialog() {
    // Queries the call-notification state. Completion means no prompt is needed. Only an error
    // that is a CustomerThrowable with code 6000 opens the subscription dialog; any other error is
    // ignored.
    mSubscribeRepository = RepositoryFactory.get().getSubscribeRepository();
    mSubscribeRepository.getCallNotification().subscribe(new CompletableObserver() {
      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onComplete() {
        //无需弹窗
      }

      @Override
      public void onError(Throwable e) {
        if(e instanceof CustomerThrowable && ((CustomerThrowable) e).getCode()==6000){
          showSubscribeDialog();
        }
      }
    });
  }

  /**
   * 显示订阅弹框
   */
  public void showSubscribeDialog() {
    // Confirming reports a click page-view, and the cancel listener is empty. The preference write
    // and the exposure page-view below happen as soon as the dialog is shown, whichever button is
    // chosen later.
    PromptDialog dialog = new PromptDialog(getActivity())
        .setDialogTitle(R.string.Subscribe_msg_title)
        .setContent(R.string.Subscribe_msg_content)
        .setPositiveButton(R.string.Subscribe_msg_confirm, new PromptDialog.OnClickListener() {

          @Override
          public void onClick(Dialog dialog, View view) {
            mSubscribeRepository.reportPvData("door_call_tip_click_android","","").subscribe(new CompletableObserver() {
              @Override
              public void onSubscribe(Disposable d) {

              }

              @Override
              public void onComplete() {

              }

              @Override
              public void onError(Throwable e) {

              }
            });
          }
        })
        .setNegativeButton(R.string.Subscribe_msg_cancel, new PromptDialog.OnClickListener() {
          @Override
          public void onClick(Dialog dialog, View view) {

          }
        });

    // Back presses and outside touches cannot dismiss the dialog.
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
    ShareUtils.get().put(IS_NEED_SHOW_SUBSCRIBE_DIALOG,false);
    // The result of this report and of the click report is ignored, including errors.
    mSubscribeRepository.reportPvData("door_call_tip_exposure_android","","").subscribe(new CompletableObserver() {
      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onComplete() {

      }

      @Override
      public void onError(Throwable e) {

      }
    });


  }

  /**
   * Main-looper handler shared by initData's delayed tasks. Only SHOW_NOTIFICATION messages reach
   * handleMessage; posted Runnables run directly. onDestroy clears everything still queued on it.
   */
  private final Handler mHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == SHOW_NOTIFICATION) {
        initNotificationDialog();
      }
    }
  };

  private void initNotificationDialog() {
    // Asks for the unread count with argument "1". A positive total is placed into the
    // notification_content format; for example, total "3" fills the format with 3. A null result
    // does nothing. A non-numeric total makes parseInt throw inside onNext, and RxJava routes that
    // to the empty error consumer.
    RepositoryFactory.get().getCallRecordRepository().getNotReadCallRecordCount("1").doOnSubscribe(new Consumer<Disposable>() {
      @Override
      public void accept(Disposable disposable) throws Exception {
      }
    }).subscribe(new Consumer<NotReadCallRecordData>() {
      @Override
      public void accept(NotReadCallRecordData notReadCallRecordData) throws Exception {
        if (notReadCallRecordData != null) {
          if (Integer.parseInt(notReadCallRecordData.total) > 0) {
            isGetNotificationData = true;
            String messagse = getResources().getText(R.string.notification_content).toString();
            String notificationContent = messagse+"";
            String mes = String.format(notificationContent, notReadCallRecordData.total);
            mNotificationDetailText.setText("" + mes);
            // If no department id exists yet, isGetNotificationData stays true, and onResume shows
            // the banner later under the same condition.
            if (isGetNotificationData && mRoomService.getDepId() != null) {
              showNotificationLayout();
            }
          }
        }

      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {

      }
    });
  }

  /**
   * Cancels only a pending delayed query; a query already sent still completes.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onShowNotificationEvent(ShowNotificationEvent event) {
    mHandler.removeMessages(SHOW_NOTIFICATION);
  }

  private void initHongBao() {
    // Posted on the RecyclerView so the first wiggle starts 1.2 s after setup.
    mRecyclerView.postDelayed(HomeFragment.this::hongBaoAnimator, 1200);
  }

  void hongBaoAnimator() {
    if(isFinishing()){
      return;
    }
    startRotateAn( mIvHoneBao);
    startRotateAn(mIvQianDaoTag);
  }

  /**
   * Rocks the view through 0, 7, 0, −7 and 0 degrees, 180 ms per pass. A repeat count of 8 means 9
   * passes, about 1.6 s. When a run ends, it restarts 2 s later if the fragment is still resumed,
   * so the wiggle comes in bursts while the page is visible.
   */
  private void startRotateAn(View view) {
    if (isFinishing() || isDetached()) {
      return;
    }
    ObjectAnimator rotate = ObjectAnimator.ofFloat(view, "rotation", new float[]{0f, 7f, 0f, -7f, 0f});
    rotate.setRepeatCount(8);  // 8次 为一组动画
    rotate.setDuration(180);
    rotate.setInterpolator(new LinearInterpolator());
    rotate.start();
    AnimatorBindActivityLife.bindToLife(rotate, HomeFragment.this);
    rotate.addListener(new AnimatorListenerAdapter() {
      // Each listener owns its own main-looper Handler, separate from the fragment's mHandler that
      // onDestroy clears.
      Handler mHandler = new Handler(Looper.getMainLooper());
      @Override
      public void onAnimationEnd(Animator animation) {
        if (isFinishing() && isDetached()) {
          return;
        }
        if (HomeFragment.this.isResumed()) {
          mHandler.postDelayed(rotate::start, 2000);
        }
      }
    });
  }

  /**
   * Cached tri-state: 0 means not yet computed, 1 a tall screen, 2 any other.
   */
  private byte isFullScreen = 0;

  boolean isFullScreenDevice(Activity activity) {
    // 0 未初始化  1.全面屏  2.非全面屏
    if (isFullScreen == 0) {
      DisplayMetrics dm = new DisplayMetrics();
      activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
      // Real metrics include the system bars. Example: 1080×2340 gives 2.17, above the
      // just-over-16:9 threshold, so the result is 1. 1080×1920 gives 1.7778, which is not above
      // 1.778, so the result is 2.
      float ratio = 1.0f * dm.heightPixels / dm.widthPixels;
      isFullScreen = (byte) (ratio >  1.778f ? 1 : 2);
    }
    return isFullScreen == 1;
  }

  void initNestedScrollAction() {
    // The pixel thresholds are read lazily on the first callback. The label is skipped during a
    // refresh so the refreshing text stays. Example with min 60 and max 120: offset 150 shows the
    // key text, 90 the release-to-refresh text, and 40 the pull-down text.
    mTopKeyPackageView.setOnHeaderOffsetListener(new HeaderLayout.OnHeaderOffsetListener() {
      int refreshHeight = 0;
      int maxRefresh = 0;
      String textOpenKey;
      String textStartRefresh;
      String textPullDown;

      @Override
      public void onOffset(HeaderLayout parent, int offset) {
        if (refreshHeight == 0) {
          refreshHeight = getResources().getDimensionPixelSize(R.dimen.min_top_pull_refresh);
          maxRefresh = getResources().getDimensionPixelSize(R.dimen.max_top_pull_refresh);
        }
        if (!parent.isPullRefresh()) {
          if (textOpenKey == null) {
            textOpenKey = getString(R.string.home_pull_down_goto_keypackage);
            textStartRefresh = getString(R.string.home_pull_down_goto_refresh);
            textPullDown = getString(R.string.home_pull_down_refresh);
          }
          if (offset > maxRefresh) {
            tvRefresh.setText(textOpenKey);
          } else if (offset >= refreshHeight) {
            tvRefresh.setText(textStartRefresh);
          } else {
            tvRefresh.setText(textPullDown);
          }
        }

        // Header children stay invisible up to the refresh height and appear only past it.
        if (offset <= refreshHeight) {
          mTopKeyPackageView.setChildVisibility(View.INVISIBLE);
        } else {
          mTopKeyPackageView.setChildVisibility(View.VISIBLE);
        }

        if (mActionParent != null) {
          mActionParent.dispatchTopOffset(offset);
          // The bottom menu stays enabled until the pull reaches half the minimum open height;
          // with minOpenHeight 400 it is disabled from offset 200.
          mActionParent.setBottomMenuEnable(offset < (parent.getMinOpenHeight() / 2));
        }
      }
    });

    mTopKeyPackageView.setOnOpenStateChangeListener(new HeaderLayout.OnOpenStateChangeListener() {
      String textRefreshing;

      // Shows the refreshing label and spinner, then forces a reload. The header-refresh observer
      // in observeLiveData later ends this through finishRefresh.
      @Override
      public void onRefresh() {
        if (textRefreshing == null) {
          textRefreshing = getString(R.string.home_refreshing);
        }
        tvRefresh.setText(textRefreshing);
        pbLoading.setVisibility(View.VISIBLE);
        mHomePageViewModel.forceRefreshData(getActivity());
      }

      @Override
      public void onFlingStart(boolean open) {
        View view;
        if (isFullScreenDevice(getActivity())) { // 全面屏
          view = mTopBarView;
        } else {
          view = llTopView;
        }
        if (open) {
          tvRefresh.setVisibility(View.INVISIBLE);
          pbLoading.setVisibility(View.INVISIBLE);
          int height = view.getHeight();
          view.animate().translationY(-height)
              .setDuration(120).start();
        } else {
          view.animate().translationY(0)
              .setDuration(120)
              .withEndAction(
                  () -> {
                    tvRefresh.setVisibility(View.VISIBLE);
                    if (mTopKeyPackageView.isPullRefresh()) {
                      pbLoading.setVisibility(View.VISIBLE);
                    }
                  }
              )
              .start();
        }
      }

      @Override
      public void onOpen(boolean open) {
        if (open) {
          onKeyPackageOpen();
          mViewClose.setVisibility(View.VISIBLE);
          tvRefresh.setVisibility(View.INVISIBLE);
        } else {
          mViewClose.setVisibility(View.INVISIBLE);
          mKeyPackageHelper.reset();
        }
        if (isAutoShowGuide) {
          if (mActionParent != null) {
            mActionParent.keyPackageOptionFinish(open);
          }
        }
      }

    });
    ImmersionBar.getNavigationBarHeight(this);
  }

  boolean isOpenState() {
    return mTopKeyPackageView.isOpenState();
  }

  void initKeyPackage() {
    // The helper must exist before updateDepName, whose door-change subscription writes to its
    // mRenderLiveData. The render flag starts false, and onRoomChangeEvent sets it to true.
    mKeyPackageHelper = new KeyPackageHelper(this);
    updateDepName();
    mKeyPackageHelper.mRenderLiveData.setValue(false);
  }

  private void updateDepName() {
    JalneLixRoom room = mRoomService.getRoom();
    if (room != null) {
      // Names longer than 6 characters are cut; "ABCDEFGH" shows as "ABCDEF...". A null room
      // leaves the current text unchanged.
      if (room.depName != null && room.depName.length() > 6) {
        mTvDepName.setText(room.depName.substring(0, 6));
        mTvDepName.append("...");
      } else {
        mTvDepName.setText(room.depName);
      }
    }

    if (mRoomService != null) {
      // Door changes for the current room set the render flag to false. The subscription ends at
      // the fragment's DESTROY event and is also registered with the view model.
      Disposable disposable = mDoorService.subscribeDoorChangeEvent(mRoomService.getRoomId())
                                          .compose(RxLifecycleUtils.bindUntilEvent(this, FragmentEvent.DESTROY))
                                          .subscribe(list -> {
                                            mKeyPackageHelper.mRenderLiveData.setValue(false);
                                          }, RxUtils.emptyConsumer());
      mHomePageViewModel.addDisposable(disposable);
    }
  }

  void observeLiveData() {
    // The data is swapped in without notifying the adapter. Then a precomputed DiffUtil result
    // sends precise updates, and without one the whole list is redrawn.
    mHomePageViewModel.getHomeDataLiveData()
                      .observe(this, event -> {
                        //事件列表处理
                        mHomeListAdapter.setDataNotNotify(event.listData);
                        if (event.diffResult != null) {
                          event.diffResult.dispatchUpdatesTo(mHomeListAdapter);
                        } else {
                          mHomeListAdapter.notifyDataSetChanged();
                        }

                        Timber.tag(TAG).i("obLiveData refreshingAll[%b] isEmpty[%b] refreshDone[%b]", mHomePageViewModel.isRefreshingAll(), mHomePageViewModel.isEmpty(), mHomePageViewModel.isRefreshDone());

                        //allLoad 结束前不关闭加载框
                        if ((mHomePageViewModel.isRefreshingAll() || mHomePageViewModel.isEmpty())) {
                          // During a full refresh or while the list is empty, loading stays until
                          // refresh is done; in any other state each update hides it. Because
                          // hideLoading starts the parent chain, this also decides when the
                          // interceptors run.
                          if (mHomePageViewModel.isRefreshDone()) {
                            hideLoading();
                          }
                        } else {
                          hideLoading();
                        }

                        // After each data update the adapter's view-report calculator is asked to
                        // start a new check.
                        mHomeListAdapter.getViewReportCalculator().postStartCheck();
                      });

    mHomePageViewModel.getTopHintLiveData().observe(this,event->{
      Timber.tag(TAG).i("obLiveData refreshingAll[%b] isEmpty[%b] refreshDone[%b] forceShow[%b]",
          mHomePageViewModel.isRefreshingAll(), mHomePageViewModel.isEmpty(), mHomePageViewModel.isRefreshDone(),event.forceShow);

      if ((mHomePageViewModel.isRefreshingAll() || mHomePageViewModel.isEmpty())) {
        if (mHomePageViewModel.isRefreshDone()) {
          hideLoading();
        }
      } else {
        hideLoading();
      }

      // The hint appears only when the list is empty or the event forces it, the fragment is
      // visible, and the guide has finished. The error flag picks the error style.
      if ((mHomePageViewModel.isEmpty() || event.forceShow) && !isHidden() && mMainViewModel.guideFinish) {
        if (event.error) {
          TopHintManager.showErrorShort(getActivity(), event.text);
        } else {
          TopHintManager.showShort(getActivity(), event.text);
        }

      }
    });

    mHomePageViewModel.getRefreshLiveData().observeForDestroy(this, event -> {
      if (event.success) {
        // Load-more is turned on only after a successful event. finishLoadMore runs with a 100 ms
        // delay only while the layout is in some non-idle state.
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setNoMoreData(event.noMoreData);
      }
      if (mSmartRefreshLayout.getState() != RefreshState.None) {
        mSmartRefreshLayout.finishLoadMore(100, event.success, event.noMoreData);
      }
    });

    mHomePageViewModel.getHeaderRefreshLiveData().observeForDestroy(this, event -> {
      // The done label and hidden spinner apply only to a user pull; the header is finished in
      // every case.
      if (mTopKeyPackageView.isPullRefresh()) {
        tvRefresh.setText(R.string.home_refresh_done);
        pbLoading.setVisibility(View.INVISIBLE);
      }
      mTopKeyPackageView.finishRefresh();
    });

    mHomePageViewModel.getLoadingLiveData().observeForDestroy(this, loading -> {
      if (loading) {
        hideLoading();
      }
    });
  }

  @Override
  public void hideLoading() {
    // Each hide also starts the parent's chain of interceptors registered in initData.
    super.hideLoading();
    if (mActionParent != null) {
      mActionParent.startChain();
    }
  }


  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // When the fragment is shown again and isNotRoomOrKeyListData is false, the list is reloaded.
    // The loading view appears only if updateListData reports true. Hiding folds the header, and
    // the adapter is told about both states.
    if (!hidden) {
      if (!mHomePageViewModel.isNotRoomOrKeyListData()) {
        if (mHomePageViewModel.updateListData()) {
          showLoading(null);
        }
      }

      resetAdChannelState();

    } else {
      packUpHead();
    }
    mHomeListAdapter.onHideStateChanged(hidden);
  }

  @Override
  public void onResume() {
    super.onResume();
    resetAdChannelState();
    if (!isHidden()) {
      if (mHomeListAdapter != null) {
        mHomeListAdapter.getViewReportCalculator().attachWindow();
      }
      if (isNoDataLoadingDialog()) {
        if (mActionParent != null) {
          mActionParent.startChain();
        }
      }
      mHomeListAdapter.onHideStateChanged(false);
    }
    if (isGetNotificationData && mRoomService.getDepId() != null) {
      showNotificationLayout();
    }
  }

  private void showNotificationDialog() {
    mNotificationDialog.show();
    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
      @Override
      public void run() {
        if (mNotificationDialog != null) {
          mNotificationDialog.dismiss();
          mNotificationDialog = null;
        }
      }
    }, 3000);
  }

  /**
   * The banner stays visible for 3 s, then hides and clears isGetNotificationData so onResume does
   * not show it again until a new query finds unread calls.
   */
  private void showNotificationLayout() {
    mNotificationLayout.setVisibility(View.VISIBLE);
    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
      @Override
      public void run() {
        mNotificationLayout.setVisibility(View.GONE);
        isGetNotificationData = false;
      }
    }, 3000);

  }

  /**
   * Set when the query finds unread calls, and cleared when the banner hides itself.
   */
  boolean isGetNotificationData;

  void resetAdChannelState() {
  }

  /**
   * True only when neither the base loading dialog nor the room loading dialog is showing; a null
   * dialog counts as not showing.
   */
  private boolean isNoDataLoadingDialog() {
    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
      return false;
    }
    if (mRoomLoadingDialog != null && mRoomLoadingDialog.isShowing()) {
      return false;
    }
    return true;
  }

  @Override
  public void onPause() {
    // Mirrors onResume. Only while the fragment is visible, the adapter is marked hidden and
    // exposure reporting is detached.
    super.onPause();
    if (!isHidden()) {
      mHomeListAdapter.onHideStateChanged(true);
      if (mHomeListAdapter != null) {
        mHomeListAdapter.getViewReportCalculator().detachWindow();
      }
    }
  }
  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Drops the pending subscription prompt, the unread query and the delayed event post if they
    // have not run yet.
    mHandler.removeCallbacksAndMessages(null);
    if (mRoomLoadingDialog != null && mRoomLoadingDialog.isShowing()) {
      mRoomLoadingDialog.dismiss();
    }
    RingAndVibratorUtils.release();

  }

  @Override
  public boolean handleBackPressed() {
    if (mTopKeyPackageView != null && mTopKeyPackageView.isOpenState()) {
      mTopKeyPackageView.scrollSelf(true);
      return true;
    }
    return false;
  }

  @OnClick(R.id.notification_layout)
  void onClickNotificationLayout(){
    // Casts the host to MainActivity, so any other host throws here. It switches to bottom tab 1,
    // opens the call-record list and hides the banner.
    if(getActivity()!=null) {
      ((MainActivity)getActivity()).changeFragmentAndBottomBar(1);
      ARouter.getInstance().build("/callrecord/list").navigation();
      mNotificationLayout.setVisibility(View.GONE);
    }
  }

  @OnClick(R.id.view_close)
  void onClickClose() {
    // Rapid repeat taps are ignored, as in the other click handlers.
    if (ButtonUtils.isFastDoubleClick())
      return;
    if (mTopKeyPackageView.isOpenState()) {
      mTopKeyPackageView.scrollSelf(true);
    }
  }

  @OnClick(R.id.tv_dep_name)
  void onClickDep() {
    if (ButtonUtils.isFastDoubleClick())
      return;
    // Opens the room picker with the force flag set.
    HomeUtils.gotoPickRoomPageForce(getActivity(), true);
  }

  @OnClick(R.id.tv_saoma)
  void onClickQrCode() {
    if (ButtonUtils.isFastDoubleClick()) {
      return;
    }
    ARouter.getInstance().build("/parkLot/scanner/qr").navigation();
  }

  @OnClick(R.id.tv_shop_search)
  void onClickShopSearch() {
    if (ButtonUtils.isFastDoubleClick()) {
      return;
    }
  }

  @OnClick(R.id.layout_hongbao_amount)
  void onClickHongBao() {
    if (ButtonUtils.isFastDoubleClick()) {
      return;
    }
  }

  @OnClick(R.id.layout_qiandao)
  void onClickQianDao() {
    if (ButtonUtils.isFastDoubleClick()) {
      return;
    }

  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    // When loadMore starts nothing and returns false, the footer is finished at once instead of
    // waiting for a refresh event.
    if (!mHomePageViewModel.loadMore()) {
      refreshLayout.finishLoadMore();
    }
  }

  void onKeyPackageOpen() {
    // Example of the stored counter: with counts 0, 1 and 2 the prompt shows and the count goes
    // up; at 3 nothing shows. isShowWindowPermission is set even then, so the check runs once per
    // instance. The ROM comparison uses BSHConfig's reported factory, and the overlay check needs
    // API 23+.
    mKeyPackageHelper.refreshBleTips(true);
    // OPPO devices: ask for the overlay window permission, at most 3 times
    if (!isFinishing() && !isShowWindowPermission && mMainViewModel.guideFinish
        && RomFactory.OPPO == BSHConfig.getRomFactory() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        && !Settings.canDrawOverlays(getActivity())) {
      int count = ShareUtils.get().getInt("oppo_win_permission");
      if (count < 3) {
        ShareUtils.get().put("oppo_win_permission", count + 1);
        new PromptDialog(getActivity())
            .setDialogTitle(R.string.dialog_tiltle_windowpermission_contact)
            .setContent(R.string.dialog_message_windowpermission_contact)
            .setPositiveButton(R.string.goto_setting, (dialog, view) -> PermissionUtil.requestWindowPermission(getActivity()))
            .setNegativeButton(R.string.refure, null)
            .show();
      }
      isShowWindowPermission = true;
    }
  }

  @Override
  protected IAbnormalController createAbnormalController(View rootView) {
    return null;
  }

  @Subscribe
  public void onPackUpHeadEvent(PackUpHeadEvent event) {
    AndroidSchedulers.mainThread().scheduleDirect(() -> {
      packUpHead();
    }, 500, TimeUnit.MILLISECONDS);

  }

  void packUpHead(){
    // Folds the header only if the activity is alive and the header is open.
    if(getActivity()!=null && !getActivity().isFinishing() && isOpenState()){
      mTopKeyPackageView.scrollSelf(true);
    }
  }

  @Subscribe
  public void onGroupBuyCountDownUpdateEvent(GroupBuyCountDownUpdateEvent event) {
    mHomePageViewModel.onGroupBuyCountDownUpdateEvent(event);
  }

  @Subscribe
  public void onHomeMoreDataCallback(HomeMoreUpdateEvent event) {
    mHomePageViewModel.onHomeMoreDataCallback(event);
  }

  /**
   * The cached house is deleted first, so the forced request below refetches it.
   */
  @Subscribe
  public void onMyHouseChangeEvent(MyHouseChangeEvent event) {
    mHomePageViewModel.deleteLocalHouse(event.houseId);
    mHomePageViewModel.requestHouseInfo(true);
  }

  @Subscribe
  public void onHomeAdClickEvent(BshPlatformAdClickEvent bshPlatformAdClickEvent) {
    FragmentActivity activity = getActivity();
    if (activity == null || activity.isFinishing()) {
      return;
    }
    boolean needAgent = TextUtils.isEmpty(bshPlatformAdClickEvent.activityId);
    if (needAgent) {
      WebRouter.navigation(activity, bshPlatformAdClickEvent.skipUrl, bshPlatformAdClickEvent.name,
          true);
      return;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBleActiveStateChangeEvent(DoorPermissionService.BleActiveStateChangeEvent event) {
    // The helper is null until initKeyPackage has run in initData.
    if (mKeyPackageHelper != null) {
      mKeyPackageHelper.refreshBleTips();
    }
  }

  @Subscribe
  public void onAuthRoomChangeEvent(AuthRoomChangeEvent event) {
    mHomePageViewModel.requestHouseInfo(true);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRoomChangeEvent(RoomSwitchEvent event) {
    mRecyclerView.scrollToPosition(0);
    mKeyPackageHelper.reset();
    mKeyPackageHelper.mRenderLiveData.setValue(true);
    mHomePageViewModel.reset();
    updateDepName();
    mTopKeyPackageView.finishRefresh();

    String jalnelixDepId = mRoomService.getDepId();
    mHomePageViewModel.setJalnelixDepId(jalnelixDepId);
    mHomePageViewModel.updateListData();
    mSmartRefreshLayout.setNoMoreData(false);
    mSmartRefreshLayout.setEnableLoadMore(false);
    mSmartRefreshLayout.postDelayed(() -> {
    }, 60);

  }

  /*
   * 小组件开门事件：滚动到顶部并展开钥匙包
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onKeyPackageDownEvent(KeyPackageDownEvent event) {
    // After 200 ms on the main thread it scrolls to the top and opens the header. With a doorId it
    // opens that door; otherwise it only records a count when Bluetooth opening is allowed.
    Timber.tag(TAG).d("小组件开门事件");
    AndroidSchedulers.mainThread().scheduleDirect(() -> {
      mRecyclerView.scrollToPosition(0);
      mTopKeyPackageView.scrollSelf(false);
      if (event.doorId != null) { // 小组件选中门
        openDoorFromWidget(event);
      } else {
        DoorPermissionService doorPermissionService = ARouter.getInstance().navigation(DoorPermissionService.class);
        if (doorPermissionService.isCanUseBleOpenDoor()) {
          CountDataBusiness.countDate(42, 5);
        }
      }
    }, 200, TimeUnit.MILLISECONDS);
  }

  private void openDoorFromWidget(KeyPackageDownEvent event) {
    // The door opens and the count is recorded only when the permission check calls onProcess;
    // cancelling does nothing.
    new DoorPermissionBusiness().checkAppOpenDoorPermission(getActivity(), this, mRoomService.getRoomId(), new DoorPermissionBusiness.OnPermissionProcessListener() {
      @Override
      public void onProcess() {
        mHomePageViewModel.openDoorFromWidget(event.doorId);
        CountDataBusiness.countDate(42, 5);
      }

      @Override
      public void onCancelAction() {

      }
    });
  }

  /*
   * 蓝牙触发广播开门
   */
  @Subscribe
  public void onOpenDoorWithBluetoothEvent(OpenDoorWithBluetoothEvent bluetoothEvent) {
    Timber.tag(TAG).d("触发蓝牙开门");
    // Delivered on the posting thread. The broadcast starts only when the header is open or the
    // event comes from the screen key, the event is not a stop request, and Bluetooth opening is
    // allowed; the department id is converted with TextUtil.asInt.
    if (isOpenState() || bluetoothEvent.fromScreenKey) { // 展开态自动开门
      boolean canUseBleOpenDoor = ARouter.getInstance().navigation(DoorPermissionService.class).isCanUseBleOpenDoor();
      if (!bluetoothEvent.isStop && canUseBleOpenDoor) {
        JalnelixSDKBusiness.getInstance().startBleBroadcast(TextUtil.asInt(mRoomService.getDepId()));
      }
    }
  }

}
