/*
 * Drives a pull-down guide overlay in which a hand image slides downward again and again, and an
 * optional text image pulses while the no-auth mode is set. show() makes the root visible and
 * starts the text pulse when enabled; after 200 ms it starts the endlessly repeating hand
 * animation. hide() cancels both animations, clears the no-auth flag and blocks touches, then sets
 * the root INVISIBLE and later GONE unless show() ran in between. The root's touches are always
 * consumed: a downward drag of at least minSlopLength reports onPullDownGuide, and a confirmed
 * single tap reports onClickGuide only while the text image is hidden. isShowing and isBlockTouch
 * are shared between the delayed runnables and the touch handler.
 */
package com.lanbetix.mobile.modules.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.lanbetix.mobile.R;

public class PullDownGuideHolder implements View.OnTouchListener {
    public interface OnPullDownGuideListener {
        void onPullDownGuide();
        void onClickGuide();
    }

    private View mRootView;
    private View mHandView;
    private ImageView ivGuideText;
    private AnimatorSet mHandAnimatorSet;
    private AnimatorSet mScaleAnimator;
    private OnPullDownGuideListener mGuideListener;
    /**
     * Raw screen Y of the last ACTION_DOWN; drag distance is measured from it.
     */
    private float mFirstDownY;
    private int minSlopLength;
    private GestureDetector mGestureDetector;
    /**
     * Set by hide() so touches are swallowed without any callback until show() clears it.
     */
    private boolean isBlockTouch;
    private boolean isShowing;
    private boolean isNoAuthGuide;

    public PullDownGuideHolder(View rootView) {
        mRootView = rootView;
        mHandView = rootView.findViewById(R.id.iv_guide_hand);
        ivGuideText = rootView.findViewById(R.id.iv_guide_text);
        mRootView.setOnTouchListener(this);
        minSlopLength = mRootView.getResources().getDimensionPixelSize(R.dimen.dp_80);
        mGestureDetector = new GestureDetector(rootView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // While the no-auth text is visible, taps are not reported as clicks, so only the
                // pull-down drag reacts.
                if (ivGuideText.getVisibility() == View.VISIBLE) {
                    return false;
                }
                if (mGuideListener != null) {
                    mGuideListener.onClickGuide();
                }
                return true;
            }
        });
    }

    public boolean isShowing() {
        return isShowing;
    }

    public boolean isNoAuthGuide() {
        return isNoAuthGuide;
    }

    public void setIsNoAuthGuide(boolean isNoAuthGuide) {
        this.isNoAuthGuide = isNoAuthGuide;
        // The text image's visibility is also what show() and the tap handler check, so it is kept
        // in step with the flag here.
        this.ivGuideText.setVisibility(isNoAuthGuide ? View.VISIBLE : View.GONE);
    }

    public void show() {
        // The pulse animates 1 → 1.1 → 1 over 1000 ms and repeats 3 more times, giving 4 cycles of
        // about 4 s in all.
        if (isNoAuthGuide && ivGuideText.getVisibility() == View.VISIBLE) {
            AnimatorSet animatorSet = new AnimatorSet();
            ValueAnimator scaleAnimation = ValueAnimator.ofFloat(1f, 1.1f, 1f);
            scaleAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    ivGuideText.setScaleX(value);
                    ivGuideText.setScaleY(value);
                }
            });
            animatorSet.playTogether(scaleAnimation);
            scaleAnimation.setDuration(1000);
            scaleAnimation.setRepeatCount(3);
            animatorSet.start();
            mScaleAnimator = animatorSet;
        }
        isBlockTouch = false;
        mRootView.setVisibility(View.VISIBLE);
        // A hand animation that is still set means hide() has not run since it started, so
        // isShowing is already true and the running animation is kept rather than restarted.
        if (mHandAnimatorSet != null) {
            return;
        }
        isShowing = true;
        // Moves the hand to its start offset at once so it does not sit at rest during the 200 ms
        // delay.
        mHandView.setTranslationY(-mHandView.getResources().getDimensionPixelSize(R.dimen.dp_126));
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // hide() during the delay clears isShowing, and a second show() in the same window
                // would otherwise start a second animator.
                if (!isShowing || mHandAnimatorSet != null) {
                    return;
                }
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator anim = ObjectAnimator.ofFloat(mHandView
                        , "translationY"
                        , -mHandView.getResources().getDimensionPixelSize(R.dimen.dp_126), 0f);
                // Repeats forever; only hide() cancels it.
                anim.setRepeatCount(ValueAnimator.INFINITE);
                anim.setDuration(1500);
                animatorSet.setInterpolator(new DecelerateInterpolator());
                animatorSet.playTogether(anim);
                animatorSet.start();
                mHandAnimatorSet = animatorSet;
            }
        }, 200);
    }

    public void hide() {
        isShowing = false;
        if (mHandAnimatorSet != null) {
            mHandAnimatorSet.cancel();
            mHandAnimatorSet = null;
        }
        if (mScaleAnimator != null) {
            mScaleAnimator.cancel();
            mScaleAnimator = null;
        }
        // The no-auth mode is reset on every hide, so setIsNoAuthGuide(true) must be called again
        // before the next show() for the text to appear and pulse.
        isNoAuthGuide = false;
        ivGuideText.setVisibility(View.GONE);
        isBlockTouch = true;
        mRootView.setVisibility(View.INVISIBLE);
        // The root becomes GONE only if no show() came within 200 ms, because show() after hide()
        // sets isShowing back to true.
        mRootView.postDelayed(() -> {
            if (!isShowing) {
                mRootView.setVisibility(View.GONE);
            }
        }, 200);
    }

    public void setGuideListener(OnPullDownGuideListener guideListener) {
        mGuideListener = guideListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (isBlockTouch) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mFirstDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // With minSlopLength 200, a down at rawY 300 and a move at 500 fires; while the
                // finger stays past that point, each further move fires again because mFirstDownY
                // is not reset.
                if (event.getRawY() - mFirstDownY >= minSlopLength) {
                    if (mGuideListener != null) {
                        mGuideListener.onPullDownGuide();
                        // Returning here keeps this move event away from the gesture detector.
                        return true;
                    }
                }
                break;
        }
        // Every other unblocked event reaches the detector so it can confirm single taps; its
        // result is ignored and the event is still consumed.
        mGestureDetector.onTouchEvent(event);
        return true;
    }
}
