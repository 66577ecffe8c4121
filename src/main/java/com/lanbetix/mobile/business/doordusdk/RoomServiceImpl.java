/*
 * Keeps the user's authorized room list and the selected room in memory, backed by a persistent
 * IRoomServiceCache that init creates and every other stateful method relies on. getRoomList
 * lazily loads the list from that cache. getRoomListForNetwork fetches a fresh list through the
 * SDK's Rx API, converts each entry with RoomModelConverter and hands it to
 * compareAuthRoomListChange. That method first revalidates the selected room against the new list.
 * Only when the list differs in size or in some element does notifyChange store it, write it to
 * the cache and call listeners on the main thread. Room switches and authorization flips are
 * posted on EventBus, and setRoom also refreshes door permissions.
 */
package com.lanbetix.mobile.business.doordusdk;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnelix.sdk.model.NearestRoomList;
import com.jalnelix.sdk.modelv2.Room;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.data.room.IRoomServiceCache;
import com.lanbetix.mobile.data.room.RoomModelConverter;
import com.lanbetix.mobile.data.room.RoomServiceCacheImpl;
import com.lanbetix.mobile.deskwidget.BshDeskWidgetUpdate;
import com.lanbetix.mobile.events.AuthRoomChangeEvent;
import com.lanbetix.mobile.events.RoomSwitchEvent;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.model.NearestJalneLixRoom;
import com.lanbetix.mobile.services.door.DoorPermissionService;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.RxUtils;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with ARouter under this path; setRoom uses the same ARouter lookup to reach
 * DoorPermissionService.
 */
@Route(path = "/coreService/room")
public class RoomServiceImpl implements RoomService {

    /**
     * Null means not loaded yet; notifyChange replaces it with a whole new list and clear() sets
     * it back to null, so the next getRoomList reads the cache again.
     */
    List<JalneLixRoom>            mAuthRoomList;
    /**
     * Registered through addListener without duplicates; notifyChange calls every entry on the
     * main thread after the new list is persisted.
     */
    final List<OnMyRoomListChangeListener> mChangeListeners = new ArrayList<>();
    /**
     * Restored from the cache in init; replaced by setRoom, or by checkCurrentRoomState when the
     * same roomId comes back from the server with different fields.
     */
    JalneLixRoom mSelectRoom;
    /**
     * Created in init, so init must run before any method that reads or writes persisted state.
     */
    IRoomServiceCache mRoomServiceCache;
    /**
     * 是否是授权的房间
     */
    boolean isAuthRoom = true;

    @Override
    public void init(Context context) {
        mRoomServiceCache = new RoomServiceCacheImpl(context);
        mSelectRoom = mRoomServiceCache.getSelectRoom();
        isAuthRoom = mRoomServiceCache.isAuthRoom();
        // Runs on a computation thread so the first cache read of the authorized list does not
        // block the caller; the returned lists are discarded.
        Schedulers.computation().scheduleDirect(() -> {
            getRoomList();
            getNotAuthRoomList();
        });
    }

    /**
     * Called only under the lock in getRoomList; if the cache has no list the field stays null and
     * the next getRoomList tries again.
     */
    void readCacheRoomList() {
        SystemClock.elapsedRealtime();
        mAuthRoomList = mRoomServiceCache.getAuthRoomList();
    }

