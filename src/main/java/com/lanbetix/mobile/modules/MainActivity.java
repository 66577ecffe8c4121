/*
 * Hosts the signed-in shell: after checking that both the user and the SDK are logged in, it
 * builds a fragment manager over the container, hides all five tab fragments and shows one by
 * index, and the bottom bar sends each tap back through changeFragment. Start-up work comes in
 * stages. initData runs first. An idle handler then closes older pages and posts delayInitData,
 * which checks for updates and starts the engine service half a second later. isDelayInit gates
 * tab counting in onResume and the engine check. Widget taps, routed links, a logout broadcast and
 * a config fetch that starts MQTT all enter through initData or onNewIntent, and a step chain
 * keyed by index runs the community home's start steps in order.
 */
package com.lanbetix.mobile.modules;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lanbetix.mobile.GlobalConfig;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.base.app.ToolsService;
import com.lanbetix.mobile.base.delegate.IBackPressedCallback;
import com.lanbetix.mobile.business.contact.ContactBusiness;
import com.lanbetix.mobile.business.countdata.CountDataBusiness;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.business.repository.HomeRepositoryManager;
import com.lanbetix.mobile.business.sp.BshShareBusiness;
import com.lanbetix.mobile.business.updata.MainUpdateHelper;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.common.Constant;
import com.lanbetix.mobile.component.fragment.BFragmentManager;
import com.lanbetix.mobile.component.router.SchemeRouterDispatcher;
import com.lanbetix.mobile.events.KeyPackageDownEvent;
import com.lanbetix.mobile.events.RoomSwitchEvent;
import com.lanbetix.mobile.model.ConfigListData;
import com.lanbetix.mobile.model.MqttConnection;
import com.lanbetix.mobile.modules.cycle.widget.EmojiKeyBoard2;
import com.lanbetix.mobile.modules.home.ui.HomeFragment;
import com.lanbetix.mobile.modules.home.widget.HeaderLayout;
import com.lanbetix.mobile.modules.home.widget.HomeSmartRefreshLayout;
import com.lanbetix.mobile.modules.home.widget.HorizontalNoneNestedScrollRyView;
import com.lanbetix.mobile.modules.home.widget.TopHoldLayout;
import com.lanbetix.mobile.modules.main.BottomBarHolder;
import com.lanbetix.mobile.modules.main.MainViewModel;
import com.lanbetix.mobile.modules.main.utils.BaiduResourceRelease;
import com.lanbetix.mobile.modules.main.widget.HomeInterceptorChain;
import com.lanbetix.mobile.modules.main.widget.IHomeNestedActionParent;
import com.lanbetix.mobile.modules.main.widget.SpreadView;
import com.lanbetix.mobile.modules.main.widget.TabBarItem;
import com.lanbetix.mobile.utils.AppTimeCompat;
import com.lanbetix.mobile.utils.IntentCompat;
import com.lanbetix.mobile.utils.RxUtils;
import com.lanbetix.mobile.utils.ShareUtils;
import com.lanbetix.mobile.utils.TextUtils;
import com.lanbetix.mobile.widget.abnormal.IAbnormalController;
import com.lanbetix.mobile.widget.view.BTopBar;
import com.lanbetix.mobile.widget.view.CircleTouchSpanFixTextView;
import com.lanbetix.mobile.widget.view.FullStatusBar;
import com.lanbetix.mobile.widget.view.RoundCornerFrameLayout;
import com.lanbetix.mobile.widget.view.RoundCornerLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.cytebex.smarthome.LockMqttManager.LockMqttManager;
import com.cytebex.smarthome.ui.modules.home.HomeApi;
import com.cytebex.smarthome.utils.ContextHolder;

import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.Subscribe;

/**
 * 这是应用的主页。
 */
@Route(path = "/home/main/act")
public class MainActivity extends BaseActivity implements IHomeNestedActionParent {

