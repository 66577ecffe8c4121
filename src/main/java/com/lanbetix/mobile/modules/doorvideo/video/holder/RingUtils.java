/*
 * Plays one of two raw ring sounds through a single MediaPlayer held by a lazily created
 * singleton. Each play call first releases any current player and resets the count, then creates,
 * starts and stores a new player. The completion listener restarts the sound until it has played
 * three times, and an error releases the player.
 */
package com.lanbetix.mobile.modules.doorvideo.video.holder;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.lanbetix.mobile.R;

public class RingUtils {

  private static RingUtils mRingUtils;
  private MediaPlayer mMediaPlayer = null;
  /**
   * Counts plays of the current sound, starting at 1. The sound restarts while the count is below
   * 3: 1 to 2, then 2 to 3, then it stops, giving three plays in total.
   */
  private int playCount = 1;

  private RingUtils() {
  }

  public synchronized static RingUtils instance() {
    if (mRingUtils == null) {
      mRingUtils = new RingUtils();
    }
    return mRingUtils;
  }

  public void release() {
    if (mMediaPlayer != null) {
      mMediaPlayer.release();
      mMediaPlayer = null;
    }
    playCount = 1;
  }

  public void playWaitRing(Context context) {
    release();
    MediaPlayer mp = MediaPlayer.create(context, R.raw.outgoing);
    // MediaPlayer.create returns null when the resource cannot be prepared, so the method logs the
    // failure and leaves no player.
    if (mp == null) {
      Log.e("Bsh.Ring", "create outgo MediaPlayer instance is Null");
      return;
    }
    mp.setOnErrorListener(new ErrorListenerImpl());
    mp.setLooping(false);
    mp.setOnCompletionListener(onCompletionListener);
    mp.start();
    mMediaPlayer = mp;
  }

  public void playIncomingRing(Context context) {
    release();
    mMediaPlayer = MediaPlayer.create(context, R.raw.ring);
    if (mMediaPlayer == null) {
      Log.e("Bsh.Ring", "create income MediaPlayer instance is Null");
      return;
    }
    mMediaPlayer.setOnErrorListener(new ErrorListenerImpl());
    mMediaPlayer.setLooping(false);
    mMediaPlayer.setOnCompletionListener(onCompletionListener);
    mMediaPlayer.start();
  }

  private class ErrorListenerImpl implements MediaPlayer.OnErrorListener {
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
      release();
      // Returning true marks the error as handled, so MediaPlayer does not go on to call the
      // completion listener.
      return true;
    }
  }

  MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
      // The check uses the stored field, not the callback argument, so a completion that arrives
      // after release does nothing.
      if (mMediaPlayer != null && !mMediaPlayer.isPlaying() && playCount < 3) {
        try {
          mMediaPlayer.start();
        } catch (IllegalStateException e) {
          e.printStackTrace();
          release();
        }
        playCount++;
      }
    }
  };
}
