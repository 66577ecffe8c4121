/*
 * Runs the door video call screen. On creation it wakes and unlocks the window and registers as
 * the media API's call-state listener. It registers phone, wired-headset, Bluetooth and
 * connectivity receivers, then shows the incoming or outgoing wait fragment depending on whether
 * the launching intent carries the call-state extra. Later fragments are swapped through
 * replaceTarget, driven by FragmentSwitchEvent, and each BaseFragment gets the shared media API.
 * Call end, a cellular call, network loss or 30 seconds in the background lead to finish(), which
 * schedules releaseAllResources; onDestroy also calls it, and a flag makes the teardown run once.
 * The static sInstance lets isInitCall report whether a live call screen exists.
 */
package com.lanbetix.mobile.modules.doorvideo.video;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cloudwebrtc.voip.mediaengine.StreamType;
import com.cloudwebrtc.voip.sipenginev2.Call;
import com.cloudwebrtc.voip.sipenginev2.CallState;
import com.jalnelix.sdk.contract.JalneLixPhoneContract;
import com.jalnelix.sdk.core.IJalnelixMediaApi;
import com.jalnelix.sdk.model.DoorCallInfo;
import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.component.fragment.BFragmentManager;
import com.lanbetix.mobile.component.router.SchemeRouterDispatcher;
import com.lanbetix.mobile.modules.doorvideo.video.holder.RingUtils;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.NetWorkUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * 通话视频Activity
 **/
@Route(path = "/doorvideo/call")
public class AccessVideoCallActivity extends BaseActivity implements JalneLixPhoneContract.InCallStateListener {

    /**
     * Created in initData and bound to R.id.fragment_container; replaceTarget is its only user
     * here.
     */
    BFragmentManager mFragmentManager;

    /**
     * Shared audio-routing and hang-up flags, read and written by the receivers and call-state
     * callbacks below.
     */
    CallViewModel mCallViewModel;
    /**
     * Same action string as the platform's phone-state broadcast, so any cellular phone-state
     * change ends this video call.
     */
    private static final String PHONE_STATE = "android.intent.action.PHONE_STATE";
    IJalnelixMediaApi mJalnelixMediaApi;
    BroadcastReceiver mPhoneBroadcastReceiver;
    BroadcastReceiver mHeadsetPlugReceiver;
    BroadcastReceiver mBleHeadsetConnectReceiver;

    /**
     * Both wake locks are created in initData and released in releaseAllResources, but only if
     * held at that point.
     */
    private PowerManager mPowerManager;
    private PowerManager.WakeLock openScreenLock;
    private PowerManager.WakeLock localWakeLock;

