/*
 * Advances a ViewPager one page every loopTime milliseconds by posting a self-reposting runnable
 * on the pager's queue. startFirstLoop stores the item count, jumps to a start page deep in the
 * adapter's range, and starts looping unless stopAutoLoop has cleared the permission flag, which
 * startLoop sets again.
 */
package com.lanbetix.mobile.business.banner;

import android.util.Log;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

public class BannerTimer {
    private boolean canStartLoop = true;
    private int dataSize;


    private long loopTime = 4*1000;

    private ViewPager mViewPager;

    private Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            mViewPager.setCurrentItem( mViewPager.getCurrentItem()+1, true);
            mViewPager.postDelayed(this, loopTime);
        }


    };

    public BannerTimer(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    public void setLoopTime(long time) {
        this.loopTime = time;
    }

    public void stopAutoLoop() {
        canStartLoop = false;
        mViewPager.removeCallbacks(mLoopRunnable);
    }

    public void startFirstLoop(int size) {
        this.dataSize = size;
        if (dataSize < 2) {
            mViewPager.removeCallbacks(mLoopRunnable);
        } else {
            long st = System.currentTimeMillis();
            // Rounds half the int range down to a multiple of size, capped at 1000 times size; for
            // size 3 this gives 3000, which is item 0 and leaves room to swipe back.
            int index = 1073741823  - 1073741823 % size; //Integer.MAX_VALUE/2
            int max = 1000 * size;
            if (index > max) index = max;

            ViewGroup parent = (ViewGroup) mViewPager.getParent();
            parent.removeView(mViewPager);
            mViewPager.setCurrentItem(index, false);
            parent.addView(mViewPager);

            if (canStartLoop) {
                startLoop();
            }
            Log.e("Bsh.BannerTimer", "startFirstLoop: "+(System.currentTimeMillis()-st));
        }

    }

    public void startLoop() {
        if (dataSize < 2) return;

        // Clearing any pending post first means repeated calls never run two chains at once.
        mViewPager.removeCallbacks(mLoopRunnable);
        canStartLoop = true;
        mViewPager.postDelayed(mLoopRunnable, loopTime);
    }
}
