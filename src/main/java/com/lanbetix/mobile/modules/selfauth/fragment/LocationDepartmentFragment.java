/*
 * Shows a list of departments near the device's location and returns the one the user taps to the
 * hosting activity. On start it begins a delayed loading state, asks LocationUtil for a location
 * and arms a five-second timer that falls back to the last known location. The first location
 * callback, or the timer, runs one GPS search, and its single result list fills
 * LocationListAdapter. The needRequest and loadingState flags are shared by the callbacks, the
 * relocate button and the loading helpers. As a result, each search round acts on only one
 * location result, and relocate taps are ignored while loading. A footer follows the parent's app
 * bar offset.
 */
package com.lanbetix.mobile.modules.selfauth.fragment;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalnelix.sdk.model.SearchDepartmentNew;
import com.google.android.material.appbar.AppBarLayout;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.component.PermissionCheckDialog;
import com.lanbetix.mobile.component.location.LocationBusiness;
import com.lanbetix.mobile.component.ryadapter.DataAdapter;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthDepartment;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.modules.selfauth.adapter.LocationListAdapter;
import com.lanbetix.mobile.modules.selfauth.utils.IAppBarOffsetController;
import com.lanbetix.mobile.modules.selfauth.utils.LocationUtil;
import com.lanbetix.mobile.utils.RxLifecycleUtils;
import com.lanbetix.mobile.widget.abnormal.IAbnormalController;
import com.lanbetix.mobile.widget.abnormal.SimpleAbnormalControllerImpl;
import com.lanbetix.mobile.widget.itemdecoration.SpaceItemDecoration;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.FlowableSubscriber;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscription;

/**
 * 定位到的小区列表
 */
public class LocationDepartmentFragment extends BaseFragment {

  /**
   * mRecyclerView is the content view and mAbnormalView the empty or error view that Controller
   * toggles between. mTvError holds the message shown in the abnormal view.
   */
  @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
  @BindView(R.id.ll_bottom_menu) View mFooterView;
  @BindView(R.id.cl_location_empty) View mAbnormalView;
  @BindView(R.id.text_error) TextView mTvError;

  private LocationListAdapter mLocationListAdapter;
  private LocationUtil mLocationUtil;

  /**
   * Set only when the parent fragment implements IAppBarOffsetController. It is kept with the
   * listener so onDestroy can remove that same listener instance.
   */
  IAppBarOffsetController mAppBarOffsetController;
  AppBarLayout.OnOffsetChangedListener mOffsetChangedListener;
  /**
   * Five-second fallback timer started in initData. disposableTimer clears it as soon as any
   * location callback arrives.
   */
  Disposable mTimerDisposable;

  /**
   * True from a showLoading call until hideLoading runs or the shown dialog is dismissed. While it
   * is true, relocate taps are ignored.
   */
  boolean loadingState;

