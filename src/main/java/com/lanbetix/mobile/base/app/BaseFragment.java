/*
 * A base fragment that the app's other fragments extend. It supplies a fragment-scoped cache,
 * created lazily, and a BehaviorSubject that RxLifecycle uses to track this fragment's lifecycle
 * events. Page-visibility reports reach postPageEvent from onResume, onPause, onHiddenChanged and
 * setUserVisibleHint. It also manages a reusable loading dialog, and an error/empty view
 * controller that is built in onViewCreated. Until onViewCreated has run, showErrorView,
 * showEmptyView and hideAbnormalView do nothing, because the controller field is still null.
 */
package com.lanbetix.mobile.base.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.lanbetix.mobile.base.delegate.IBackPressedCallback;
import com.lanbetix.mobile.base.delegate.IFragment;
import com.lanbetix.mobile.base.delegate.lifecycle.FragmentLifecycleable;
import com.lanbetix.mobile.component.cache.Cache;
import com.lanbetix.mobile.component.cache.CacheProvider;
import com.lanbetix.mobile.component.cache.CacheType;
import com.lanbetix.mobile.component.fragment.StateKeepNavHostFragment;
import com.lanbetix.mobile.events.PlaceHolderEvent;
import com.lanbetix.mobile.utils.AbnormalUtils;
import com.lanbetix.mobile.widget.abnormal.IAbnormalController;
import com.lanbetix.mobile.widget.abnormal.IAbnormalView;
import com.lanbetix.mobile.widget.abnormal.SimpleAbnormalControllerImpl;
import com.lanbetix.mobile.widget.dialog.LoadingDialog;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import org.greenrobot.eventbus.Subscribe;
import org.reactivestreams.Publisher;

