package com.jalnelix.sdk.core;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import com.jalnelix.oss.OssTokenManager;
import com.jalnelix.oss.callback.RspCallBack;
import com.jalnelix.sdk.UserInfoSettingManager;
import com.jalnelix.sdk.core.exception.CustomerThrowable;
import com.jalnelix.sdk.core.net.HttpManager;
import com.jalnelix.sdk.core.net.HttpType;
import com.jalnelix.sdk.model.DepMessage;
import com.jalnelix.sdk.model.PasswordOpenDetailData;
import com.jalnelix.sdk.model.PasswordOpenInfo;
import com.jalnelix.sdk.modelv2.AllDisturbData;
import com.jalnelix.sdk.modelv2.BuildingInfo;
import com.jalnelix.sdk.modelv2.CallTransferNumberData;
import com.jalnelix.sdk.modelv2.CardInfo;
import com.jalnelix.sdk.modelv2.CityInfo;
import com.jalnelix.sdk.modelv2.DepartmentInfo;
import com.jalnelix.sdk.modelv2.DisturbData;
import com.jalnelix.sdk.modelv2.OssTokenData;
import com.jalnelix.sdk.modelv2.PageList;
import com.jalnelix.sdk.modelv2.ResultInfo;
import com.jalnelix.sdk.modelv2.RoomDisturbData;
import com.jalnelix.sdk.modelv2.RoomInfo;
import com.jalnelix.sdk.modelv2.SearchDepartment;
import com.jalnelix.sdk.modelv2.SearchDepartmentNew;
import com.jalnelix.sdk.modelv2.SearchRoom;
import com.jalnelix.sdk.modelv2.TotpPin;
import com.jalnelix.utils.CommonUtils;
import com.jalnelix.utils.RxUtil;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

class JalnelixAPIImpl implements IJalnelixAPIManagerV2 {

    //序号和操作对应的密码
    private HashMap<String, TotpPin> mTotpList;
    /**
     * Built when this object is created, so JalnelixSDKManager.getApp() is read once at that moment.
     */
    private HttpManager mHttpManager = new HttpManager(JalnelixSDKManager.getApp(), HttpType.DoorType);

    /**
     * Each subscription is added to mSubscriptions before delegating, so it can be disposed
     * together with the others. It is removed again once the stream completes.
     */
    class NetSubscriber<T> extends NetworkSubscriber<T> {

        Disposable sub;

        @Override
        public void onSubscribe(Disposable d) {
            sub = d;
            mSubscriptions.add(sub);
            super.onSubscribe(d);
        }

        @Override
        public void onComplete() {
            super.onComplete();
            mSubscriptions.remove(sub);
        }
    }

    /**
     * 获取卡、钥匙列表
     *
     * @param mPageNo     pageIndex
     * @param mPageNumber pageSize
     * @param callBack    回调
     */
    @Override
    public void getCardList(String mPageNo, String mPageNumber, JalnelixAPICallBack<PageList<CardInfo>> callBack) {
        // 如果用户没有登陆， 不做任何事
        if (checkUserNotLogin(callBack)) {
            return;
        }

        OriginalBackNetSubscriber<PageList<CardInfo>> subscriber = new OriginalBackNetSubscriber<>(callBack);
        // Page-list responses go through handlerNetResultPageList, while single-object responses
        // elsewhere use handlerNetResult.
        mHttpManager.getApi().cardList(mPageNo, mPageNumber)
                .compose(RxUtil.<PageList<CardInfo>>rxSchedulerHelper())
                .compose(RxUtil.<PageList<CardInfo>>handlerNetResultPageList())
                .subscribe(subscriber);
    }

