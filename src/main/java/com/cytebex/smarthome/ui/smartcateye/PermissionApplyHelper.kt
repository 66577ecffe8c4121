/*
 * Drives a prompt panel for camera and microphone permissions inside a given root view. The
 * constructor finds the panel's views, writes two-line labels, moves the close icon below any top
 * display cutout and wires the buttons. Tapping a button requests its permission through
 * PermissionUtil. A grant leads to checkPermission, which reads both states from rxPermissions,
 * disables each granted button and, once both are granted, shows the finished texts and calls the
 * registered callback. setCallback must be called before that point, because checkPermission
 * dereferences the callback with !!.
 */
package com.cytebex.smarthome.ui.smartcateye

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.DisplayCutout
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.app.ActivityCompat

import com.lanbetix.mobile.base.BaseApplication
import com.lanbetix.mobile.base.app.ToolsService
import com.lanbetix.mobile.modules.doorvideo.video.holder.PermissionIntent
import com.lanbetix.mobile.utils.PermissionUtil
import com.lanbetix.mobile.utils.RxUtils
import com.cytebex.smarthome.R
import com.cytebex.smarthome.utils.LogUtil

class PermissionApplyHelper(activity: Activity, root: View?, rxPermissions: PermissionUtil.RxPermissions) {
    var mActivity: Activity = activity
    var root: View? = root
    var tvTitle: TextView? = null
    var tvDesc: TextView? = null
    private var tvCamera: Button? = null
    private var tvAudio: Button? = null
    private var btnClose: Button? = null
    private var ivClose: View? = null
    private val rxPermissions: PermissionUtil.RxPermissions = rxPermissions
    private var mCallback: OnApplyPermissionDoneCallback? = null

    /**
     * Every lookup is a safe call, so a null root leaves all views null. The cutout step must come
     * after the ivClose lookup because it reads that view's layout params.
     */
    init {
        tvCamera = root?.findViewById(R.id.tv_btn_camera)
        tvAudio = root?.findViewById(R.id.tv_btn_audio)
        tvTitle = root?.findViewById(R.id.tv_permission_title)
        tvDesc = root?.findViewById(R.id.tv_permission_desc)
        btnClose = root?.findViewById(R.id.btn_close_app)
        ivClose = root?.findViewById(R.id.iv_close)
        val tvPermissionCamera = root?.findViewById<TextView>(R.id.tv_permission_camera)
        val tvPermissionAudio = root?.findViewById<TextView>(R.id.tv_permission_audio)
        tvPermissionCamera?.setText(
            buildText(
                activity,
                R.string.lock_video_outing_permission_camera,
                R.string.lock_camera_permission_des
            )
        )
        tvPermissionAudio?.setText(
            buildText(
                activity,
                R.string.lock_video_outing_permission_record_audio,
                R.string.lock_audio_permission_des
            )
        )
        androidPieScreenAdaptation(activity)
        tvCamera?.setOnClickListener { v: View -> toRequestPermission(v, CAMERA) }
        tvAudio?.setOnClickListener { v: View -> toRequestPermission(v, RECORD_AUDIO) }
        // Closing the panel only notifies the callback; if no callback is set, the tap does
        // nothing.
        ivClose?.setOnClickListener { mCallback?.done() }
        // Sends the restart intent first, then exits the app through the app manager.
        btnClose?.setOnClickListener {
            ToolsService.sendRestartIntent(mActivity.applicationContext)
            BaseApplication.getAppManager().appExit()
        }
    }

