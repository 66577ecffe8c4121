/*
 * A vertical icon-and-label button whose icon plays chained animations through a door-opening
 * flow: startLoading, then stopLoading, then an automatic resetState after a delay. Each step
 * loads fresh animations and links them with AnimateCall listeners. When one animation ends, its
 * listener swaps the icon, starts the next animation and may run a follow-up task. The shared
 * state field ties the chain together: every entry point overwrites it first, so listeners left
 * over from an older step see a mismatch and stop. release, which also runs on detach, clears the
 * icon animation and sets a state that no chain uses.
 */
package com.lanbetix.mobile.modules.doorvideo.video.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbetix.mobile.R;

/**
 * 带动画图标效果的按钮，图标动画有缩放和旋转。
 * 按钮的文字和图标可以自定义设置
 */
public class AnimateButton extends LinearLayout {

    /**
     * Container behind the icon. Its background switches to the green or the error drawable on
     * success or failure, and back to green on reset.
     */
    FrameLayout llIcon;

    ImageView ivIcon;

    TextView tvText;

    /**
     * State of the button: -1 after reset, 0 while loading, 1 on success, 2 on failure, 3 after
     * release. Each AnimateCall stores the state it was made for and does nothing once this value
     * differs.
     */
    int state;

    public AnimateButton(Context context) {
        super(context);
        state = -1;
        initWidgetLayout();
    }

