/*
 * Shows the face photo that an earlier screen left in the host activity's cache and lets the user
 * either retake it or upload it. Retake navigates back up. Use sends the bitmap through the
 * activity-scoped FaceCollectViewModel. A successful upload flags the room for a door-permission
 * update, opens the result page with the ViewModel's room, unit and dep ids, posts a refresh event
 * and finishes the activity. The upload subscription and the cached file path are released in
 * onDestroyView.
 */
package com.lanbetix.mobile.modules.authmgr.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.base.delegate.IActivity;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.domain.model.facemanager.RoomFaceInfo;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.modules.authmgr.event.FaceManagerRefreshEvent;
import com.lanbetix.mobile.modules.authmgr.util.AuthManagerRouteUtils;
import com.lanbetix.mobile.modules.authmgr.viewmodel.FaceCollectViewModel;
import com.lanbetix.mobile.modules.authmgr.viewmodel.ViewModelFactory;
import com.lanbetix.mobile.services.door.DoorPermissionService;
import com.lanbetix.mobile.utils.FileUtils;
import com.lanbetix.mobile.utils.RxUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * 图片审核
 */
public class FacePictureConfirmFragment extends BaseFragment {

    @BindView(R.id.image)
    ImageView mImageView;
    @BindView(R.id.holder)
    View bottomView;

    /**
     * Taken from the activity cache in initData and passed unchanged to the upload.
     */
    Bitmap mBitmap;

    /**
     * Holds the upload subscription so that onDestroyView can dispose it if the view is torn down
     * while the request is still running.
     */
    Disposable mDisposable;

    int newBottomHeight;

    FaceCollectViewModel mViewModel;

    String mCacheFilePath; //保存缓存图片位置,退出界面后时候删除

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.authmgr_fragment_face_confirm, container, false);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBar.with(getActivity())
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init();
        if (getActivity() instanceof IActivity) {
            // The bitmap is expected under the cache key "bitmap". If it is missing or already
            // recycled there is nothing to confirm, so the screen pops itself off the navigation
            // stack.
            Bitmap bm = (Bitmap) ((IActivity) getActivity()).provideCache().get("bitmap");
            if (bm != null && !bm.isRecycled()) {
                mBitmap = bm;
                mImageView.setImageBitmap(bm);
            } else {
                // The nav controller is looked up from any view in this fragment's hierarchy;
                // bottomView is already bound at this point.
                Navigation.findNavController(bottomView).navigateUp();
            }
        }

        if (getArguments() != null) {
            newBottomHeight = getArguments().getInt("bottomViewHeight");
            // getInt returns 0 when the argument is absent, so zero keeps the height declared in
            // the layout.
            if (newBottomHeight != 0) {
                ViewGroup.LayoutParams lp = bottomView.getLayoutParams();
                lp.height = newBottomHeight;
                // The layout params are changed in place, so a new layout pass must be requested
                // for the new height to take effect.
                bottomView.requestLayout();
            }
        }


        // Scoped to the activity, so the room, unit and dep ids read after the upload come from
        // the same instance the rest of the flow filled in.
        mViewModel = ViewModelProviders.of(getActivity(), ViewModelFactory.get()).get(FaceCollectViewModel.class);
    }

    @OnClick({R.id.tv_retake, R.id.tv_use})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_retake:
                Navigation.findNavController(v).navigateUp();
                break;
            case R.id.tv_use:
                // The loading indicator is hidden in onError or onComplete. On success the
                // activity finishes instead.
                showLoading(null);
                faceImageHandleAndUpload();
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops upload callbacks from touching this view after it is gone.
        RxUtils.dispose(mDisposable);
        deleteCacheFile();
    }


    //删除临时缓存图片
    public void deleteCacheFile() {
        // Clearing the path after deleting makes repeated calls from onNext, onError and
        // onDestroyView harmless.
        if (mCacheFilePath != null) {
            FileUtils.deleteFile(mCacheFilePath);
            mCacheFilePath = null;
        }
    }


    //上传图片
    void faceImageHandleAndUpload() {

        mViewModel.uploadFaceImage(mBitmap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RoomFaceInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(RoomFaceInfo info) {
                        deleteCacheFile();
                        ARouter.getInstance().navigation(DoorPermissionService.class)
                                .markUpdateIfNeed(mViewModel.getRoomId());
                        AuthManagerRouteUtils.goFaceCollectResult(mViewModel.getRoomId(),
                                mViewModel.getUnitId(), mViewModel.getDepId(), info);
                        EventBus.getDefault().post(FaceManagerRefreshEvent.sRefreshEvent);
                        // Closes the whole host activity once the result page has been opened.
                        finishActivity();
                    }

                    @Override
                    public void onError(Throwable e) {
                        deleteCacheFile();
                        hideLoading();
                        BshCustomException customException = ExceptionHandler.handleErrorMessage(e);
                        TopHintManager.showErrorShort(getActivity(), customException.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }



}
