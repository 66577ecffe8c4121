/*
 * Drives the main screen's bottom bar: four tab items plus a central control logo. When the logo
 * is selected and the current room allows it, the logo shows a Bluetooth button that starts a
 * timed BLE door-opening broadcast with an animation and a tip popup. Clicks go through setCheck,
 * which checks one tab and maps the view to an index (0–3 for tabs, 4 for the logo), and then
 * notify the listener. EventBus events and the activity lifecycle refresh tab red dots through
 * BottomBarRedDotHelper on background schedulers. The holder registers itself with the lifecycle,
 * EventBus and, where supported, a Bluetooth state receiver, and releases all three on ON_DESTROY.
 */
package com.lanbetix.mobile.modules.main;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.business.opendoorpermission.DoorPermissionBusiness;
import com.lanbetix.mobile.component.PermissionCheckDialog;
import com.lanbetix.mobile.deskwidget.BshWidget;
import com.lanbetix.mobile.events.AuthRoomChangeEvent;
import com.lanbetix.mobile.events.BottomBarRedDotEvent;
import com.lanbetix.mobile.events.BshManagerChangeEvent;
import com.lanbetix.mobile.events.CallRequestRedEvent;
import com.lanbetix.mobile.events.MqttNoticeEvent;
import com.lanbetix.mobile.events.RoomSwitchEvent;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.model.DoorKeyList;
import com.lanbetix.mobile.modules.main.widget.SpreadView;
import com.lanbetix.mobile.modules.main.widget.TabBarItem;
import com.lanbetix.mobile.modules.message.manager.RedDotManager;
import com.lanbetix.mobile.services.door.DoorPermissionService;
import com.lanbetix.mobile.services.door.DoorService;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.BshBluetoothUtil;
import com.lanbetix.mobile.utils.ListUtil;
import com.lanbetix.mobile.utils.TextUtil;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BottomBarHolder implements LifecycleObserver {
    /**
     * Request code for the system enable-Bluetooth dialog started from startBleBroadcast.
     */
    public static final int REQUEST_ENABLE_BT = 201;
    //是否已经点击过消息中心页面
    private boolean isAlreadyClickMessage = false;
    /**
     * Selected item index: 0 to mTabs.length-1 for a tab, mTabs.length for the control logo;
     * starts at 0, the home tab.
     */
    private int checkIndex;
    private RoomService roomService = ARouter.getInstance().navigation(RoomService.class);
    /**
     * Kept as fields so the same Runnable instance can later be passed to removeCallbacks to
     * cancel the pending timeout.
     */
    private Runnable mStopBleRunnable = this::stopBleBroadcast;
    private Runnable mStopPopupRunnable = this::stopPopupWindow;
    private Drawable mCloseEyeDrawable, mLogoDrawable, mBleDrawable;
    private Activity mActivity;
    private PopupWindow mPopupWindow;
    /**
     * Read by the Bluetooth receiver when the adapter turns on, to restart the broadcast; every
     * start, stop and state-off path clears it.
     */
    private boolean actionSendBle;
    /**
     * True from a successful broadcast start until stopBleBroadcast; it blocks a second start
     * while one is running.
     */
    private boolean isSendBleBroadcast;
    private BottomBarRedDotHelper mRedDotHelper;
    private String mDepId;
    private BluetoothStateChangeReceiver mBleReceiver;
    private boolean isSupportBleOpenDoor;
    /**
     * While true, both click handlers return without doing anything.
     */
    private boolean isBlockClick;
    private OnItemCheckChangeListener mOnItemCheckChangeListener;
    @BindView(R.id.iv_control_logo)
    ImageView mControlIv;
    @BindView(R.id.spreadView)
    SpreadView mSpreadView;
    @BindView(R.id.iv_ble)
    View mBleIv;
    @BindViews({R.id.tabbar_home, R.id.tabbar_message, R.id.tabbar_circle, R.id.tabbar_mine})
    TabBarItem[] mTabs;


    /**
     * Views must be bound before anything else, because later steps and event handlers use mTabs
     * and mControlIv.
     */
    public BottomBarHolder(AppCompatActivity activity) {
        mActivity = activity;
        ButterKnife.bind(this, activity);
        mRedDotHelper = new BottomBarRedDotHelper();
        activity.getLifecycle().addObserver(this);
        mDepId = ARouter.getInstance().navigation(RoomService.class).getDepId();
        EventBus.getDefault().register(this);
        RedDotManager.get().setDepId(mDepId);

        // The receiver exists only on devices that support BLE door opening, which is why
        // onDestroy checks it for null.
        if (BshBluetoothUtil.isSupportBleOpenDoor()) {
            mBleReceiver = new BluetoothStateChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            // Registered on the application context, so it must be unregistered on that same
            // context in onDestroy.
            BaseApplication.getApplication().registerReceiver(mBleReceiver, filter);
        }

        // Circle red dots are loaded on a computation thread, and only when a department id is
        // known.
        if (!TextUtils.isEmpty(mDepId)) {
            //更新红点消息
            Schedulers.computation().scheduleDirect(() -> {
                mRedDotHelper.updateCircle();
            });
        }
    }

    public void setOnItemCheckChangeListener(OnItemCheckChangeListener onItemCheckChangeListener) {
        mOnItemCheckChangeListener = onItemCheckChangeListener;
    }

    public void setBlockClick(boolean blockClick) {
        isBlockClick = blockClick;
    }

    public int getCheckIndex() {
        return checkIndex;
    }

    @OnClick({R.id.tabbar_home, R.id.tabbar_message, R.id.tabbar_circle, R.id.tabbar_mine, R.id.iv_control_logo})
    void onClickItem(View view) {
        if (isBlockClick) {
            return;
        }
        // setCheck updates the views even on a repeat click, but the listener is told only when
        // the index actually changes.
        int index = setCheck(view);
        if (index != checkIndex) {
            checkIndex = index;
            // Index 1 is the message tab; once it is opened, the two-argument updateMessageRedHot
            // stops refreshing its dot.
            if (index == 1) {
                isAlreadyClickMessage = true;
            }
            if (mOnItemCheckChangeListener != null) {
                mOnItemCheckChangeListener.onItemChanged(index);
            }
        }
    }

    @OnClick(R.id.iv_ble)
    void onClickStartBle(final View view) {
        if (isBlockClick) {
            return;
        }
        // If Bluetooth is off, the user must confirm the permission dialog first; otherwise the
        // permission check runs at once.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            new PermissionCheckDialog().checkBluetoothPermission(view.getContext(), new PermissionCheckDialog.OnDialogClickListener() {
                @Override
                public void onSureClick() {
                    openBluetooth(view);
                }
            });
        } else {
            openBluetooth(view);
        }
    }

    void openBluetooth(View view) {
        String id = ARouter.getInstance().navigation(RoomService.class).getRoomId();
        // The broadcast starts only when the permission flow reaches onProcess; cancelling does
        // nothing.
        new DoorPermissionBusiness().checkBleOpenDoorPermission(mActivity, null, id, new DoorPermissionBusiness.OnPermissionProcessListener() {
            @Override
            public void onCancelAction() {
            }

            @Override
            public void onProcess() {
                startBleBroadcast(view.getContext(), true);
            }
        });
    }

    private void startBleBroadcast(Context context, boolean showEnableRequest) {
        // Needs an authenticated room and no broadcast already running; otherwise only
        // actionSendBle is cleared.
        if (roomService.isAuthRoom() && !isSendBleBroadcast) {
            if (!BshBluetoothUtil.isEnableBle()) {
                // The click path passes true and the receiver path passes false, so an automatic
                // restart never prompts the user again.
                if (showEnableRequest && mActivity != null) {
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    mActivity.startActivityForResult(intent, REQUEST_ENABLE_BT);
                }
                return;
            }

            actionSendBle = false;
            final JalneLixRoom room = roomService.getRoom();
            JalnelixSDKBusiness.getInstance().startBleBroadcast(TextUtil.asInt(room.depId));
            mSpreadView.startSpreadAnimator();
            isSendBleBroadcast = true;
            // Both timers are posted on the logo view: the popup closes after 3 seconds and the
            // broadcast stops after 5.
            mControlIv.postDelayed(mStopBleRunnable, 5 * 1000);
            mControlIv.postDelayed(mStopPopupRunnable, 3 * 1000);
            PopupWindow popupWindow = mPopupWindow;
            // The popup is built once, on first use, and cached for later broadcasts.
            if (popupWindow == null) {
                popupWindow = new PopupWindow(context);
                popupWindow.setAnimationStyle(R.style.BleTipWindowAnimator);
                View contentView = LayoutInflater.from(context).inflate(R.layout.home_window_ble_tips, null);
                contentView.findViewById(R.id.iv_window_close).setOnClickListener(v -> mPopupWindow.dismiss());
                popupWindow.setContentView(contentView);
                popupWindow.setFocusable(false);
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.setOutsideTouchable(false);
                mPopupWindow = popupWindow;
            }

            View contentView = popupWindow.getContentView();
            int width = contentView.getMeasuredWidth();
            // Before its first showing, the content has not been laid out, so it is measured with
            // unspecified specs to get a width.
            if (width == 0) {
                contentView.measure(0, 0);
                width = contentView.getMeasuredWidth();
            }
            // Centres the popup over the spread view; for example, a popup 300 px wide over a 100
            // px view gives -(300-100)/2 = -100.
            int xOffset = -(width - mSpreadView.getWidth()) / 2;
            try {
                // A negative y offset of the anchor's height plus dp_108 places the popup above
                // the anchor instead of below it; any failure to show is caught and printed.
                popupWindow.showAsDropDown(mSpreadView, xOffset, -(mSpreadView.getHeight() + context.getResources().getDimensionPixelSize(R.dimen.dp_108)));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            actionSendBle = false;
        }
    }

    /**
     * Does nothing unless a broadcast is running; it cancels the 5-second timer in case it is
     * called early, and also closes the popup.
     */
    private void stopBleBroadcast() {
        if (isSendBleBroadcast) {
            mControlIv.removeCallbacks(mStopBleRunnable);
            isSendBleBroadcast = false;
            mSpreadView.stopSpreadAnimator();

            stopPopupWindow();
        }
    }

    /**
     * Cancels the 3-second popup timer, and dismisses the popup only when it is showing.
     */
    private void stopPopupWindow() {
        mControlIv.removeCallbacks(mStopPopupRunnable);
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            try {
                mPopupWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Accepts 0 to mTabs.length, where mTabs.length selects the logo; out-of-range values are
     * ignored, and the listener is not notified.
     */
    public void setCheckIndex(int index) {
        TabBarItem[] tabs = mTabs;
        if (index < 0 || index >= tabs.length + 1) return;
        if (index == tabs.length) {
            setCheck(mControlIv);
        } else {
            setCheck(tabs[index]);
        }

        checkIndex = index;
    }

    /**
     * Each tab is checked only if it is the clicked view, so at most one is checked; the logo maps
     * to mTabs.length, and any other view gives -1.
     */
    private int setCheck(View view) {
        int index = -1;
        TabBarItem[] tabs = mTabs;
        for (int i = 0; i < tabs.length; i++) {
            TabBarItem tab = tabs[i];
            boolean checked = tab == view;
            tab.setChecked(checked);
            if (checked) {
                index = i;
            }
        }
        if (view == mControlIv) {
            index = tabs.length;
        }
        // Runs on every selection, so moving to a tab always leaves BLE mode and stops any
        // broadcast.
        setControlSelect(view == mControlIv);
        return index;
    }

    private void setControlSelect(boolean isSelect) {
        int visible;
        if (isSelect) {
            // A disabled logo marks the logo as selected; getCheck reads this state back.
            mControlIv.setEnabled(false);
            DoorKeyList keyList = ARouter.getInstance().navigation(DoorService.class).getDoorKeyList(roomService.getRoomId());
            ARouter.getInstance().navigation(DoorPermissionService.class).isCanUseBleOpenDoor();
            // BLE is offered only if the room is authenticated, a key list exists with BLE
            // enabled, and the device supports BLE door opening.
            boolean supportBle = roomService.isAuthRoom() && keyList != null && keyList.isEnableBle() && BshBluetoothUtil.isSupportBleOpenDoor();
            if (supportBle) {
                mControlIv.setImageDrawable(getBleDrawable());
            } else {
                if (mCloseEyeDrawable == null) {
                    mCloseEyeDrawable = mControlIv.getResources().getDrawable(R.mipmap.home_center_logo_close_eye);
                }
                mControlIv.setImageDrawable(mCloseEyeDrawable);
            }
            // If the key list is empty, the BLE icon stays but is dimmed to half opacity, while
            // the Bluetooth button is hidden and any broadcast stopped.
            if (supportBle && ListUtil.isEmpty(keyList.keyList)) {
                supportBle = false;
                mControlIv.setAlpha(0.5f);
            } else {
                mControlIv.setAlpha(1f);
            }
            if (!supportBle) {
                actionSendBle = false;
                stopBleBroadcast();
            }
            isSupportBleOpenDoor = supportBle;
            visible = supportBle ? View.VISIBLE : View.GONE;
            mBleIv.setVisibility(visible);
        } else {
            // Deselecting the logo resets everything: BLE off, button hidden, logo re-enabled with
            // its normal icon at full opacity.
            isSupportBleOpenDoor = false;
            stopBleBroadcast();
            mBleIv.setVisibility(View.GONE);
            mControlIv.setEnabled(true);
            if (mLogoDrawable == null) {
                mLogoDrawable = mControlIv.getResources().getDrawable(R.mipmap.home_center_logo);
            }
            mControlIv.setImageDrawable(mLogoDrawable);
            mControlIv.setAlpha(1f);
        }
    }

    private Drawable getBleDrawable() {
        if (mBleDrawable == null) {
            mBleDrawable = mControlIv.getResources().getDrawable(R.mipmap.home_control_ble);
        }
        return mBleDrawable;
    }

    /**
     * Rebuilds the index from the views: the logo if it is disabled, else the first checked tab,
     * else -1.
     */
    private int getCheck() {
        if (!mControlIv.isEnabled()) {
            return mTabs.length;
        }

        int index = -1;
        TabBarItem[] tabs = mTabs;
        for (int i = 0; i < tabs.length; i++) {
            TabBarItem tab = tabs[i];
            if (tab.isChecked()) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Resyncs checkIndex with what the views show, without notifying the listener.
     */
    public void checkIndexNormal() {
        int check = getCheck();
        if (check != checkIndex) {
            checkIndex = check;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleOpenPermissionChangeEvent(DoorPermissionService.BleActiveStateChangeEvent ev) {
        // The logo state is refreshed only while the logo is selected; the desktop widget is
        // updated in every case.
        if (checkIndex == mTabs.length) {
            setControlSelect(true);
        }
        BshWidget.postUpdateWidget(mActivity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedDotEvent(BottomBarRedDotEvent event) {
        // event.index is used directly as an array index, so it must lie between 0 and 3.
        TabBarItem tabBarItem = mTabs[event.index];
        if (event.index == 1) { //新开发的消息中心
            // For the message tab, a forced event sets the dot exactly; a normal event can only
            // turn it on, never off.
            if (event.force) {
                tabBarItem.setCircleVisible(event.redDot ? View.VISIBLE : View.GONE);
            } else {
                tabBarItem.setCircleVisible(event.redDot ? View.VISIBLE : tabBarItem.getCircleVisible());
            }
        } else {
            // Other tabs show a count in place of the plain dot, capped so that, for example, 150
            // shows as "99+"; a zero count clears the text and shows the dot only if redDot is
            // set.
            if (event.count > 0) {
                String circleText = event.count > 99 ? "99+" : String.valueOf(event.count);
                tabBarItem.setCircleText(circleText);
                tabBarItem.setCircleVisible(View.GONE);
            } else {
                tabBarItem.setCircleText(null);
                tabBarItem.setCircleVisible(event.redDot ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * 切换认证房间
     *
     * @param authRoomChangeEvent authRoomChangeEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthRoomChangeEvent(AuthRoomChangeEvent authRoomChangeEvent) {
        // 更新未读小红点
        updateMessageRedHot(false, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomSwitch(RoomSwitchEvent roomSwitchEvent) {
        // Acts only when the department id really changes; the message and circle dots are hidden
        // until they are recomputed for the new department.
        if (!TextUtils.equals(mDepId, roomSwitchEvent.currentRoom.depId)) {
            mDepId = roomSwitchEvent.currentRoom.depId;
            RedDotManager.get().setDepId(mDepId);
            mTabs[1].setCircleVisible(View.GONE);
            mTabs[2].setCircleVisible(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttNewNotice(MqttNoticeEvent mqttNoticeEvent) {
        // An MQTT notice triggers a non-forced refresh after 2 seconds.
        updateMessageRedHot(false, 2);
    }

    /**
     * With no thread mode, EventBus runs this on the posting thread; it forces a refresh with
     * isNew after 1 second.
     */
    @Subscribe
    public void onBshManagerChangeEvent(BshManagerChangeEvent changeEvent) {
        updateMessageRedHot(true, 1, true);
    }

    @Subscribe
    public void onCallRequestRedEvent(CallRequestRedEvent redEvent) {
        Log.i("myinfo", " --- BottomBarHolder-onCallRequestRedEvent --- ");
        updateMessageRedHot(true, 1, true);
    }

    /**
     * Skipped once the message tab has been opened, and skipped when the dot is already visible
     * unless force is set; otherwise the helper runs on the single scheduler after delay seconds.
     */
    private void updateMessageRedHot(boolean force, long delay) {
        Log.i("Bsh.BottomBar", "updateMessageRedHot: " + isAlreadyClickMessage);
        if (isAlreadyClickMessage) {
            return;
        }
        TabBarItem tabBarItem = mTabs != null && mTabs.length > 1 ? mTabs[1] : null;
        if ((tabBarItem == null || tabBarItem.getCircleVisible() == View.VISIBLE) && !force) {
            return;
        }
        Log.i("Bsh.BottomBar", "updateMessageRedHot: refresh ");
        Schedulers.single().scheduleDirect(() -> {
            mRedDotHelper.updateNewMessage(false);
        }, delay, TimeUnit.SECONDS);
    }

    /**
     * Like the two-argument version, but it ignores isAlreadyClickMessage and passes isNew to the
     * helper.
     */
    private void updateMessageRedHot(boolean force, long delay, boolean isNew) {
        Log.i("myinfo", "updateMessageRedHot-11: " + isAlreadyClickMessage);
        TabBarItem tabBarItem = mTabs != null && mTabs.length > 1 ? mTabs[1] : null;
        if ((tabBarItem == null || tabBarItem.getCircleVisible() == View.VISIBLE) && !force) {
            return;
        }
        Log.i("myinfo", "updateMessageRedHot-11: refresh ");
        Schedulers.single().scheduleDirect(() -> {
            mRedDotHelper.updateNewMessage(isNew);
        }, delay, TimeUnit.SECONDS);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Every resume runs an immediate, non-forced check of the message dot.
        updateMessageRedHot(false, 0);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // stopBleBroadcast closes the popup only when a broadcast is running, so stopPopupWindow
        // is also called to cancel its timer and close it in every case.
        stopBleBroadcast();
        stopPopupWindow();
        EventBus.getDefault().unregister(this);
        if (mBleReceiver != null) {
            BaseApplication.getApplication().unregisterReceiver(mBleReceiver);
            mBleReceiver = null;
        }
        mRedDotHelper.reset();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Receives the new index, using the same numbering as checkIndex.
     */
    public interface OnItemCheckChangeListener {
        void onItemChanged(int index);
    }

    //蓝牙状态变化广播
    class BluetoothStateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Switching on a null String throws NullPointerException, hence the early return.
            if (intent.getAction() == null) return;
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra yields 0, which matches neither handled state.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    Log.i("BottomBarHolder", "onReceive: " + state);
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF:
                            actionSendBle = false;
                            stopBleBroadcast();
                            break;
                        case BluetoothAdapter.STATE_ON:
                            Log.i("BottomBarHolder", "onReceive: open ble " + actionSendBle);
                            // The broadcast restarts only if actionSendBle was set, and without an
                            // enable prompt.
                            if (actionSendBle) {
                                startBleBroadcast(mBleIv.getContext(), false);
                                actionSendBle = false;
                            }
                            break;
                    }
                    break;
            }
        }
    }
}