    public AnimateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        state = -1;
        initWidgetLayout();
    }

    public AnimateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        state = -1;
        initWidgetLayout();
    }

    private void initWidgetLayout() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Inflates with attachToRoot true, so the layout's children become children of this
        // LinearLayout, and the three lookups below search among them.
        LayoutInflater.from(getContext()).inflate(R.layout.doorvideo_widget_animate_button, this, true);
        ivIcon = findViewById(R.id.iv_btn_icon);
        tvText = findViewById(R.id.tv_btn_text);
        llIcon = findViewById(R.id.ll_icon);
    }

    public void setIcon(int icon) {
        ivIcon.setImageResource(icon);
    }

    public void setIcon(Drawable icon) {
        ivIcon.setImageDrawable(icon);
    }

    public void setText(CharSequence text) {
        tvText.setText(text);
    }

    public void setText(int text) {
        tvText.setText(text);
    }

    /**
     * Animates only the image view, so the label and the icon background stay still. A later call
     * replaces any animation still running on the icon.
     */
    public void startIconAnimate(Animation animation) {
        ivIcon.startAnimation(animation);
    }

    /**
     * 动画结束回调，按钮状态未变时切换图标、播放下一个动画并执行任务
     */
    public static class AnimateCall implements Animation.AnimationListener {

        Drawable nextDrawable;

        Animation nextAnimate;

        AnimateButton mAnimateButton;

        Runnable mRunnable;

        int state;

        /**
         * Variant without a follow-up task: mRunnable stays null, so onAnimationEnd skips it.
         */
        public AnimateCall(AnimateButton animateButton, Drawable nextDrawable, Animation nextAnimate, int state) {
            this.nextDrawable = nextDrawable;
            this.nextAnimate = nextAnimate;
            this.mAnimateButton = animateButton;
            this.state = state;
        }

        public AnimateCall(AnimateButton animateButton, Drawable nextDrawable, Animation nextAnimate, Runnable runnable, int state) {
            this.nextDrawable = nextDrawable;
            this.nextAnimate = nextAnimate;
            this.mAnimateButton = animateButton;
            this.mRunnable = runnable;
            this.state = state;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // A chain made for an earlier step stops here once the button has moved on. For
            // example, stopLoading(true) sets state 1, so a pending loading callback built with 0
            // does nothing.
            if (state != mAnimateButton.state) {
                return;
            }
            // The icon is swapped before the next animation starts, so the following animation
            // plays on the new image.
            if (nextDrawable != null) {
                mAnimateButton.setIcon(nextDrawable);
            }
            if (nextAnimate != null) {
                mAnimateButton.startIconAnimate(nextAnimate);
            }
            if (mRunnable != null) {
                mRunnable.run();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
    /**
     * 开启等待效果
     */
    public void startLoading() {
        // Set before any animation is built, so chains from an earlier step are invalidated first.
        state = 0;
        Animation starAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.call_video_btn_scale_in);
        Animation loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.call_video_btn_scale_out);
        Animation loadingRotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.call_video_btn_infinite_rotate);

        Drawable loadingDrawable = getResources().getDrawable(R.mipmap.doorvideo_loading);
        // The chain is wired back to front. When scale-in ends, the loading icon is set and
        // scale-out plays. When scale-out ends, the icon is set again and the endless rotation
        // starts. Both listeners carry state 0.
        loadingAnimation.setAnimationListener(new AnimateCall(this, loadingDrawable, loadingRotateAnimation, 0));
        starAnimation.setAnimationListener(new AnimateCall(this, loadingDrawable, loadingAnimation, 0));
        startIconAnimate(starAnimation);
        // The button stays disabled from here through the result phase. Only the reset chain
        // enables it again, at the end of its second animation.
        setEnabled(false);
        setText(R.string.doorvideo_oepn_door_doing);
    }

    /**
     * 停止播放加载效果
     *
     * @param success 是否成功效果显示
     */
    public void stopLoading(boolean success) {
        // true maps to 1 and false to 2. The same value goes to both listeners below, so only this
        // step's chain acts.
        state = success ? 1 : 2;
        // Stops the endless rotation left by startLoading before the result animation begins.
        ivIcon.clearAnimation();
        Animation starAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.call_video_btn_scale_in);
        Animation loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.call_video_btn_scale_out);
        Drawable iconDrawable;
        if (success) {
            iconDrawable = getResources().getDrawable(R.mipmap.doorvideo_success);
            llIcon.setBackgroundResource(R.drawable.doorvideo_btn_open_door_green_bg);
        } else {
            iconDrawable = getResources().getDrawable(R.mipmap.doorvideo_failure);
            llIcon.setBackgroundResource(R.drawable.doorvideo_btn_open_door_error_bg);
        }

        // After scale-out ends, shows the result text and schedules resetState 400 ms later.
        loadingAnimation.setAnimationListener(new AnimateCall(this, null, null, () -> {
            setText(success ? R.string.doorvideo_open_door_success : R.string.doorvideo_open_door_failure);
            this.postDelayed(this::resetState, 400);
        }, success ? 1 : 2));

        // First link: when scale-in ends, the success or failure icon is set and scale-out plays.
        starAnimation.setAnimationListener(new AnimateCall(this, iconDrawable, loadingAnimation, success ? 1 : 2));
        startIconAnimate(starAnimation);

    }

    /**
     * 重置整个的状态
     */
    public void resetState() {
        // -1 tags this chain. If startLoading runs during the reset, it sets 0, and the chain
        // stops before the button is re-enabled.
        state = -1;
        ivIcon.clearAnimation();
        Animation starAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.call_video_btn_scale_in);
        Animation loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.call_video_btn_scale_out);
        Drawable iconDrawable = getResources().getDrawable(R.mipmap.doorvideo_btn_icon_open_door);
        loadingAnimation.setAnimationListener(new AnimateCall(this, null, null, () -> {
            setEnabled(true);
            setText(R.string.doorvideo_open_door);
        }, -1));

        // When scale-in ends, the open-door icon is set, scale-out plays and the background goes
        // back to green. When scale-out ends, the button is enabled and the open-door text is
        // shown.
        starAnimation.setAnimationListener(new AnimateCall(this, iconDrawable, loadingAnimation,
                () -> llIcon.setBackgroundResource(R.drawable.doorvideo_btn_open_door_green_bg), -1));
        startIconAnimate(starAnimation);
    }

    /**
     * 取消图标动画，脱离窗口时也会调用
     */
    public void release() {
        // 3 matches no listener ever built, so every pending AnimateCall returns without acting.
        state = 3;
        ivIcon.clearAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the icon animation and invalidates any pending chain when the view leaves the
        // window.
        release();
    }
}
