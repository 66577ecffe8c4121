/*
 * Captures a face photo through a SurfaceView preview driven by CameraHelper. initData asks for
 * camera permission, and on a grant, delivered 300 ms later on the main thread, initCamera wires
 * the helper's listener, calls start if the surface already exists and, on its first run only,
 * opens the tips dialog. The flags isFirstCreate and isShowFirstTipsDialog keep the switch and
 * capture buttons inert until the camera is set up and the tips have been requested. A captured
 * bitmap goes into the activity cache under "bitmap", and navigation moves to the confirm screen
 * with the bottom panel height. Hiding the fragment stops the camera and showing it again restarts
 * it.
 */
package com.lanbetix.mobile.modules.authmgr.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.base.delegate.IActivity;
import com.lanbetix.mobile.modules.authmgr.camera.CameraHelper;
import com.lanbetix.mobile.modules.authmgr.dialog.FaceCollectTipsDialogFragment;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.utils.PermissionUtil;
import com.lanbetix.mobile.utils.UICommon;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 自定义照相机采集人脸
 */
public class FaceCameraFragment extends BaseFragment implements SurfaceHolder.Callback {
    @BindView(R.id.surface_view)
    SurfaceView mSurfaceView;
    @BindView(R.id.iv_back)
    View backView;
    @BindView(R.id.tv_take_tips)
    View captureTipsView;
    @BindView(R.id.iv_shadow_rect)
    View shadowRectView;
    @BindView(R.id.view_bottom)
    View bottomView;
    CameraHelper mCameraHelper;
    /**
     * Set by onSizeChange only when the panel grows, so it stays 0 otherwise and 0 is then what
     * the confirm screen receives.
     */
    int newBottomHeight;
    /**
     * Cleared on the first initCamera run, so tips, switch and capture clicks before the
     * permission grant do nothing.
     */
    boolean isFirstCreate = true;
    /**
     * Mirrors surfaceCreated and surfaceDestroyed; initCamera calls start only while it is true.
     */
    boolean isSurfaceCreated = false;
    /**
     * Becomes true on the first tips request even if no dialog could be shown, which unlocks
     * switch and capture.
     */
    boolean isShowFirstTipsDialog = false;

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.authmgr_fragment_camera, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ImmersionBar.setTitleBarMarginTop(getActivity(), backView, captureTipsView);
        backView.setOnClickListener(v -> {
            if (!ButtonUtils.isFastDoubleClick()) {
                backup();
            }
        });
        isSurfaceCreated = false;
        boolean isFullScreenDevice = isFullScreenDevice(getActivity());
        if (!isFullScreenDevice) {//不是全面屏，向上移动
            // Screens of 16:9 or shorter move the face outline up by the dp_48 dimension.
            shadowRectView.setTranslationY(-getResources().getDimensionPixelSize(R.dimen.dp_48));
        }
        mSurfaceView.getHolder().addCallback(this);
        // A denial shows an error toast and leaves the screen, and an error in the stream also
        // leaves it.
        PermissionUtil.launchCameraOnly(getActivity())
                .delay(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            initCamera();
                        } else {
                            UICommon.showShortToast(UICommon.TipType.error, R.string.common_permission_camera_only, 0);
                            backup();
                        }
                    }
                }, throwable -> backup());

    }

    /**
     * 采集界面返回
     */
    public void backup() {
        // bottomView is null once views are unbound, and then no NavController can be found from
        // it, so the host activity is finished instead.
        if (bottomView != null) {
            Navigation.findNavController(bottomView).navigateUp();
        } else {
            finishSelf();
        }

    }

    /**
     * 是否是以宽长比判断全面屏
     */
    public boolean isFullScreenDevice(Activity activity) {
        DisplayMetrics realMetrics = new DisplayMetrics();
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        // Real metrics include the system bars, so the ratio describes the whole panel.
        defaultDisplay.getRealMetrics(realMetrics);
        float ratio = (realMetrics.heightPixels * 1.0f) / (realMetrics.widthPixels);
        //高度和宽度的比例大于16:9
        if (ratio > 1.778f) {
            return true;
        }
        return false;
    }

    void finishSelf() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @OnClick(R.id.tv_show_tips)
    void onShowTipsClick() {
        if (isAdded() && !isRemoving() && !isFirstCreate && !ButtonUtils.isFastDoubleClick()) {
            mCameraHelper.printCameraInfo();
            FaceCollectTipsDialogFragment tipsDialogFragment = new FaceCollectTipsDialogFragment();
            tipsDialogFragment.setCancelable(false);
            tipsDialogFragment.show(getChildFragmentManager(), "FaceTipsDialog");
            isShowFirstTipsDialog = true;
        } else if (!isShowFirstTipsDialog) {
            isShowFirstTipsDialog = true;
        }
    }

    @OnClick(R.id.tv_switch)
    void onSwitchCameraClick() {
        if (isShowFirstTipsDialog && !isFirstCreate && !ButtonUtils.isFastDoubleClick()) {
            mCameraHelper.switchCamera();
        }
    }

    @OnClick(R.id.view_take_pic)
    void onTakePictureClick() {
        if (isShowFirstTipsDialog && !isFirstCreate && !ButtonUtils.isFastDoubleClick()) {
            View displayView = bottomView;
            if (displayView == null) {
                return;
            }
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // The panel's top edge divided by screen width; a top of 1620 on a 1080 px wide screen
            // gives 1.5.
            float topRatio = (displayView.getTop() * 1.0f) / (screenWidth);
            mCameraHelper.takePicture(topRatio);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        isSurfaceCreated = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        isSurfaceCreated = false;
    }


    void initCamera() {
        if (mSurfaceView == null) {
            return;
        }
        long startTime = System.currentTimeMillis();
        if (mCameraHelper == null) {
            // The helper is reused on later runs, and only its listener and surface are set again.
            mCameraHelper = CameraHelper.createCameraHelper();
        }
        mCameraHelper.setOnCameraHelperListener(new CameraHelper.OnCameraHelperListener() {
            @Override
            public void OnTakePicture(Bitmap bitmap) {
                // The bitmap is passed through the activity cache rather than the Bundle, and it
                // is stored only when the host implements IActivity.
                if (getActivity() instanceof IActivity) {
                    ((IActivity) getActivity()).provideCache().put("bitmap", bitmap);
                }
                Bundle bundle = new Bundle();
                bundle.putInt("bottomViewHeight", newBottomHeight);
                NavController navController = Navigation.findNavController(getView());
                navController.navigate(R.id.confirm_picture, bundle);
            }

            @Override
            public void onCameraFocus(boolean success, Camera camera) {

            }

            @Override
            public void onZoomChanged(int zoom, int maxZoom) {

            }

            @Override
            public void onSizeChange(int newHeight) {
                if (bottomView == null) {
                    return;
                }
                bottomView.post(new Runnable() {
                    @Override
                    public void run() {
                        View displayView = bottomView;
                        if (displayView == null) {
                            return;
                        }
                        // Before layout the height is 0, so the runnable posts itself again until
                        // the panel has been measured.
                        if (displayView.getHeight() == 0) {
                            displayView.post(this);
                            return;
                        }
                        int top = displayView.getTop();
                        // The panel grows only when its top lies below newHeight; its bottom edge
                        // stays put and its top moves up to newHeight. For example, top 1500,
                        // height 420 and newHeight 1440 give a new height of 480.
                        if (top > newHeight) {
                            ViewGroup.LayoutParams layoutParams = displayView.getLayoutParams();
                            newBottomHeight = top + displayView.getHeight() - newHeight;
                            layoutParams.height = newBottomHeight;
                            displayView.requestLayout();
                        }
                    }
                });
            }
        });
        mCameraHelper.setSurfaceView(mSurfaceView);
        Log.e(TAG, "initCamera: " + isSurfaceCreated + " , " + mSurfaceView.getHolder().isCreating() );
        // If the surface is not yet created, start is not called here.
        if (isSurfaceCreated) {
            mCameraHelper.start();
        }
        try {
            // A focus failure is only logged, so the first-run tips step below still happens.
            mCameraHelper.cameraFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isFirstCreate) {
            isFirstCreate = false;
            // Runs after isFirstCreate is cleared, which onShowTipsClick requires in order to show
            // the dialog.
            mSurfaceView.postDelayed(this::onShowTipsClick, 50);
        }
        Log.e(TAG, "initCamera: " + (System.currentTimeMillis() - startTime));
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e(TAG, "onHiddenChanged: " +  hidden);
        CameraHelper cameraHelper = mCameraHelper;
        if (cameraHelper != null) {
            if (hidden) {
                cameraHelper.stop();
            } else {
                if (getActivity() != null) {
                    // The status bar is shown again before the camera restarts.
                    ImmersionBar.with(getActivity()).hideBar(BarHide.FLAG_SHOW_BAR).init();
                }
                cameraHelper.start();
            }
        }
    }

    @Override
    public boolean needUnbindView() {
        return true;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(TAG, "onDestroyView: " );
    }
}
