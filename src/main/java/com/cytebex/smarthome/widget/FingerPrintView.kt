/*
 * Shows fingerprint-enrollment progress as a row of images that fade in one per step, plus a
 * progress line built from string resources. The host sets the target total with
 * setEnterFingerCount and then calls notifyView with each new step count. In init the view
 * inflates its own layout and renders step 1 against the default total of 6. A callback listener
 * can also be stored.
 */
package com.cytebex.smarthome.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.cytebex.smarthome.R
import com.cytebex.smarthome.utils.text
import com.cytebex.smarthome.utils.visibility

class FingerPrintView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val ivImageView1: ImageView?
    private val ivImageView2: ImageView?
    private val ivImageView3: ImageView?
    private val ivImageView4: ImageView?
    private val ivImageView5: ImageView?
    private val tvTextCount: TextView?
    private var currentCount: Int = 0
    private var count: Int = 6
    private var callbackListener: CallbackListener? = null
    fun setEnterFingerCount(count: Int) {
        this.count = count
    }

    fun setCallbackListener(callback: CallbackListener) {
        this.callbackListener = callback
    }

    /**
     * Records sum and picks one image for it: 0 only makes the first image visible, 1 to 4 fade in
     * images 2 to 5, and other values animate nothing. For example, with a total of 6, sum 3 fades
     * in the fourth image and the text becomes the prefix, "3/6", then the suffix; sum 6 shows the
     * success string instead.
     */
    fun notifyView(sum: Int) {
        currentCount = sum
        when (sum) {
            0 -> ivImageView1?.visibility(true)
            1 -> startAnimalView(ivImageView2!!)
            2 -> startAnimalView(ivImageView3!!)
            3 -> startAnimalView(ivImageView4!!)
            4 -> startAnimalView(ivImageView5!!)
        }
        val currentCountStr = currentCount.toString() + "/" + count
        val text: String
        if (currentCount == count) {
            text = resources.getString(R.string.lock_taking_fingerprints_success)
        } else {
            val pre = resources.getString(R.string.lock_taking_fingerprints)
            val end = resources.getString(R.string.lock_taking_fingerprints_count)
            text = pre + currentCountStr + end
        }
        // The full text, the "current/total" substring and a colour value are passed together to
        // the project's text helper.
        tvTextCount?.text(text, currentCountStr, colorValue = "#FF4E00")
    }

    private fun startAnimalView(ivImageView: ImageView) {
        val alphaAnimation = ObjectAnimator.ofFloat(ivImageView, "alpha", 0.0f, 1.0f)
        alphaAnimation.duration = 300
        alphaAnimation.start()
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_finger_view, null)
        ivImageView1 = view?.findViewById(R.id.iv_img1)
        ivImageView2 = view?.findViewById(R.id.iv_img2)
        ivImageView3 = view?.findViewById(R.id.iv_img3)
        ivImageView4 = view?.findViewById(R.id.iv_img4)
        ivImageView5 = view?.findViewById(R.id.iv_img5)
        tvTextCount = view?.findViewById(R.id.tv_finger_count)
        this.addView(view)
        notifyView(1)
    }

    interface CallbackListener {
        fun onFinish()
    }
}
