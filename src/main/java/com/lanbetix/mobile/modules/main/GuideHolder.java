/*
 * Runs a seven-step full-screen guide overlay inside rootView and advances it through nextLayer.
 * The first layer takes drag gestures and advances on a long enough downward move; other layers
 * advance on a finger-down. Layers 0, 1 and 2 instead hide themselves, set blockTouch and hand
 * control to OnGuideChangeListener. They stay blocked until the host calls overDown, overUp or
 * overOpenSmartControl, which clears the matching flag and calls nextLayer again. Past the last
 * layer everything is released, the root is hidden and onFinish fires. The listener must be set
 * before startGuide, since the pull-down, pull-up and open-smart-control calls are made without a
 * null check.
 */
package com.lanbetix.mobile.modules.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.main.widget.GuideShadowView;
import com.lanbetix.mobile.utils.AppUtils;

public class GuideHolder implements View.OnTouchListener {

    private View statusBarPlaceHolder;
    private ViewGroup rootView;
    private GuideLayer mCurrent;
    /**
     * Starts at -1 so the first nextLayer call shows layer 0.
     */
    private int index = -1;

    private GuideLayer[] mGuideLayers;

    /**
     * 禁止所有触摸事件
     */
    private boolean blockTouch;
    /**
     * Each flag stays true until the host reports that step done, so nextLayer hands off at index
     * 0, 1 or 2 instead of advancing.
     */
    boolean doDown = true;
    boolean doUp = true;
    boolean doOpenSmartControlPage = true;

    /**
     * The view must be a ViewGroup containing the guide layer and status-bar placeholder ids, and
     * it receives every touch.
     */
    public GuideHolder(View view) {
        this.rootView = (ViewGroup) view;
        generateViewLayer();
        view.setOnTouchListener(this);
    }

    /**
     * Layers 0 and 4 use subclasses for gesture handling and positioning. Every layer gets
     * nextLayer as its callback, but only GuideLayer_1 calls it.
     */
    private void generateViewLayer() {
        GuideNextCallback callback = this::nextLayer;
        View statusBarView = rootView.findViewById(R.id.status_bar_place_holder);
        ImmersionBar.setStatusBarView(AppUtils.getActivity(rootView.getContext()), statusBarView);
        statusBarPlaceHolder = statusBarView;

        GuideLayer[] layers = new GuideLayer[7];
        layers[0] = new GuideLayer_1(rootView.findViewById(R.id.guide_1));
        layers[1] = new GuideLayer(rootView.findViewById(R.id.guide_2));
        layers[2] = new GuideLayer(rootView.findViewById(R.id.guide_3));
        layers[3] = new GuideLayer(rootView.findViewById(R.id.guide_4));
        layers[4] = new GuideLayer_5(rootView.findViewById(R.id.guide_5));
        layers[5] = new GuideLayer(rootView.findViewById(R.id.guide_6));
        layers[6] = new GuideLayer(rootView.findViewById(R.id.guide_7));

        mGuideLayers = layers;

        for (GuideLayer layer : layers) {
            layer.setNextCallback(callback);
        }
    }

    public void overDown() {
        doDown = false;
        blockTouch = false;
        nextLayer();

    }

    public void overUp() {
        doUp = false;
        blockTouch = false;
        nextLayer();
    }

    /**
     * Aligns layer 4 with a target's on-screen y. For example, location[1] = 500 px, dp_8 = 16 px,
     * a 60 px status bar and dp_100 = 200 px give yLocation 456 and a top margin of 256 for the
     * text. The shadow view receives yLocation itself.
     */
    public void setLocation(int[] location, int[] parentLocation) {
        if (mGuideLayers[4] instanceof GuideLayer_5) {
            GuideLayer_5 layer = (GuideLayer_5) mGuideLayers[4];
            Resources res = rootView.getResources();
            int space = res.getDimensionPixelSize(R.dimen.dp_8);
            int status = statusBarPlaceHolder.getHeight();
            int other = res.getDimensionPixelSize(R.dimen.dp_100);
            int yLocation = location[1] + space - status;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layer.ivGuideText.getLayoutParams();
            layoutParams.topMargin = yLocation - other;

            layer.ivGuideText.setLayoutParams(layoutParams);
            layer.mShadowView.setTransMarginTop(yLocation);

        }
    }

    public void overOpenSmartControl() {
        doOpenSmartControlPage = false;
        blockTouch = false;
        nextLayer();
    }

