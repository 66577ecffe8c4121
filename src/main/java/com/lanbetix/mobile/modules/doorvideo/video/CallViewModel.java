/*
 * Holds per-call audio state and moves audio between speaker, Bluetooth SCO headset and plain
 * output through the system AudioManager. autoChooseAudioOut is the entry point: it uses the
 * speaker when asked, else Bluetooth if the headset profile is connected, else plain output.
 * changeSpkMode updates isSpkMode and notifies the listener only on an actual change. The headset
 * and hang-up flags are set by the hosting activity.
 */
package com.lanbetix.mobile.modules.doorvideo.video;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;

import androidx.lifecycle.ViewModel;

import com.lanbetix.mobile.BSHConfig;

import timber.log.Timber;

public class CallViewModel extends ViewModel {

    // 是否扬声器模式，默认为扬声器模式
    public boolean isSpkMode = true;
    // 是否静音模式
    public boolean isMuteMode = true;
    // 视频呼叫是否来电
    public boolean isIncoming = false;
    public boolean isOnlyAudioModel = false;
    public Drawable mAvatarCallBitmap;
    private AudioManager mAudioManager;

    public String mAvatarUrl;
    public boolean isHaveHeadset;
    public boolean isHaveBleHeadset;
    /**
     * Called only when isSpkMode actually flips, with the new value.
     */
    public ILoudSpeakerChangeListener mSpeakerChangeListener;

    /**
     * selfClickHangup marks a hang-up by the user; selfFinishActivity marks that the screen is
     * already closing itself.
     */
    public boolean selfClickHangup;
    public boolean selfFinishActivity;

    public CallViewModel() {
        mAudioManager = (AudioManager) BSHConfig.getApplication().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * SCO is stopped and turned off before the speaker is enabled, so audio does not stay on the
     * Bluetooth link.
     */
    private void changeToSpeaker() {
        mAudioManager.stopBluetoothSco();
        mAudioManager.setBluetoothScoOn(false);
        mAudioManager.setSpeakerphoneOn(true); // 开启扬声器

    }

    private void changeToBleHeadset() {
        mAudioManager.startBluetoothSco();
        mAudioManager.setBluetoothScoOn(true);
        mAudioManager.setSpeakerphoneOn(false); // 关闭扬声器
    }

    private void changeToNormalWithNoSpeaker() {
        // 关闭蓝牙SCO
        mAudioManager.stopBluetoothSco();
        mAudioManager.setBluetoothScoOn(false);
        mAudioManager.setSpeakerphoneOn(false);// 关闭扬声器
    }

    /**
     * 自动选择音频输出设备
     * @param expectOpenSpeaker 是否期望开启扬声器
     */
    public void autoChooseAudioOut(boolean expectOpenSpeaker) {
        // If an AudioManager call throws, the exception is printed and changeSpkMode is skipped,
        // so isSpkMode keeps its old value.
        try {
            if (expectOpenSpeaker) {
                changeToSpeaker();
                changeSpkMode(true);
            } else {
                // Checks the live Bluetooth state, not the isHaveBleHeadset field, so routing
                // follows the device even if the field is stale.
                if (isBluetoothHeadset()) {
                    changeToBleHeadset();
                    changeSpkMode(false);
                } else {
                    changeToNormalWithNoSpeaker();
                    changeSpkMode(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void changeSpkMode(boolean targetSpkMode) {
        if (targetSpkMode != isSpkMode) {
            isSpkMode = targetSpkMode;
            if (mSpeakerChangeListener != null) {
                mSpeakerChangeListener.onSpeakerChange(isSpkMode);
            }
        }
    }

    /**
     * True only if an adapter exists, it is enabled and the headset profile is connected.
     */
    public static boolean isBluetoothHeadset() {
        // getDefaultAdapter returns null on devices without Bluetooth, which yields false here.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            // 判断是否插有蓝牙耳机
            if ((mBluetoothAdapter.isEnabled() && mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothProfile.STATE_CONNECTED)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 扬声器是否开启
     */
    public boolean isSpeakerOn() {
        return mAudioManager.isSpeakerphoneOn();
    }

    /**
     * Resets only isHaveHeadset and selfClickHangup; the other fields keep their values until the
     * instance is gone.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        isHaveHeadset = false;
        selfClickHangup = false;
        Timber.e("CallViewModel clear");
    }
}
