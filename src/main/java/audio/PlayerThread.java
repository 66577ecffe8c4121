/*
 * Plays a downstream audio stream. Callers push encoded frames with enqueue, and the thread
 * creates an AudioTrack in run, takes frames from the queue, decodes them by the codec type in
 * PlayConfig and writes the PCM to the track. Each raw frame and each decoded frame also goes to
 * the optional OnAudioDataCallback. run turns the speakerphone on. release turns it off, clears
 * running and interrupts the thread, which ends the loop so run can free the track.
 */
package audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import app.device.ContextHolder2;
import codec.AudioCodecOne;
import codec.AudioCodecTwo;
import com.telrolin.iot.smartsdk.callback.OnAudioDataCallback;
import com.telrolin.iot.smartsdk.core.log.BKSmartLog;

import java.util.concurrent.ArrayBlockingQueue;

public class PlayerThread extends Thread {
    /**
     * Holds at most 5000 frames and is the only hand-off between producer threads and the playback
     * thread.
     */
    public final ArrayBlockingQueue queue;
    public boolean running;
    public final PlayConfig config;
    public final OnAudioDataCallback callback;
    public AudioTrack track;

    public PlayerThread(PlayConfig config, OnAudioDataCallback callback) {
        running = false;
        queue = new ArrayBlockingQueue(5000);
        track = null;
        this.config = config;
        this.callback = callback;
    }

    public void enqueue(byte[] data) {
        // offer does not block, so a full queue drops the new frame instead of stalling the
        // producer. A null frame makes offer throw NullPointerException.
        if (!this.queue.offer(data))
            logError("Queue buffer full");
    }

    public final void logError(String message) {
        BKSmartLog.INSTANCE.e(PlayerThread.class.getSimpleName(), message);
    }

    public final void logDebug(String message) {
        BKSmartLog.INSTANCE.d(PlayerThread.class.getSimpleName(), message);
    }

    public final void logDetail(String message) {
        BKSmartLog.INSTANCE.detail(PlayerThread.class.getSimpleName(), message);
    }

    /**
     * Clears running and interrupts the thread, so the loop also ends while it waits on an empty
     * queue.
     */
    public void release() {
        try {
            logDebug("close");
            this.running = false;
            interrupt();
            setSpeakerphone(false);
            return;
        } catch (Exception e) {
            logError(e.getMessage());
        }
    }

    public final void playLoop() {
        try {
            while (this.running) {
                // take blocks while the queue is empty. The interrupt from release wakes it with
                // an InterruptedException, which the catch below absorbs so that run can go on to
                // release the track.
                byte[] encoded = (byte[]) this.queue.take();
                // ArrayBlockingQueue holds no nulls, so in practice this branch catches empty
                // arrays, which are skipped without reaching the callbacks or the track.
                if ((encoded == null) || (encoded.length == 0)) {
                    logDebug("null data");
                } else {
                    notifyUnpackedStream(encoded);
                    byte[] decoded = decode(encoded);
                    notifyDecodedStream(decoded);
                    logDetail("playInner: " + decoded.length);
                    this.track.write(decoded, 0, decoded.length);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public final void notifyUnpackedStream(byte[] data) {
        if (this.callback != null) {
            this.callback.onAudioDownUnpackedStream(data, this.config.getCodecType());
        }
    }

    public byte[] decode(byte[] encoded) {
        byte[] decoded = encoded;
        // Other codec types are passed through unchanged
        switch (this.config.getCodecType()) {
            case 1:
                decoded = AudioCodecOne.decode(encoded);
                break;
            case 3:
                decoded = AudioCodecTwo.decode(encoded);
                break;
        }

        return decoded;
    }

    public final void notifyDecodedStream(byte[] data) {
        if (this.callback != null)
            this.callback.onAudioDownDecodedStream(data);
    }

    @Override
    public void run() {
        logDebug("PlayerThread start");
        this.running = true;
        setSpeakerphone(true);

        int bufferSize = this.config.getMinBufferSize();
        // Retry creating the track a limited number of times
        int attempt = 1;
        while (true) {
            try {
                AudioAttributes attrs = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();

                // The encoding is fixed at 16-bit PCM here, while bufferSize was computed with the
                // config's encoding; the two only match while the config keeps its default.
                AudioFormat format = new AudioFormat.Builder().setSampleRate(config.getSampleRate()).setEncoding(AudioFormat.ENCODING_PCM_16BIT).setChannelMask(config.getChannelMask()).build();

                this.track = new AudioTrack(attrs, format, bufferSize, AudioTrack.MODE_STREAM, 0);

                this.track.play();
            } catch (Exception e) {
                logDebug(e.getMessage());
                // attempt starts at 1 and is checked before it is incremented, so up to 11
                // constructions are tried, with a 200 ms pause after each failure except the last.
                // After that run returns without playing anything.
                if (attempt > 10) {
                    return;
                }
                attempt++;
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException e1) {
                    logDebug(e1.getMessage());
                }
                continue;
            }
            // This blocks until running is cleared or an exception ends the loop; the track is
            // then stopped and freed.
            playLoop();
            this.track.release();
            return;
        }
    }

    public void setSpeakerphone(boolean onOff) {
        AudioManager audioManager = (AudioManager) ContextHolder2.context.getSystemService(Context.AUDIO_SERVICE);

        if (audioManager == null) {
            logError("GET audio manager failed");
            return;
        }

        audioManager.setSpeakerphoneOn(onOff);

        // Turning it on routes output to the speaker, sets communication mode and raises the
        // voice-call stream to its maximum volume. Turning it off keeps communication mode on API
        // level 11 and above and uses in-call mode only below that.
        if (onOff) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
    }

}
