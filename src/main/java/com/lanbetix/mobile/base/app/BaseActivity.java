/*
 * Base activity whose onCreate inflates the layout a subclass returns, picks up the title bar,
 * binds views, styles the status bar, builds the error/empty controller and a main-thread handler,
 * and only then calls initData; if any of this throws, the activity finishes instead. The base
 * context is wrapped for the app language and font scale is pinned to 1. Activity results are
 * published into one lazily created processor and filtered per request code, so
 * rxStartActivityForResult and routerNavigationForResult launch their target only on subscription.
 * Closing the page by the top bar or an unhandled back press may open the home route.
 */
package com.lanbetix.mobile.base.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.InflateException;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.base.R;
import com.lanbetix.mobile.base.delegate.IActivity;
import com.lanbetix.mobile.base.delegate.lifecycle.ActivityLifecycleable;
import com.lanbetix.mobile.business.multilanguage.LanguageUtil;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.component.cache.Cache;
import com.lanbetix.mobile.component.cache.CacheProvider;
import com.lanbetix.mobile.component.cache.CacheType;
import com.lanbetix.mobile.events.ActivityForResultEvent;
import com.lanbetix.mobile.events.PlaceHolderEvent;
import com.lanbetix.mobile.utils.AbnormalUtils;
import com.lanbetix.mobile.utils.AppTimeCompat;
import com.lanbetix.mobile.utils.RxLifecycleUtils;
import com.lanbetix.mobile.widget.abnormal.IAbnormalController;
import com.lanbetix.mobile.widget.abnormal.IAbnormalView;
import com.lanbetix.mobile.widget.abnormal.SimpleAbnormalControllerImpl;
import com.lanbetix.mobile.widget.dialog.LoadingDialog;
import com.lanbetix.mobile.widget.dialog.NewAgreementDialog;
import com.lanbetix.mobile.widget.view.BTopBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

/**
 * activity基类
 *
 */
public abstract class BaseActivity extends AppCompatActivity implements IActivity, ActivityLifecycleable, BTopBar.OnTopBarClickListener, IAbnormalView {