    /**
     * Closes the screen 500 ms after the active network is missing or unavailable; a working
     * network leaves the call alone, and exceptions from the connectivity lookup are only printed.
     */
    private BroadcastReceiver mNetworkBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                NetworkInfo networkInfo = connectManager.getActiveNetworkInfo();
                if (networkInfo == null || !networkInfo.isAvailable()) {
                    delayFinishSelf(500L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.doorvideo_activity_call;
    }

    /**
     * True only while a call screen instance is set and is neither finishing nor destroyed;
     * releaseAllResources clears sInstance, so a released screen also reports false.
     */
    public static boolean isInitCall() {
        if (sInstance == null || sInstance.isFinishing() || sInstance.isDestroyed()) {
            return false;
        }
        return true;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // These window flags let the call screen show over the lock screen, switch the display on
        // and keep it on for the call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Marks a video call as active in the router; releaseAllResources sets it back to false.
        SchemeRouterDispatcher.getInstance().setVideoCall(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        ImmersionBar.with(this).transparentStatusBar().statusBarColor(R.color.white).keyboardEnable(false).init();
        // sInstance is set before listener registration, so isInitCall is already true by the time
        // call-state callbacks can arrive.
        sInstance = AccessVideoCallActivity.this;
        mJalnelixMediaApi = IJalnelixMediaApi.Factory.create();

        ImmersionBar.with(this).keyboardEnable(false).transparentStatusBar().statusBarDarkFont(true, 0f).statusBarColorInt(Color.WHITE).init();
        // Paired with removeCallStateListener in releaseAllResources.
        mJalnelixMediaApi.addCallStateListener(this);
        Timber.tag(TAG).i("onCreate new Call");
        mFragmentManager = new BFragmentManager(getSupportFragmentManager(), R.id.fragment_container);
        mCallViewModel = ViewModelProviders.of(this).get(CallViewModel.class);
        registerBroadcast();
        mPowerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        localWakeLock = mPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "MyPowerTag_" + "proximity");
        openScreenLock = mPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "MyPowerTag_" + "full");
        // Seeds the Bluetooth flag from the live profile state, since the receiver only updates it
        // on later connection or adapter changes.
        mCallViewModel.isHaveBleHeadset = CallViewModel.isBluetoothHeadset();
        Intent intent = getIntent();
        // The call-state extra marks an incoming call; without door call info there is nothing to
        // answer, so the screen finishes before any fragment is shown.
        if (intent.hasExtra(KeyConstant.KEY_CALL_STATE)) {
            VideoNotificationUtils.markPushCallInvalid();
            DoorCallInfo doorCallInfo = mJalnelixMediaApi.getDoorCallInfo();
            if (doorCallInfo == null) {
                finish();
                return;
            }
            // Incoming calls start unmuted and flagged as incoming before the wait fragment is
            // shown.
            mCallViewModel.isMuteMode = false;
            mCallViewModel.isIncoming = true;
            replaceTarget("/doorvideo/callincome/wait", getIntent().getExtras());
        } else {
            // Any launch without the call-state extra is treated as an outgoing call; the same
            // extras are handed to the wait fragment.
            replaceTarget("/doorvideo/callout/wait", getIntent().getExtras());
        }
    }

    /**
     * Registers four receivers, each unregistered once in releaseAllResources, so this is meant to
     * run once per instance.
     */
    void registerBroadcast() {
        mPhoneBroadcastReceiver = new PhoneBroadcastReceiver();
        IntentFilter phoneFilter = new IntentFilter();
        phoneFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        phoneFilter.addAction(PHONE_STATE);
        registerReceiver(mPhoneBroadcastReceiver, phoneFilter);

        //耳机插拔广播
        mHeadsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter intentFilterHandset = new IntentFilter();
        intentFilterHandset.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(mHeadsetPlugReceiver, intentFilterHandset);
        // Listens for both headset connection changes and the adapter being switched on or off.
        mBleHeadsetConnectReceiver = new BluetoothConnectionReceiver();
        IntentFilter bleHeadsetFilter = new IntentFilter();
        bleHeadsetFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        bleHeadsetFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mBleHeadsetConnectReceiver, bleHeadsetFilter);

