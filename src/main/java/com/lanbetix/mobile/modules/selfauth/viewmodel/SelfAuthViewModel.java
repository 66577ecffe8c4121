/*
 * Holds the state of a self-service identity step: the chosen department, building, unit and room,
 * the option lists loaded for each level, the local paths of three ID photos with their
 * recognition error flags, and the form data in viewData. When a location setter receives a
 * different id, it clears the levels below it, so the lower choices always belong to the current
 * parent. Requests are handed to SelfAuthViewModelNet, which writes results back into the lists,
 * viewData and cardFiles and signals the view through the SingleLiveData getters. Saving or
 * clearing a photo nulls its uploaded object name in viewData, so the next nextStep uploads that
 * photo again.
 */
package com.lanbetix.mobile.modules.selfauth.viewmodel;

import android.app.Application;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.jalnelix.sdk.model.CardType;
import com.lanbetix.mobile.BR;
import com.lanbetix.mobile.GlobalConfig;
import com.lanbetix.mobile.common.SingleLiveData;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthBuilding;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthDepartment;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthRoom;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthRoomCheck;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthUnit;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthVerifyCode;
import com.lanbetix.mobile.modules.selfauth.model.SelfAuthViewData;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.StringUtils;

import java.util.List;

public class SelfAuthViewModel extends BaseSelfAuthViewModel {

    /**
     * Package-private so SelfAuthViewModelNet can store fetched lists here; null means not loaded
     * yet or dropped by a change higher up.
     */
    List<SelfAuthBuilding> mBuildingList;
    List<SelfAuthUnit> mUnitList;
    List<SelfAuthRoom> mRoomList;

    /**
     * Current selections; a lower level is only valid for the higher level it was chosen under.
     */
    private SelfAuthBuilding building;
    private SelfAuthUnit unit;
    private SelfAuthRoom room;
    private SelfAuthDepartment dep;

    /**
     * Bindable holder for local photo paths and per-photo recognition error flags. The fields are
     * public and assigned directly, so after changing them call the matching notify method, which
     * fires both the path and the error property.
     */
    public static class GroupCard extends BaseObservable {
        @Bindable
        public String cardFaceFile;
        @Bindable
        public String cardGroupFile;
        @Bindable
        public String cardNationalEmblemFile;
        @Bindable
        public boolean faceError;
        @Bindable
        public boolean groupError;
        @Bindable
        public boolean nationalEmblemError;

        public void notifyFace() {
            notifyPropertyChanged(BR.cardFaceFile);
            notifyPropertyChanged(BR.faceError);
        }

        public void notifyNationalEmblem() {
            notifyPropertyChanged(BR.cardNationalEmblemFile);
            notifyPropertyChanged(BR.nationalEmblemError);
        }

        public void notifyGroup() {
            notifyPropertyChanged(BR.cardGroupFile);
            notifyPropertyChanged(BR.groupError);
        }
    }

    public SelfAuthViewData getViewData() {
        return viewData;
    }

    //各级绑定图片路径
    public GroupCard cardFiles = new GroupCard();

    public SelfAuthViewData bindingIDCardData = new SelfAuthViewData();
    /**
     * faceFile, groupFile and nationalEmblemFile hold the object names returned after a successful
     * upload and recognition; null means that photo still has to be uploaded.
     */
    public SelfAuthViewData viewData = new SelfAuthViewData();

    private SingleLiveData<List<String>> mBuildingLiveData;
    private SingleLiveData<List<String>> mUnitLiveData;
    private SingleLiveData<List<String>> mRoomLiveData;
    private SingleLiveData<SelfAuthVerifyCode> mVerifyCodeLiveData;
    private SingleLiveData<Void> mStartCodeCountDownLiveData;
    private SingleLiveData<SelfAuthRoomCheck> mRoomCheckLiveData;
    private SingleLiveData<Boolean> mNextStepCheckLiveData;
    private SingleLiveData<Integer> mErrorDialogLiveData;
    private SingleLiveData<String> mVerifyCodeErrorLiveData;

    private SelfAuthViewModelNet mModelNet;

    public SelfAuthViewModel(@NonNull Application application) {
        super(application);
        mModelNet = new SelfAuthViewModelNet(this);
    }

    /**
     * Each getter creates its live data on first use and stores it back, so later calls return the
     * same instance; always go through the getter, because the field stays null until then.
     */
    public SingleLiveData<List<String>> getBuildingLiveData() {
        return mBuildingLiveData = createLiveData(mBuildingLiveData);
    }

    public SingleLiveData<List<String>> getUnitLiveData() {
        return mUnitLiveData = createLiveData(mUnitLiveData);
    }

    public SingleLiveData<List<String>> getRoomLiveData() {
        return mRoomLiveData = createLiveData(mRoomLiveData);
    }

    public SingleLiveData<SelfAuthVerifyCode> getVerifyCodeLiveData() {
        return mVerifyCodeLiveData = createLiveData(mVerifyCodeLiveData);
    }

    /**
     * Void-typed event built with createNullLiveData and fired with call() to start the resend
     * countdown.
     */
    public SingleLiveData<Void> getStartCodeCountDownLiveData() {
        return mStartCodeCountDownLiveData = createNullLiveData(mStartCodeCountDownLiveData);
    }

    public SingleLiveData<SelfAuthRoomCheck> getRoomCheckLiveData() {
        return mRoomCheckLiveData = createLiveData(mRoomCheckLiveData);
    }

    public SingleLiveData<Boolean> getNextStepCheckLiveData() {
        return mNextStepCheckLiveData = createLiveData(mNextStepCheckLiveData);
    }

    public SingleLiveData<Integer> getErrorDialogLiveData() {
        return mErrorDialogLiveData = createLiveData(mErrorDialogLiveData);
    }

