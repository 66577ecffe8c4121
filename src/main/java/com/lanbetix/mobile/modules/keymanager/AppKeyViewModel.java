/*
 * Keeps the state of the app key list for the current room and publishes it to the UI through the
 * SingleLiveData fields. It shows the cached door key list from DoorService when there is one,
 * otherwise it fetches the list from the network. It also keeps the list in step with
 * DoorService's door change stream. reOrder stores isTopOrder and oldIndex in fields so that
 * setOrderSuc and setError, which run when keySort finishes, know which kind of reorder they are
 * handling. Every subscription goes into one CompositeDisposable, which is disposed in onCleared.
 */
package com.lanbetix.mobile.modules.keymanager;

import android.app.Application;
import android.text.TextUtils;

import androidx.core.util.Pair;
import androidx.lifecycle.AndroidViewModel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.common.SingleLiveData;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.model.DoorKeyList;
import com.lanbetix.mobile.model.DoorKeyModel;
import com.lanbetix.mobile.services.door.DoorService;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppKeyViewModel extends AndroidViewModel {

    private final DoorService mDoorService;
    private final RoomService mRoomService;

    /**
     * Holds every request and the change-event subscription. After onCleared disposes it, anything
     * added later is disposed at once.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Set by reOrder and read by its callbacks. If reOrder is called again before the first
     * request ends, both callbacks see the latest values.
     */
    private int oldIndex;
    private boolean isTopOrder;

    public final SingleLiveData<List<DoorKeyModel>> mDoorKeyLiveData = new SingleLiveData<>();
    public final SingleLiveData<Boolean> mRefreshLiveData = new SingleLiveData<>();
    public final SingleLiveData<String> mTipsLiveData = new SingleLiveData<>();
    public final SingleLiveData<Boolean> mLoadingLiveData = new SingleLiveData<>();
    /**
     * Carries oldIndex after a successful top reorder.
     */
    public final SingleLiveData<Integer> mOrderLiveData = new SingleLiveData<>();
    /**
     * Holds first the doorId and second the new alias, published only after the server accepts the
     * rename.
     */
    public final SingleLiveData<Pair<String, String>> mModifyDoorNameLiveData = new SingleLiveData<>();
    

    public AppKeyViewModel(Application application) {
        super(application);
        // Both services are resolved through ARouter once, at construction, and every method below
        // reads the room id from mRoomService at call time.
        mDoorService = ARouter.getInstance().navigation(DoorService.class);
        mRoomService = ARouter.getInstance().navigation(RoomService.class);
    }

    public void startPage() {
        DoorKeyList cacheDoorKeyList = mDoorService.getDoorKeyList(mRoomService.getRoomId());
        // Any non-null cache stops the network fetch, even one with a null keyList, which is shown
        // as an empty list. The list is copied into a new ArrayList before it is published.
        if (cacheDoorKeyList != null) {
            //本地数据优先展示
            mDoorKeyLiveData.setValue(cacheDoorKeyList.keyList == null ? Collections.emptyList() : new ArrayList<>(cacheDoorKeyList.keyList));
        } else {
            //没有本地数据就拉取网络
            refreshList();
        }

        //观察门禁变更事件
        Disposable disposable = mDoorService.subscribeDoorChangeEvent(mRoomService.getRoomId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(doorKeyModels -> mDoorKeyLiveData.setValue(new ArrayList<>(doorKeyModels)), RxUtils.emptyConsumer());
        // Each list the change stream emits is copied and set on the main thread, so this is how
        // the list updates after startPage.
        mCompositeDisposable.add(disposable);
    }

    public void notifyModifyAlias() {
        mDoorService.notifyModifyAlias(mRoomService.getRoomId());
    }

    public void updateKeyListOnBackground() {
        mDoorService.updateDoorKeyListOnBackground(mRoomService.getRoomId());
    }

    public void refreshList() {
        // With no room id there is nothing to fetch, so an empty list is shown and the refresh
        // indicator is ended at once.
        if (mRoomService == null || TextUtils.isEmpty(mRoomService.getRoomId())) {
            mDoorKeyLiveData.setValue(Collections.emptyList());
            mRefreshLiveData.setValue(false);
            return;
        }

        Disposable disposable = mDoorService.getDoorKeyListByNetwork(mRoomService.getRoomId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(doorKeyModels -> {
                    // The fetched models are not written to mDoorKeyLiveData here; this class
                    // updates the list only from the cache, from the change stream or from
                    // setError.
                    mRefreshLiveData.setValue(false);
                }, throwable -> {
                    mRefreshLiveData.setValue(false);
                    // The throwable's raw message becomes the tip, and it may be null.
                    mTipsLiveData.setValue(throwable.getMessage());
                });
        mCompositeDisposable.add(disposable);

    }

    public void reOrder(boolean isTopOrder, String doorId, int oldIndex) {
        this.isTopOrder = isTopOrder;
        this.oldIndex = oldIndex;
        // The loading flag is cleared again by setOrderSuc or setError, whichever keySort ends
        // with.
        mLoadingLiveData.setValue(true);
        Disposable disposable = JalnelixSDKBusiness.getInstance().getRxApi()
                .keySort(mRoomService.getRoomId(), doorId)
                .subscribe(this::setOrderSuc, this::setError);
        mCompositeDisposable.add(disposable);

    }

    public void modifyAlias(String doorId, String alias) {
        // An alias must be 1 to 6 chars long: "Gate12" (6) is sent, and "FrontGt" (7) only shows
        // the error tip.
        if (alias == null || alias.isEmpty()) {
            mTipsLiveData.setValue(getApplication().getString(R.string.keymanager_alias_empty_tips));
        } else if (alias.length() > 6) {
            mTipsLiveData.setValue(getApplication().getString(R.string.keymanager_alias_error_tips));
        } else {
            mLoadingLiveData.setValue(true);
            Disposable disposable = JalnelixSDKBusiness.getInstance().getRxApi().doorsAlias(doorId, alias)
                    .observeOn(AndroidSchedulers.mainThread())
                    .singleOrError()
                    .subscribe((aVoid, err) -> {
                        mLoadingLiveData.setValue(false);
                        // err is null only on success. Because of singleOrError, a source that
                        // completes with no item, or emits more than one, also lands here as an
                        // error.
                        if (err == null) {
                            mModifyDoorNameLiveData.setValue(new Pair<>(doorId, alias));
                        } else {
                            mTipsLiveData.setValue(err.getMessage());
                        }
                    });
            mCompositeDisposable.add(disposable);
        }
    }

    void setOrderSuc(String s) {
        mLoadingLiveData.setValue(false);
        // For a top reorder the view gets back the index it moved from. For any other reorder,
        // DoorService is asked to refresh the list in the background.
        if (isTopOrder) {
            mOrderLiveData.setValue(oldIndex);
        } else {
            updateKeyListOnBackground();
        }

    }

    void setError(Throwable throwable) {
        mLoadingLiveData.setValue(false);
        // The throwable is converted by ExceptionHandler, so the tip shows its message rather than
        // the raw one.
        BshCustomException bshException = ExceptionHandler.handleErrorMessage(throwable);
        mTipsLiveData.setValue(bshException.getMessage());
        // After a failed non-top reorder, the cached list is published again so the shown order
        // goes back to the stored one. If there is no cache, nothing is republished.
        if (!isTopOrder) {
            DoorKeyList doorKeyList = mDoorService.getDoorKeyList(mRoomService.getRoomId());
            if (doorKeyList != null) {
                mDoorKeyLiveData.setValue(new ArrayList<>(doorKeyList.keyList == null ? Collections.emptyList() : doorKeyList.keyList));
            }
        }
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        mCompositeDisposable.dispose();
    }
}
