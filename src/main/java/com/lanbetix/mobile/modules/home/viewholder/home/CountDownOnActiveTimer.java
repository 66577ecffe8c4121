package com.lanbetix.mobile.modules.home.viewholder.home;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * 倒计时，加了个字段 mCanceled 来控制 cancel.
 * - 当 LifecycleOwner 销毁时会 cancel 掉倒计时的 handle
 * - 不在 active 状态时不回调 onTick，回到 active 时补一次
 */

public abstract class CountDownOnActiveTimer implements Handler.Callback, GenericLifecycleObserver {

    private LifecycleOwner mOwner;

    /**
     * Elapsed-realtime millis when the countdown should stop.
     */
    private long stopMillis;

    /**
     * The interval in millis that the user receives callbacks
     */
    private long countDownInterval;

    private static final int MSG = 1;

    public CountDownOnActiveTimer(long totalMillis, long delayed, long countDownInterval) {
        mTotalMillis = totalMillis;
        mDelayed = delayed;
        this.countDownInterval = countDownInterval;
    }

    /**
     * total millis
     */
    private long mTotalMillis;
    /**
     * delayed when start tick
     */
    private long mDelayed;

    /**
     * boolean representing if the timer was cancelled
     */
    private boolean mCanceled = true;

    /**
     * Bound to the main looper, so onTick and onFinish run on the UI thread whatever thread calls
     * start().
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), this);

    private boolean activeCallTick;

    /**
     * Start the countdown.
     */
    public void start(LifecycleOwner owner) {
        // mCanceled starts true, so only an idle or cancelled timer can start. Repeat calls on a
        // running timer are ignored.
        if (!mCanceled) {
            return;
        }

        // A zero or negative total finishes at once, without observing the owner or queuing a
        // message.
        if (mTotalMillis <= 0) {
            onFinish();
            return;
        }

        if (owner != null) {
            owner.getLifecycle().addObserver(this);
            this.mOwner = owner;
        }

        mCanceled = false;
        // Uses elapsedRealtime, so changing the wall clock does not move the end.
        stopMillis = SystemClock.elapsedRealtime() + mTotalMillis;

        sendMessageDelayed(mDelayed);
    }

    private void sendMessageDelayed(long delayed) {
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG), delayed);
    }

    /**
     * Cancel the countdown.
     * 取消这个倒计时。
     */
    public void cancel() {
        mCanceled = true;
        mHandler.removeMessages(MSG);
        if (mOwner != null) {
            mOwner.getLifecycle().removeObserver(this);
            mOwner = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (mCanceled) {
            return true;
        }

        final long millisLeft = stopMillis - SystemClock.elapsedRealtime();

        if (millisLeft <= 0) {
            onFinish();
            activeCallTick = false;
        } else {
            long lastTickStart = SystemClock.elapsedRealtime();
            callTick(millisLeft);

            // take into account user's onTick taking time to execute
            long delay = SystemClock.elapsedRealtime() - lastTickStart;

            long nextDelayed;
            // Example with a 60000 ms interval: 30000 ms left and a 200 ms onTick gives a final
            // wait of 29800 ms, landing on stopMillis.
            if (millisLeft < countDownInterval) {
                // 这里只需要等到 总时间结束就可以了
                nextDelayed = millisLeft - delay;
                if (nextDelayed < 0) nextDelayed = 0;
            } else {
                // Example: 60000 minus a 130000 ms onTick gives -70000, then -10000, then 50000
                // after whole intervals are added back.
                nextDelayed = countDownInterval - delay;
                // onTick took more than interval to complete, skip to next interval
                while (nextDelayed < 0) {
                    nextDelayed += countDownInterval;
                }
            }

            sendMessageDelayed(nextDelayed);
        }

        return true;
    }

    /**
     * 这里主要是 是否 active
     */
    private void callTick(long millisLeft) {
        // With no owner every tick is delivered. Below STARTED the tick is dropped and only
        // flagged for replay.
        if (mOwner != null && !shouldBeActive(mOwner)) {
            activeCallTick = true;
        } else {
            onTick(millisLeft);
            activeCallTick = false;
        }
    }

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // The observer is only added alongside setting mOwner, so mOwner is non-null here.
        if (event == Lifecycle.Event.ON_DESTROY) {
            // remove
            mOwner.getLifecycle().removeObserver(this);
            cancel();
        } else if (shouldBeActive(source)) {
            if (activeCallTick) {
                // Replays one tick with the time left now, not each missed tick.
                callTick(this.stopMillis - SystemClock.elapsedRealtime());
            }
        }
    }

    private boolean shouldBeActive(LifecycleOwner source) {
        return source.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }
}
