/*
 * Lets the user pick a department from those found near the device's current position, then
 * submits the choice and closes the host activity. On start, or when the relocate button is
 * tapped, the location helper is asked for a fix, and the first fix after each request is sent to
 * the GPS department search, whose results fill the list. A five-second timer falls back to the
 * last known location if no callback arrives first; the needRequest flag makes sure only one
 * search runs per attempt. The loading dialog appears only after a two-second delay, tracked by
 * the shared loadingState flag. The footer holding the relocate button moves with the host
 * activity's app bar offset.
 */
package com.lanbetix.mobile.modules.pickroom.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnelix.sdk.model.SearchDepartmentNew;
import com.google.android.material.appbar.AppBarLayout;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.business.pickroom.PickRoomOrDepBusiness;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.component.location.LocationBusiness;
import com.lanbetix.mobile.component.ryadapter.DataAdapter;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.modules.pickroom.adapter.LocationListAdapter;
import com.lanbetix.mobile.modules.pickroom.widget.IAppBarOffsetController;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.RxLifecycleUtils;
import com.lanbetix.mobile.widget.abnormal.IAbnormalController;
import com.lanbetix.mobile.widget.abnormal.SimpleAbnormalControllerImpl;
import com.lanbetix.mobile.widget.dialog.IPromptDialog;
import com.lanbetix.mobile.widget.dialog.LoadingDialog;
import com.lanbetix.mobile.widget.dialog.OnDialogClickListener;
import com.lanbetix.mobile.widget.dialog.PromptDialog2;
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
 * The router path lets this fragment be created by path lookup instead of by direct construction.
 */
@Route(path = "/pick/location/depList")
public class LocationDepartmentFragment extends BaseFragment {

    /**
     * Shown instead of the list when it is empty or a request failed; the Controller below swaps
     * the visibility of this view and the list.
     */
    @BindView(R.id.cl_location_empty)
    View mAbnormalView;
    @BindView(R.id.recyclerView)
    RecyclerView  mRecyclerView;
    /**
     * Footer that holds the relocate button; its vertical translation follows the app bar offset.
     */
    @BindView(R.id.ll_bottom_menu)
    View          mFooterView;
    /**
     * Its text is set to the last outcome: no results, no location service, or no permission.
     */
    @BindView(R.id.text_error)
    TextView      mTvError;

    private LocationBusiness   mLocationUtil;
    private LocationListAdapter mLocationListAdapter;
    /**
     * True means the next location callback should start a search. It starts true so the first fix
     * is used, is cleared once a callback or the fallback timer has handled it, and is set again
     * by the relocate button.
     */
    private boolean        needRequest = true;
    private PromptDialog2   mLocationPermissionDialog;
    /**
     * Fallback timer from startInitRequestLocation; every location callback cancels it through
     * disposableTimer.
     */
    Disposable mTimerDisposable;
    /**
     * Set through setData; the values 300 and 301 make finishSelf open the home screen before
     * closing.
     */
    private int intentType; // 来源于
    IAppBarOffsetController mAppBarOffsetController;
    AppBarLayout.OnOffsetChangedListener mOffsetChangedListener;
    /**
     * Last scrollRange + verticalOffset, kept so checkTranslationY can reapply the footer offset
     * after a layout pass.
     */
    int translationY;
    /**
     * Height of the app bar's parent at the last offset change; 0 means no offset event has
     * arrived yet, and checkTranslationY then does nothing.
     */
    int parentHeight;
    /**
     * Pixel size of dp_188, looked up the first time it is needed and cached here.
     */
    int dp188;
    /**
     * True from a showLoading call until hideLoading runs or the dialog is dismissed; while it is
     * set, relocate taps are ignored.
     */
    boolean loadingState;

