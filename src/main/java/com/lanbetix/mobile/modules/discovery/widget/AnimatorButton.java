/*
 * A round-cornered button that shows one icon and animates it through four stages: normal,
 * loading, result and back again. startLoading or reloading enters STAGE_LOADING, and stopLoading
 * shows a success or failure icon. Then, 600 ms later, reversButton animates back to the normal
 * icon and ends in STAGE_NORMAL. Each stage builds a StageAnimatorListener that plays its
 * animations one after another on the shared ImageView, changing the drawable and stroke color at
 * each step. currentState gates every chain: a chain goes on only while it still matches its own
 * stage, so starting another stage or calling reset halts the old one.
 */
package com.lanbetix.mobile.modules.discovery.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.widget.view.RoundCornerFrameLayout;

import java.util.Arrays;
import java.util.List;

public class AnimatorButton extends RoundCornerFrameLayout {

    /**
     * 正常状态
     */
    public final static int STAGE_NORMAL = 0;
    /**
     * loading 状态 转圈
     */
    public final static int STAGE_LOADING = 1;
    /**
     * 执行完成 显示结果 是否成功的图
     */
    public final static int STAGE_RESULT = 2;
    /**
     * 伤后恢复
     */
    public final static int STAGE_REVERS = 3;
    /**
     * 当前状态 默认正常状态
     */
    int currentState = STAGE_NORMAL;
    /**
     * 是否开启打印日志
     */
    static final boolean log = false;
    /**
     * Icon for STAGE_NORMAL, which is also the first drawable of startLoading and the last of
     * reversButton; while it is null, those steps leave the current image in place.
     */
    Drawable mNormalDrawable;
    Drawable mStage1Drawable;
    Drawable mStage2SuccessDrawable;
    Drawable mStage2FailureDrawable;
    ImageView imageView;
    /**
     * All the stage In and Out fields hold the same two Animation objects, because getScaleIn and
     * getScaleOut each cache one instance, so setting a listener on one sets it for every stage.
     */
    Animation mStage1In, mStage1Out, mStage2In, mStage2Out, mStage3In, mStage3Out, scaleIn, scaleOut, mStage1LoadingAnimator;
    int normalBgColor;
    int stage1BgColor;

    public AnimatorButton(Context context) {
        super(context);
        initViews();
    }