    /**
     * 发布留言
     */
    @Override
    public void publishMessage(final String message, final String picUrl, final int auditting, final String houseId, final JalnelixAPICallBack<String> callBack) {
        // 如果用户没有登陆， 不做任何事
        if (checkUserNotLogin(callBack)) {
            return;
        }

        // Only null is rejected here; an empty houseId is still sent to the server.
        if (houseId == null) {
            callBack.onFailure(new CustomerThrowable(1009, "房间id 不能为空"));
            return;
        }

        // 这里是禁止输入 为空
        if (TextUtils.isEmpty(message) && TextUtils.isEmpty(picUrl)) {
            callBack.onFailure(new CustomerThrowable(1009, "留言内容和图片不能都为空"));
            return;
        }

        final List<String> imageName = new ArrayList<>();
        final List<String> imagePath = new ArrayList<>();
        if (!TextUtils.isEmpty(picUrl)) {
            // 先上传图片
            final String[] imgs = picUrl.split(",");
            if (imgs != null && imgs.length > 3) {
                callBack.onFailure(new CustomerThrowable(1013, "最多上传3张图片"));
                return;
            }

            // Names and paths are filled pairwise in the same order, so imageName.get(i) is the
            // upload target for imagePath.get(i).
            getOssToken(new JalnelixAPICallBack<OssTokenData>() {
                @Override
                public void onResponse(OssTokenData response) {
                    for (String path : imgs) {
                        String object = getUniqueObjctName();
                        object = OssTokenManager.getInstance().getContactManagementFolder() + object;
                        imageName.add(object);
                        imagePath.add(path);
                    }
                    OssServiceInstance.getInstance().uploadMutilFile(imageName, imagePath, new RspCallBack<ResultInfo>() {
                        @Override
                        public void onError(String s, int code) {
                            callBack.onFailure(new CustomerThrowable(1011, s));
                        }

                        @Override
                        public void onFailure(ResultInfo resultInfo) {
                            callBack.onFailure(new CustomerThrowable(1011, "图片上传失败"));
                        }

                        @Override
                        public void onSucc(ResultInfo resultInfo) {
                            // Joins the uploaded names into one comma-separated string, e.g. two
                            // names give "urlA,urlB" once the trailing comma is removed. A single
                            // name is appended without any comma.
                            StringBuilder newPicUrls = new StringBuilder();
                            if (imageName.size() > 1) {
                                for (String str : imageName) {
                                    newPicUrls.append(buildFullImageUrl(str)).append(",");
                                }
                                newPicUrls.deleteCharAt(newPicUrls.lastIndexOf(","));
                            } else {
                                newPicUrls.append(buildFullImageUrl(imageName.get(0)));
                            }
                            // 图片上传成功后发布留言
                            publishMessageService(message, newPicUrls.toString(), auditting, houseId, callBack);
                        }
                    });
                }

                @Override
                public void onFailure(CustomerThrowable t) {
                    callBack.onFailure(t);
                }
            }, false);
        } else {
            // With no pictures there is nothing to upload, so the message and the empty picUrl go
            // straight to the server.
            publishMessageService(message, picUrl, auditting, houseId, callBack);
        }
    }