    // 低版本启用矢量图资源兼容
    static {
        // Vector drawables from resources are switched on only below Lollipop, the first level
        // with native VectorDrawable support.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppCompatDelegate
                    .setCompatVectorFromResourcesEnabled(true);
        }
    }

    //TAG名字
    protected final String TAG = this.getClass().getSimpleName();

    //管理当前页面的绑定的Cache
    private Cache<String, Object> mCache;

    //进度窗
    protected LoadingDialog mLoadingDialog;

    //TopBar
    protected BTopBar mTopBar;

    /**
     * Set only when onCreate inflates a layout; onDestroy unbinds it only when needUnbindView
     * returns true, which by default it does not.
     */
    private Unbinder mUnbinder;

    /**
     * Stays null unless createAbnormalController returns a controller; a
     * SimpleAbnormalControllerImpl is kept only when it has an abnormal view, otherwise
     * showErrorView, showEmptyView and hideAbnormalView do nothing.
     */
    protected IAbnormalController mAbnormalController;

    /**
     * Created near the end of onCreate setup, so it stays null if setup threw before that point.
     */
    protected BaseHandler baseHandler;

    private int useBaseFragment = -1;

    /**
     * handler helper 基类
     * 建议使用本类获取父类提供好的handler
     */
    public static class BaseHandler extends Handler {
        /**
         * Weak so that queued messages do not keep a finished activity reachable; once it is
         * collected, messages are dropped.
         */
        private final WeakReference<BaseActivity> mActivityReference;


        public BaseHandler(BaseActivity reference) {
            // Bound to the main looper, so handleMessage runs on the UI thread whichever thread
            // created the handler.
            super(Looper.getMainLooper());
            mActivityReference = new WeakReference<>(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity baseActivity = mActivityReference.get();
            if (baseActivity == null) {
                // If the activity is no longer available, just
                // return.
                return;
            }
            baseActivity.handleMessage(msg);
        }
    }

    /**
     * 处理 {@link BaseHandler}传递过来的 Message
     *
     * @param msg 消息
     */
    protected void handleMessage(Message msg) {
        // Ignores every message by default; subclasses override and switch on msg.what.
        switch (msg.what) {
            default:
                break;
        }
    }

    /**
     * 获取当前页面关联的Cache对象，全局唯一对象
     *
     * @return
     */
    @NonNull
    @Override
    public synchronized Cache<String, Object> provideCache() {
        // Built once per instance on first call; synchronized so concurrent first calls share one
        // cache.
        if (mCache == null) {
            mCache = CacheProvider.providerCacheFactory().build(CacheType.ACTIVITY_CACHE);
        }
        return mCache;
    }

    /**
     * 提供 周期{@link ActivityLifecycleable}
     *
     * @return
     */
    @NonNull
    @Override
    final public Subject<ActivityEvent> provideLifecycleSubject() {
        return mLifecycleSubject;
    }

    /**
     * A BehaviorSubject replays the latest lifecycle event to each new subscriber.
     */
    private final BehaviorSubject<ActivityEvent> mLifecycleSubject = BehaviorSubject.create();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppTimeCompat.printActivityOnCreateStart(TAG);
        try {
            // A layout id of 0 skips setContentView, the title bar lookup and binding, so mTopBar
            // stays null and the status bar styling below is skipped too.
            int layoutId = getLayoutId(savedInstanceState);
            if (layoutId != 0) {
                setContentView(layoutId);
                // Only a view with id title_bar that is a BTopBar becomes the top bar; any other
                // view type is ignored.
                View view = findViewById(R.id.title_bar);
                if (view instanceof BTopBar) {
                    mTopBar = (BTopBar) view;
                }
                // Binding must follow setContentView so the views exist; onAfterBindView then sees
                // bound fields.
                mUnbinder = ButterKnife.bind(this);
                onAfterBindView();
            }
            if (mTopBar != null) {
                mTopBar.setOnTopBarClickListener(this);
                setTranslucentStatus();
                // setTranslucentStatus first makes the bar transparent with dark icons, then this
                // colors it: the top bar's own resource when non-zero, else
                // common_title_bar_color.
                setStatusBarStyle((mTopBar.getStatusBarBackgroundResourceId() != 0 ?
                        mTopBar.getStatusBarBackgroundResourceId() : R.color.common_title_bar_color));
            }
            initAbnormalController();
            initWeakHandler();
        } catch (InflateException e) {
            e.printStackTrace();
            finish();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        AppTimeCompat.printActivityOnCreateEnd(TAG);
        // Runs last, after the abnormal controller and baseHandler exist.
        initData(savedInstanceState);
    }

    /**
     * initWeakHandler
     */
    protected void initWeakHandler() {
        baseHandler = new BaseHandler(this);
    }

    /**
     * initAbnormalController
     */
    protected void initAbnormalController() {
        IAbnormalController abnormalController = createAbnormalController();
        if (abnormalController != null) {
            if (abnormalController instanceof SimpleAbnormalControllerImpl) {
                if (((SimpleAbnormalControllerImpl) abnormalController).hasAbnormalView()) {
                    mAbnormalController = abnormalController;
                }
            } else {
                mAbnormalController = abnormalController;
            }
        }
    }

    /**
     * createAbnormalController
     *
     * @return
     */
    protected IAbnormalController createAbnormalController() {
        return SimpleAbnormalControllerImpl.createAbnormalController(null, this);
    }

    /**
     * attachBaseContext
     *
     * @param newBase
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale-adjusted context goes to super; the font scale override is then applied,
        // still inside attachBaseContext.
        Context context = LanguageUtil.getNewLocalContext(newBase);
        super.attachBaseContext(context);
        overrideFontScale(newBase);
    }


    /**
     * startActivity
     *
     * @param intent
     * @param options
     */
    @Override
    public void startActivity(Intent intent, Bundle options) {
        // Launch failures, such as ActivityNotFoundException, are swallowed without logging and
        // the caller gets no signal.
        try {
            super.startActivity(intent, options);
        } catch (Exception e) {
            //忽略启动失败
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // Any Throwable is only printed; a failed launch from rxStartActivityForResult therefore
        // leaves its Flowable with no event until the activity is destroyed.
        try {
            super.startActivityForResult(intent, requestCode, options);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 统计资料 onResume
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Page show and hide events are posted only once the new agreement is accepted;
        // postPageEvent is empty here for subclasses to fill.
        if (NewAgreementDialog.isAcceptNewAgreement()) {
            postPageEvent(true);
        }
    }


    /**
     * 统计资料 onPause
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (NewAgreementDialog.isAcceptNewAgreement()) {
            postPageEvent(false);
        }
    }

    public void postPageEvent(boolean isShow) {
    }

    @Deprecated
    public String getRouterPath() {
        return null;
    }

    private boolean checkPageHasFragment() {
        boolean has = false;
        // Scans only top-level fragments and the direct children of a NavHostFragment; deeper
        // nesting is not checked.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof BaseFragment) {
                    has = true;
                    break;
                } else if (fragment instanceof NavHostFragment) {
                    List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();
                    if (childFragments != null) {
                        boolean hasBase = false;
                        for (Fragment f : childFragments) {
                            if (f instanceof BaseFragment) {
                                hasBase = true;
                                break;
                            }
                        }
                        if (hasBase) {
                            has = true;
                            break;
                        }
                    }
                }
            }
        }
        Log.i(TAG, "checkPageHasFragment: " + has);
        return has;
    }


    /**
     * onLeftClick, 检查退出
     *
     * @param v
     */
    @Override
    public void onLeftClick(View v) {
        // Closes the page, then lets startHomePageIfNeed decide whether to open the home route.
        finish();
        startHomePageIfNeed();
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public void onBackPressed() {
        // An enabled callback, such as a fragment or navigation back stack, takes the back press
        // and the page stays open.
        boolean handledByCallback = getOnBackPressedDispatcher().hasEnabledCallbacks();
        // The callback state is read before super.onBackPressed so it reflects the moment of the
        // press, not what callbacks change while handling it.
        super.onBackPressed();
        // Same home page check as the top bar back button, when the back press leaves the page.
        if (!handledByCallback) {
            startHomePageIfNeed();
        }
    }

    public void setWhiteStatusBar() {
        // White status bar with dark icons; fitsSystemWindows pads the content and fills that
        // padding white.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .fitsSystemWindowsInt(true, Color.WHITE)
                .statusBarColorInt(Color.WHITE)
                .statusBarDarkFont(true, 0)
                .init();

    }


    public void setTranslucentStatus(){
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true, 0)
                .init();
    }


    public void setStatusBarStyle(@ColorRes int colorId) {

        ImmersionBar.with(this)
                .statusBarColor(colorId)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding is opt-in; Unbinder.EMPTY, which ButterKnife returns when there is nothing to
        // bind, is skipped.
        if (needUnbindView()) {
            if (mUnbinder != null && mUnbinder != Unbinder.EMPTY)
                mUnbinder.unbind();//避免内存泄露
        }
        mUnbinder = null;//置空
        // Dismisses a showing loading dialog so it does not outlive the activity window.
        hideLoading();
    }

    //进度窗部分
    public void showLoading(String loadingString) {
        // A dialog cannot be shown on a finishing or destroyed activity, so the call is ignored
        // then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // One dialog is reused across calls; its text is updated even when it is already showing.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.setLoadingText(loadingString);
        mLoadingDialog.setCancelable(false);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void showLoading(String loadingString, boolean canCancel) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.setLoadingText(loadingString);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        // Cancelability is set after show here, whereas the one-argument overload sets it to false
        // before showing.
        mLoadingDialog.setCancelable(canCancel);
    }

    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    //加载状态时ErrorView
    @Override
    public void showErrorView() {
        if (mAbnormalController != null) {
            mAbnormalController.showError();
        }
    }

    //加载这种是emptyview
    @Override
    public void showEmptyView() {
        if (mAbnormalController != null) {
            mAbnormalController.showEmpty();
        }
    }

    @Override
    public void hideAbnormalView() {
        if (mAbnormalController != null) {
            mAbnormalController.hide();
        }
    }

    @Override
    public boolean isEmpty() {
        // Returning false makes refreshUIState hide the abnormal view; subclasses override to
        // report missing data.
        return false;
    }

    /**
     * 网络请求异常时自动处理 Single 的错误界面
     *
     * @param <T> 泛型
     * @return this
     */
    public <T> Function<Throwable, SingleSource<T>> autoHandleSingleErrorView() {
        // Delegates to AbnormalUtils with this page as the IAbnormalView; the function type fits
        // Single.onErrorResumeNext.
        return AbnormalUtils.autoHandleSingleErrorView(this);
    }

    /**
     * 网络请求异常时自动使用Handle.toFlowable
     *
     * @param <T> 泛型
     * @return this
     */
    public <T> Function<Throwable, Publisher<T>> autoHandleFlowableErrorView() {
        return AbnormalUtils.autoHandleFlowableErrorView(this);
    }


    /**
     * 网络请求异常时自动处理 Observable 的错误界面
     *
     * @param <T> 泛型
     * @return this
     *
     */
    public <T> Function<Throwable, Observable<T>> autoHandleObservableErrorView() {
        return AbnormalUtils.autoHandleObservableErrorView(this);
    }


    /**
     * 刷新页面界面状态
     */
    public void refreshUIState() {
        if (isEmpty()) {
            showEmptyView();
        } else {
            hideAbnormalView();
        }
    }

    protected boolean needUnbindView() {
        return false;
    }

    /**
     * 在butterknife框架绑定后的回调
     * 此处用于处理fragment 的父容器调用
     */
    protected void onAfterBindView() {

    }

    /**
     * 是否使用Fragment
     *
     * @return
     */
    @Override
    public boolean useFragment() {
        return true;
    }

    /**
     * Raw type, created only by getSubject; until something asks for it, onActivityResult
     * publishes nothing.
     */
    private FlowableProcessor mRxEventSubject;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mRxEventSubject != null) {
            // Each result carries this activity as target; subscribers filter by target and
            // request code.
            mRxEventSubject.onNext(new ActivityForResultEvent(this, requestCode, resultCode, data));
        }
    }

    public Flowable<ActivityForResultEvent> rxStartActivityForResult(Intent intent, int requestCode) {
        // The launch happens in doOnSubscribe, so nothing starts until subscription and the filter
        // is already listening when the result arrives.
        return getRequestCodeObservable(requestCode)
                .doOnSubscribe(subscription -> {
                    startActivityForResult(intent, requestCode);
                });
    }

    public FlowableProcessor<ActivityForResultEvent> getSubject() {
        if (mRxEventSubject == null) {
            // toSerialized makes onNext calls coming from several threads reach subscribers one at
            // a time.
            mRxEventSubject = PublishProcessor.<ActivityForResultEvent>create().toSerialized();
        }
        return mRxEventSubject;
    }

    public Flowable<ActivityForResultEvent> getRequestCodeObservable(int requestCode) {
        return getRequestCodeObservable(requestCode, false);
    }

    /**
     * Latest subscription per request code, used to cancel an earlier listener for the same code.
     */
    SparseArray<Subscription> mRxStartActSubscriptions = new SparseArray<>();

    public Flowable<ActivityForResultEvent> getRequestCodeObservable(int requestCode, boolean allowLowRequestCode) {
        // The stream ends at DESTROY; with allowLowRequestCode a code also matches on its low 16
        // bits, e.g. 0x10005 & 0xffff is 5, matching requestCode 5.
        return getSubject().ofType(ActivityForResultEvent.class)
                .compose(RxLifecycleUtils.bindUntilEvent(this, ActivityEvent.DESTROY))
                .filter(event -> event.target == this
                        && (event.requestCode == requestCode || (allowLowRequestCode && (event.requestCode & 0xffff) == requestCode)))
                .doOnSubscribe(subscription -> {
                    // A new subscriber for the same code cancels the previous one, so only the
                    // latest caller receives that code's result.
                    Subscription old = mRxStartActSubscriptions.get(requestCode);
                    if (old != null) {
                        old.cancel();
                    }
                    mRxStartActSubscriptions.put(requestCode, subscription);
                })
                .subscribeOn(AndroidSchedulers.mainThread());

    }


    public Flowable<ActivityForResultEvent> routerNavigationForResult(String path, int requestCode, Bundle bundle) {
        return getRequestCodeObservable(requestCode)
                .doOnSubscribe(subscription -> {
                    // Navigating with this activity and the request code routes the result back
                    // through onActivityResult here.
                    ARouter.getInstance()
                            .build(path)
                            .with(bundle)
                            .navigation(this, requestCode);
                });
    }


    /**
     * 固定字体缩放比例
     * @param context
     */
    private void overrideFontScale(final Context context) {
        if (context == null) {
            return;
        }
        Configuration configuration = context.getResources().getConfiguration();
        // Pinning fontScale to 1 keeps the system font size setting from scaling text;
        // applyOverrideConfiguration must run before resources are first used, hence its call from
        // attachBaseContext.
        configuration.fontScale = 1;
        applyOverrideConfiguration(configuration);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    protected void startHomePageIfNeed() {
        // 已登录且当前为最后一个页面时打开主页
        if (UserBusiness.getInstance().isOnceLogin()) {
            // The home route opens only for a user who has logged in before, when the app
            // manager's list is empty or holds only this activity.
            List activityList = BaseApplication.getAppManager().getActivityList();
            if (activityList.size() == 0) {
                ARouter.getInstance().build("/home/main/act").navigation();
            } else if (activityList.size() == 1 && activityList.get(0) == this) {
                //只包含当前一个页面
                ARouter.getInstance().build("/home/main/act").navigation();
            }
        }
    }

    @Subscribe
    public void onEmptyEvent(PlaceHolderEvent event) {

    }

    public boolean needStartJalnelixEngine() {
        return true;
    }


}