    /**
     * 保存当前Fragment index的key
     */
    public static final String FRAGMENT_INDEX_KEY = "BSH_MAIN_FRAGMENT_INDEX";
    /**
     * The four bound fields are filled by MainActivity_ViewBinding from the layout and set back to
     * null when it unbinds.
     */
    @BindView(R.id.root_view)
    ViewGroup rootView;
    @BindView(R.id.tabbar_message)
    TabBarItem tabbarService;
    @BindView(R.id.fl_fragment_container)
    View mFragmentContainer;
    @BindView(R.id.fl_bottom_menu)
    View mBottomMenuContainer;
    /**
     * Created only on initData's logged-in branch, so it stays null when initData opened login and
     * finished the page instead.
     */
    BFragmentManager mFragmentManager;
    MainViewModel mMainViewModel;
    BottomBarHolder mBottomBarHolder;
    Disposable mSubKeysDisposable;
    /**
     * Armed by the first back press and cleared 3000 ms later; a second press while it is true
     * ends every page.
     */
    boolean canFinishApp;
    /**
     * False until delayInitData runs, so the first onResume after creation counts no tab and
     * needStartJalnelixEngine returns false until then.
     */
    boolean isDelayInit;
    /**
     * Kept so onDestroy can remove an idle handler that has not run yet; each handler nulls its
     * own field when it runs.
     */
    MessageQueue.IdleHandler mKillAllHandler;
    MessageQueue.IdleHandler mWidgetHandler;
    //首页为：首页、消息、我的
    // The circle sits at tab 2, where its notifications and CycleRouterUtils open the shell.
    // The community home sits at the centre logo's index, which BottomBarHolder gives as one past the tab items.
    final String[] fragmentPaths = new String[]{"/smart/home", "/main/message", "/circle/main/fragment", "/main/mine", "/home/home"};
    /**
     * Tab-click counting values for bar positions 0 to 3, e.g. position 2 sends 3; position 4, the
     * community home, is past the end, so the length checks never count it.
     */
    final int[] fragmentDatas = new int[]{1, 2, 3, 4};
    /**
     * Starts at -1 so the first changeFragment call always shows a fragment; later calls with the
     * current index do nothing.
     */
    int currentIndex = -1;
    ImageWatcher mImageWatcher;
    EmojiKeyBoard2 mEmojiKeyBoard;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The timing marks bracket the start-up phases: initData, focus changes before delayed
        // init, and delayInitData.
        AppTimeCompat.isPrintActOnCreate = false;
        AppTimeCompat.printTime("Main:initData:Start");
        getWindow().setBackgroundDrawableResource(R.color.common_fill_background_color_new);
        //是否登录用户及SDK
        if (UserBusiness.getInstance().isOnceLogin() && JalnelixSDKBusiness.getInstance().isLoginSDK()) {
            // The logout receiver is registered only on this branch; onDestroy unregisters it.
            registerLogoutReceiver();
            mMainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
            mBottomBarHolder = new BottomBarHolder(this);
            //透明状态栏
            setTranslucentStatus();

            // The tab is chosen in order: 0, then the index saved by onSaveInstanceState, then the
            // intent's tabIndex extra, each overriding the last; a saved 3 with tabIndex 1 opens
            // tab 1, and a saved 3 with no extra opens tab 3.
            int index = 0;
            if (savedInstanceState != null) {
                index = savedInstanceState.getInt(FRAGMENT_INDEX_KEY, 0);
            }

            Intent intent = getIntent();
            if (intent.hasExtra("tabIndex")) {
                index = IntentCompat.getIntExtra(intent, "tabIndex", index);
            }
            if (!MainViewModel.isAutoGuide()) {
                MainViewModel.setNoAuthGuideDone();
            }
            // With no guide shown over the shell, the community home's top hints (a widget's door open) may show.
            mMainViewModel.setCanShowGuide(MainViewModel.isAutoGuide());

            // The manager must exist, and every path must be hidden, before changeFragment shows
            // the chosen path.
            mFragmentManager = new BFragmentManager(getSupportFragmentManager(), R.id.fl_fragment_container);
            for (String path : fragmentPaths) {
                mFragmentManager.hideFragment(path);
            }
            // Runs before the first fragment is shown so the static labels are in place when its
            // refresh views are made.
            initRefreshString();
            // The bar and the content are set separately here; the listener is attached only
            // afterwards, so this first selection records no tab click.
            mBottomBarHolder.setCheckIndex(index);
            changeFragment(index);
            // Each tap swaps the fragment, then counts the tap by its value in fragmentDatas:
            // position 1 sends 2, position 4 sends nothing.
            mBottomBarHolder.setOnItemCheckChangeListener(position -> {
                changeFragment(position);
                if (position != -1 && position < fragmentDatas.length) {
                    int typeValue = fragmentDatas[position];
                    CountDataBusiness.countDataClickTab(typeValue);
                }
            });
            // The user number is sent once per creation of this page.
            String BSHId = UserBusiness.getInstance().getUserInfo().getUserNo();
            CountDataBusiness.sendCountDate(BSHId);
            //主线程空闲时关闭之前的页面，并延迟初始化
            Looper.myQueue().addIdleHandler(mKillAllHandler = new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    // Older pages are closed only when other activities sit below this one in the
                    // task and this page is not already finishing.
                    if (!isTaskRoot() && !isFinishing()) {
                        BaseApplication.getAppManager().killBeforeAll(MainActivity.class);
                    }
                    // Cleared so that onDestroy does not try to remove a handler that has already
                    // run.
                    mKillAllHandler = null;
                    // Delayed init waits for the first idle moment plus 20 ms, so it stays off the
                    // path that draws the first frame.
                    baseHandler.postDelayed(() -> delayInitData(), 20);
                    // Returning false removes the handler after this single run.
                    return false;
                }
            });
            AppTimeCompat.printTime("Main:initData:End");
            // A link that arrived while this page was closed opened it with the link: route it now.
            String newRouterUrl = IntentCompat.getStringExtra(intent, Constant.KEY_NEW_ROUTER_URL);
            if (!TextUtils.isEmpty(newRouterUrl)) {
                SchemeRouterDispatcher.getInstance().dispatchUrl(this, newRouterUrl, true, false, intent.getExtras());
            }
            // Handles a widget tap that started this page; taps that arrive while it is open come
            // through onNewIntent.
            onWidgetIntent(intent);

            if (UserBusiness.getInstance().isOnceLogin()) {
                final String BSHUserId = BshShareBusiness.getUserId();
                HomeRepositoryManager.getInstance().obtainRetrofitService(HomeApi.class).getConfigList()
                        .compose(RxUtils.rxSchedulerHelper())
                        .singleOrError()
                        .subscribe((t, throwable) -> {
                            // t is null when the request failed; the throwable is not read, and
                            // the else branch logs the failure.
                            if (t != null)
                                Log.d("http", "====tom===>the result is " + t.code + " throwable" + t.data);
                            if (t != null && t.code == 0) {
                                ConfigListData configListData = t.data;
                                if (configListData != null) {
                                    String buckName = configListData.getStorageBucketName();
                                    BshShareBusiness.setOssBucketName(TextUtils.isEmpty(buckName) ? "bk-u-biz-app" : buckName);
                                    MqttConnection mqttConnection = configListData.getMqttConnection();
                                    String serverIP = "tcp://" + mqttConnection.getHost() + ":" + mqttConnection.getPort();
                                    LockMqttManager.getInstance().startMqtt(BSHUserId, serverIP, configListData.getMqttTopics());
                                }
                            } else {
                                Log.d(TAG, "app获取配置失败，导致mqtt无法正常初始化");
                            }
                        });
            }
        } else {
            // Unless the user and the SDK are both logged in, login opens and this page finishes,
            // and none of the fields above are set.
            ARouter.getInstance()
                    .build("/login/loginact")
                    .navigation();
            finish();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only focus changes that happen before delayed init are timed.
        if (!isDelayInit) {
            AppTimeCompat.printTime("Main:FocusChange:");
        }
    }

    @Override
    public void setTranslucentStatus() {
        super.setTranslucentStatus();
    }

    private void delayInitData() {
        // Stops here if the page began finishing between the idle handler's post and this run.
        if (isFinishing()) return;
        AppTimeCompat.printTime("Main:delay:Start:");
        checkUpdate();
        // The engine start and the ToolsService stop intent run 500 ms later on the main handler;
        // any exception there is printed and swallowed, so the page keeps running.
        baseHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    JalnelixSDKBusiness.getInstance().startJalneLixEngineService();
                    ToolsService.sendStopIntent(getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
        // Set at once, before the 500 ms task runs; onResume and needStartJalnelixEngine rely on it.
        isDelayInit = true;
        AppTimeCompat.printTime("Main:delay:end:");
    }

    /**
     * Empty, so the base class starts nothing extra for this page.
     */
    @Override
    protected void startHomePageIfNeed() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest intent instead of the one that
        // created the page.
        setIntent(intent);
        onWidgetIntent(intent);
    }

    /**
     * A tap on the desktop widget (BshWidget: fromType "widget", its button's code as intentType). 201 opens the
     * self-apply page; 202 opens the door doorId names from the community home's key package, 203 starts the
     * Bluetooth open-door broadcast by the centre button, both once the community home (the centre logo's tab)
     * shows; 200 only shows this page. The door goes to this page's community home alone: an earlier main page
     * the widget's start leaves behind closes later.
     */
    private void onWidgetIntent(Intent intent) {
        if (!GlobalConfig.FROM_TYPE_WIDGET.equals(IntentCompat.getStringExtra(intent, GlobalConfig.FROM_TYPE))) {
            return;
        }
        int type = IntentCompat.getIntExtra(intent, GlobalConfig.INTENT_TYPE, GlobalConfig.WIDGET_NORMAL);
        if (type == GlobalConfig.WIDGET_SELFAUTH) {
            ARouter.getInstance().build(Constant.ModuleRouter.PAGE_SELF_AUTH_STARTUP).navigation(this);
        } else if (type == GlobalConfig.WIDGET_OPEN_DOOR || type == GlobalConfig.WIDGET_BLE_OPEN_DOOR) {
            // homeTab is 4, the last of the five paths.
            int homeTab = fragmentPaths.length - 1;
            changeFragmentAndBottomBar(homeTab);
            KeyPackageDownEvent event = new KeyPackageDownEvent();
            event.doorId = IntentCompat.getStringExtra(intent, "doorId");
            // Deferred to an idle moment so the fragment transaction from
            // changeFragmentAndBottomBar has run and the home fragment and its views exist before
            // the tag lookup or the click.
            Looper.myQueue().addIdleHandler(mWidgetHandler = () -> {
                // Nulled first so onDestroy skips a handler that has already run.
                mWidgetHandler = null;
                if (type == GlobalConfig.WIDGET_OPEN_DOOR) {
                    ((HomeFragment) getSupportFragmentManager().findFragmentByTag(fragmentPaths[homeTab])).onKeyPackageDownEvent(event);
                } else {
                    findViewById(R.id.iv_ble).performClick();
                }
                return false;
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes reset the bar's check state and count the tab shown, again skipping
        // position 4 and -1.
        if (isDelayInit) {
            if (mBottomBarHolder != null) {
                mBottomBarHolder.checkIndexNormal();
                int position = mBottomBarHolder.getCheckIndex();
                //统计当前tab
                if (position != -1 && position < fragmentDatas.length) {
                    int typeValue = fragmentDatas[position];
                    CountDataBusiness.countDataClickTab(typeValue);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Handlers that have not run are removed so they cannot act on a destroyed page.
        if (mKillAllHandler != null) {
            Looper.myQueue().removeIdleHandler(mKillAllHandler);
        }
        if (mWidgetHandler != null) {
            Looper.myQueue().removeIdleHandler(mWidgetHandler);
        }
        if (mSubKeysDisposable != null && !mSubKeysDisposable.isDisposed()) {
            mSubKeysDisposable.dispose();
        }
        // These calls reset process-wide state in turn: routing interception turned off, engine
        // stopped, contacts and sharing reset, the logout receiver removed.
        SchemeRouterDispatcher.getInstance().setInterceptorRouter(false);
        JalnelixSDKBusiness.getInstance().getApi().stopJalneLixEngine();
        ContactBusiness.reset();
        ShareUtils.onExit();
        BaiduResourceRelease.onDestroyMain(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(looutReceiver);
    }

    @Override
    public boolean needStartJalnelixEngine() {
        // True only when delayed init has run and the engine is not ready.
        return isDelayInit && !JalnelixSDKBusiness.getInstance().isReady();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public void changeFragment(int position) {
        // position must be 0 to 4; the current index returns at once, and any other index is
        // recorded and its path shown.
        if (currentIndex == position) {
            return;
        }
        currentIndex = position;
        String path = fragmentPaths[position];
        mFragmentManager.showFragment(path);
    }

    public Fragment changeFragment(int position, Bundle bundle) {
        // Returns null and ignores the bundle when the position is already current; otherwise it
        // returns whatever the manager shows for that path.
        if (currentIndex == position) {
            return null;
        }
        currentIndex = position;
        String path = fragmentPaths[position];
        return mFragmentManager.showFragment(path, bundle);
    }

    public void changeFragmentAndBottomBar(int position) {
        // The content changes first, then the bar's check moves; used when code picks the tab
        // rather than a tap.
        changeFragment(position);
        mBottomBarHolder.setCheckIndex(position);
    }

    BroadcastReceiver looutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On logout the cache is cleared and login opens in a new task that clears the old
            // one, so this page and every page above it end.
            if (intent.getAction().equals("xpg.intent.action.logout")) {
                String msg = intent.getStringExtra("msg");
                ContextHolder.INSTANCE.logoutClearCache();
                ARouter.getInstance().build("/login/loginact")
                        .withString("msg", msg)
                        .withBoolean("bLogout", true)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
            }
        }
    };

    /**
     * 注册退出登录广播receiver
     */
    public void registerLogoutReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("xpg.intent.action.logout");
        LocalBroadcastManager.getInstance(this).registerReceiver(looutReceiver, intentFilter);
    }

    /**
     * 保存当前Fragment的Index，以备恢复
     *
     * @see BaseActivity#onSaveInstanceState(Bundle)
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved only after initData's logged-in branch built the bar; initData reads this key back
        // when the page is recreated.
        super.onSaveInstanceState(outState);
        if (mBottomBarHolder != null) {
            outState.putInt(FRAGMENT_INDEX_KEY, mBottomBarHolder.getCheckIndex());
        }
    }

    @Override
    public void onBackPressed() {
        // The current fragment handles back first; if it reports the press handled, the page does
        // nothing more.
        if (mFragmentManager.getCurrentFragment() instanceof IBackPressedCallback
                && ((IBackPressedCallback) mFragmentManager.getCurrentFragment()).handleBackPressed()) {
            return;
        }
        // Two presses within 3000 ms exit. The first shows the toast and arms canFinishApp; the
        // second clears pending SDK requests and ends every page. A press 3.5 s after the first
        // only arms it again.
        if (canFinishApp) {
            canFinishApp = false;
            JalnelixSDKBusiness.getInstance().getApi().clearRequest();
            BaseApplication.getAppManager().killAll();
        } else {
            canFinishApp = true;
            showToast();
            baseHandler.postDelayed(() -> canFinishApp = false, 3000);
        }
    }

    public void showToast() {

        // A custom view centred vertically and stretched across the screen replaces the default
        // toast text.
        Toast toast = new Toast(this);
        View layout = LayoutInflater.from(this).inflate(R.layout.common_toast, null);
        TextView text = layout.findViewById(R.id.toastMessage);
        text.setText(R.string.press_exit_app_tips);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();

    }

    @Override
    public void onLeftClick(View view) {
        // The top bar's left button sends the whole task to the back instead of closing the page.
        moveTaskToBack(true);
    }

    @Override
    public String getRouterPath() {
        return "/home/main/act";
    }

    @Override
    protected IAbnormalController createAbnormalController() {
        // Returns null, so this page supplies no abnormal-state controller.
        return null;
    }

    public void checkUpdate() {
        // The force flag is cleared before each check, so a value left from an earlier helper
        // cannot carry over.
        MainUpdateHelper.isForceUpdate = false;
        MainUpdateHelper updateHelper = new MainUpdateHelper(this);
        updateHelper.checkUpdate();
    }

    @Subscribe
    public void onRoomSwitchEvent(RoomSwitchEvent event) {
        Log.e(TAG, "onRoomSwitchEvent: 1 ");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("lindebug", "the result is " + resultCode + "   " + requestCode);
        //扫码结果交给当前Fragment处理
        if (requestCode == 1 && resultCode == 100) {
            String qrcode = data.getStringExtra("scan_result");
            if (qrcode != null)
                mFragmentManager.getCurrentFragment().onActivityResult(requestCode, resultCode, data);
            return;
        }

        // Result code 3000 from any request goes to the current fragment; every other result goes
        // to the bottom bar, if one was built.
        if (resultCode == 3000) {
            Log.d("lindebug", "the result is ");
            mFragmentManager.getCurrentFragment().onActivityResult(requestCode, resultCode, data);
            return;
        }

        if (mBottomBarHolder != null) {
            mBottomBarHolder.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Maps exact tag names straight to constructors, so these views are built without the
        // inflater's default class lookup. Layout tags that still name the older support-library
        // classes get the androidx ones, and any name not listed falls through to the default.
        if (name != null) {
            switch (name) {
                case "android.support.constraint.ConstraintLayout":
                    return new ConstraintLayout(context, attrs);
                case "android.support.v7.widget.RecyclerView":
                    return new RecyclerView(context, attrs);
                case "com.scwang.smartrefresh.layout.SmartRefreshLayout":
                    return new SmartRefreshLayout(context, attrs);
                case "com.scwang.smartrefresh.layout.header.ClassicsHeader":
                    return new ClassicsHeader(context, attrs);
                case "com.scwang.smartrefresh.layout.footer.ClassicsFooter":
                    return new ClassicsFooter(context, attrs);
                case "com.github.ielse.imagewatcher.ImageWatcher":
                    return new ImageWatcher(context, attrs);
                case "com.lanbetix.view.widget.mobile.RoundCornerFrameLayout":
                    return new RoundCornerFrameLayout(context, attrs);
                case "com.lanbetix.view.widget.mobile.RoundCornerLinearLayout":
                    return new RoundCornerLinearLayout(context, attrs);
                case "com.lanbetix.view.widget.mobile.FullStatusBar":
                    return new FullStatusBar(context, attrs);
                case "com.lanbetix.view.widget.mobile.BTopBar":
                    return new BTopBar(context, attrs);
                case "com.makeramen.roundedimageview.RoundedImageView":
                    return new RoundedImageView(context, attrs);
                case "com.banshenghuo.mobile.modules.cycle.widget.EmojiKeyBoard2":
                    return new EmojiKeyBoard2(context, attrs);
                case "com.banshenghuo.mobile.modules.discovery2.widget.TopHoldLayout":
                    return new TopHoldLayout(context, attrs);
                case "com.banshenghuo.mobile.widget.view.CircleTouchSpanFixTextView":
                    return new CircleTouchSpanFixTextView(context, attrs);
                case "com.banshenghuo.mobile.modules.main.widget.SpreadView":
                    return new SpreadView(context, attrs);
                case "com.banshenghuo.mobile.modules.main.widget.TabBarItem":
                    return new TabBarItem(context, attrs);
                case "com.banshenghuo.mobile.modules.discovery2.widget.HomeSmartRefreshLayout":
                    return new HomeSmartRefreshLayout(context, attrs);
                case "com.banshenghuo.mobile.modules.discovery2.widget.HeaderLayout":
                    return new HeaderLayout(context, attrs);
                case "com.banshenghuo.mobile.modules.discovery2.widget.HorizontalNoneNestedScrollRyView":
                    return new HorizontalNoneNestedScrollRyView(context, attrs);
                default:
                    break;
            }
        }
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Overwrites the library's static label fields, so the labels apply to every refresh view in
     * the process; the header's secondary and update lines are set to empty.
     */
    private void initRefreshString() {
        // header
        ClassicsHeader.REFRESH_HEADER_PULLING = getString(R.string.bsh_header_pulling);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.bsh_header_refreshing);
        ClassicsHeader.REFRESH_HEADER_LOADING = getString(R.string.bsh_header_refreshing);
        ClassicsHeader.REFRESH_HEADER_RELEASE = getString(R.string.bsh_header_release);
        ClassicsHeader.REFRESH_HEADER_FINISH = getString(R.string.bsh_header_finish);
        ClassicsHeader.REFRESH_HEADER_FAILED = getString(R.string.bsh_header_failed);
        ClassicsHeader.REFRESH_HEADER_SECONDARY = "";
        ClassicsHeader.REFRESH_HEADER_UPDATE = "";

        // footer
        ClassicsFooter.REFRESH_FOOTER_PULLING = getString(R.string.bsh_footer_pulling);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = getString(R.string.bsh_footer_release);
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = getString(R.string.bsh_footer_refreshing);
        ClassicsFooter.REFRESH_FOOTER_LOADING = getString(R.string.bsh_footer_loading);
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.bsh_footer_finish);
        ClassicsFooter.REFRESH_FOOTER_FAILED = getString(R.string.bsh_footer_failed);
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.bsh_footer_nothing);
    }

    // The circle tab's image viewer and comment keyboard lie over the whole window, made when first asked for.
    @Override
    public ImageWatcher getImageWatcher() {
        // Added once to the content root, so it lies over the whole window, including the bottom
        // bar.
        if (mImageWatcher == null) {
            mImageWatcher = new ImageWatcher(this);
            ((ViewGroup) findViewById(android.R.id.content)).addView(mImageWatcher);
        }
        return mImageWatcher;
    }

    @Override
    public EmojiKeyBoard2 getEmojiKeyBoard() {
        if (mEmojiKeyBoard == null) {
            mEmojiKeyBoard = new EmojiKeyBoard2(this);
            ((ViewGroup) findViewById(android.R.id.content)).addView(mEmojiKeyBoard, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        return mEmojiKeyBoard;
    }

    @Override
    public EmojiKeyBoard2 getEmojiKeyBoardNoAutoCreate() {
        // Returns the keyboard only if it was already made, otherwise null, so callers can check
        // for it without creating it.
        return mEmojiKeyBoard;
    }

    @Override
    public void setBottomMenuEnable(boolean enabled) {
        // Blocking clicks on the bar leaves the shown tab unchanged; this needs the bar built on
        // initData's logged-in branch.
        mBottomBarHolder.setBlockClick(!enabled);
    }

    /**
     * The community home's start steps by index; a step that suspends the chain runs again at the next startChain.
     */
    final TreeMap<Integer, HomeInterceptorChain.HomeInterceptor> mStartInterceptors = new TreeMap<>();
    /**
     * Key of the next step to run; ceilingEntry finds the smallest key not below it, so gaps
     * between indexes are skipped.
     */
    int mStartStep;
    final HomeInterceptorChain mStartChain = new HomeInterceptorChain() {
        // Keeps start from running the chain again while a step is in progress; suspend clears it
        // but leaves mStartStep where it was.
        boolean running;

        @Override
        public void start() {
            if (!running) {
                running = true;
                process();
            }
        }

        @Override
        public void suspend() {
            running = false;
        }

        @Override
        public void next() {
            // Moves past the current key, then finds the next one present: with steps 0, 5 and 9,
            // next after 0 sets 1, and ceilingEntry picks 5.
            mStartStep++;
            process();
        }

        @Override
        public void cancel() {
            running = false;
            // MAX_VALUE leaves ceilingEntry nothing to find unless a step was added at MAX_VALUE,
            // so later starts end at once.
            mStartStep = Integer.MAX_VALUE;
        }

        void process() {
            Map.Entry<Integer, HomeInterceptorChain.HomeInterceptor> step = mStartInterceptors.ceilingEntry(mStartStep);
            // No step is left, so running is cleared; a later startChain resumes from mStartStep
            // and runs any steps added at or above it.
            if (step == null) {
                running = false;
                return;
            }
            // mStartStep takes the found key so that the next call to next starts just after it.
            mStartStep = step.getKey();
            // The step receives the chain and controls it by calling next, suspend or cancel.
            step.getValue().process(this);
        }
    };

    @Override
    public void addStartInterceptor(int index, HomeInterceptorChain.HomeInterceptor interceptor) {
        // A second add at the same index replaces the earlier step.
        mStartInterceptors.put(index, interceptor);
    }

    @Override
    public void startChain() {
        mStartChain.start();
    }

    @Override
    public void dispatchTopOffset(int offset) {
    }

    @Override
    public void requestOpenPullDownGuide() {
    }

    @Override
    public void keyPackageOptionFinish(boolean isShowRedPoint) {
    }
}