    /**
     * This does no login check of its own, so callers must run checkUserNotLogin first. The raw
     * DDHttpResponse goes to a subscriber that reports success as a string, without
     * handlerNetResult.
     */
    void publishMessageService(String message, String picUrl, int auditting, String houseId, JalnelixAPICallBack<String> callBack) {
        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callBack);
        mHttpManager.getApi()
                .publishMessage(message, picUrl, auditting, houseId)
                .compose(RxUtil.<DDHttpResponse<?>>rxSchedulerHelper())
                .subscribe(subscriber);
    }

    private String getDataYYMMDD() {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added before padding. Month index 2 and day 5 give
        // "<year>0305/".
        String month = now.get(Calendar.MONTH) + 1 < 10 ? "0" + (now.get(Calendar.MONTH) + 1) : (now.get(Calendar.MONTH) + 1) + "";
        String day = now.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + now.get(Calendar.DAY_OF_MONTH) : now.get(Calendar.DAY_OF_MONTH) + "";
        return now.get(Calendar.YEAR) + "" + month + day + "/";
    }

    /**
     * 生成唯一对象名
     */
    private String getUniqueObjctName() {
        // Thread CPU time is appended to the random UUID and the hyphens are then stripped. The
        // name is always "<yyyyMMdd>/<uuid+millis>.jpg", whatever type the source file is.
        String uuid = UUID.randomUUID().toString() + SystemClock.currentThreadTimeMillis();
        uuid = uuid.replace("-", "");
        Random random = new Random(SystemClock.currentThreadTimeMillis());
        int number = random.nextInt(5);
        // 命名为当前日期/uuid.jpg
        return getDataYYMMDD() + uuid +  ".jpg";
    }

    /**
     * 门重命名
     */
    @Override
    public void doorsAlias(final String mKeyId, String mAlias, final JalnelixAPICallBack<String> callBack) {
        // 如果用户没有登陆， 不做任何事
        if (checkUserNotLogin(callBack)) {
            return;
        }
        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callBack);
        mHttpManager.getApi().doorsAlias(mKeyId, mAlias).compose(RxUtil.<DDHttpResponse<?>>rxSchedulerHelper())
                .subscribe(subscriber);
    }

    /**
     * 门排序
     */
    @Override
    public void keySort(String sortId, String sortKey, final JalnelixAPICallBack<String> callBack) {
        // 如果用户没有登陆， 不做任何事
        if (checkUserNotLogin(callBack)) {
            return;
        }
        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callBack);
        mHttpManager.getApi().keySort(sortId, sortKey)
                .compose(RxUtil.<DDHttpResponse<?>>rxSchedulerHelper())
                .subscribe(subscriber);
    }

    @Override
    public void getDisturbList(JalnelixAPICallBack<DisturbData> callBack) {
        // 如果用户没有登陆， 不做任何事
        if (checkUserNotLogin(callBack)) {
            return;
        }
        OriginalBackNetSubscriber<DisturbData> subscriber = new OriginalBackNetSubscriber<>(callBack);
        mHttpManager.getApi().getDisturbList()
                .compose(RxUtil.<DisturbData>rxSchedulerHelper())
                .compose(RxUtil.<DisturbData>handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void setRoomDisturb(String houseId, int expireTime, int disturbType, JalnelixAPICallBack<RoomDisturbData> callBack) {
        // 如果用户没有登陆， 不做任何事
        if (checkUserNotLogin(callBack)) {
            return;
        }
        final OriginalBackNetSubscriber<RoomDisturbData> subscriber = new OriginalBackNetSubscriber<>(callBack);
        mHttpManager.getApi()
                .setRoomDisturb(houseId, expireTime, disturbType)
                .compose(RxUtil.<RoomDisturbData>rxSchedulerHelper())
                .compose(RxUtil.<RoomDisturbData>handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void setAllDisturb(int expireTime, int disturbType, JalnelixAPICallBack<AllDisturbData> callBack) {
        // 如果用户没有登陆， 不做任何事
        if (checkUserNotLogin(callBack)) {
            return;
        }
        final OriginalBackNetSubscriber<AllDisturbData> subscriber = new OriginalBackNetSubscriber<>(callBack);
        mHttpManager.getApi()
                .setAllDisturb(expireTime, disturbType, null)
                .compose(RxUtil.<AllDisturbData>rxSchedulerHelper())
                .compose(RxUtil.<AllDisturbData>handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * 获取留言
     */
    @Override
    public void getMessageList(String mKeyId, int pageNo, int pageSize, final JalnelixAPICallBack<PageList<DepMessage>> callBack) {
        // 如果用户没有登陆， 不做任何事
        if (checkUserNotLogin(callBack)) {
            return;
        }
        final OriginalBackNetSubscriber<PageList<DepMessage>> subscriber = new OriginalBackNetSubscriber<>(callBack);
        mHttpManager.getApi().getMessageList(mKeyId, pageNo, pageSize)
                .compose(RxUtil.<PageList<DepMessage>>rxSchedulerHelper())
                .compose(RxUtil.<PageList<DepMessage>>handlerNetResultPageList())
                .subscribe(subscriber);
    }

    /**
     * 清理所有动态密码数据
     */
    private void clearTotpData() {
        // The field is null until something fills it, so clearing needs this guard.
        if (mTotpList != null) {
            mTotpList.clear();
        }
    }

    /**
     * 下载图片
     */
    @Override
    public void downloadImage(final String objId, final JalnelixAPICallBack<Bitmap> mCallBack) {
        // The OSS token is fetched before every download so the OSS client has credentials. Unlike
        // most calls here, downloads do not check for a logged-in user.
        getOssToken(new JalnelixAPICallBack<OssTokenData>() {
            @Override
            public void onResponse(OssTokenData ossToken) {
                OssServiceInstance.getInstance().downloadImg(objId, new MainThreadDownloadImageListener(mCallBack));
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                mCallBack.onFailure(throwable);
            }
        }, false);
    }

    @Override
    public void downloadImage(final String mUrl, final int width, final int height, final JalnelixAPICallBack<Bitmap> mCallBack) {
        // Same flow as the single-argument download, but width and height are passed on to the OSS
        // client along with the URL.
        getOssToken(new JalnelixAPICallBack<OssTokenData>() {
            @Override
            public void onResponse(OssTokenData ossToken) {
                OssServiceInstance.getInstance().downloadImg(mUrl, width, height, new MainThreadDownloadImageListener(mCallBack));
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                mCallBack.onFailure(throwable);
            }
        }, false);
    }

    @Override
    public void startSendBluetoothOpenDoor(String depId) {
        // Notification display defaults to on.
        startSendBluetoothOpenDoor(depId, true);
    }

    @Override
    public void startSendBluetoothOpenDoor(String depId, boolean showNotify) {
        // isMultipleAdvertisementSupported below exists only from API 21, so older devices must
        // stop here first. Every check here only logs and returns; the caller gets no result
        // either way.
        if (Build.VERSION.SDK_INT < 21) {
            Log.e("Jalnelix", "~~~手机版本不支持~~~");
            return;
        }
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Log.e("Jalnelix", "~~~BluetoothAdapter 对象为空~~~");
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            Log.e("Jalnelix", "~~~未开启蓝牙~~~");
            return;
        }
        if (!bluetoothAdapter.isMultipleAdvertisementSupported()) {
            Log.e("Jalnelix", "~~~不支持BLE~~~");
            return;
        }

        Intent intent = new Intent(JalnelixSDKManager.getApp().getApplicationContext(), OpenDoorBluetoothService.class);
        intent.putExtra("intent_key_phone", UserInfoSettingManager.getInstance().getPhone());
        intent.putExtra("intent_key_nationcode", UserInfoSettingManager.getInstance().getNationCode());
        // Integer.parseInt throws NumberFormatException for a null or non-numeric depId, and it
        // runs before the try below, so that exception reaches the caller instead of being caught.
        intent.putExtra("intent_key_depid", Integer.parseInt(depId));
        // The service reads action 1 as start here and action 0 as stop in
        // stopSendBluetoothOpenDoor; both use the same key.
        intent.putExtra("intent_key_action", 1);
        // startService can throw on newer Android versions when the app is in the background, so
        // the failure is logged rather than passed to the caller.
        try {
            JalnelixSDKManager.getApp().startService(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopSendBluetoothOpenDoor() {

        // The stop intent is sent only while the service runs, because sending it with
        // startService would otherwise create the service just to stop it.
        if (CommonUtils.isServiceRun(JalnelixSDKManager.getApp(), OpenDoorBluetoothService.class)) {
            Intent intent = new Intent(JalnelixSDKManager.getApp().getApplicationContext(), OpenDoorBluetoothService.class);
            intent.putExtra("intent_key_action", 0);
            try {
                JalnelixSDKManager.getApp().startService(intent);
            } catch (Throwable e) {
                e.printStackTrace();
                // If the stop intent cannot be delivered, stopping the service directly still ends
                // the advertising.
                JalnelixSDKManager.getApp().stopService(intent);
            }
        }
    }

    @Override
    public void getPasswordOpenHistory(String houseId,
                                       final JalnelixAPICallBack<PageList<PasswordOpenInfo>> callBack) {
        // 如果用户没有登陆， 不做任何事
        if (checkUserNotLogin(callBack)) {
            return;
        }
        final OriginalBackNetSubscriber<PageList<PasswordOpenInfo>> subscriber = new OriginalBackNetSubscriber<>(callBack);
        mHttpManager.getApi().getPasswordOpenHistory(houseId)
                .compose(RxUtil.<PageList<PasswordOpenInfo>>rxSchedulerHelper())
                .compose(RxUtil.<PageList<PasswordOpenInfo>>handlerNetResultPageList())
                .subscribe(subscriber);
    }

    @Override
    public void getPasswordOpenDetail(String houseId, String id, JalnelixAPICallBack<PasswordOpenDetailData> callBack) {
        if (checkUserNotLogin(callBack)) {
            return;
        }
        final OriginalBackNetSubscriber<PasswordOpenDetailData> subscriber = new OriginalBackNetSubscriber<>(callBack);
        mHttpManager.getApi().getPasswordOpenDetail(houseId, id)
                .compose(RxUtil.<PasswordOpenDetailData>rxSchedulerHelper())
                .compose(RxUtil.<PasswordOpenDetailData>handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void searchAllDepartment(String areaId, int pageNo, int pageSize,
                                    final JalnelixAPICallBack<PageList<SearchDepartment>> callBack) {
        // 如果用户没有登陆， 不做任何事
        if (checkUserNotLogin(callBack)) {
            return;
        }
        final OriginalBackNetSubscriber<PageList<SearchDepartment>> subscriber = new OriginalBackNetSubscriber<>(callBack);
        mHttpManager.getApi().searchAllDepartment(areaId, pageNo, pageSize)
                .compose(RxUtil.<PageList<SearchDepartment>>rxSchedulerHelper())
                .compose(RxUtil.<PageList<SearchDepartment>>handlerNetResultPageList())
                .subscribe(subscriber);
    }

    @Override
    public void searchDepartmentByGPS(String mLon, String mLat, int pageNo, int pageSize, JalnelixAPICallBack<PageList<SearchDepartmentNew>> callBack) {
        if (checkUserNotLogin(callBack)) {
            return;
        }
        final OriginalBackNetSubscriber<PageList<SearchDepartmentNew>> subscriber = new OriginalBackNetSubscriber<>(callBack);
        mHttpManager.getApi().searchDepartmentByGPS(mLon, mLat, pageNo, pageSize)
                .compose(RxUtil.<PageList<SearchDepartmentNew>>rxSchedulerHelper())
                .compose(RxUtil.<PageList<SearchDepartmentNew>>handlerNetResultPageList())
                .subscribe(subscriber);
    }

    @Override
    public void searchDepartmentWithExcluded(String searchKey, String excludedDeptIds, int pageNo, int pageSize,
                                             final JalnelixAPICallBack<PageList<SearchDepartmentNew>> callBack) {
        // 如果用户没有登陆， 不做任何事
        if (checkUserNotLogin(callBack)) {
            return;
        }
        final OriginalBackNetSubscriber<PageList<SearchDepartmentNew>> subscriber = new OriginalBackNetSubscriber<>(callBack);
        mHttpManager.getApi().searchDepartmentWithExcluded(searchKey, excludedDeptIds, pageNo, pageSize)
                .compose(RxUtil.<PageList<SearchDepartmentNew>>rxSchedulerHelper())
                .compose(RxUtil.<PageList<SearchDepartmentNew>>handlerNetResultPageList())
                .subscribe(subscriber);
    }

    @Override
    public void searchUserAuthorizationRoom(String mKeyword, int pageNo, int pageSize,
                                            final JalnelixAPICallBack<PageList<SearchRoom>> callBack) {
        // 如果用户没有登陆， 不做任何事
        if (checkUserNotLogin(callBack)) {
            return;
        }
        final OriginalBackNetSubscriber<PageList<SearchRoom>> subscriber = new OriginalBackNetSubscriber<>(callBack);
        mHttpManager.getApi().searchUserAuthorizationRoom(mKeyword, pageNo, pageSize)
                .compose(RxUtil.<PageList<SearchRoom>>rxSchedulerHelper())
                .compose(RxUtil.<PageList<SearchRoom>>handlerNetResultPageList())
                .subscribe(subscriber);
    }

    @Override
    public void getCityList(String areaName, int pageNo, int pageSize, JalnelixAPICallBack<PageList<CityInfo>> callback) {
        if (checkUserNotLogin(callback)) {
            return;
        }
        final OriginalBackNetSubscriber<PageList<CityInfo>> subscriber = new OriginalBackNetSubscriber<>(callback);
        mHttpManager.getApi().getCityList(areaName, pageNo, pageSize)
                .compose(RxUtil.<PageList<CityInfo>>rxSchedulerHelper())
                .compose(RxUtil.<PageList<CityInfo>>handlerNetResultPageList())
                .subscribe(subscriber);
    }

    @Override
    public void getDepartmentListByCityId(String areaId, String searchKey, int pageNo, int pageSize, JalnelixAPICallBack<PageList<DepartmentInfo>> callback) {
        if (checkUserNotLogin(callback)) {
            return;
        }
        final OriginalBackNetSubscriber<PageList<DepartmentInfo>> subscriber = new OriginalBackNetSubscriber<>(callback);
        mHttpManager.getApi().getDepartmentListByCityId(areaId, searchKey, pageNo, pageSize)
                .compose(RxUtil.<PageList<DepartmentInfo>>rxSchedulerHelper())
                .compose(RxUtil.<PageList<DepartmentInfo>>handlerNetResultPageList())
                .subscribe(subscriber);
    }

    @Override
    public void getBuildingUnitList(String depId, String buildId, int pageNo, int pageSize, JalnelixAPICallBack<PageList<BuildingInfo>> callback) {
        if (checkUserNotLogin(callback)) {
            return;
        }
        final OriginalBackNetSubscriber<PageList<BuildingInfo>> subscriber = new OriginalBackNetSubscriber<>(callback);
        mHttpManager.getApi().getBuildingUnitList(depId, buildId, pageNo, pageSize)
                .compose(RxUtil.<PageList<BuildingInfo>>rxSchedulerHelper())
                .compose(RxUtil.<PageList<BuildingInfo>>handlerNetResultPageList())
                .subscribe(subscriber);
    }

    @Override
    public void getRoomListByUnitId(String unitId, String mKeyword, int pageNo, int pageSize, JalnelixAPICallBack<PageList<RoomInfo>> callback) {
        if (checkUserNotLogin(callback)) {
            return;
        }
        final OriginalBackNetSubscriber<PageList<RoomInfo>> subscriber = new OriginalBackNetSubscriber<>(callback);
        mHttpManager.getApi().getRoomListByUnitId(unitId, mKeyword, pageNo, pageSize)
                .compose(RxUtil.<PageList<RoomInfo>>rxSchedulerHelper())
                .compose(RxUtil.<PageList<RoomInfo>>handlerNetResultPageList())
                .subscribe(subscriber);
    }

    @Override
    public void getContactNumber(JalnelixAPICallBack<List<String>> callback) {
        // 如果用户没有登陆， 不做任何事
        if (checkUserNotLogin(callback)) {
            return;
        }
        // A NetSubscriber is used so this subscription is tracked in mSubscriptions. Only the
        // records list of the response reaches the callback.
        final NetSubscriber<CallTransferNumberData> subscriber = new NetSubscriber<CallTransferNumberData>() {
            @Override
            public void onError(CustomerThrowable t) {
                callback.onFailure(t);
            }

            @Override
            public void onNext(CallTransferNumberData info) {
                callback.onResponse(info.records);
            }
        };
        mHttpManager.getApi().getCallTransferNumberList()
                .compose(RxUtil.<CallTransferNumberData>rxSchedulerHelper())
                .compose(RxUtil.<CallTransferNumberData>handlerNetResult())
                .subscribe(subscriber);
    }

}