  /**
   * Delays the dialog by two seconds so quick responses never flash it. Removing earlier posts
   * first keeps at most one task pending, so repeated calls restart the delay rather than stacking
   * dialogs. If a dialog is already showing, only the flag is set.
   */
  @Override public void showLoading(String message) {
    //使loadingDialog延迟
    this.loadingState = true;

    if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
      mRecyclerView.removeCallbacks(mShowLoadingTask);
      mRecyclerView.postDelayed(mShowLoadingTask, 2000);
    }
  }

  /**
   * Runs after the delay and shows the base dialog only if hideLoading has not cleared
   * loadingState in the meantime. The dismiss listener clears the flag when the user closes the
   * dialog, so the relocate button works again.
   */
  Runnable mShowLoadingTask = new Runnable() {
    @Override public void run() {
      if (LocationDepartmentFragment.this.loadingState) {
        LocationDepartmentFragment.super.showLoading(null, true);
        if (mLoadingDialog != null) {
          mLoadingDialog.setOnDismissListener(dialog -> loadingState = false);
        }
      }
    }
  };

  /**
   * Cancels any pending delayed dialog before hiding, so a request that finishes within two
   * seconds shows no dialog at all.
   */
  @Override public void hideLoading() {
    mRecyclerView.removeCallbacks(mShowLoadingTask);
    this.loadingState = false;
    super.hideLoading();
  }

  @Override public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.pick_room_fragment_location, container, false);
  }

  /**
   * Shows the same abnormal view for both the error and empty states. The text that the location
   * callbacks put into mTvError is what tells them apart.
   */
  static class Controller extends SimpleAbnormalControllerImpl {
    private View abnormalView;
    private View contentView;

    public Controller(View abnormalView, View contentView) {
      super(abnormalView, contentView);
      this.abnormalView = abnormalView;
      this.contentView = contentView;
    }

    @Override public void showError() {
      this.contentView.setVisibility(View.GONE);
      this.abnormalView.setVisibility(View.VISIBLE);
    }

    @Override public void showEmpty() {
      this.contentView.setVisibility(View.GONE);
      this.abnormalView.setVisibility(View.VISIBLE);
    }

    @Override public void hide() {
      this.contentView.setVisibility(View.VISIBLE);
      this.abnormalView.setVisibility(View.GONE);
    }
  }

  @Override protected IAbnormalController createAbnormalController(View view) {
    return null;
  }

  /**
   * Gates the location callbacks. Only the first result after start, or after a relocate tap,
   * triggers a search or error UI; later location updates only log.
   */
  private boolean needRequest = true;

  @Override public void initData(Bundle savedInstanceState) {

    mLocationListAdapter = new LocationListAdapter();

    mAbnormalController = new Controller(mAbnormalView, mRecyclerView);

    if (getParentFragment() instanceof IAppBarOffsetController) {
      mAppBarOffsetController = (IAppBarOffsetController) getParentFragment();
      mAppBarOffsetController.addListener(mOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
          // Offset events can arrive after the view is gone or while the activity is finishing;
          // mFooterView is left alone then.
          if (getView() == null || getActivity() == null || getActivity().isFinishing()) {
            return;
          }
          // The footer is lifted by the part of the app bar still expanded. verticalOffset runs
          // from 0 down to minus totalScrollRange, so with a 300 px range the footer moves up 300
          // px when fully expanded and returns to 0 when fully collapsed.
          int totalScrollRange = appBarLayout.getTotalScrollRange();
          int height = ((View) appBarLayout.getParent()).getHeight();
          mFooterView.setTranslationY(-(totalScrollRange + verticalOffset));
        }
      });
    }
    // Initial lift applied before the first offset callback, and the only one when the parent is
    // not an IAppBarOffsetController.
    mFooterView.setTranslationY(-getResources().getDimensionPixelSize(R.dimen.dp_100));

    mFooterView.findViewById(R.id.tv_relocation).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Ignored while a location or search round is loading, so taps cannot stack requests.
        if (LocationDepartmentFragment.this.loadingState) {
          return;
        }

        showLoading(null);

        // Re-arms the gate so the next location callback is handled as a fresh round.
        needRequest = true;
        mLocationUtil.requestNewLocation();
      }
    });

    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    int space32 = getResources().getDimensionPixelSize(R.dimen.dp_32);
    int space16 = getResources().getDimensionPixelSize(R.dimen.dp_16);
    SpaceItemDecoration decoration = new SpaceItemDecoration().setFirstTop(space32)
        .setItemLeftAndRightSpace(space32, space32)
        .addTypeSpace(0, space16);
    mRecyclerView.addItemDecoration(decoration);

    mLocationUtil = new LocationUtil(this);
    mLocationUtil.setLocationListener(new LocationBusiness.OnLocationListener() {
      @Override public void onLocation(Location location) {
        // Every callback first cancels the fallback timer and the loading state, whether or not
        // the round still needs a result.
        disposableTimer();

        hideLoading();

        // Sets the location-empty text up front, so an empty search result does not keep showing
        // an earlier permission or provider message.
        mTvError.setText(R.string.pick_loc_empty);

        if (needRequest) {
          needRequest = false;
          // Old results are cleared and the abnormal view hidden before the new search starts, so
          // the list never mixes in departments from a previous location.
          mLocationListAdapter.setData(null);
          hideAbnormalView();
          requestDataForLocation(location.getLongitude(), location.getLatitude());
        }
        Log.i(TAG, "onLocation: " + location.getLatitude() + ". " + location.getLongitude());
      }

      @Override public void onDenied() {
        disposableTimer();

        hideLoading();

        if (needRequest) {
          // The error text is set before refreshUIState so the abnormal view shows the permission
          // message. Clearing needRequest means the permission dialog appears once per round.
          mTvError.setText(R.string.pick_no_location_permission);
          refreshUIState();
          needRequest = false;
          new PermissionCheckDialog().rejectLocationPermission(getContext());
        }
        Log.i(TAG, "onDenied: ");
      }

      @Override public void onNoProvider() {
        disposableTimer();

        hideLoading();

        Log.i(TAG, "onNoProvider: ");
        if (needRequest) {
          mTvError.setText(R.string.pick_no_location_service);
          refreshUIState();
          needRequest = false;
          TopHintManager.showErrorShort(getActivity(), R.string.pick_no_location_service);
        }
      }
    });
    // The loading state starts before initLocation, so the hideLoading in a fast first callback
    // cancels it.
    showLoading(null);

    mLocationUtil.initLocation();
    // If no callback arrives within five seconds, the last known location, when there is one,
    // drives a single search. needRequest is then cleared so a late callback does not search
    // again. If there is no last known location, nothing happens, and loading stays on until a
    // callback arrives.
    mTimerDisposable = Single.timer(5000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
      @Override public void accept(Long aLong) throws Exception {
        Location lastKnownLocation = mLocationUtil.getLastKnownLocation();
        if (lastKnownLocation != null) {
          requestDataForLocation(lastKnownLocation.getLongitude(), lastKnownLocation.getLatitude());
          needRequest = false;
        }
      }
    });

    mRecyclerView.setAdapter(mLocationListAdapter);

    mLocationListAdapter.setOnItemClickListener(new DataAdapter.OnItemClickListener<SearchDepartmentNew>() {
      @Override public void onItemClick(RecyclerView.Adapter adapter, SearchDepartmentNew data, int position) {
        // Guards against a stale position past the adapter's current count.
        if (position < adapter.getItemCount()) {

          SelfAuthDepartment authDepartment = new SelfAuthDepartment();
          // Any dep type other than "1", including null, marks the department as a safe community.
          authDepartment.isSafeCommunity = !"1".equals(data.getDepType());
          authDepartment.depName = data.getDepName();
          authDepartment.depId = data.getDepId();

          // The chosen department goes back to the calling activity under the "data" extra with
          // RESULT_OK, and the activity is finished.
          if (!isFinishing()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", authDepartment);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            getActivity().setResult(Activity.RESULT_OK, intent);
            finishActivity();
          }
        }
      }
    });
  }

  /**
   * Can be called repeatedly: it disposes only a live timer and always drops the reference.
   */
  private void disposableTimer() {
    if (mTimerDisposable != null && !mTimerDisposable.isDisposed()) {
      mTimerDisposable.dispose();
    }
    mTimerDisposable = null;
  }

  /**
   * Emptiness is the adapter's item count, so both a cleared list and an empty search result count
   * as empty.
   */
  @Override public boolean isEmpty() {
    return mLocationListAdapter.getItemCount() == 0;
  }

  /**
   * Releases what initData registered: the location listener, any pending delayed dialog, the
   * fallback timer and the app bar listener.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    mLocationUtil.unregister();
    hideLoading();
    disposableTimer();
    if (mAppBarOffsetController != null) {
      mAppBarOffsetController.removeListener(mOffsetChangedListener);
    }
    mAppBarOffsetController = null;
  }

  @Override public void setData(Object data) {

  }

  void requestDataForLocation(double longitude, double latitude) {
    showLoading(null);

    // Passes latitude before longitude, the reverse of this method's parameter order, along with
    // two fixed string arguments. The stream is cut at fragment DESTROY, and errors pass through
    // autoHandleFlowableErrorView before reaching this subscriber.
    JalnelixSDKBusiness.getInstance()
        .getRxApi()
        .searchDepartmentByGPS(String.valueOf(latitude), String.valueOf(longitude), "1", "5")
        .compose(RxLifecycleUtils.<List<SearchDepartmentNew>>bindUntilEvent(this, FragmentEvent.DESTROY))
        .onErrorResumeNext(this.<List<SearchDepartmentNew>>autoHandleFlowableErrorView())
        .subscribe(new FlowableSubscriber<List<SearchDepartmentNew>>() {
          @Override public void onSubscribe(Subscription s) {
            // Requests a single element, so only the first emitted list is delivered.
            s.request(1);
          }

          @Override public void onNext(List<SearchDepartmentNew> departments) {
            hideLoading();
            // refreshUIState runs after the adapter is filled, so the state it sets reflects the
            // new item count.
            mLocationListAdapter.setData(departments);
            refreshUIState();
          }

          @Override public void onError(Throwable t) {
            hideLoading();
            // Failures are converted to a message and shown as a short top hint before the UI
            // state is refreshed.
            BshCustomException exception = ExceptionHandler.handleErrorMessage(t);
            TopHintManager.showErrorShort(getActivity(), exception.getMessage());
            refreshUIState();
          }

          @Override public void onComplete() {

          }
        });

  }

  @Override public void postPageEvent(boolean isUserVisibleHint) {

  }
}
