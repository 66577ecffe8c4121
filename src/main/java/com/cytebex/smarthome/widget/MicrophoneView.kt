/*
 * A microphone toggle widget that inflates a layout holding a normal icon and a pressed icon,
 * shows the normal icon first, and passes clicks on the root container to a registered Callback.
 * setSelectedStatus swaps the two icons by scaling one down to 0.2 and the other up to 1 over 300
 * ms. Visibility changes only when each scale animation ends, through the AnimateListener handed
 * to the nested ScaleAnimator.
 */
package com.cytebex.smarthome.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.cytebex.smarthome.R

class MicrophoneView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Stays null until setOnclickCallback is called, so clicks before that do nothing.
     */
    private var callback: Callback? = null
    /**
     * Set by setSelectedStatus, which leaves it holding the opposite of the value passed in.
     */
    private var isSelected = true
    private var rootView: ConstraintLayout? = null
    private var normalImageView: ImageView? = null
    private var pressImageView: CircleWithLinesView? = null

    init {
        // The inflated layout is added as a child of this FrameLayout, so the findViewById lookups
        // below search inside it.
        LayoutInflater.from(context).inflate(R.layout.layout_microphone_view, null)
            .also {
                addView(it)
            }
        rootView = findViewById(R.id.cl_root_view)
        normalImageView = findViewById(R.id.iv_speak)
        pressImageView = findViewById(R.id.iv_speak_press)
        // Starts in the unpressed look: the normal icon is shown and the pressed icon is removed
        // from layout.
        normalImageView?.visibility = View.VISIBLE
        pressImageView?.visibility = View.GONE
        rootView?.setOnClickListener {
            // Passes the clicked container's own View selected state, read from the view itself
            // rather than from the field above.
            callback?.onClick(it, it.isSelected)
        }
    }

    interface Callback {
        fun onClick(view: View, isSpeak: Boolean)
    }

    fun setOnclickCallback(callback: Callback) {
        this.callback = callback
    }

    interface AnimateListener {
        fun onFinish()
    }

    /**
     * Scales one view on both axes together and calls the listener once the scale animation ends;
     * the helpers below build a new instance for each animation.
     */
    class ScaleAnimator(private val view: View, val listener: AnimateListener) {

        /**
         * Zero until setDuration is called, and animateToScale reads it when building the set, so
         * it must be set before animating.
         */
        private var duration: Long = 0

        fun setDuration(duration: Long) {
            this.duration = duration
        }

        fun animateToScale(scaleX: Float, scaleY: Float) {
            // Only an end value is given, so each animator runs from the view's current scale, for
            // example from 0.2 back to 1 when growing a shrunk icon.
            val animatorX = ObjectAnimator.ofFloat(view, "scaleX", scaleX)
            val animatorY = ObjectAnimator.ofFloat(view, "scaleY", scaleY)
            val animatorSet = AnimatorSet()
            animatorSet.duration = duration
            animatorSet.playTogether(animatorX, animatorY)
            animatorSet.start()
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // Callers change visibility here, after the scale has reached its target.
                override fun onAnimationEnd(animation: Animator) {
                    listener.onFinish()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
        }

    }

    /**
     * True shrinks and hides the pressed icon while growing and showing the normal one; false does
     * the reverse. Both icons must exist in the layout, because the !! asserts throw a
     * NullPointerException otherwise.
     */
    fun setSelectedStatus(isSelect: Boolean) {
        isSelected = isSelect
        if (isSelect) {
            isSelected = false
            lessenView(pressImageView!!, object : AnimateListener {
                override fun onFinish() {
                    pressImageView?.visibility = View.GONE
                }
            })
            magnifyView(normalImageView!!, object : AnimateListener {
                override fun onFinish() {
                    normalImageView?.visibility = View.VISIBLE
                }
            })
        } else {
            isSelected = true
            lessenView(normalImageView!!, object : AnimateListener {
                override fun onFinish() {
                    normalImageView?.visibility = View.GONE
                }
            })
            magnifyView(pressImageView!!, object : AnimateListener {
                override fun onFinish() {
                    pressImageView?.visibility = View.VISIBLE
                }
            })
        }

    }

    /**
     * 放大view
     */
    private fun magnifyView(view: View, listener: AnimateListener) {
        val animator = ScaleAnimator(view, listener)
        // Both helpers use the same 300 ms, so the shrinking and growing icons move in step.
        animator.setDuration(300)
        animator.animateToScale(1f, 1f)
    }

    /**
     * 缩小view
     */
    private fun lessenView(view: View, listener: AnimateListener) {
        val animator = ScaleAnimator(view, listener)
        animator.setDuration(300)
        // Shrinks to a fifth of full size; the caller hides the view when this finishes.
        animator.animateToScale(0.2f, 0.2f)
    }
}