    /**
     * With false, only the current layer's animations stop. With true, every layer is released,
     * the array is nulled and the root is emptied and hidden; later show calls then only hide the
     * root.
     */
    public void release(boolean all) {
        if (mCurrent != null) {
            mCurrent.release();
        }

        if (all) {
            if (mGuideLayers != null) {
                for (GuideLayer layer : mGuideLayers) {
                    layer.release();
                }
                mGuideLayers = null;
            }

            mCurrent = null;
            rootView.removeAllViews();
            rootView.setVisibility(View.GONE);
        }
    }

    public void startGuide() {
        nextLayer();
    }

    public boolean isBlockTouch() {
        return blockTouch;
    }

    private void nextLayer() {
        // These three checks run before index moves. They hand layers 0, 1 and 2 to the host
        // instead of advancing, and return without changing index.
        if (mCurrent != null && index == 0 && doDown) {
            blockTouch = true;
            mCurrent.animatorHide();
            statusBarPlaceHolder.setVisibility(View.GONE);
            mOnGuideChangeListener.onPullDown();
            return;
        }
        if (mCurrent != null && index == 1 && doUp) {
            blockTouch = true;
            mCurrent.animatorHide();
            statusBarPlaceHolder.setVisibility(View.GONE);
            mOnGuideChangeListener.onPullUp();
            return;
        }
        if (mCurrent != null && index == 2 && doOpenSmartControlPage) {
            blockTouch = true;
            mCurrent.animatorHide();
            statusBarPlaceHolder.setVisibility(View.INVISIBLE);
            mOnGuideChangeListener.onOpenSmartControl();
            return;
        }

        // Past index 2 each call advances one layer; reaching 7, the layer count, ends the guide.
        index++;

        // On layer 1 the placeholder shows only on tall screens; every other layer shows it.
        if (index == 1) {
            if (isFullScreenDevice(AppUtils.getActivity(statusBarPlaceHolder.getContext()))) {
                statusBarPlaceHolder.setVisibility(View.VISIBLE);
            } else {
                statusBarPlaceHolder.setVisibility(View.GONE);
            }
        } else {
            statusBarPlaceHolder.setVisibility(View.VISIBLE);
        }

        if (mGuideLayers != null) {
            if (index < mGuideLayers.length) {
                if (mCurrent != null) {
                    mCurrent.release();
                }
                mCurrent = mGuideLayers[index];
                show(mCurrent);
                mCurrent.start();
            } else {
                // show(null) hides every layer and triggers release(true) and onFinish.
                mCurrent = null;
                show(mCurrent);
            }
        }
    }

    /**
     * Compares the real display height-to-width ratio with 1.778. A 2340×1080 display gives about
     * 2.17 and returns true; 1920×1080 gives about 1.7778, which is below 1.778, and returns
     * false.
     */
    public boolean isFullScreenDevice(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        float ratio = displayMetrics.heightPixels * 1.0f / displayMetrics.widthPixels;
        float target = 1.778f;
        return ratio > target;
    }

