/*
 * Animates a three-dot loading indicator by rotating three rounded grey drawables of different
 * opacity across three views every 400 ms. startLoading builds the drawables lazily and posts a
 * runnable that reposts itself through the first view. onPause and onDestroy remove that runnable
 * and set the stop flag, and onResume restarts only after such a stop. The drawables array also
 * serves as the marker that loading has been started.
 */
package com.lanbetix.mobile.modules.doorvideo.video.holder;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.lanbetix.mobile.R;

public class LoadingHolder {

  /**
   * Needs at least three views, since indexing is modulo 3 and the runnable is posted through
   * element 0.
   */
  private View[] mLoadingViews;
  private Drawable[] mDrawables;

  public LoadingHolder(View[] loadingView) {
    mLoadingViews = loadingView;
  }

  private int startIndex = 0;
  private boolean isStop;
  private Runnable loadingRunnable = new Runnable() {
    @Override
    public void run() {
      if (mDrawables == null) return;
      if (isStop) return;
      // Example: with startIndex 0, views 0, 1 and 2 get alpha 128, 178 and 255; at 1 they get
      // 255, 128 and 178, so the opaque dot moves from view 2 to view 0.
      mLoadingViews[startIndex % 3].setBackground(mDrawables[0]);
      mLoadingViews[(startIndex + 1) % 3].setBackground(mDrawables[1]);
      mLoadingViews[(startIndex + 2) % 3].setBackground(mDrawables[2]);
      startIndex++;
      if (startIndex > 2) {
        startIndex = 0;
      }
      // The chain ends only through removeCallbacks, the stop flag or null drawables.
      mLoadingViews[0].postDelayed(this, 400);
    }
  };

  public void startLoading() {
    if (mLoadingViews == null) return;
    if (mDrawables == null) {
      mDrawables = new Drawable[3];
      mDrawables[0] = createDrawable();
      // Alpha 128 and 178, with the third drawable at its default opaque alpha, give the three
      // brightness levels.
      mDrawables[0].setAlpha(128);
      mDrawables[1] = createDrawable();
      mDrawables[1].setAlpha(178);
      mDrawables[2] = createDrawable();
    }
    mLoadingViews[startIndex % 3].setBackground(mDrawables[0]);
    mLoadingViews[(startIndex + 1) % 3].setBackground(mDrawables[1]);
    mLoadingViews[(startIndex + 2) % 3].setBackground(mDrawables[2]);
    isStop = false;
    // Removing before posting keeps repeated calls from running two chains at twice the rate.
    mLoadingViews[0].removeCallbacks(loadingRunnable);
    mLoadingViews[0].post(loadingRunnable);
  }

  private GradientDrawable createDrawable() {
    GradientDrawable drawable = new GradientDrawable();
    drawable.setColor(getResources().getColor(R.color.color_A9A9A9));
    drawable.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.dp_16));
    return drawable;
  }

  private Resources getResources() {
    return mLoadingViews[0].getResources();
  }

  public void onResume() {
    if (isStop) {
      startLoading();
    }
  }

  public void onPause() {
    if (mDrawables == null) return;
    mLoadingViews[0].removeCallbacks(loadingRunnable);
    isStop = true;
  }

  public void onDestroy() {
    mLoadingViews[0].removeCallbacks(loadingRunnable);
    isStop = true;
    // Clearing the drawables makes onPause a no-op and makes a later startLoading rebuild them.
    mDrawables = null;
  }
}
