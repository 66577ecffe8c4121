/*
 * Shows the user's face-access list in a pull-to-refresh list and routes each row action to face
 * collection, payment, self-authentication or an info page. All loading goes through
 * FaceManagerViewModel. A swipe, a reload tap, a free-trial result, a view-model notify signal or
 * a FaceManagerRefreshEvent each ends in requestData(true). The view model answers through
 * LiveData, which fills the adapter, stops the spinner and shows errors, tips or a loading dialog.
 * The adapter and the view model must exist before initData attaches the observers and click
 * listeners that use them.
 */
package com.lanbetix.mobile.modules.authmgr.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.component.router.WebRouter;
import com.lanbetix.mobile.domain.model.facemanager.FaceSupportRoomData;
import com.lanbetix.mobile.domain.model.facemanager.UserFaceInfo;
import com.lanbetix.mobile.modules.authmgr.AuthManagerLifeModule;
import com.lanbetix.mobile.modules.authmgr.adapter.FaceManagerAdapter;
import com.lanbetix.mobile.modules.authmgr.bean.FaceBean;
import com.lanbetix.mobile.modules.authmgr.event.FaceManagerRefreshEvent;
import com.lanbetix.mobile.modules.authmgr.util.AuthManagerRouteUtils;
import com.lanbetix.mobile.modules.authmgr.viewmodel.FaceManagerViewModel;
import com.lanbetix.mobile.modules.authmgr.viewmodel.ViewModelFactory;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.widget.dialog.IPromptDialog;
import com.lanbetix.mobile.widget.dialog.OnDialogClickListener;
import com.lanbetix.mobile.widget.dialog.PromptDialog2;
import com.lanbetix.mobile.widget.dialog.PromptDialogFragment;
import com.lanbetix.mobile.widget.itemdecoration.SpaceItemDecoration;
import com.lanbetix.mobile.widget.view.BTopBar;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this router path so it can be opened by path string.
 */
