/*
 * Callback from CallViewModel, fired only when the speaker mode flag actually changes.
 */
package com.lanbetix.mobile.modules.doorvideo.video;

/**
 * 扬声器的状态切换listener
 */
public interface ILoudSpeakerChangeListener {

    void onSpeakerChange(boolean isSpkMode);
}
