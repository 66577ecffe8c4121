/*
 * Entry screen of face collection that gates the capture page behind three steps in order: privacy
 * consent, camera permission, then loaded face settings. Consent is stored in ShareUtils under
 * "is_agree_face_privacy". initData resets it and every onResume mirrors it into the checkbox,
 * which the start button tests. With settings already cached in the activity-scoped
 * FaceCollectViewModel, it navigates straight to capture. Otherwise it requests them first under a
 * loading indicator. The title bar's back button finishes the activity.
 */
package com.lanbetix.mobile.modules.authmgr.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.ProtocolConfig;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.component.CheckPermissionUtils;
import com.lanbetix.mobile.component.PermissionCheckDialog;
import com.lanbetix.mobile.component.router.WebRouter;
import com.lanbetix.mobile.data.ShareUtils;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.modules.authmgr.viewmodel.FaceCollectViewModel;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.utils.PermissionUtil;
import com.lanbetix.mobile.utils.UICommon;
import com.lanbetix.mobile.widget.view.BTopBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Only the left top-bar button does anything; the right one is a no-op.
 */
public class FaceStartupFragment extends BaseFragment implements BTopBar.OnTopBarClickListener {

    @BindView(R.id.title_bar)
    BTopBar mBTopBar;
    
    @BindView(R.id.mgr_check)
    ImageView mCheckView;

    /**
     * Pending face-setting request. It is replaced on each new request and disposed in
     * onDestroyView.
     */
    private Disposable mFaceSettingDisposable;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.authmgr_fragment_face_startup, container, false);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Consent is cleared every time the view is set up, so each visit starts unagreed.
        ShareUtils.get().put("is_agree_face_privacy", false);
        mBTopBar.setOnTopBarClickListener(this);
        ImmersionBar.with(getActivity())
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .init();
    }

    @OnClick({R.id.mgr_check})
    void onClickProtocalView(View view) {
        // Tapping the checkbox can only clear it. Its selected state otherwise comes from the
        // stored flag in onResume.
        mCheckView.setSelected(false);
    }
    @OnClick({R.id.mgr_des})
    void onClickProtocalText(View view) {
        // Both text links open the same privacy page with identical extras.
        String url = ProtocolConfig.BSH_FACE_FETCH_PRIVACY;
        String title = getString(R.string.auth_collect_face_private_title);
        Bundle bundle = new Bundle();
        bundle.putString("title_name", title);
        bundle.putBoolean("isnot_share", true);
        bundle.putBoolean("is_show_face_privacy", true);
        WebRouter.navigation(getBaseActivity(), url, bundle);
    }

    @OnClick({R.id.mgr_secret})
    void onClickFaceProtocalView(View view) {
        String url = ProtocolConfig.BSH_FACE_FETCH_PRIVACY;
        String title = getString(R.string.auth_collect_face_private_title);
        Bundle bundle = new Bundle();
        bundle.putString("title_name", title);
        bundle.putBoolean("isnot_share", true);
        bundle.putBoolean("is_show_face_privacy", true);
        WebRouter.navigation(getBaseActivity(), url, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-read on every resume, for example when returning from the privacy page, so the
        // checkbox follows whatever value is stored by then. The default is false.
        boolean isAgree = ShareUtils.get().getBoolean("is_agree_face_privacy", false);
        mCheckView.setSelected(isAgree);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mFaceSettingDisposable != null) {
            mFaceSettingDisposable.dispose();
            // Nulling the field keeps a later call from disposing it again.
            mFaceSettingDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onLeftClick(View view) {
        // The double-click guard stops repeated taps from calling finish more than once.
        if (!ButtonUtils.isFastDoubleClick()){
            getActivity().finish();
        }
    }

    @Override
    public void onRightClick(View view) {}

    @OnClick(R.id.btn_start)
    void onClickStartupCamera(View view) {

        // Consent is checked before the double-click guard, so a tap without consent always shows
        // the hint.
        if (!mCheckView.isSelected()) {
            TopHintManager.showErrorShort(getBaseActivity(), R.string.hint_secret);
            return;
        }
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        onClickStartWithDialog(view);


    }

    private void onClickStartWithDialog(View view) {
        // Without camera permission, an explanatory dialog is shown first and the flow continues
        // only when the user confirms. With permission, it goes straight on.
        if (!CheckPermissionUtils.isGetCameraPermission(getContext())) {
            new PermissionCheckDialog().checkFaceCameraPermission(getContext(), new PermissionCheckDialog.OnDialogClickListener() {
                @Override
                public void onSureClick() {
                    onClickStart(view);
                }
            });
        }else {
            onClickStart(view);
        }
    }

    private void onClickStart(View view) {
        // The permission result arrives as a boolean. True proceeds to capture, false shows a
        // rejection dialog, and an error shows a toast.
        PermissionUtil.launchCameraOnly(getActivity())
                .subscribe(
                        agree -> {
                            if (agree) {
                                toCameraCollectPage(view);
                            } else {

                                // dialog样式提示无权限
                                new PermissionCheckDialog().rejectCameraPermission(FaceStartupFragment.this.getContext(),"face capture");

                            }
                        }, e -> {
                            UICommon.showShortToast(UICommon.TipType.error, R.string.common_permission_camera_only, 0);
                        });
    }

    void toCameraCollectPage(View view) {
        FaceCollectViewModel viewModel = ViewModelProviders.of(getActivity())
                .get(FaceCollectViewModel.class);
        // Settings already held by the shared ViewModel skip the network request.
        if (viewModel.hasFaceSetting()) {
            Navigation.findNavController(view).navigate(R.id.start_to_face);
        } else {
            showLoading(null);
            // Any earlier request is dropped so only the newest one can trigger navigation.
            if (mFaceSettingDisposable != null) {
                mFaceSettingDisposable.dispose();
            }
            mFaceSettingDisposable = viewModel.requestFaceSetting()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        hideLoading();
                        Navigation.findNavController(view).navigate(R.id.start_to_face);
                    }, e -> {
                        hideLoading();
                        BshCustomException ex = ExceptionHandler.handleErrorMessage(e);
                        TopHintManager.showErrorShort(getActivity(), ex.getMessage());
                    });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e(TAG, "onHiddenChanged: " + hidden);
        // When this fragment becomes visible again it re-shows the system bars, because other
        // screens such as the picture-confirm fragment hide the status bar.
        if (!hidden) {
            ImmersionBar.with(getActivity())
                    .hideBar(BarHide.FLAG_SHOW_BAR)
                    .init();
        }
    }
}
