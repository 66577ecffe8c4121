/*
 * Fills the face-collection result screen from its navigation arguments and drives the free-trial
 * claim. initData reads depId, roomId, unitId and a RoomFaceInfo, then sets the description and
 * two buttons according to whether face pay is on and whether a trial applies. A trial claim goes
 * from freePayDialog to requestFreePay and the view model, and ends in postGoFaceManagerAndTips.
 * That method announces success, posts the shared refresh event and leaves for the face manager
 * two seconds later.
 */
package com.lanbetix.mobile.modules.authmgr.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.domain.model.facemanager.RoomFaceInfo;
import com.lanbetix.mobile.modules.authmgr.event.FaceManagerRefreshEvent;
import com.lanbetix.mobile.modules.authmgr.util.AuthManagerRouteUtils;
import com.lanbetix.mobile.modules.authmgr.util.AuthManagerStringUtil;
import com.lanbetix.mobile.modules.authmgr.viewmodel.FaceFreePayViewModel;
import com.lanbetix.mobile.modules.authmgr.viewmodel.ViewModelFactory;
import com.lanbetix.mobile.utils.RxLifecycleUtils;
import com.lanbetix.mobile.utils.RxUtils;
import com.lanbetix.mobile.utils.TextUtil;
import com.lanbetix.mobile.widget.dialog.IPromptDialog;
import com.lanbetix.mobile.widget.dialog.OnDialogClickListener;
import com.lanbetix.mobile.widget.dialog.PromptDialogFragment;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 人脸采集结果页
 */
@Route(path = "/authManager/fragment/faceResult")
public class FaceCollectResultFragment extends FaceResultFragment {
    private String depId;
    private String roomId;
    private String unitId;
    /**
     * This is null when no arguments or no "data" entry were passed; initData then takes its else
     * branch, which shows only the back button.
     */
    private RoomFaceInfo mRoomFaceInfo;
    private FaceFreePayViewModel mViewModel;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            depId = bundle.getString("depId");
            roomId = bundle.getString("roomId");
            unitId = bundle.getString("unitId");
            mRoomFaceInfo = (RoomFaceInfo) bundle.getSerializable("data");
        }
        //开通了服务
        if (mRoomFaceInfo != null && mRoomFaceInfo.isFacePay) {
            mTvResultDesc.setText(R.string.auth_collect_result_1);
            // A presentDays of 0 adds no second line; any other value is appended on its own line.
            if (mRoomFaceInfo.presentDays != 0) {
                mTvResultDesc.append("\n");
                mTvResultDesc.append(getString(R.string.auth_collect_result_2, String.valueOf(mRoomFaceInfo.presentDays)));
            }
            //赠送了服务，可能存在赠送试用的情况，展示免费体验
            if (mRoomFaceInfo.hasTrial && TextUtil.asInt(mRoomFaceInfo.freeDays) != 0) {
                btn1.setText(getString(R.string.auth_free_pay_open_day, mRoomFaceInfo.freeDays));
                btn1.setOnClickListener(view->freePayDialog());
            } else {
                //没有赠送，展示开通价格
                btn1.setText(getString(R.string.auth_pay_open_price, AuthManagerStringUtil.formatAmount(mRoomFaceInfo.pricePerMonth)));
                btn1.setOnClickListener(view -> {
                    AuthManagerRouteUtils.goPay(depId, unitId, roomId);
                    finishSelf();
                });
            }
            btn2.setText(R.string.auth_back_face_manager);
            btn2.setOnClickListener(view -> finishSelf());
        } else {
            // This branch is also reached with null info; the title changes only when info exists
            // and roomId is non-empty, while the description and the single back button are set in
            // every case.
            if (mRoomFaceInfo != null && !TextUtils.isEmpty(roomId)) {
                mTvResult.setText(R.string.auth_collect_free_open_success);
            }
            mTvResultDesc.setText(R.string.auth_collect_result_1);
            btn1.setText(R.string.auth_back_face_manager);
            btn2.setVisibility(View.GONE);
            btn1.setOnClickListener(view -> finishSelf());
        }
    }

    private void freePayDialog() {
        new PromptDialogFragment()
                .setDialogTitle(R.string.auth_warm_tips)
                .setLeftButton(R.string.cancel, null)
                .setRightButton(R.string.auth_confirm_get, new OnDialogClickListener() {
                    @Override
                    public void onClick(@NonNull IPromptDialog dialog, @NonNull View v) {
                        requestFreePay();
                    }
                })
                .setContent(getString(R.string.auth_get_content, mRoomFaceInfo.freeDays))
                .show(getChildFragmentManager(), "FreeServiceRequestFragment");
    }

    private void requestFreePay() {
        // The view model and its three observers are created on the first request only, so
        // repeated confirms reuse them without adding duplicate observers; each call still sends a
        // new getFreeTrial request.
        if (mViewModel == null) {
            mViewModel = ViewModelProviders.of(this, ViewModelFactory.get()).get(FaceFreePayViewModel.class);
            mViewModel.getFreeTrialLiveData().observe(this, this::postGoFaceManagerAndTips);
            mViewModel.getLoadingLiveData().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean show) {
                    // A null loading value is ignored, true shows the loader and false hides it.
                    if (show != null) {
                        if (show) {
                            showLoading(null);
                        } else {
                            hideLoading();
                        }
                    }
                }
            });
            mViewModel.getTipsLiveData().observe(this, new Observer<String>() {
                @Override
                public void onChanged(@Nullable String tips) {
                    if (tips != null) {
                        TopHintManager.showErrorShort(getActivity(), tips);
                    }
                }
            });
        }
        mViewModel.getFreeTrial(depId, roomId);
    }

    void postGoFaceManagerAndTips(Void v){
        TopHintManager.showShort(getActivity(), R.string.auth_free_pay_success);
        //刷新人脸列表，界面延时自动finish
        EventBus.getDefault().post(FaceManagerRefreshEvent.sRefreshEvent);
        // Clearing the trial button's listener stops a second claim from starting during the
        // two-second wait.
        btn1.setOnClickListener(null);
        // The timer runs on the main thread and is bound to the fragment's DESTROY event, so it
        // does not fire after the fragment is destroyed; errors go to an empty consumer.
        Completable.timer(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilEvent(this, FragmentEvent.DESTROY))
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Navigation is skipped if the activity is gone or already finishing when
                        // the timer fires.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            AuthManagerRouteUtils.goFaceManager();
                            finishSelf();
                        }
                    }
                }, RxUtils.emptyConsumer());

    }
}