    /**
     * Makes only the current layer visible. A null current means the guide is over, so all layers
     * are released before onFinish, which makes mGuideLayers null afterwards.
     */
    private void show(GuideLayer current) {
        if (mGuideLayers != null) {
            for (GuideLayer layer : mGuideLayers) {
                if (current == layer) {
                    current.layerView.setVisibility(View.VISIBLE);
                } else {
                    layer.layerView.setVisibility(View.GONE);
                }
            }

            if (current == null) {
                release(true);

                if (mOnGuideChangeListener != null) {
                    mOnGuideChangeListener.onFinish();
                }
            }
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    public void setOnGuideChangeListener(OnGuideChangeListener onGuideChangeListener) {
        this.mOnGuideChangeListener = onGuideChangeListener;
    }

    private OnGuideChangeListener mOnGuideChangeListener;

    /**
     * Returns true on every event so touches never reach views under the overlay. An intercepting
     * layer gets the whole gesture; otherwise only ACTION_DOWN advances.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mCurrent != null && mCurrent.isInterceptorTouchEvent()) {
            mCurrent.processTouchEvent(event);
        } else {
            // 只处理 down 事件
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                nextLayer();
            }
        }

        return true;
    }

    public void pause() {
    }

    public void resume() {
    }


    /**
     * animatorSet is filled only by subclasses. mScaleAnimator holds the text pulse started in
     * start().
     */
    static class GuideLayer {
        View layerView;
        ImageView ivGuideText;
        AnimatorSet animatorSet;
        GuideNextCallback mCallback;
        AnimatorSet mScaleAnimator;

        public GuideLayer(View layerView) {
            this.layerView = layerView;
            ivGuideText = layerView.findViewById(R.id.iv_guide_text);
        }

        public void animatorHide() {
            layerView.setVisibility(View.GONE);
        }

        /**
         * The text scales 1 → 1.1 → 1 over 1000 ms; repeat count 3 gives four runs, about 4 s.
         */
        public void start() {
            if (ivGuideText != null) {
                AnimatorSet scaleAnimator = new AnimatorSet();
                ValueAnimator anim2 = ValueAnimator.ofFloat(1f, 1.1f, 1.0f);
                anim2.addUpdateListener(valueAnimator -> {
                    float fValue = (float) valueAnimator.getAnimatedValue();
                    ivGuideText.setScaleX(fValue);
                    ivGuideText.setScaleY(fValue);
                });

                scaleAnimator.playTogether(
                        anim2
                );
                anim2.setDuration(1000);
                anim2.setRepeatCount(3);
                scaleAnimator.start();
                mScaleAnimator = scaleAnimator;
            }
        }

        public void setNextCallback(GuideNextCallback mCallback) {
            this.mCallback = mCallback;
        }

        /**
         * Both animators are null-checked and nulled, so repeated calls do nothing more.
         */
        public void release() {
            if (animatorSet != null) {
                animatorSet.cancel();
                animatorSet = null;
            }
            if (mScaleAnimator != null) {
                mScaleAnimator.cancel();
                mScaleAnimator = null;
            }
            layerView.clearAnimation();
        }

        public void pause() {
            if (animatorSet != null) {
                // AnimatorSet.pause and resume exist only from API 19 (KITKAT), so older devices
                // skip them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    animatorSet.pause();
                }
            }
        }

        public void resume() {
            if (animatorSet != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    animatorSet.resume();
                }
            }
        }

        public boolean isInterceptorTouchEvent() {
            return false;
        }

        public void processTouchEvent(MotionEvent event) {

        }
    }

    /**
     * Layer 0 shows a hand moving down and advances when the user drags down at least 80 dp.
     */
    static class GuideLayer_1 extends GuideLayer {
        View hand;
        int minSlopLen;

        public GuideLayer_1(View layerView) {
            super(layerView);
            minSlopLen = layerView.getResources().getDimensionPixelSize(R.dimen.dp_80);
            hand = layerView.findViewById(R.id.iv_guide_hand);
        }

        @Override
        public void start() {
            // 手型动效延迟启动
            super.start();
            // The hand is moved to the animation's start offset right away, so it sits there
            // during the 100 ms delay before the motion begins.
            hand.setTranslationY(-hand.getResources().getDimensionPixelSize(R.dimen.dp_126));
            hand.postDelayed(this::keyMoveAnimator, 100);
        }

        @Override
        public boolean isInterceptorTouchEvent() {
            return true;
        }

        @Override
        public void processTouchEvent(MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    lastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 到达指定位置滑动距离则取消动画
                    if (animatorSet == null) {
                        return;
                    }
                    // For example, a down at raw y 300 and a move to 470 with minSlopLen 160 px
                    // gives 170 > 160, so the layer advances.
                    if (event.getRawY() - lastY > minSlopLen) {
                        animatorSet.cancel();
                        animatorSet = null;
                        mCallback.onNext();
                    }
                    break;
            }
        }

        private float lastY;

        /**
         * The hand slides from -126 dp to 0 over 1500 ms with deceleration, repeating without end
         * until cancelled.
         */
        private void keyMoveAnimator() {
            //声明animatorSet对象
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(hand, "translationY",
                    -hand.getResources().getDimensionPixelSize(R.dimen.dp_126), 0);
            objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            objectAnimator.setDuration(1500);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            // 把动画加入到animatorSet中去
            animatorSet.playTogether(objectAnimator);
            animatorSet.start();

            this.animatorSet = animatorSet;
        }
    }

    /**
     * Layer 4 exposes its shadow view so setLocation can align the cut-out with a target view.
     */
    static class GuideLayer_5 extends GuideLayer {
        GuideShadowView mShadowView;

        public GuideLayer_5(View layerView) {
            super(layerView);
            mShadowView = layerView.findViewById(R.id.view_shadow_5);
        }
    }

    interface GuideNextCallback {
        void onNext();
    }

    /**
     * Layers 0, 1 and 2 hand off to the host through the first three callbacks, in that order;
     * onFinish fires once the last layer is passed.
     */
    public interface OnGuideChangeListener {
        void onPullDown();

        void onPullUp();

        void onOpenSmartControl();

        void onFinish();
    }
}