    /**
     * Joins the intro and the description with a newline and styles only the description, with a
     * dp_28 text size and a gray color. Example: a 6-character intro puts the description at index
     * 7, so both spans run from 7 to 7 plus its length. indexOf returns the first match, so the
     * spans start wherever the description text first appears.
     */
    private fun buildText(activity: Activity, resIntro: Int, resDes: Int): CharSequence {
        val strBuilder: StringBuilder = StringBuilder()
        val strDesc: String = activity.getString(resDes)
        strBuilder.append(activity.getString(resIntro)).append("\n").append(strDesc)
        val sp: SpannableString = SpannableString(strBuilder.substring(0))
        val sizeSpan: AbsoluteSizeSpan =
            AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(R.dimen.dp_28))
        val index: Int = strBuilder.indexOf(strDesc)
        sp.setSpan(sizeSpan, index, index + strDesc.length, 0)
        sp.setSpan(ForegroundColorSpan(Color.rgb(169, 169, 169)), index, index + strDesc.length, 0)
        return sp
    }

    /**
     * 安卓P版本适配
     */
    private fun androidPieScreenAdaptation(curContext: Activity) {
        // Cutout data exists only from API 28. rootWindowInsets is null while the decor view is
        // not attached, and in that case nothing is adjusted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val windowInsets = curContext.window.decorView.rootWindowInsets
            if (windowInsets == null) {
                return
            }
            val displayCutout: DisplayCutout? = windowInsets.getDisplayCutout()
            if (displayCutout != null) {
                if (displayCutout.getBoundingRects().size > 0) {
                    LogUtil.d("Bsh.ScreenAdapt", "异形屏手机！")
                    LogUtil.d(
                        "Bsh.ScreenAdapt",
                        "安全区域距离屏幕左边的距离 SafeInsetLeft:" + displayCutout.getSafeInsetLeft()
                    )
                    LogUtil.d(
                        "Bsh.ScreenAdapt",
                        "安全区域距离屏幕右部的距离 SafeInsetRight:" + displayCutout.getSafeInsetRight()
                    )
                    LogUtil.d(
                        "Bsh.ScreenAdapt",
                        "安全区域距离屏幕顶部的距离 SafeInsetTop:" + displayCutout.getSafeInsetTop()
                    )
                    LogUtil.d(
                        "Bsh.ScreenAdapt",
                        "安全区域距离屏幕底部的距离 SafeInsetBottom:" + displayCutout.getSafeInsetBottom()
                    )
                    // Only a top inset moves the close icon, and only when the inset is at least
                    // its current top margin; for example, an inset of 80 with a margin of 40
                    // gives a margin of 90. The cast requires ivClose's layout params to be
                    // MarginLayoutParams.
                    if (displayCutout.getSafeInsetTop() > 0) {
                        var marginLayoutParams: ViewGroup.MarginLayoutParams =
                            ivClose?.getLayoutParams() as ViewGroup.MarginLayoutParams
                        if (displayCutout.getSafeInsetTop() >= marginLayoutParams.topMargin) {
                            marginLayoutParams.topMargin = displayCutout.getSafeInsetTop() + 10
                            ivClose?.setLayoutParams(marginLayoutParams)
                        }
                    }
                }
            }
        }
    }

    fun setCameraEnable(enable: Boolean) {
        tvCamera?.setEnabled(enable)
    }

    fun setAudioRecordEnable(enable: Boolean) {
        tvAudio?.setEnabled(enable)
    }

    /**
     * Requests one permission and handles the result. A grant re-enables the tapped button and
     * lets checkPermission set both buttons. A denial where no rationale should be shown opens the
     * system permission settings, while a denial with a rationale does nothing. Errors go to an
     * empty consumer.
     */
    private fun toRequestPermission(view: View, string: String) {
        PermissionUtil.requestPermission(mActivity, string).subscribe({ granted: Boolean ->
            /*
            when permission allowed --> check whether both permissions are granted,
            when permission denied without rationale --> go to the permission settings
            */
            if (granted) {
                view.setEnabled(true)
                checkPermission()
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, string)) {
                } else {
                    toSettingPermission()
                }
            }
        }, RxUtils.emptyConsumer())
    }

    private fun toSettingPermission() {
        PermissionIntent.gotoPermissionSetting(mActivity)
    }

    /**
     * Matches the buttons to the current grants: a granted permission gets a disabled button with
     * video_button_bg, and a missing one gets an enabled button with video_button_press_bg. When
     * both buttons end up disabled, the panel shows the finished title and text, hides both
     * permission frames, shows the close-app button and calls done.
     */
    fun checkPermission() {
        if (rxPermissions.isGranted(RECORD_AUDIO)) {
            tvAudio?.setEnabled(false)
            tvAudio?.setBackgroundResource(R.drawable.video_button_bg)
        } else {
            tvAudio?.setEnabled(true)
            tvAudio?.setBackgroundResource(R.drawable.video_button_press_bg)
        }
        if (rxPermissions.isGranted(CAMERA)) {
            tvCamera?.setEnabled(false)
            tvCamera?.setBackgroundResource(R.drawable.video_button_bg)
        } else {
            tvCamera?.setEnabled(true)
            tvCamera?.setBackgroundResource(R.drawable.video_button_press_bg)
        }
        // Both buttons must have been found in root, because the !! dereferences throw otherwise.
        if (!tvAudio!!.isEnabled() && !tvCamera!!.isEnabled()) {
            //无需申请权限， 显示完成态页面
            tvTitle?.setText(R.string.lock_video_outing_apply_permission_title_2)
            tvDesc?.setText(R.string.lock_video_outing_apply_permission_desc_2)
            hideView(R.id.camera_frame)
            hideView(R.id.audio_frame)
            btnClose?.setVisibility(View.VISIBLE)
            mCallback!!.done()
        }
    }

    /**
     * Does nothing when root is null or no view has this id.
     */
    private fun hideView(id: Int) {
        val view = root?.findViewById<View>(id)
        view?.visibility = View.GONE
    }

    fun show() {
        root?.visibility = View.VISIBLE
    }

    fun hide() {
        root?.visibility = View.GONE
    }

    fun setCallback(callback: OnApplyPermissionDoneCallback) {
        mCallback = callback
    }

    /**
     * Called from the close icon and when checkPermission finds both permissions granted.
     */
    interface OnApplyPermissionDoneCallback {
        fun done()
    }

    companion object {
        const val CODE_PERMISSION = 1000
    }
}