@SuppressWarnings("unused")
public abstract class BaseFragment extends Fragment implements IFragment,
    FragmentLifecycleable,
    IAbnormalView,
    IBackPressedCallback {
  /**
   * Uses the runtime subclass's simple name, so each concrete fragment logs under its own tag.
   */
  protected final String TAG = this.getClass().getSimpleName();

  private final String PAGE_NAME = this.getClass().getName();

  protected LoadingDialog mLoadingDialog;

  protected IAbnormalController mAbnormalController;

  /**
   * Stays null unless the parent fragment is a StateKeepNavHostFragment, so callers must
   * null-check it.
   */
  private ReportHelper mReportHelper;

  /**
   * 持有生命的 cache Factory
   */
  private Cache<String, Object> mCache;

  /**
   * RxLifecycle 自己管理 Fragment 生命周期的 Subject
   */
  private final BehaviorSubject<FragmentEvent> mLifecycleSubject = BehaviorSubject.create();

  @NonNull @Override
  public synchronized Cache<String, Object> provideCache() {
    if (mCache == null) {
      mCache = CacheProvider.providerCacheFactory().build(CacheType.FRAGMENT_CACHE);
    }
    return mCache;
  }

  @Nullable @Override
  public final Subject<FragmentEvent> provideLifecycleSubject() {
    return mLifecycleSubject;
  }

  @Override public boolean useEventBus() {
    return true;
  }

  @Override public boolean handleBackPressed() {
    return false;
  }

  @Override public boolean isEmpty() {
    return false;
  }

  public boolean isViewPageFragment() {
    // 当前 Fragment 是否为 ViewPager 内部的 Fragment
    return false;
  }

  @Override public boolean needUnbindView() {
    return false;
  }

  @Override public void setData(@Nullable Object data) {
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // The view returned here is whatever initView produces, so subclasses supply their layout
    // through initView rather than by overriding this method.
    return initView(inflater, container, savedInstanceState);
  }

  @CallSuper
  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The view must already exist at this point, because the error and empty states are looked up
    // inside it.
    initAbnormalController(view);
    // The ViewModel is scoped to the parent nav host. Every child of the same host therefore gets
    // one shared ReportHelper.
    mReportHelper = ReportHelper.of(getParentFragment());
  }

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Becoming unhidden reports visible=true, and becoming hidden reports visible=false.
    postPageEvent(!hidden);
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Only ViewPager pages report here, and only while resumed. Otherwise the reports from
    // onResume and onPause would be duplicated, or would fire before the page is on screen.
    if (isViewPageFragment() && isResumed()) {
      postPageEvent(isVisibleToUser);
    }
  }

  @Override public void onResume() {
    super.onResume();
    // A fragment that resumes while hidden, or with a false user-visible hint, is not reported as
    // shown.
    if (!isHidden() && getUserVisibleHint()) {
      postPageEvent(true);
    }
  }

  @Override public void onPause() {
    super.onPause();
    if (!isHidden() && getUserVisibleHint()) {
      postPageEvent(false);
    }
  }

  /**
   * 统一处理页面打点
   * 如果某些页面逻辑不一样，请重写此方法
   *
   * @param visible 页面是否展示
   */
  public void postPageEvent(boolean visible) {
  }

  public BaseActivity getBaseActivity() {
    FragmentActivity activity = getActivity();
    // Returns null when the fragment is detached or the host is not a BaseActivity.
    return activity instanceof BaseActivity ? ((BaseActivity) activity) : null;
  }

  public void finishActivity() {
    Activity activity = getActivity();
    if (activity != null && !activity.isFinishing()) {
      activity.finish();
    }
  }

  protected void initAbnormalController(@NonNull View view) {
    // Once a controller is set, later view recreations keep the existing one.
    if (mAbnormalController != null) {
      return;
    }
    IAbnormalController abnormalController = createAbnormalController(view);
    if (abnormalController == null) {
      return;
    }
    // A SimpleAbnormalControllerImpl is kept only if it found an abnormal view. Without one the
    // field stays null, and the show and hide calls become no-ops.
    if (abnormalController instanceof SimpleAbnormalControllerImpl) {
      if (((SimpleAbnormalControllerImpl) abnormalController).hasAbnormalView()) {
        mAbnormalController = abnormalController;
      }
    } else {
      mAbnormalController = abnormalController;
    }
  }

  protected IAbnormalController createAbnormalController(View view) {
    // Subclasses may override this to supply another controller. Returning null leaves the
    // fragment with none.
    return SimpleAbnormalControllerImpl.createAbnormalController(view, null);
  }

  public void showLoading(String message) {
    Activity activity = getActivity();
    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
      return;
    }
    // The dialog is created once and reused by both showLoading variants.
    if (mLoadingDialog == null) {
      mLoadingDialog = new LoadingDialog(getActivity());
    }
    if (!mLoadingDialog.isShowing()) {
      mLoadingDialog.show();
    }

    mLoadingDialog.setLoadingText(message);
    // This variant always makes the dialog non-cancelable, both by the back key and by an outside
    // touch.
    mLoadingDialog.setCancelable(false);
    mLoadingDialog.setCanceledOnTouchOutside(false);
  }

  public void showLoading(String message, boolean cancelable) {
    Activity activity = getActivity();
    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
      return;
    }
    if (mLoadingDialog == null) {
      mLoadingDialog = new LoadingDialog(getActivity());
    }

    mLoadingDialog.setLoadingText(message);
    if (!mLoadingDialog.isShowing()) {
      mLoadingDialog.show();
    }

    mLoadingDialog.setCancelable(cancelable);
    // One flag controls both back-key cancel and cancel on an outside touch.
    mLoadingDialog.setCanceledOnTouchOutside(cancelable);
  }

  public void hideLoading() {
    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
      mLoadingDialog.dismiss();
    }
  }

  public boolean isFinishing() {
    // A detached fragment also counts as finishing.
    return getActivity() == null || getActivity().isFinishing();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Dismisses a still-showing loading dialog when the fragment is destroyed.
    hideLoading();
  }

  @Override public void showErrorView() {
    if (mAbnormalController != null) {
      mAbnormalController.showError();
    }
  }

  @Override public void showEmptyView() {
    if (mAbnormalController != null) {
      mAbnormalController.showEmpty();
    }
  }

  @Override public void hideAbnormalView() {
    if (mAbnormalController != null) {
      mAbnormalController.hide();
    }
  }

  @NonNull
  public <T> Function<Throwable, SingleSource<T>> autoHandleSingleErrorView() {
    // Builds the error handler through AbnormalUtils, with this fragment as the view whose error
    // state it drives.
    return AbnormalUtils.autoHandleSingleErrorView(this);
  }

  @NonNull
  public <T> Function<Throwable, Publisher<T>> autoHandleFlowableErrorView() {
    return AbnormalUtils.autoHandleFlowableErrorView(this);
  }

  /**
   * 根据页面数据刷新页面状态
   */
  public void refreshUIState() {
    // isEmpty returns false by default, so unless a subclass overrides it this always hides the
    // abnormal view.
    if (isEmpty()) {
      showEmptyView();
    } else {
      hideAbnormalView();
    }
  }

  @Subscribe
  public void onEmptyEvent(PlaceHolderEvent event) {
  }

  public static class ReportHelper extends ViewModel {
    String startPageEvent;

    static ReportHelper of(Fragment fragment) {
      if (fragment instanceof StateKeepNavHostFragment) {
        // ViewModelProviders returns the same instance for repeated calls with the same nav host.
        return ViewModelProviders.of(fragment).get(ReportHelper.class);
      } else {
        return null;
      }
    }
  }
}