    public AnimatorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AnimatorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Safe to call any time after construction, because initViews creates imageView with its
     * layout params; this replaces the default dp_48 square.
     */
    public void setIconImageSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = this.imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
    }


    /**
     * Runs from every constructor. It adds the centered icon view and loads the animations and the
     * loading, success and failure icons once.
     */
    void initViews() {
        imageView = new ImageView(getContext());
        imageView.setDuplicateParentStateEnabled(false);
        int iconSize = getResources().getDimensionPixelSize(R.dimen.dp_48);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(iconSize, iconSize);
        lp.gravity = Gravity.CENTER;
        addView(imageView, lp);
        mStage1Out = getScaleOut();
        mStage1In = getScaleIn();
        mStage1LoadingAnimator = AnimationUtils.loadAnimation(getContext(), R.anim.call_video_btn_infinite_rotate);
        mStage2Out = getScaleOut();
        mStage2In = getScaleIn();
        mStage3Out = getScaleOut();
        mStage3In = getScaleIn();
        normalBgColor = 0xffffffff;
        stage1BgColor = 0xffffffff;
        mStage1Drawable = ContextCompat.getDrawable(getContext(), R.mipmap.home_btn_loading);
        mStage2SuccessDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.home_btn_success);
        mStage2FailureDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.home_btn_failure);
    }


    public void setNormalDrawable(Drawable normalDrawable) {
        mNormalDrawable = normalDrawable;
        imageView.setImageDrawable(normalDrawable);
    }

    public AnimatorButton setOnButtonStageChangeListener(OnButtonStageChangeListener onButtonStageChangeListener) {
        mOnButtonStageChangeListener = onButtonStageChangeListener;
        return this;
    }

    /**
     * Loads the scale-out animation on first use and returns that same object on every later call.
     */
    Animation getScaleOut() {
        if (scaleOut == null) {
            scaleOut = AnimationUtils.loadAnimation(getContext(), R.anim.call_video_btn_scale_out);
        }
        return scaleOut;
    }

    /**
     * Same caching as getScaleOut, but for the scale-in animation.
     */
    Animation getScaleIn() {
        if (scaleIn == null) {
            scaleIn = AnimationUtils.loadAnimation(getContext(), R.anim.call_video_btn_scale_in);
        }
        return scaleIn;
    }

    public interface OnButtonStageChangeListener {
        void onChange(int stage, boolean success);
    }

    OnButtonStageChangeListener mOnButtonStageChangeListener;

    /**
     * Sets the stroke of mGradientDrawable at strokeWidth; both are inherited from the parent
     * class. Each stage step calls this when it has stroke colors.
     */
    public void setLoadingStrokeColor(int strokeColor) {
        mGradientDrawable.setStroke(strokeWidth, strokeColor);
    }

    /**
     * Only stored here; the new icon first appears at the next startLoading or reloading.
     */
    public void setLoadingDrawable(Drawable stage1Drawable) {
        mStage1Drawable = stage1Drawable;
    }

    /**
     * The chain now playing, kept so that the next stage or reset can cancel it.
     */
    StageAnimatorListener mCurrentListener;

    /**
     * Works from any state. It cancels the old chain, then plays three steps: scale-in on the
     * normal icon, scale-out while switching to the loading icon, and finally the rotation on the
     * loading icon.
     */
    public void startLoading() {
        currentState = STAGE_LOADING;
        resetOldListener();
        dispatchStage(STAGE_LOADING, false);
        // Entry i of drawables goes with entry i of animations, so both lists must keep the same
        // order.
        List<Drawable> drawables = Arrays.asList(mNormalDrawable, mStage1Drawable, mStage1Drawable);
        List<Animation> animations = Arrays.asList(mStage1In, mStage1Out, mStage1LoadingAnimator);
        mCurrentListener = new StageAnimatorListener(AnimatorButton.this, drawables, animations, STAGE_LOADING, null);
        mCurrentListener.startAnimator();
    }

    /**
     * 执行加载
     */
    public void executeLoading() {
        // Posts reloading to the view's message queue instead of running it at once.
        post(new Runnable() {
            @Override
            public void run() {
                reloading();
            }
        });
    }

    /**
     * Acts only from STAGE_NORMAL, so repeat calls while loading or showing a result do nothing.
     * It resets the stroke to strokeColor and goes straight to the rotation, with no scale steps.
     */
    public void reloading() {
        if (currentState == STAGE_NORMAL) {
            currentState = STAGE_LOADING;
            setLoadingStrokeColor(strokeColor);
            dispatchStage(STAGE_LOADING, false);
            List<Drawable> drawables = Arrays.asList(mStage1Drawable);
            List<Animation> animations = Arrays.asList(mStage1LoadingAnimator);
            mCurrentListener = new StageAnimatorListener(AnimatorButton.this, drawables, animations, STAGE_LOADING, null);
            mCurrentListener.startAnimator();
        }
    }

    /**
     * Two steps end the loading. Scale-in first keeps the current image (a null drawable) with
     * strokeColor, then scale-out swaps in the success or failure icon and its stroke. When the
     * chain ends, reversButton is posted 600 ms later.
     */
    public void stopLoading(final boolean success) {
        currentState = STAGE_RESULT;
        resetOldListener();
        dispatchStage(STAGE_RESULT, success);
        List<Drawable> drawables = Arrays.asList(null, success ? mStage2SuccessDrawable : mStage2FailureDrawable);
        List<Animation> animations = Arrays.asList(mStage2In, mStage2Out);
        // Step 0 keeps strokeColor; step 1 uses the brand color on success and the fixed failure
        // color otherwise.
        int strokeColors[] = new int[]{strokeColor, success ? ContextCompat.getColor(getContext(), R.color.common_brand_color) : 0xFFFF5B5B};
        mCurrentListener = new StageAnimatorListener(AnimatorButton.this, drawables, animations, STAGE_RESULT, new OnAnimatorEndListener() {
            @Override
            public void onEnd() {
                // reversButton checks the state itself, so a reset or a new loading within these
                // 600 ms stops the restore.
                postDelayed(() -> AnimatorButton.this.reversButton(success), 600);
            }
        });
        mCurrentListener.setStrokeColors(strokeColors);
        mCurrentListener.startAnimator();
    }

    /**
     * Called before the stage's animations start; it does nothing when no listener is set.
     */
    void dispatchStage(int state, boolean success) {
        if (mOnButtonStageChangeListener != null) {
            mOnButtonStageChangeListener.onChange(state, success);
        }
    }

    /**
     * Acts only from STAGE_RESULT, since any other state means a later call has replaced the
     * result. It plays scale-in on the result icon with the result stroke, then scale-out back to
     * the normal icon and strokeColor. Only at the end of that chain does it set STAGE_NORMAL and
     * report it with success true.
     */
    public void reversButton(boolean success) {
        if (currentState != STAGE_RESULT) return;
        currentState = STAGE_REVERS;
        resetOldListener();
        dispatchStage(STAGE_REVERS, success);
        List<Drawable> drawables = Arrays.asList(null, mNormalDrawable);
        List<Animation> animations = Arrays.asList(mStage3In, mStage3Out);
        int strokeColors[] = new int[]{success ? ContextCompat.getColor(getContext(), R.color.common_brand_color) : 0xFFFF5B5B, strokeColor};
        mCurrentListener = new StageAnimatorListener(AnimatorButton.this, drawables, animations, STAGE_REVERS, new OnAnimatorEndListener() {
            @Override
            public void onEnd() {
                currentState = STAGE_NORMAL;
                dispatchStage(STAGE_NORMAL, true);
            }
        });
        mCurrentListener.setStrokeColors(strokeColors);
        mCurrentListener.startAnimator();
    }

    /**
     * Goes to STAGE_NORMAL with no animation. Setting currentState first stops any running chain
     * at its next step, and then the chain is canceled outright.
     */
    public void reset() {
        currentState = STAGE_NORMAL;
        dispatchStage(STAGE_NORMAL, true);
        resetOldListener();
        setLoadingStrokeColor(strokeColor);
        imageView.setImageDrawable(mNormalDrawable);
    }

    /**
     * Marks the old chain as canceled and stops whatever animation the icon is playing.
     */
    void resetOldListener() {
        if (this.mCurrentListener != null) {
            this.mCurrentListener.setCancel(true);
        }
        imageView.clearAnimation();
    }

    /**
     * Plays one stage as a sequence: the end callback of each animation starts the next, so the
     * lists are walked in order through index.
     */
    public static class StageAnimatorListener implements Animation.AnimationListener {
        final int state;
        final AnimatorButton target;
        final List<Drawable> mDrawables;
        final List<Animation> animationList;
        /**
         * Count of animations already started; index - 1 is the step now playing.
         */
        int index;
        boolean isCancel;
        /**
         * Stroke colors for each step, indexed like mDrawables; when this is null the stroke is
         * left as it is.
         */
        int bgColors[];
        OnAnimatorEndListener mOnAnimatorEndListener;

        public StageAnimatorListener(AnimatorButton target, List<Drawable> drawables, List<Animation> animationList, int state, OnAnimatorEndListener onAnimatorEndListener) {
            this.target = target;
            this.animationList = animationList;
            this.state = state;
            this.mOnAnimatorEndListener = onAnimatorEndListener;
            this.mDrawables = drawables;
        }

        public void setCancel(boolean cancel) {
            this.isCancel = cancel;
        }

        public void setStrokeColors(int[] colors) {
            this.bgColors = colors;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            startAnimator();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        /**
         * Returns quietly once the chain is canceled or currentState has moved to another stage.
         * For stopLoading, the first call plays index 0, the second plays index 1 with the result
         * icon, and the third finds index 2 equal to size and calls onEnd.
         */
        public void startAnimator() {
            if (state != target.currentState || isCancel) {
                return;
            }
            Animation animation = null;
            if (index < animationList.size()) {
                animation = animationList.get(index);
                index++;
            }
            if (animation == null) {
                if (mOnAnimatorEndListener != null) {
                    mOnAnimatorEndListener.onEnd();
                }
            } else {
                // mDrawables, and bgColors when set, need at least as many entries as
                // animationList, or this lookup throws.
                Drawable drawable = mDrawables.get(index - 1);
                // Set on every start because the Animation objects are shared across stages, so
                // the latest chain must own the callback.
                animation.setAnimationListener(this);
                if (bgColors != null) {
                    int color = bgColors[index - 1];
                    target.setLoadingStrokeColor(color);
                }
                // A null entry keeps the image already shown.
                if (drawable != null) {
                    target.imageView.setImageDrawable(drawable);
                }
                target.imageView.startAnimation(animation);
            }
        }
    }

    interface OnAnimatorEndListener {
        void onEnd();
    }
}
