/*
 * Plays two short raw sounds and runs short vibration patterns. A lazily created singleton owns a
 * SoundPool that loads both sounds asynchronously on the ring stream. Play requests made before
 * loading ends are remembered, and the load callback plays them. release tears the pool down and
 * drops the singleton, so the next request builds a fresh one. The vibration methods share one
 * cached Vibrator and cancel any running pattern before starting a new one.
 */
package com.lanbetix.mobile.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.base.R;

public class RingAndVibratorUtils {

    static Vibrator sVibrator;

    static RingAndVibratorUtils sInstacne;
    SoundPool sSoundPool;
    AudioManager sAudioManager;

    /**
     * playKeyPackage passes index 0 into this array and playOpenDoor passes index 1. RINS_ID holds
     * the SoundPool ids at the same positions.
     */
    final int[] RING_RES = {
            R.raw.key_pull_down,
            R.raw.door_open
    };

    final int[] RINS_ID = new int[RING_RES.length];
    /**
     * Holds the index of a request waiting for loading to finish, or -1 for none. Only the latest
     * request is kept, so calling play(0) and then play(1) before loading ends plays just the
     * sound at index 1.
     */
    int playIndex = -1;

    synchronized void init(Context context) {
        // sAudioManager is set before loading starts, so repeated calls while sounds are still
        // loading return here without creating a second pool.
        if (sSoundPool != null || sAudioManager != null) {
            return;
        }
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            sAudioManager = audioManager;

            SoundPool soundPool  = new SoundPool(RING_RES.length, AudioManager.STREAM_RING, 0);

            for (int i = 0; i < RING_RES.length; i++) {
                RINS_ID[i] = soundPool.load(context, RING_RES[i], 1);
            }

            // The pool becomes usable only after every sound has finished loading
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

                // Counts down once per completed load, whatever its status. With two sounds, the
                // second callback publishes the pool.
                int count = RING_RES.length;

                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    if (--count <= 0 ) {

                        // A null sAudioManager means releaseSoundPool ran during loading, so the
                        // newly loaded pool is released instead of kept.
                        if (sAudioManager != null){
                            sSoundPool = soundPool;
                            if (playIndex >= 0){
                                realPlay(playIndex);
                            }
                        } else {
                            soundPool.release();
                        }
                    }
                }
            });


        } catch (Throwable e) {
        }
    }

    /**
     * Clearing sInstacne makes the next get() create a new instance with its own pool.
     */
    synchronized void releaseSoundPool() {
        sInstacne = null;
        sAudioManager = null;
        if (sSoundPool != null) {
            try {
                sSoundPool.release();
            } catch (Exception e) {
            }
        }
        sSoundPool = null;

    }

    void realPlay( int index){
        try {
            // Clearing the index first keeps the load callback from replaying a request that has
            // already been handled.
            playIndex = -1;
            AudioManager audioManager = sAudioManager;
            SoundPool soundPool = sSoundPool;

            if (soundPool != null && audioManager != null) {

                // Plays at full left and right volume, lowest priority, no loop and normal rate.
                soundPool.play(RINS_ID[index], 1, 1, 0, 0, 1);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    void play(int index) {

        // sSoundPool stays null until every sound has loaded, so requests made during loading take
        // this path.
        if (sSoundPool == null) {
            playIndex = index;
            init(BaseApplication.getApplication());
            return;
        }
        realPlay(index);
    }

    private static RingAndVibratorUtils get() {
        if (sInstacne == null) {
            sInstacne = new RingAndVibratorUtils();
        }

        return sInstacne;
    }

    static void initAudio(){
        get().init(BaseApplication.getApplication());
    }

    public static void playKeyPackage(){
        get().play(0);
    }

    public static void vibratorKey(Context context) {
        try {
            if (sVibrator == null) {
                if (context == null) return;
                sVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                if (sVibrator == null) {
                    return;
                }
            } else {
                // Stops any pattern still running from an earlier call, so the new one starts at
                // once.
                try {
                    sVibrator.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // No delay, then 40 milliseconds of vibration. A repeat index of -1 plays the pattern
            // once.
            long[] pattern = {0, 40};
            sVibrator.vibrate(pattern, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void vibratorOpenDoor(Context context) {
        try {
            if (sVibrator == null) {
                if (context == null) return;
                sVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            } else {
                try {
                    sVibrator.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // No delay, then 500 milliseconds of vibration, a longer buzz than the key pattern.
            long[] pattern = {0, 500};
            sVibrator.vibrate(pattern, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void playOpenDoor(){
        get().play(1);
    }

    /**
     * Forgets the cached Vibrator, so the next vibration call fetches it again from its context.
     */
    public static void release() {
        sVibrator = null;
        get().releaseSoundPool();
    }
}