    /**
     * True only when some authorized room has exactly this department id; e.g. "d1" against rooms
     * with depIds [d2, d1] matches on the second room. A null or empty id, or an unloaded or empty
     * list, gives false.
     */
    @Override
    public boolean isAuthDep(String depId) {
        if (depId == null || depId.isEmpty()) {
            return false;
        }
        List<JalneLixRoom> roomList = getRoomList();

        if (roomList == null || roomList.isEmpty()) {
            return false;
        }

        for (JalneLixRoom jalneLixRoom : roomList) {
            if (depId.equals(jalneLixRoom.depId)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public String getRoomId() {
        // Reading the field once into a local keeps a concurrent setRoom or clear from turning it
        // null between the check and the dereference.
        JalneLixRoom selectRoom = mSelectRoom;
        return selectRoom != null ? selectRoom.roomId : null;
    }

    @Override
    public String getDepId() {
        JalneLixRoom selectRoom = mSelectRoom;
        return selectRoom == null ? null : selectRoom.depId;
    }

    @Override
    public JalneLixRoom getRoom() {
        return mSelectRoom;
    }


    /**
     * Locks this, like checkCurrentRoomState and the lazy load in getRoomList. A different room
     * clears the force-pick flag, marks the selection authorized in memory and cache, persists it,
     * refreshes the desktop widget and posts RoomSwitchEvent. The permission list is refreshed
     * even when the room is unchanged, and markNeedsUpdate is told whether it changed.
     */
    @Override
    public synchronized void setRoom(JalneLixRoom selectRoom) {
        boolean changed = false;
        // The reference check lets the same object skip equals; equals is called on selectRoom, so
        // it must not be null.
        if (selectRoom != mSelectRoom && !selectRoom.equals(mSelectRoom)) {
            changed = true;
            setForcePick(false);
            isAuthRoom = true;
            mRoomServiceCache.setAuthRoom(true);

            mSelectRoom = selectRoom;

            // 更新widget
            BshDeskWidgetUpdate.updateWidget(BaseApplication.getApplication());

            updateCurrentRoomCache(selectRoom);
            EventBus.getDefault().post(new RoomSwitchEvent(selectRoom));
        }
        final DoorPermissionService permissionService = ARouter.getInstance().navigation(DoorPermissionService.class);
        permissionService.markNeedsUpdate(changed);
        permissionService.updatePermissionList();
    }

    /**
     * Only persists; callers assign mSelectRoom themselves.
     */
    public void updateCurrentRoomCache(JalneLixRoom selectRoom) {
        mRoomServiceCache.putSelectRoom(selectRoom);
    }

    /**
     * The fast path returns the selection when the ids match, and TextUtils.equals counts two
     * nulls as equal. Otherwise it scans the authorized list, skipping null entries, and returns
     * null when nothing matches.
     */
    @Override
    public JalneLixRoom findRoomById(String roomId) {
        if (TextUtils.equals(roomId, getRoomId())) {
            return getRoom();
        }
        List<JalneLixRoom> rooms = getRoomList();
        if (rooms != null) {
            for (JalneLixRoom room : rooms) {
                if (room != null && TextUtils.equals(room.roomId, roomId)) {
                    return room;
                }
            }
        }
        return null;
    }

    @Override
    public List<JalneLixRoom> getRoomList() {
        // Double-checked: the unlocked check avoids locking once the list is loaded, and the
        // second check under the lock stops two threads from both reading the cache.
        if (mAuthRoomList == null) {
            synchronized (this) {
                if (mAuthRoomList == null) {
                    readCacheRoomList();
                }
            }
        }
        // The local read keeps a concurrent clear() from nulling the field between check and wrap.
        // Callers get a read-only view of the current list; a later notifyChange swaps the field
        // rather than altering views already handed out.
        List<JalneLixRoom> authRoomList = mAuthRoomList;
        return authRoomList == null ? null :
                Collections.unmodifiableList(authRoomList);
    }

    /**
     * Always empty, so the call in init has no effect.
     */
    @Override
    public List<JalneLixRoom> getNotAuthRoomList() {
        return Collections.emptyList();
    }

    /**
     * Returns an error Single at once unless the SDK is logged in. Otherwise the record whose
     * roomId equals latelyRoomNumberId fills the result. An empty or null record list yields an
     * empty NearestJalneLixRoom, and so does a missing match, except that latelyRoomNumberId is
     * still set. The result is delivered on the main thread.
     */
    @Override
    public Single<NearestJalneLixRoom> getNearestRoomForNetwork(String buildNo, String unitNo) {
        if (JalnelixSDKBusiness.getInstance().isLoginSDK()) {
            // singleOrError makes the result fail if the SDK stream emits no item or more than
            // one.
            return JalnelixSDKBusiness.getInstance().getRxApi().getNearestRoom(buildNo, unitNo)
                    .singleOrError()
                    .observeOn(Schedulers.single())
                    .flatMap(new Function<NearestRoomList, SingleSource<NearestJalneLixRoom>>() {
                        @Override
                        public SingleSource<NearestJalneLixRoom> apply(NearestRoomList nearestRoomList)
                                throws Exception {
                            NearestJalneLixRoom nearestJalneLixRoom = new NearestJalneLixRoom();
                            if (nearestRoomList != null && nearestRoomList.getRecords() != null &&
                                    nearestRoomList.getRecords().size() > 0) {
                                nearestJalneLixRoom.latelyRoomNumberId = nearestRoomList.getLatelyRoomNumberId();
                                // Concatenating with "" turns the id, whatever its type, into
                                // text; e.g. 1024 becomes "1024", which must equal the record's
                                // roomId exactly.
                                String latelyRoomNumberId = nearestJalneLixRoom.latelyRoomNumberId + "";
                                int length = nearestRoomList.getRecords().size();
                                for (int i = 0; i < length; i++) {
                                    Room room = nearestRoomList.getRecords().get(i);
                                    if (latelyRoomNumberId.equals(room.getRoomId())) {
                                        nearestJalneLixRoom.depId = room.getDepId();
                                        nearestJalneLixRoom.depName = room.getDepName();
                                        nearestJalneLixRoom.authType = room.getAuthType();
                                        nearestJalneLixRoom.buildId = room.getBuildId();
                                        nearestJalneLixRoom.buildName = room.getBuildName();
                                        nearestJalneLixRoom.buildNo = room.getBuildNo();
                                        nearestJalneLixRoom.roomFullName = room.getRoomFullName();
                                        nearestJalneLixRoom.roomNo = room.getRoomNo();
                                        nearestJalneLixRoom.roomId = room.getRoomId();
                                        nearestJalneLixRoom.unitId = room.getUnitId();
                                        nearestJalneLixRoom.unitName = room.getUnitName();
                                        nearestJalneLixRoom.unitNo = room.getUnitNo();
                                        // Only the first matching record is copied.
                                        break;
                                    }
                                }
                            }
                            return Single.just(nearestJalneLixRoom);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnEvent((nearestJalneLixRoom, throwable) -> {
                    });
        } else {
            return Single.error(new Exception("JalneLixSDK uninitialized"));
        }
    }

    /**
     * The updating flag is set when the Single is built, not when it is subscribed. Success, error
     * and dispose all clear it, and success and error also clear the cache's need-update flag.
     * Conversion and change detection run on the single scheduler before the list is delivered on
     * the main thread.
     */
    @Override
    public Single<List<JalneLixRoom>> getRoomListForNetwork() {
        if (JalnelixSDKBusiness.getInstance().isLoginSDK()) {
            updating = true;
            return JalnelixSDKBusiness.getInstance().getRxApi().getRoomList()
                    .singleOrError()
                    .observeOn(Schedulers.single())
                    .flatMap(new Function<List<com.jalnelix.sdk.model.Room>, SingleSource<List<JalneLixRoom>>>() {
                        @Override
                        public SingleSource<List<JalneLixRoom>> apply(List<com.jalnelix.sdk.model.Room> rooms)
                                throws Exception {
                            Log.d("RoomList", "apply: " + rooms.toString());
                            List<JalneLixRoom> roomList = new ArrayList<>();
                            for (com.jalnelix.sdk.model.Room room : rooms) {
                                JalneLixRoom jalneLixRoom = RoomModelConverter.apiToModel(room);
                                roomList.add(jalneLixRoom);
                            }
                            // Runs before the subscriber sees the list and may replace mSelectRoom
                            // and mAuthRoomList.
                            compareAuthRoomListChange(roomList);
                            return Single.just(roomList);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnEvent((jalneLixRooms, throwable) -> {
                        // Runs on error as well as on success, so a failed fetch also clears the
                        // need-update flag.
                        setNeedUpdateRoomList(false);
                        updating = false;
                    })
                    .doOnDispose(() -> updating = false);
        } else {
            return Single.error(new Exception("JalneLixSDK uninitialized"));
        }
    }

    /**
     * True from the moment getRoomListForNetwork builds its Single until that Single ends or is
     * disposed; updateRoomListOnBackground checks it to skip overlapping fetches.
     */
    boolean updating;

    @Override
    public void updateRoomListOnBackground() {
        if (updating) return;
        // Result and error are both ignored; the useful effects come from
        // compareAuthRoomListChange and the doOnEvent step.
        getRoomListForNetwork().subscribe((jalneLixRooms, throwable) -> {
        });
    }

    @Override
    public void addNotAuthRoom(JalneLixRoom jalneLixRoom) {
    }

    /**
     * Revalidates the selection first, even when the list turns out unchanged. It stops there when
     * the new list is null, is the same object, or both lists are empty (sizeOf counts null as
     * empty). A missing old list or a size difference notifies at once. Equal sizes are compared
     * with equals on a computation thread: old [A,B] against new [A,C] notifies, but an equal
     * [A,B] does not.
     */
    void compareAuthRoomListChange(List<JalneLixRoom> authRoomList) {
        checkCurrentRoomState(authRoomList);
        if (authRoomList == null || mAuthRoomList == authRoomList) {
            return;
        }

        if (sizeOf(authRoomList) == 0 && sizeOf(getRoomList()) == 0) {
            return;
        }

        // 直接检测每一个值是否相等
        if (getRoomList() == null ||
                sizeOf(getRoomList()) != sizeOf(authRoomList)) {
            notifyChange(authRoomList);
            return;
        }
        Flowable.fromCallable((Callable<List<JalneLixRoom>>) () -> {
            // The copy fixes the loop bound; sizes were already checked equal, so indexes into
            // authRoomList stay in range.
            List<JalneLixRoom> oldRoomList = new ArrayList<>(mAuthRoomList);
            for (int i = 0; i < oldRoomList.size(); i++) {
                if (!mAuthRoomList.get(i).equals(authRoomList.get(i))) {
                    return authRoomList;
                }
            }
            return null;
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<JalneLixRoom>>() {
                    @Override
                    public void accept(List<JalneLixRoom> changedRooms) throws Exception {
                        if (changedRooms != null) {
                            notifyChange(changedRooms);
                        }
                    }
                }, RxUtils.emptyConsumer());
    }

    /**
     * The new list is published in memory first, so getRoomList returns it before the cache write
     * finishes on a computation thread. Listeners are then called on the main thread with the list
     * and null; an exception from one listener is caught so the later ones still run.
     */
    void notifyChange(final List<JalneLixRoom> authRoomList) {
        mAuthRoomList = authRoomList;

        Single.just(authRoomList)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .flatMap(new Function<List<JalneLixRoom>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(List<JalneLixRoom> authRoomList) throws Exception {
                        mRoomServiceCache.putAuthRoomList(authRoomList);
                        return Single.just("SUCCESS");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        for (int i = 0; i < mChangeListeners.size(); i++) {
                            try {
                                mChangeListeners.get(i).onChange(authRoomList, null);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
    }

    /**
     * Acts only when the selection has a non-empty roomId and authType. Rooms are matched by
     * roomId: an absent id flags the selection not authorized, and a null list counts as empty. A
     * present id flags it authorized again and, if the server copy differs, replaces and persists
     * mSelectRoom. AuthRoomChangeEvent is posted only when the flag actually flips.
     */
    void checkCurrentRoomState(List<JalneLixRoom> newAuthRoomList) {
        if (!internalIsAuthRoom()) return;
        if (mSelectRoom == null) return;
        synchronized (this) {
            // 如果房间id 已经不在
            boolean contains = false;
            JalneLixRoom newSelectRoom = mSelectRoom;
            for (int i = 0; i < sizeOf(newAuthRoomList); i++) {
                JalneLixRoom room = newAuthRoomList.get(i);
                if (TextUtils.equals(room.roomId, mSelectRoom.roomId)) {
                    contains = true;
                    newSelectRoom = room;
                    break;
                }
            }
            // 说明房间号的状态发生变化
            if (!contains) {
                if (isAuthRoom) {
                    isAuthRoom = false;
                    mRoomServiceCache.setAuthRoom(false);
                    EventBus.getDefault().post(new AuthRoomChangeEvent());
                }
            } else {
                if (!isAuthRoom) {
                    isAuthRoom = true;
                    mRoomServiceCache.setAuthRoom(true);
                    EventBus.getDefault().post(new AuthRoomChangeEvent());
                }
                if (!newSelectRoom.equals(mSelectRoom)) {
                    mSelectRoom = newSelectRoom;
                    updateCurrentRoomCache(newSelectRoom);
                }
            }
        }
    }

    @Override
    public boolean isForcePick() {
        return mRoomServiceCache.needForcePickRoom();
    }

    @Override
    public void setForcePick(boolean value) {
        mRoomServiceCache.setForcePickRoom(value);
    }

    /**
     * Equality is by equals, so a listener already present is notified once per change, not twice.
     */
    @Override
    public void addListener(OnMyRoomListChangeListener listener) {
        if (!mChangeListeners.contains(listener)) {
            mChangeListeners.add(listener);
        }
    }

    @Override
    public void removeListener(OnMyRoomListChangeListener listener) {
        mChangeListeners.remove(listener);
    }

    /**
     * Fetches only when the cache's need-update flag is set; that fetch clears the flag when it
     * ends, whether it succeeds or fails.
     */
    @Override
    public void checkIfNeedUpdateRoomList() {
        if (mRoomServiceCache.needUpdate()) {
            updateRoomListOnBackground();
        }
    }

    @Override
    public void setNeedUpdateRoomList(boolean needUpdate) {
        mRoomServiceCache.setNeedUpdate(needUpdate);
    }

    /**
     * After this the next getRoomList reads the cleared cache. The flag goes back to authorized,
     * but isAuthRoom() stays false until a room is selected.
     */
    @Override
    public void clear() {
        mRoomServiceCache.clear();
        mAuthRoomList = null;
        mSelectRoom = null;
        isAuthRoom = true;
    }

    /**
     * The stored flag and the selection's own validity must both hold; e.g. a selected room with
     * an empty authType gives false even when the flag is true.
     */
    @Override
    public boolean isAuthRoom() {
        return isAuthRoom && internalIsAuthRoom();
    }

    private boolean internalIsAuthRoom() {
        if (getRoom() == null || TextUtils.isEmpty(getRoom().roomId) || TextUtils.isEmpty(getRoom().authType)) {
            return false;
        }
        return true;
    }

    /**
     * Treats null as empty so size comparisons need no separate null checks.
     */
    static int sizeOf(List list) {
        return list == null ? 0 : list.size();
    }

}
