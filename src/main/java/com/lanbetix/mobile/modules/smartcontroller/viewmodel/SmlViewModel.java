/*
 * Backs a smart-controller screen by exposing the current room's department name, door key list,
 * elevator floors, a loading flag and hint messages as LiveData. requestNewRoomData resets
 * subscriptions, posts the room name, listens for door changes for the current room and triggers a
 * key-list rebuild. The key list is not stored; a Boolean flag is mapped into KeyListViewData read
 * from RoomService and DoorService when each flag value arrives. callElevator sends a repository
 * call for the floor picked by index and reports the outcome through the loading and message
 * LiveData. All Rx work shares one CompositeDisposable, cleared on each room refresh and disposed
 * when the ViewModel is cleared.
 */
package com.lanbetix.mobile.modules.smartcontroller.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.domain.repository.IJalneLixElevatorRepository;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.exception.InvalidAuthException;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.model.DoorKeyList;
import com.lanbetix.mobile.modules.smartcontroller.bean.ElevatorFloorData;
import com.lanbetix.mobile.modules.smartcontroller.bean.ElevatorViewData;
import com.lanbetix.mobile.modules.smartcontroller.bean.KeyListViewData;
import com.lanbetix.mobile.modules.smartcontroller.bean.MessageHintEvent;
import com.lanbetix.mobile.services.door.DoorService;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.RxUtils;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class SmlViewModel extends AndroidViewModel {
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private MutableLiveData<String> mDepNameLiveData = new MutableLiveData<>();
    /**
     * Carries only a scroll-first flag: TRUE after requestNewRoomData, FALSE after a door change
     * event.
     */
    private MutableLiveData<Boolean> mKeyListLiveData = new MutableLiveData<>();

    private MutableLiveData<ElevatorViewData> mElevatorLiveData = new MutableLiveData<>();
    private MutableLiveData<MessageHintEvent> mMessageLiveData = new MutableLiveData<>();

    private MutableLiveData<Boolean> mLoadingLiveData = new MutableLiveData<>();

    private IJalneLixElevatorRepository mElevatorRepository;

    private RoomService mRoomService;
    private DoorService mDoorService;

    public SmlViewModel(@NonNull Application application) {
        super(application);
        mRoomService = ARouter.getInstance().navigation(RoomService.class);
        mDoorService = ARouter.getInstance().navigation(DoorService.class);
    }

    public LiveData<KeyListViewData> getKeyListLiveData() {
        // Each call builds a new mapped LiveData, so a caller should obtain it once and keep it.
        // keyList stays null when the room is not authorized or no DoorKeyList is cached for the
        // room id.
        return Transformations.map(mKeyListLiveData, scrollFirst -> {
            RoomService roomService = mRoomService;
            DoorService doorService = mDoorService;
            KeyListViewData data = new KeyListViewData();
            data.isAuthRoom = roomService.isAuthRoom();
            if (data.isAuthRoom) {
                DoorKeyList doorKeyList = doorService.getDoorKeyList(roomService.getRoomId());
                data.keyList = doorKeyList == null ? null : doorKeyList.keyList;
            }
            data.scrollFirst = scrollFirst;
            return data;
        });
    }

    public LiveData<String> getDepNameLiveData() {
        return mDepNameLiveData;
    }

    public MutableLiveData<ElevatorViewData> getElevatorLiveData() {
        return mElevatorLiveData;
    }

    public MutableLiveData<MessageHintEvent> getMessageLiveData() {
        return mMessageLiveData;
    }

    public MutableLiveData<Boolean> getLoadingLiveData() {
        return mLoadingLiveData;
    }

    public void requestNewRoomData() {
        // Clearing drops the previous room's door-change subscription and any elevator call still
        // running, whose callbacks would otherwise reset loading. A loading flag that is still
        // true is therefore turned off here.
        mCompositeDisposable.clear();
        if (Boolean.TRUE.equals(mLoadingLiveData.getValue())) {
            mLoadingLiveData.postValue(false);
        }
        JalneLixRoom doorRoom = mRoomService.getRoom();
        if (doorRoom != null) {
            // Names over six characters are cut: an eight-character name posts its first six
            // characters plus "...". A null name is posted as null.
            if (doorRoom.depName != null && doorRoom.depName.length() > 6) {
                String depName = doorRoom.depName.substring(0, 6) + "...";
                mDepNameLiveData.postValue(depName);
            } else {
                mDepNameLiveData.postValue(doorRoom.depName);
            }

        }
        subNewRoomKeyListChange();
        mKeyListLiveData.postValue(Boolean.TRUE);
    }

    private void instanceRepository() {
        // Created lazily on the first elevator call and reused after that.
        if (mElevatorRepository == null) {
            mElevatorRepository = RepositoryFactory.get().getElevatorRepository();
        }
    }

    public List<ElevatorFloorData> getElevatorData() {
        ElevatorViewData elevatorViewData = mElevatorLiveData.getValue();
        // Returns null until some elevator view data has been set on mElevatorLiveData.
        return elevatorViewData == null ? null : elevatorViewData.floorDataList;
    }

    private void subNewRoomKeyListChange() {
        if (mRoomService != null) {
            // Every emitted event sets the flag to FALSE, so the key list is rebuilt without
            // scrolling to the first item; errors go to an empty consumer. Because setValue is
            // used, events must be delivered on the main thread.
            Disposable disposable = mDoorService.subscribeDoorChangeEvent(mRoomService.getRoomId())
                    .subscribe(doorKeyLists -> mKeyListLiveData.setValue(Boolean.FALSE), RxUtils.emptyConsumer());
            mCompositeDisposable.add(disposable);
        }
    }

    public void callElevator(int targetIndex, boolean call) {
        // targetIndex must be a valid index into the current floor list, and elevator data must
        // already be set, since getElevatorData returns null otherwise.
        ElevatorFloorData data = getElevatorData().get(targetIndex);

        // setValue is used here on the calling thread; the callbacks below use postValue, so they
        // may run on any thread.
        mLoadingLiveData.setValue(true);
        instanceRepository();

        mElevatorRepository.callElevator(mRoomService.getRoomId(), data.roomNumberId, data.roomNumber)
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable lets requestNewRoomData or onCleared cancel a
                        // pending call.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onComplete() {
                        mLoadingLiveData.postValue(false);
                        // call picks the wording: true reports an elevator call, false a floor
                        // activation.
                        getMessageLiveData().postValue(new MessageHintEvent(false, call ? "Elevator called. Please go and wait" : "Floor activated"));
                    }
                    @Override
                    public void onError(Throwable e) {
                        mLoadingLiveData.postValue(false);
                        // An authorization failure gets a fixed message for the action; any other
                        // error is turned into text by ExceptionHandler.
                        if (e instanceof InvalidAuthException) {
                            getMessageLiveData().postValue(new MessageHintEvent(call ? "Elevator call failed: your access has changed" : "Floor activation failed: your access has changed"));
                        } else {
                            String msg = ExceptionHandler.handleErrorMessage(e).getMessage();
                            getMessageLiveData().postValue(new MessageHintEvent(msg));
                        }
                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // dispose rather than clear, so anything added after the ViewModel is cleared is disposed
        // at once.
        mCompositeDisposable.dispose();
    }

    /**
     * 缺少房屋数据或钥匙数据时重新请求并返回true
     * @return 是否缺少房屋数据
     */
    public boolean isNotRoomData() {
        // A missing room together with an existing room list returns false with no refresh, and so
        // does a room that is not authorized.
        JalneLixRoom doorRoom = mRoomService.getRoom();
        if (doorRoom == null) {
            // 无开门房屋的时候
            if (mRoomService.getRoomList() == null) {
                requestNewRoomData();
                return true;
            }
        } else if (mRoomService.isAuthRoom()) {
            // 有开门房屋的时候
            DoorService doorService = ARouter.getInstance().navigation(DoorService.class);
            // The key list is looked up by the room's own roomId, not by mRoomService.getRoomId().
            DoorKeyList doorKeyList = doorService.getDoorKeyList(doorRoom.roomId);
            if (doorKeyList == null) {
                requestNewRoomData();
                return true;
            }
        }
        return false;
    }
}
