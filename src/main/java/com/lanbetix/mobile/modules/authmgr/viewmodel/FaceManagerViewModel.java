/*
 * Builds the face management list. The list starts with a header item that holds the user's face
 * info. It is followed either by one placeholder item when no room supports face access, or by one
 * item per supported room whose type code is derived from that room's state. requestData loads
 * face info and rooms together, or only rooms once face info is cached, and publishes the result
 * through mFaceListLiveData. getFreeTrial requests a free trial and, if it fails, also fires the
 * refresh event.
 */
package com.lanbetix.mobile.modules.authmgr.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.common.SingleLiveData;
import com.lanbetix.mobile.domain.model.facemanager.FaceSupportRoomData;
import com.lanbetix.mobile.domain.model.facemanager.UserFaceInfo;
import com.lanbetix.mobile.modules.authmgr.bean.FaceBean;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.ListUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class FaceManagerViewModel extends BaseViewModel {


    private SingleLiveData<List<FaceBean>> mFaceListLiveData = new SingleLiveData<>();
    private SingleLiveData<Void> mFreeTrialLiveData = new SingleLiveData<>(true);
    private SingleLiveData<Void> mNotifyRefreshLiveData = new SingleLiveData<>(true);
    /**
     * Set to 2 the first time a non-empty room list is handled, and never reset in this class.
     */
    private int state;
    /**
     * Face info from the latest successful combined load; room-only reloads reuse it for the
     * header item.
     */
    private UserFaceInfo mUserFaceInfo;

    public FaceManagerViewModel(@NonNull Application application) {
        super(application);
    }

    public int getState() {
        return state;
    }

    public SingleLiveData<List<FaceBean>> getFaceListLiveData() {
        return mFaceListLiveData;
    }

    public SingleLiveData<Void> getFreeTrialLiveData() {
        return mFreeTrialLiveData;
    }

    public SingleLiveData<Void> getNotifyRefreshLiveData(){
        return mNotifyRefreshLiveData;
    }

    public void getFreeTrial(String depId, String roomId) {
        postLoading(true);
        mManagerRepository.getFreePay(depId, roomId)
                .subscribe(this::callFreeTrialSuccess, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // Only the failure path fires the refresh event, and it does so
                                   // before the error tip is shown.
                                   getNotifyRefreshLiveData().call();
                                   showErrorTips(throwable);
                                   postLoading(false);
                               }
                           }
                );
    }

    private void callFreeTrialSuccess() {
        postLoading(false);
        mFreeTrialLiveData.call();
    }

    public UserFaceInfo getUserFaceInfo() {
        return mUserFaceInfo;
    }

    /**
     * Loads the user's face info together with the room list when refreshing or when no face info is
     * cached yet; otherwise only the room list is reloaded.
     */
    public void requestData(boolean isRefresh) {
        if (isRefresh || mUserFaceInfo == null) {
            // concat subscribes to the room list only after the face info source completes, so
            // face info arrives first; the consumer holds it in faceInfoCache until the list
            // arrives.
            Observable.concat(mManagerRepository.getUserFaceInfo(), mManagerRepository.getRoomListOfSupportFace())
                    .doOnSubscribe(this)
                    .subscribe(new Consumer<Object>() {
                        UserFaceInfo faceInfoCache;
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o instanceof UserFaceInfo) {
                                faceInfoCache = (UserFaceInfo) o;
                            } else if (o instanceof List && faceInfoCache != null) {
                                // Face info is stored only once a room list follows it, so if the
                                // room request fails the previously cached info is kept.
                                mUserFaceInfo = faceInfoCache;
                                handleRoomList((List<FaceSupportRoomData>) o);
                            } else {
                                // Any other item, including a list that arrives with no face info
                                // before it, is reported as an error.
                                handleError(new Exception("Unknown error"));
                            }
                        }
                    }, this::handleError);
        } else {
            // Uses the cached face info, which handleRoomList reads from mUserFaceInfo.
            mManagerRepository.getRoomListOfSupportFace()
                    .doOnSubscribe(this)
                    .subscribe(this::handleRoomList, this::handleError);
        }
    }

    private void handleError(Throwable throwable) {
        showErrorTips(throwable);
        postNetRequestState(false);
    }

    /**
     * mUserFaceInfo must already be set, because the header's faceInfo fields are read and written
     * below.
     */
    private void handleRoomList(List<FaceSupportRoomData> list) {
        List<FaceBean> faceList = new ArrayList<>();
        // The header item always comes first, with type code 64, and shares the mUserFaceInfo
        // object.
        FaceBean faceBean = new FaceBean(64);
        faceBean.faceInfo = mUserFaceInfo;
        faceList.add(faceBean);

        boolean isNoInputFace = TextUtils.isEmpty(faceBean.faceInfo.faceimgUrl);

        // With no supported rooms, the camera is disallowed on the shared face info object, and
        // one placeholder follows: type 2 when RoomService lists no rooms, type 1 otherwise.
        if (list.isEmpty()) {
            faceBean.faceInfo.isAllowCamera = false;
            if (ListUtil.isEmpty(ARouter.getInstance().navigation(RoomService.class).getRoomList())) {
                //无房间
                faceList.add(new FaceBean(2));
            } else {
                //拥有房产
                faceList.add(new FaceBean(1));
            }
        } else {
            state = 2;
            int faceState;
            for (FaceSupportRoomData room : list) {
                // With no stored face image, every room is forced into the entering state, which
                // changes the room objects the repository returned.
                if (isNoInputFace) {
                    room.currentRoomState = FaceSupportRoomData.STATE_FACE_ENTERING;
                }
                // Mapping: entering gives 8, free use 4, overdue 128, and any other state 16; for
                // example, an overdue room becomes new FaceBean(128).
                if (room.currentRoomState == FaceSupportRoomData.STATE_FACE_ENTERING) {
                    faceState = 8;
                } else if (room.currentRoomState == FaceSupportRoomData.STATE_FREE_USE) {
                    faceState = 4;
                } else if (room.currentRoomState == FaceSupportRoomData.STATE_OVERDUE) {
                    faceState = 128;
                } else {
                    faceState = 16;
                }
                FaceBean roomFaceBean = new FaceBean(faceState);
                roomFaceBean.roomData = room;
                faceList.add(roomFaceBean);
            }
        }
        // The list is published before the request state is posted as successful.
        mFaceListLiveData.setValue(faceList);
        postNetRequestState(true);
    }
}
