// Stand-in for the SIP/VoIP engine SDK's call audio routing helper (com.cloudwebrtc.util.RTCAudioManager),
// done on Android's AudioManager: communication mode during a call, speaker or earpiece.
package com.cloudwebrtc.util;

import android.content.Context;
import android.media.AudioManager;

public class RTCAudioManager {
    public enum AudioDevice {
        SPEAKER_PHONE,
        EARPIECE
    }

    /** Told when the audio device changes. */
    public interface AudioManagerListener {
        void onAudioDeviceChanged(AudioDevice device);
    }

    /** The device a new manager starts on. */
    public static AudioDevice defaultAudioDevice = AudioDevice.SPEAKER_PHONE;

    private final AudioManager mAudioManager;
    private final AudioManagerListener mListener;
    private int mSavedMode = AudioManager.MODE_NORMAL;
    private boolean mSavedSpeakerphone;
    private boolean mInitialized;

    private RTCAudioManager(Context context, AudioManagerListener listener) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mListener = listener;
    }

    public static RTCAudioManager create(Context context, AudioManagerListener listener) {
        return new RTCAudioManager(context, listener);
    }

    public void init() {
        if (mInitialized || mAudioManager == null) {
            return;
        }
        mSavedMode = mAudioManager.getMode();
        mSavedSpeakerphone = mAudioManager.isSpeakerphoneOn();
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        mInitialized = true;
        setAudioDevice(defaultAudioDevice);
    }

    public void setAudioDevice(AudioDevice device) {
        if (mAudioManager == null) {
            return;
        }
        mAudioManager.setSpeakerphoneOn(device == AudioDevice.SPEAKER_PHONE);
        if (mListener != null) {
            mListener.onAudioDeviceChanged(device);
        }
    }

    public void close() {
        if (!mInitialized) {
            return;
        }
        mAudioManager.setSpeakerphoneOn(mSavedSpeakerphone);
        mAudioManager.setMode(mSavedMode);
        mInitialized = false;
    }
}
