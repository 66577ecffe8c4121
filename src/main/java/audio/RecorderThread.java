/*
 * Captures microphone audio and sends it upstream. run creates an AudioRecord from RecordConfig,
 * attaches noise suppression and echo cancellation when the device offers them, then reads PCM
 * blocks in a loop, encodes each one by the configured codec type and passes it to the AudioSink.
 * The raw block and the encoded block also go to the optional OnAudioDataCallback. stopRecording,
 * called from another thread, ends the loop and frees the recorder, and run frees the effects on
 * its way out.
 */
package audio;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.NoiseSuppressor;

import androidx.core.app.ActivityCompat;

import java.util.Arrays;

import app.device.ContextHolder2;
import codec.AudioCodecOne;
import codec.AudioCodecTwo;
import com.telrolin.iot.smartsdk.callback.OnAudioDataCallback;
import com.telrolin.iot.smartsdk.core.log.BKSmartLog;
import app.callback.AudioSink;

public class RecorderThread extends Thread {
    public AudioRecord recorder;
    /**
     * Volatile and set true in the constructor, so calling stopRecording before the thread starts
     * keeps the read loop from running at all.
     */
    public volatile boolean recording;
    public RecordConfig config;
    public AudioSink sink;
    public final OnAudioDataCallback callback;
    private NoiseSuppressor noiseSuppressorEffect;
    private AcousticEchoCanceler echoCancelerEffect;

    public RecorderThread(RecordConfig config, AudioSink audioSink, OnAudioDataCallback callback) {
        this.recorder = null;
        this.recording = true;
        this.config = config;
        this.sink = audioSink;
        this.callback = callback;
    }

    public final void logDebug(String message) {
        BKSmartLog.INSTANCE.d(RecorderThread.class.getSimpleName(), message);
    }

    /**
     * Synchronized with the read block in run, so the recorder is never stopped or released while
     * a read is in progress, and a read never starts after the recorder has been set to null.
     */
    public synchronized void stopRecording() {
        logDebug("close");
        this.recording = false;
        if (this.recorder != null) {
            this.recorder.stop();
            this.recorder.release();
            this.recorder = null;
        }
    }

    @Override
    public void run() {
        logDebug("RecorderThread start");
        try {
            int bufferSize = this.config.getMinBufferSize();
            // Without the RECORD_AUDIO permission, run returns before any recorder exists, and
            // nothing reaches the sink or the callback.
            if (ActivityCompat.checkSelfPermission(ContextHolder2.context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, config.getSampleRate(), config.getChannelMask(), config.getEncoding(), bufferSize);
            enableNoiseSuppressor();
            enableEchoCanceler();
            recorder.startRecording();
            byte[] buffer = new byte[bufferSize];
            byte[] encoded;
            int read;
            while (this.recording) {
                synchronized (this) {
                    // Checked again under the lock, because stopRecording may have run between the
                    // loop test and taking the lock, which would leave recorder null.
                    if (!this.recording) {
                        break;
                    }
                    read = recorder.read(buffer, 0, bufferSize);
                }

                // Error codes and empty reads are skipped. Only the bytes actually read are passed on.
                if (read > 0) {
                    // With bufferSize 640, a read of 640 passes buffer itself on, and the next
                    // read overwrites it. A read of 320 is copied into a new 320-byte array.
                    byte[] data = read == bufferSize ? buffer : Arrays.copyOf(buffer, read);
                    logDebug("theAudio record data timeStamp: " + System.currentTimeMillis() + " Thread.name " + Thread.currentThread().getName());
                    notifyOriginalStream(data);
                    encoded = encode(data);
                    notifyEncodedStream(encoded);
                    if (this.sink != null) {
                        this.sink.onAudioData(encoded);
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Only the effects are freed here. The recorder is released only by stopRecording.
            releaseEffects();
        }
    }

    private void releaseEffects() {
        if (noiseSuppressorEffect != null) {
            noiseSuppressorEffect.release();
            noiseSuppressorEffect = null;
        }
        if (echoCancelerEffect != null) {
            echoCancelerEffect.release();
            echoCancelerEffect = null;
        }
    }


    public final void notifyEncodedStream(byte[] data) {
        if (this.callback != null) {
            this.callback.onAudioUpEncodedStream(data, config.getCodecType());
        }
    }

    public final void notifyOriginalStream(byte[] data) {
        if (this.callback != null)
            this.callback.onAudioUpOriginalStream(data);
    }

    public final void enableNoiseSuppressor() {
        // 降噪
        if (!NoiseSuppressor.isAvailable()) {
            return;
        }
        // The effect is kept in a field so that releaseEffects can free it. create returns null
        // when the effect cannot be made for this session.
        final NoiseSuppressor noiseSuppressor = noiseSuppressorEffect = NoiseSuppressor.create(recorder.getAudioSessionId());
        if (noiseSuppressor != null) {
            if (!noiseSuppressor.getEnabled()) {
                logDebug("NoiseSuppressor enable");
                noiseSuppressor.setEnabled(true);
            } else {
                logDebug("NoiseSuppressor already enabled");
                // When the effect is already on, it is left as it is, and the listener only logs
                // changes in this object's control of it.
                noiseSuppressor.setControlStatusListener(new AudioEffect.OnControlStatusChangeListener() {
                    @Override
                    public void onControlStatusChange(AudioEffect effect, boolean controlGranted) {
                        logDebug("audio ANS " + controlGranted);
                    }
                });
            }
        } else {
            logDebug("create NoiseSuppressor fail");
        }
    }

    public void enableEchoCanceler() {
        // 回声消除
        if (!AcousticEchoCanceler.isAvailable()) {
            return;
        }

        // Follows the same pattern as the noise suppressor: the effect is stored for
        // releaseEffects, turned on if it is off, and otherwise only given a logging listener.
        AcousticEchoCanceler echoCanceler = echoCancelerEffect = AcousticEchoCanceler.create(recorder.getAudioSessionId());
        if (echoCanceler == null) {
            logDebug("AcousticEchoCanceler was null");
            return;
        }

        if (!echoCanceler.getEnabled()) {
            logDebug("AcousticEchoCanceler enable");
            echoCanceler.setEnabled(true);
        } else {
            logDebug("audio AcousticEchoCanceler already enabled");
            echoCanceler.setControlStatusListener(new AudioEffect.OnControlStatusChangeListener() {
                @Override
                public void onControlStatusChange(AudioEffect effect, boolean controlGranted) {
                    logDebug("audio AEC " + controlGranted);
                }
            });
        }
    }

    /**
     * Mirrors the decode step in PlayerThread. Codec types 1 and 3 select a codec, and any other
     * type passes the raw PCM through unchanged.
     */
    public final byte[] encode(byte[] origin) {
        byte[] data = origin;
        switch (this.config.getCodecType()) {
            case 1:
                data = AudioCodecOne.encode(origin);
                break;
            case 3:
                data = AudioCodecTwo.encode(origin);
                break;
        }

        return data;
    }
}