        IntentFilter netFilter = new IntentFilter();
        netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetworkBroadcastReceiver, netFilter);
    }

    /**
     * Runs on the main thread; a null path is ignored, and the launching intent's extras are
     * reused for every fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeFragmentEvent(FragmentSwitchEvent event) {
        if (event.path != null) {
            replaceTarget(event.path, getIntent().getExtras());
        }
    }

    /**
     * What 1 is the background timeout set in onStop; what 2 is the release scheduled by finish.
     */
    @Override
    protected void handleMessage(Message msg) {
        if (msg.what == 1) {
            if (!isFinishing()) {
                finish();
            }
        } else if (msg.what == 2) {
            releaseAllResources();
        }
    }

    /**
     * 切换到目标页面
     * @param target
     * @param extras
     */
    void replaceTarget(String target, Bundle extras) {

        // Entering either video fragment means the call is connected, so the ringtone is released
        // first.
        if ("/doorvideo/callincome/video".equals(target) || "/doorvideo/callout/video".equals(target)) {
            RingUtils.instance().release();
        }

        // The swap runs 100 ms later on the handler; a BaseFragment then receives the media API
        // through setData.
        baseHandler.postDelayed(() -> {
            Fragment fragment = mFragmentManager.replaceFragment(target, extras);
            if (fragment instanceof BaseFragment) {
                ((BaseFragment)fragment).setData(mJalnelixMediaApi);
            }
        }, 100L);
    }

    @Override
    public void finish()
    {
        super.finish();
        overridePendingTransition(R.anim.call_video_top_in, R.anim.call_video_bottom_out);
        baseHandler.sendEmptyMessageDelayed(2, 1200);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the foreground cancels the pending 30 s finish.
        baseHandler.removeMessages(1);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 30 * 1000 = 30000 ms in the background before the screen closes itself.
        baseHandler.sendEmptyMessageDelayed(1, 30 * 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseAllResources();
    }


    /**
     * Set on the first release so the second path (finish message or onDestroy) does nothing.
     */
    boolean isReleaseResources;
    private void releaseAllResources()
    {
        if (isReleaseResources) {
            return;
        }
        isReleaseResources = true;
        // Only clears the static reference if it still points here, so a newer call screen stays
        // registered.
        if (sInstance == this) {
            sInstance = null;
        }
        SchemeRouterDispatcher.getInstance().setVideoCall(false);
        if (mPhoneBroadcastReceiver != null)
            unregisterReceiver(mPhoneBroadcastReceiver);
        if (mHeadsetPlugReceiver != null) {
            unregisterReceiver(mHeadsetPlugReceiver);
        }
        if (mBleHeadsetConnectReceiver != null) {
            unregisterReceiver(mBleHeadsetConnectReceiver);
        }
        if (mNetworkBroadcastReceiver != null) {
            unregisterReceiver(mNetworkBroadcastReceiver);
        }

        // Each lock is released only if held, because releasing an unheld WakeLock throws.
        if (localWakeLock != null && localWakeLock.isHeld()) {
            localWakeLock.release();
        }
        if (openScreenLock != null && openScreenLock.isHeld()) {
            openScreenLock.release();
        }
        // Drops any pending background timeout so it cannot call finish after release.
        baseHandler.removeMessages(1);
        // The listener is removed before hangup, so later call-state callbacks no longer reach
        // this activity.
        mJalnelixMediaApi.removeCallStateListener(this);
        // 结束通话
        mJalnelixMediaApi.hangup();
        // 释放资源
        mJalnelixMediaApi.destroyMedia();
        RingUtils.instance().release();
    }

    static AccessVideoCallActivity sInstance;

    /**
     * On a push hang-up the screen closes after 2000 ms, unless the user hung up or the activity
     * already decided to finish itself.
     */
    @Override
    public void OnPushCallStateChange(Context context, CallState state) {
        if (state == CallState.PushHangUp) {
            if (!mCallViewModel.selfClickHangup && !mCallViewModel.selfFinishActivity) {
                AppUtils.activityDelayFinish(this, 2000);
            }
        }
    }

    @Override
    public void OnDtmfMessageLListner(Call call, String tone) {

    }

    /**
     * A null call gives nothing to report, so the screen closes immediately and is flagged as
     * self-finished.
     */
    @Override
    public void OnCallStateChange(Context context, long sessionId, Call call, CallState state) {
        if (call == null) {
            mCallViewModel.selfFinishActivity = true;
            finish();
            return;
        }
        // Handles only the terminal states; other states pass through without effect.
        if (state == CallState.Failed || state == CallState.Hangup || state == CallState.Unknown
                || state == CallState.Cancel || state == CallState.Rejected) {
            // A hint appears only when the user did not hang up. With the network off, the network
            // hint wins over the error code. Code 486 shows the busy hint; every other code,
            // including 480 and 500, shows the disconnect-again hint.
            if (!mCallViewModel.selfClickHangup) {
                int errorCode = call.GetErrorCode();
                if (!NetWorkUtils.isNetWorkEnable(getApplicationContext())) {
                    TopHintManager.showErrorShort(this, R.string.common_error_network_off);
                } else {
                    if (errorCode == 486) {
                        TopHintManager.showErrorShort(this, R.string.call_state_busy);
                    } else if (errorCode == 480) {
                        TopHintManager.showErrorShort(this, R.string.call_door_video_disconnect_again);
                    } else if (errorCode == 500) {
                        TopHintManager.showErrorShort(this, R.string.call_door_video_disconnect_again);
                    } else {
                        TopHintManager.showErrorShort(this, R.string.call_door_video_disconnect_again);
                    }
                }
            }
            // Set before finishing so a later PushHangUp does not schedule a second delayed
            // finish.
            mCallViewModel.selfFinishActivity = true;
            // User hang-up or an activity already finishing closes at once; otherwise closing is
            // delayed 1000 ms, during which the hint is shown.
            if (mCallViewModel.selfClickHangup || isFinishing()) {
                finish();
            } else {
                delayFinishSelf(1000L);
            }
        }
    }

    @Override
    public void OnMediaStreamReady(Call call, StreamType type) {}

    /**
     * Any outgoing cellular call or phone-state broadcast ends the video call. It is flagged as a
     * user hang-up, so no error hint is shown and later call-state callbacks finish at once.
     */
    public class PhoneBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL) || PHONE_STATE.equals(action)) {
                Call call = mJalnelixMediaApi.getJalneLixPhoneCallInfo().getCall();
                if (call != null) {
                    mJalnelixMediaApi.getJalneLixPhoneCallInfo().isAnswered();
                }
                mCallViewModel.selfClickHangup = true;
                finish();
            }
        }
    }

    /**
     * Empty on purpose in effect: the back key does nothing, so the screen closes only through the
     * call and receiver logic.
     */
    @Override
    public void onBackPressed() {

    }


    /**
     * 接收耳机插拔状态，更新耳机状态并重新选择音频输出。
     */
    public class HeadsetPlugReceiver extends BroadcastReceiver {

        /**
         * The "state" extra is 0 for unplugged and 1 for plugged. The flag is updated only while
         * the media API is ready, and audio is rerouted only during a call, keeping the current
         * speaker preference.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            final CallViewModel callViewModel = mCallViewModel;
            if (intent.hasExtra("state")) {
                if (mJalnelixMediaApi.isReady()) {
                    if (intent.getIntExtra("state", 0) == 0) {
                        callViewModel.isHaveHeadset = false;
                        if (mJalnelixMediaApi.inCalling()) {
                            callViewModel.autoChooseAudioOut(callViewModel.isSpkMode);
                        }
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        callViewModel.isHaveHeadset = true;
                        if (mJalnelixMediaApi.inCalling()) {
                            callViewModel.autoChooseAudioOut(callViewModel.isSpkMode);
                        }
                    }
                }
            }
            Log.d(TAG,
                    "onReceive: handset state spk=" + callViewModel.isSpkMode + " , headset=" + callViewModel.isHaveHeadset);
        }
    }

    /**
     * 接收蓝牙耳机连接状态及蓝牙开关状态，更新蓝牙耳机状态并重新选择音频输出。
     */
    public class BluetoothConnectionReceiver extends BroadcastReceiver {
        /**
         * A connect or disconnect re-reads the profile state. A connected headset forces
         * non-speaker routing, which picks Bluetooth SCO; otherwise the speaker preference is
         * kept. When the adapter turns off, a wired headset with speaker off goes to plain output,
         * and every other case goes to the speaker.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                int connectState = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, -1);
                if (connectState == BluetoothAdapter.STATE_CONNECTED || connectState == BluetoothAdapter.STATE_DISCONNECTED) {
                    final CallViewModel callViewModel = mCallViewModel;
                    callViewModel.isHaveBleHeadset = CallViewModel.isBluetoothHeadset();
                    if (mJalnelixMediaApi.inCalling()) {
                        if (callViewModel.isHaveBleHeadset) {
                            callViewModel.autoChooseAudioOut(false);
                        } else {
                            callViewModel.autoChooseAudioOut(callViewModel.isSpkMode);
                        }
                    }
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                if (blueState == BluetoothAdapter.STATE_OFF || blueState == BluetoothAdapter.STATE_TURNING_OFF) {
                    final CallViewModel callViewModel = mCallViewModel;

                    callViewModel.isHaveBleHeadset = false;
                    if (mJalnelixMediaApi.inCalling()) {
                        if (callViewModel.isHaveHeadset && !callViewModel.isSpkMode) {
                            callViewModel.autoChooseAudioOut(false);
                        } else {
                            callViewModel.autoChooseAudioOut(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread after the delay and skips finish if it is already under way, so
     * repeated triggers do not finish twice.
     */
    void delayFinishSelf(long delay) {
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (!isFinishing()) {
                finish();
            }
        }, delay, TimeUnit.MILLISECONDS);
    }
}