    /**
     * Defers the dialog: each call cancels any pending task and schedules it again for 2000 ms, so
     * calls made back to back restart the delay. If hideLoading runs within those two seconds, no
     * dialog ever appears. The text argument is not used.
     */
    @Override
    public void showLoading(String text) {
        loadingState = true;
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mRecyclerView.removeCallbacks(mShowLoadingTask);
            mRecyclerView.postDelayed(mShowLoadingTask, 2000);
        }
    }

    /**
     * Shows the base dialog at once with no delay; used while a selection is being submitted.
     */
    public void showLoading2(String text) {
        loadingState = true;
        super.showLoading(text, true);
    }

    @Override
    public void hideLoading() {
        // Removes any pending delayed task so a dialog cannot appear after the work has already
        // finished.
        mRecyclerView.removeCallbacks(mShowLoadingTask);
        loadingState = false;
        super.hideLoading();
    }

    Runnable mShowLoadingTask = new Runnable() {
        @Override
        public void run() {
            // Checked again at run time so the dialog is shown only if loading is still in
            // progress.
            if (loadingState) {
                LocationDepartmentFragment.super.showLoading(null, true);
                LoadingDialog dialog = mLoadingDialog;
                if (dialog != null) {
                    // If the user dismisses the dialog, for example with Back, the flag is cleared
                    // so the relocate button works again.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            loadingState = false;
                        }
                    });
                }
            }
        }
    };

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pick_room_fragment_location, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mLocationListAdapter = new LocationListAdapter();

        // This Controller only toggles between mAbnormalView and the list.
        mAbnormalController = new Controller(mAbnormalView, mRecyclerView);
        // The footer follows the app bar only when the host activity provides the offset
        // controller.
        if (getActivity() instanceof IAppBarOffsetController) {
            mAppBarOffsetController = (IAppBarOffsetController) getActivity();
            mAppBarOffsetController.addListener(mOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    if (getView() == null || getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    final int scrollRange = appBarLayout.getTotalScrollRange();
                    ViewParent parent = appBarLayout.getParent();
                    // The app bar's parent is assumed to be a View; its height is the space that
                    // the app bar and this fragment share.
                    int viewHeight = ((View) parent).getHeight();

                    parentHeight = viewHeight;
                    final Resources resources = getResources();
                    if (dp188 == 0) dp188 = resources.getDimensionPixelSize(R.dimen.dp_188);
                    int extraOffset = 0;
                    int currentHeight = dp188 + getView().getHeight();
                    // The 3 px tolerance stops small rounding differences from adding the extra
                    // 100 dp offset.
                    if (currentHeight > viewHeight + 3) {
                        //超出时加一个额外偏移量
                        extraOffset = resources.getDimensionPixelSize(R.dimen.dp_100);
                    }
                    // verticalOffset runs from 0 (expanded) to -scrollRange (collapsed). With
                    // scrollRange 300 and offset -100, the stored value is 200 and the footer
                    // moves up 200 px, or 200 px plus dp_100 when the content overflows.
                    translationY = scrollRange + verticalOffset;
                    mFooterView.setTranslationY(-(scrollRange + extraOffset + verticalOffset));
                }
            });
        }

        // Starting offset, applied before any app bar event arrives.
        mFooterView.setTranslationY(-getResources().getDimensionPixelSize(R.dimen.dp_100));
        mFooterView.findViewById(R.id.tv_relocation)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (loadingState) return;
                        // Re-arms the search so the next fix replaces the list. The prompt dialog
                        // is shown even when permission and service are already available.
                        needRequest = true;
                        showPromptDialog();
                    }
                });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        int firstTopSpace = getResources().getDimensionPixelSize(R.dimen.dp_32);
        int typeSpace = getResources().getDimensionPixelSize(R.dimen.dp_16);
        // Adds 32 dp above the first item and on both sides of every item, plus 16 dp spacing for
        // view type 0.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration()
                .setFirstTop(firstTopSpace)
                .setItemLeftAndRightSpace(firstTopSpace, firstTopSpace)
                .addTypeSpace(0, typeSpace);
        mRecyclerView.addItemDecoration(itemDecoration);

        mLocationUtil = new LocationBusiness(this);
        mLocationUtil.setLocationListener(new LocationBusiness.OnLocationListener() {
            @Override
            public void onLocation(Location location) {
                // Each callback first cancels the fallback timer and the loading indicator. Only
                // the first fix after a request clears the list and starts a search; later fixes
                // are only logged.
                disposableTimer();
                hideLoading();
                mTvError.setText(R.string.pick_loc_empty);
                if (needRequest) {
                    needRequest = false;
                    mLocationListAdapter.setData(null);
                    hideAbnormalView();
                    requestDataForLocation(location.getLongitude(), location.getLatitude());
                }
                Log.i(TAG, "onLocation: " + location.getLatitude() + ". " + location.getLongitude());
            }

            @Override
            public void onNoProvider() {
                disposableTimer();
                hideLoading();
                Log.i(TAG, "onNoProvider: ");
                // Handled only while a request is pending, so repeated callbacks do not show the
                // same error again. With the list empty, refreshUIState brings up the empty view.
                if (needRequest) {
                    mTvError.setText(R.string.pick_no_location_service);
                    refreshUIState();
                    needRequest = false;
                    TopHintManager.showErrorShort(getActivity(), R.string.pick_no_location_service);
                }
            }

            @Override
            public void onDenied() {
                disposableTimer();
                hideLoading();
                if (needRequest) {
                    mTvError.setText(R.string.pick_no_location_permission);
                    refreshUIState();
                    needRequest = false;
                    TopHintManager.showErrorShort(getActivity(), R.string.pick_no_location_permission);
                }
                Log.i(TAG, "onDenied: ");
            }
        });
        // Location starts automatically only when permission is granted and the service is on;
        // otherwise the no-permission text is set and no dialog is shown.
        if (mLocationUtil.hasLocationPermission() && LocationBusiness.isLocServiceEnable(getActivity())) {
            startInitRequestLocation();
        } else {
            mTvError.setText(R.string.pick_no_location_permission);
        }

        mRecyclerView.setAdapter(mLocationListAdapter);
        mLocationListAdapter.setOnItemClickListener(new DataAdapter.OnItemClickListener<SearchDepartmentNew>() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, SearchDepartmentNew data, int position) {
                // isSelfAuth is "2" only when self-auth data exists and reports support, and "1"
                // otherwise, including when it is null.
                if (position < adapter.getItemCount()) {
                    JalneLixRoom room = new JalneLixRoom();
                    room.depId = data.getDepId();
                    room.depName = data.getDepName();
                    room.isSelfAuth = data.getSelfAuth() != null && data.getSelfAuth().isSupport() ? "2" : "1";

                    loadCircleIndex(room);
                }
            }
        });

        // The offset listener fires only when the app bar moves, so this layout listener reapplies
        // the footer offset whenever heights change, such as after the list is filled.
        mOnGlobalLayoutListener = this::checkTranslationY;
        ((View) mRecyclerView.getParent()).getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

    /**
     * Builds the dialog once and reuses it; both buttons clear the field, so the next call builds
     * a new dialog.
     */
    private void showPromptDialog() {
        if (mLocationPermissionDialog == null) {
            PromptDialog2 promptDialog2 = new PromptDialog2(getActivity());
            mLocationPermissionDialog = promptDialog2
                    .setDialogTitle("Location services are off")
                    .setContent("Please turn on Location Services in Settings -> Privacy -> Location Services. Lanbetix will then list the communities within 3 km where you can get door access. You can also search for a community yourself.")
                    .setLeftButton("Search communities", new OnDialogClickListener() {
                        @Override
                        public void onClick(IPromptDialog dialog, View v) {
                            // Shows the no-permission empty state before going to manual search,
                            // so this screen is in a consistent state when the user comes back.
                            mLocationPermissionDialog = null;
                            mTvError.setText(R.string.pick_no_location_permission);
                            refreshUIState();

                            ARouter.getInstance().build("/pick/search").navigation(getActivity());
                        }
                    })
                    .setRightButton("Turn on", new OnDialogClickListener() {
                        @Override
                        public void onClick(IPromptDialog dialog, View v) {
                            mLocationPermissionDialog = null;
                            startInitRequestLocation();
                        }
                    });
            mLocationPermissionDialog.setCanceledOnTouchOutside(false);
        }
        // Stops the same dialog instance from being shown twice.
        if (mLocationPermissionDialog != null && !mLocationPermissionDialog.isShowing()) {
            mLocationPermissionDialog.show();
        }
    }

    private void startInitRequestLocation() {
        // 短暂的加载动画
        showLoading(null);
        mLocationUtil.initLocation();

        // Runs on the main thread after 5 s unless a callback cancels it first. It uses the last
        // known location if there is one and clears needRequest, so a later fix will not search
        // again; if there is no location, nothing more happens.
        mTimerDisposable = Single.timer(5000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Location location = mLocationUtil.getLastKnownLocation();
                        if (location != null) {
                            requestDataForLocation(location.getLongitude(), location.getLatitude());
                            needRequest = false;
                        }
                    }
                });
    }

    void checkTranslationY() {
        // A stored offset of 0 (app bar fully collapsed, or no event yet) or an unmeasured view
        // leaves the current translation unchanged.
        if (translationY == 0 || parentHeight == 0 ||
                getView() == null || getView().getHeight() == 0) return;
        final Resources resources = getResources();
        if (dp188 == 0) dp188 = resources.getDimensionPixelSize(R.dimen.dp_188);

        int extraOffset = 0;
        int currentHeight = dp188 + getView().getHeight();
        if (currentHeight > parentHeight + 3) {
            //超出时加一个额外偏移量
            extraOffset = resources.getDimensionPixelSize(R.dimen.dp_100);
        }
        // Same formula as the offset listener, but with the stored values: for translationY 200
        // and no overflow, the footer sits at -200 px.
        mFooterView.setTranslationY(-(translationY + extraOffset));
    }

    private void disposableTimer() {
        if (mTimerDisposable != null && !mTimerDisposable.isDisposed()) {
            mTimerDisposable.dispose();
        }
        // Clearing the field makes repeated calls harmless.
        mTimerDisposable = null;
    }

    private void loadCircleIndex(JalneLixRoom data) {
        showLoading2(null);
        PickRoomOrDepBusiness business = new PickRoomOrDepBusiness();
        // The request is bound to the fragment's DESTROY event. On success the screen closes; on
        // failure it stays open and shows the error message.
        business.pickDep(data, RxLifecycleUtils.bindUntilEvent(this, FragmentEvent.DESTROY), new PickRoomOrDepBusiness.PickCallback() {
            @Override
            public void onSuccess() {
                hideLoading();
                finishSelf();
            }

            @Override
            public void onFailure(String errMsg) {
                hideLoading();
                TopHintManager.showErrorShort(getActivity(), errMsg);
            }
        });
    }

    private void finishSelf() {
        if (intentType == 300 || intentType == 301) {
            ARouter.getInstance()
                    .build("/home/main/act")
                    .withString("fromType", "pick")
                    .navigation();
        }
        // The activity finishes 200 ms later, after the navigation call, if there was one.
        AppUtils.activityDelayFinish(getActivity(), 200);
    }

    @Override
    public void setData(Object data) {
        // The argument must be a non-null Integer: any other type throws ClassCastException, and
        // null throws NullPointerException when unboxed.
        intentType = (Integer) data;
    }

    @Override
    public boolean isEmpty() {
        // True when the adapter holds no departments, including before any search has returned.
        return mLocationListAdapter.getItemCount() == 0;
    }

    @Override
    public void onDestroy() {
        if (mOnGlobalLayoutListener != null) {
            // The view may already be detached here, so the window's shared observer is used.
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
        super.onDestroy();
        // Teardown order: stop location updates, cancel the pending or shown loading, dispose the
        // fallback timer, detach from the app bar, then close the prompt dialog.
        mLocationUtil.unregister();
        hideLoading();
        disposableTimer();
        if (mAppBarOffsetController != null) {
            mAppBarOffsetController.removeListener(mOffsetChangedListener);
        }
        mAppBarOffsetController = null;
        if (mLocationPermissionDialog != null) {
            mLocationPermissionDialog.dismiss();
            mLocationPermissionDialog = null;
        }
    }

    /**
     * The API takes latitude first, the reverse of this method's parameter order. Only one
     * emission is requested, so just the first result list is used.
     */
    void requestDataForLocation(double lon, double lat) {
        showLoading(null);
        JalnelixSDKBusiness
                .getInstance()
                .getRxApi()
                .searchDepartmentByGPS(String.valueOf(lat), String.valueOf(lon), "1", "5")
                .compose(RxLifecycleUtils.bindUntilEvent(this, FragmentEvent.DESTROY))
                .onErrorResumeNext(autoHandleFlowableErrorView())
                .subscribe(new FlowableSubscriber<List<SearchDepartmentNew>>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(1L);
                    }

                    @Override
                    public void onNext(List<SearchDepartmentNew> departments) {
                        hideLoading();
                        mLocationListAdapter.setData(departments);
                        refreshUIState();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Converts the throwable into a message for the top hint, then refreshes
                        // the UI so an empty list shows the abnormal view.
                        hideLoading();
                        BshCustomException exception = ExceptionHandler.handleErrorMessage(t);
                        TopHintManager.showErrorShort(getActivity(), exception.getMessage());
                        refreshUIState();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Returns null because initData installs its own Controller directly.
     */
    @Override
    protected IAbnormalController createAbnormalController(View container) {
        return null;
    }

    /**
     * Keeps its own references to both views so it can toggle them directly; error and empty
     * states produce the same swap, and hide restores the list.
     */
    static class Controller extends SimpleAbnormalControllerImpl {
        private View abnormalView;
        private View contentView;

        public Controller(View abnormalView, View contentView) {
            super(abnormalView, contentView);
            this.abnormalView = abnormalView;
            this.contentView = contentView;
        }

        /**
         * 加载错误
         */
        @Override
        public void showError() {
            contentView.setVisibility(View.GONE);
            abnormalView.setVisibility(View.VISIBLE);
        }

        /**
         * 内容无数据
         */
        @Override
        public void showEmpty() {
            contentView.setVisibility(View.GONE);
            abnormalView.setVisibility(View.VISIBLE);
        }

        @Override
        public void hide() {
            contentView.setVisibility(View.VISIBLE);
            abnormalView.setVisibility(View.GONE);
        }
    }
}