    public SingleLiveData<String> getVerifyCodeErrorLiveData() {
        return mVerifyCodeErrorLiveData = createLiveData(mVerifyCodeErrorLiveData);
    }

    public SelfAuthDepartment getDep() {
        return dep;
    }

    public void setDep(SelfAuthDepartment dep) {
        // dep must be non-null. A new depId copies id and name into viewData and drops the
        // building list. Building, unit and room are cleared even when the same department is
        // picked again, e.g. reselecting department A keeps mBuildingList but forces a new
        // building choice.
        if (this.dep == null || !TextUtils.equals(dep.depId, this.dep.depId)) {
            viewData.depId = dep.depId;
            viewData.depName = dep.depName;
            mBuildingList = null;
        }
        building = null;
        unit = null;
        room = null;
        this.dep = dep;
    }

    public SelfAuthBuilding getBuilding() {
        return building;
    }

    public void setBuilding(SelfAuthBuilding building) {
        // A different buildingId drops the unit list and the unit and room choices; picking the
        // same building again keeps them.
        if (this.building == null || !TextUtils.equals(building.buildingId, this.building.buildingId)) {
            mUnitList = null;
            unit = null;
            room = null;
        }
        this.building = building;
    }

    public SelfAuthUnit getUnit() {
        return unit;
    }

    public void setUnit(SelfAuthUnit unit) {
        // A different unitId drops the room list and the room choice; the same unit keeps them.
        if (this.unit == null || !TextUtils.equals(unit.unitId, this.unit.unitId)) {
            room = null;
            mRoomList = null;
        }
        this.unit = unit;
    }

    public SelfAuthRoom getRoom() {
        return room;
    }

    public void setRoom(SelfAuthRoom room) {
        // Needs building and unit already set, because the display name joins the building, unit
        // and room names.
        this.room = room;
        viewData.roomId = room.roomId;
        viewData.roomName = StringUtils.contactString(building.buildingName, unit.unitName, room.roomName);
    }

    public List<SelfAuthBuilding> getBuildingList() {
        return mBuildingList;
    }

    public List<SelfAuthUnit> getUnitList() {
        return mUnitList;
    }

    public List<SelfAuthRoom> getRoomList() {
        return mRoomList;
    }

    public void setFaceFileEmpty() {
        // Clearing a photo also nulls its uploaded object name, so nextStep uploads a replacement,
        // and posts false so the view treats the step as not yet passed.
        cardFiles.cardFaceFile = null;
        cardFiles.faceError = false;
        cardFiles.notifyFace();
        viewData.faceFile = null;
        getNextStepCheckLiveData().postValue(false);
    }

    public void setGroupFileEmpty() {
        cardFiles.cardGroupFile = null;
        cardFiles.groupError = false;
        cardFiles.notifyGroup();
        viewData.groupFile = null;
        getNextStepCheckLiveData().postValue(false);
    }

    public void setNationalEmblemFileEmpty() {
        cardFiles.cardNationalEmblemFile = null;
        cardFiles.nationalEmblemError = false;
        cardFiles.notifyNationalEmblem();
        viewData.nationalEmblemFile = null;
        getNextStepCheckLiveData().postValue(false);
    }

    public String savePic(Bitmap bitmap, CardType type) {
        // Writes the bitmap under a unique name in the camera directory. On success the path goes
        // to the slot chosen by type: front to face, back to national emblem, any other type to
        // group. That slot's error flag and uploaded name are reset. Returns null if the save
        // failed, and posts false to the next-step check in both cases.
        String picName = AppUtils.getUniqueFileName();
        boolean isSave = AppUtils.saveToPathCamera(bitmap, picName);
        String savePath = null;
        if (isSave) {
            savePath = GlobalConfig.PATH_CAMERA + picName;
            if (type == CardType.front) {
                cardFiles.cardFaceFile = savePath;
                cardFiles.faceError = false;
                viewData.faceFile = null;
                cardFiles.notifyFace();
            } else if (type == CardType.back) {
                cardFiles.cardNationalEmblemFile = savePath;
                cardFiles.nationalEmblemError = false;
                viewData.nationalEmblemFile = null;
                cardFiles.notifyNationalEmblem();
            } else {
                cardFiles.cardGroupFile = savePath;
                cardFiles.groupError = false;
                viewData.groupFile = null;
                cardFiles.notifyGroup();
            }
        }
        getNextStepCheckLiveData().postValue(false);
        return savePath;
    }

    public void sendSMSCode(String phone, String imgCode, boolean needRefreshOnError) {
        mModelNet.sendSMSCode(phone, imgCode, needRefreshOnError);
    }

    public void refreshImageCode(String phone) {
        mModelNet.refreshImageCode(phone);
    }

    public void requestBuildingList() {
        mModelNet.requestBuildingList();
    }

    public void requestUnitList() {
        mModelNet.requestUnitList();
    }

    public void requestRoomList() {
        mModelNet.requestRoomList();
    }

    public void checkRoom(String roomId, String phone) {
        mModelNet.checkRoom(roomId, phone);
    }

    //按需验证短信验证码、上传身份证照片识别后进入下一步
    public void nextStep(boolean ocrEnable, boolean verifySMSCode, boolean uploaded) {
        // ocrEnable asks for photo upload and recognition, verifySMSCode for a check of viewData's
        // phone and code first, and uploaded skips the photo part.
        mModelNet.nextStep(ocrEnable, verifySMSCode, uploaded);
    }

    @Override
    public void postLoading(boolean show) {
        super.postLoading(show);
    }

    @Override
    public void showErrorTips(Throwable e) {
        super.showErrorTips(e);
    }
}