@Route(path = "/authManager/fragment/faceManager")
public class FaceManagerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BTopBar.OnTopBarClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.title_bar)
    BTopBar mBTopBar;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Scoped to this fragment through ViewModelFactory; it is created in initData, so it is null
     * before then.
     */
    FaceManagerViewModel mViewModel;
    /**
     * Created in initData before the view model. Its data list decides whether a failed request
     * shows the error view or keeps the rows.
     */
    FaceManagerAdapter mFaceManagerAdapter;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.authmgr_fragment_face_manager, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mRefreshLayout.setColorSchemeResources(R.color.common_brand_color);
        // The reload handler below calls the same helper, so the first load and a reload start the
        // same way.
        AppUtils.showSwipeRefreshLayout(this, mRefreshLayout, this);
        mFaceManagerAdapter = new FaceManagerAdapter(getActivity(), mRecyclerView);
        mRecyclerView.setAdapter(mFaceManagerAdapter);
        // The abnormal controller swaps the recycler view for an error view. A reload tap during a
        // running refresh does nothing, so this button cannot start a second request.
        mAbnormalController.setContentView(mRecyclerView);
        mAbnormalController.setOnReloadClickListener(v -> {
            if (!mRefreshLayout.isRefreshing()) {
                mAbnormalController.hideAbnormalOnly();
                AppUtils.showSwipeRefreshLayout(this, mRefreshLayout, this);
            }
        });
        // dp_32 is used both as the side padding and as the top gap of the first item; dp_16 is
        // the gap for each listed item type.
        final int itemLeftAndRightSpace = getResources().getDimensionPixelSize(R.dimen.dp_32);
        final int commonSpace = getResources().getDimensionPixelSize(R.dimen.dp_16);
        mRefreshLayout.setOnRefreshListener(this);
        // spacing per adapter item view type
        mRecyclerView.addItemDecoration(
                new SpaceItemDecoration().setItemLeftAndRightSpace(itemLeftAndRightSpace, itemLeftAndRightSpace)
                        .setHasLastSpace(true)
                        .setFirstTop(itemLeftAndRightSpace)
                        .addTypeSpace(64, commonSpace)
                        .addTypeSpace(4, commonSpace)
                        .addTypeSpace(16, commonSpace)
                        .addTypeSpace(128, commonSpace)
                        .addTypeSpace(8, commonSpace)
        );
        mBTopBar.setOnTopBarClickListener(this);
        // Obtained after the adapter exists because initObservable immediately attaches observers
        // that write into the adapter.
        mViewModel = ViewModelProviders.of(this, ViewModelFactory.get()).get(FaceManagerViewModel.class);
        initObservable();
        mFaceManagerAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Attaches every view-model observer with this fragment as lifecycle owner. They deliver only
     * while the fragment is active and are removed when it is destroyed.
     */
    private void initObservable() {
        mViewModel.getFaceListLiveData().observe(this, new Observer<List<FaceBean>>() {
            @Override
            public void onChanged(List<FaceBean> faceBeanList) {
                mFaceManagerAdapter.setNewData(faceBeanList);
                // The intro dialog needs three things: the first-startup flag, a view-model state
                // of 2 or more and no stored face image URL. The flag is cleared before the dialog
                // shows, so later list updates skip it while the flag stays false.
                if (AuthManagerLifeModule.isFirstStartup && (mViewModel.getState() >= 2) && TextUtils.isEmpty(mViewModel.getUserFaceInfo().faceimgUrl)) {
                    AuthManagerLifeModule.isFirstStartup = false;
                    showFaceFunctionDescDialog();
                }
            }
        });
        mViewModel.getNetRequestStateLiveData().observe(this, refreshResult -> {
            // The spinner stops on every result. On failure the error view replaces the list only
            // when nothing is loaded, so rows already shown stay visible after a failed refresh.
            mRefreshLayout.setRefreshing(false);
            if (refreshResult.success) {
                hideAbnormalView();
            } else if (mFaceManagerAdapter.getData().isEmpty()) {
                showErrorView();
            }
        });
        //tip弹窗
        mViewModel.getTipsLiveData().observe(this, this::showTips);

        mViewModel.getLoadingLiveData().observe(this, this::loading);

        // A successful free-trial claim shows a success hint and then reloads the list so the
        // room's new state appears.
        mViewModel.getFreeTrialLiveData().observe(this, v -> {
            TopHintManager.showShort(getActivity(), R.string.auth_free_pay_success);
            refreshList(v);
        });

        mViewModel.getNotifyRefreshLiveData().observe(this, this::refreshList);
    }

    /**
     * Starts a refresh unless one is already running or the activity is gone or finishing. It sets
     * the spinner first, so a second call before the result arrives is ignored. The Void parameter
     * lets it serve directly as a LiveData observer.
     */
    void refreshList(Void aVoid) {
        if (!mRefreshLayout.isRefreshing() && (getActivity() != null) && !getActivity().isFinishing()) {
            mRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    /**
     * Maps the view model's loading flag onto the base fragment's loading indicator.
     */
    void loading(boolean show) {
        if (show) {
            showLoading(null);
        } else {
            hideLoading();
        }
    }

    /**
     * Null or empty tips are dropped, so the view model can post an empty string without a hint
     * appearing.
     */
    void showTips(String s) {
        if (!TextUtils.isEmpty(s)) {
            TopHintManager.showErrorShort(getActivity(), s);
        }
    }

    /**
     * Builds a one-button intro dialog. It places a full-width banner, 144dp tall and stretched
     * with FIT_XY, in the dialog's custom area and then makes that area visible.
     */
    public void showFaceFunctionDescDialog() {
        // 人脸开门介绍
        PromptDialog2 dialog = new PromptDialog2(getActivity()).setDialogTitle(R.string.auth_function_introduction)
                .setContent(R.string.auth_face_function_content).setCenterButton(R.string.auth_I_known, null);
        final ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(R.mipmap.authmgr_bg_dialog_top);
        FrameLayout flCustomView = dialog.getCustomLayout();
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        flCustomView.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_144)));
        flCustomView.setVisibility(View.VISIBLE);
        dialog.show();
    }

    @Override
    public void onRefresh() {
        // Always forces a reload; results come back through the net-request-state and list
        // observers.
        mViewModel.requestData(true);
    }

    @Override
    public void onRightClick(View view) {
        // Rapid repeated taps are dropped before the payment-record page opens.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        AuthManagerRouteUtils.goPayTrack();
    }


    @Override
    public void onLeftClick(View v) {
        // The back button closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // One debounce check covers every child button in the list.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_avatar:
                // The avatar opens face collection with no room ids and passes only the capture
                // thresholds from the user's face info. Nothing happens if that info is not
                // loaded.
                UserFaceInfo userFaceInfo = mViewModel.getUserFaceInfo();
                if (userFaceInfo != null) {
                    AuthManagerRouteUtils.goFaceCollect(null, null, null, userFaceInfo.faceQualityThreshold, userFaceInfo.blurThreshold, userFaceInfo.angleThreshold, userFaceInfo.faceScaleThreshold);
                }
                break;
            case R.id.btn_goto_selfauth:
                AuthManagerRouteUtils.goSelfAuth();
                break;
            case R.id.iv_mark:
                // The overdue explanation can only be closed with its button, because outside taps
                // and back are disabled.
                PromptDialog2 dialog = new PromptDialog2(getActivity()).setDialogTitle(R.string.auth_overdue_desc)
                        .setContent(R.string.auth_overdue_content).setCenterButton(R.string.auth_I_known, null);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
                break;
            case R.id.tv_buy:
                // Rooms in the free-pay state get a confirmation dialog for the free trial. Every
                // other room goes straight to payment with its department, unit and room ids.
                FaceBean faceBean = mFaceManagerAdapter.getItem(position);
                if (faceBean != null && faceBean.roomData != null) {
                    if (faceBean.roomData.currentRoomState == FaceSupportRoomData.STATE_FREE_PAY) {
                        showFreePayDialog(faceBean.roomData);
                    } else {
                        AuthManagerRouteUtils.goPay(faceBean.roomData.depId, faceBean.roomData.unitId, faceBean.roomData.roomId);
                    }
                }
                break;
            case R.id.tv_face_desc:
                faceBean = mFaceManagerAdapter.getItem(position);
                if (faceBean != null && faceBean.faceInfo != null) {
                    // Opens the row's face-door description URL in the in-app web page with a
                    // fixed title.
                    String title = getString(R.string.auth_face_open_link);
                    String faceOpenDoorDescUrl = faceBean.faceInfo.faceOpenDoorDescUrl;
                    WebRouter.navigation(getActivity(), faceOpenDoorDescUrl, title, true);
                }
                break;
            case R.id.tv_face_entering:
                // Same capture as the avatar, but tied to this row's room ids. It needs both the
                // row's room data and the user's face info.
                faceBean = mFaceManagerAdapter.getItem(position);
                if (faceBean != null && faceBean.roomData != null) {
                    userFaceInfo = mViewModel.getUserFaceInfo();
                    if (userFaceInfo != null) {
                        AuthManagerRouteUtils.goFaceCollect(faceBean.roomData.depId, faceBean.roomData.unitId, faceBean.roomData.roomId, userFaceInfo.faceQualityThreshold, userFaceInfo.blurThreshold, userFaceInfo.angleThreshold, userFaceInfo.faceScaleThreshold);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a cancel/confirm dialog whose text includes the room's free-use days. Confirming asks
     * the view model for the trial with the department and room ids, and the outcome returns
     * through the free-trial observer. The tag names the dialog in the child fragment manager.
     */
    private void showFreePayDialog(FaceSupportRoomData roomData) {
        new PromptDialogFragment().setDialogTitle(R.string.auth_warm_tips)
                .setLeftButton(R.string.cancel, null).setRightButton(R.string.auth_confirm_get, new OnDialogClickListener() {
            @Override
            public void onClick(IPromptDialog dialog, View view) {
                mViewModel.getFreeTrial(roomData.depId, roomData.roomId);
            }
        }).setContent(getString(R.string.auth_get_content, roomData.freeUseDay))
                .show(getChildFragmentManager(), "FreeServiceRequestFragment");
    }

    /**
     * Handles a refresh request from the event bus, delivered on the main thread. Unlike
     * refreshList, it does not skip when a refresh is already running and does not check the
     * activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaceManagerRefreshEvent(FaceManagerRefreshEvent faceManagerRefreshEvent) {
        mRefreshLayout.setRefreshing(true);
        mViewModel.requestData(true);
    }
}
