/*
 * Shows a device's most recent cached video frame, falling back to a placeholder image, optional
 * placeholder text and a play icon. Assigning deviceCode or calling refresh asks
 * VideoFrameCacheManager whether a frame exists, then loadImageFromPath decodes the file through
 * Glide with its memory and disk caches bypassed. lastLoadedSignature is state shared by the
 * loader and showPlaceholder: it is set only after a successful load and cleared whenever the
 * placeholder is drawn, so a matching signature means the image view still holds that exact frame.
 * Taps are forwarded to an OnPreviewClickListener together with the current device code.
 */
package com.cytebex.smarthome.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.cytebex.smarthome.R
import com.cytebex.smarthome.ui.smartcateye.capture.VideoFrameCacheManager
import com.cytebex.smarthome.utils.LogUtil
import java.io.File

/**
 * 设备最后一帧图片预览 View
 *
 * 功能：
 * 1. 根据设备编码自动加载本地缓存的最后一帧图片
 * 2. 刷新时使用签名避免 Glide 重复加载旧图
 * 3. 无图片时显示占位图
 * 4. 显示播放图标
 * 5. 可点击触发自定义操作
 *
 * 使用示例：
 * ```xml
 * <com.cytebex.smarthome.widget.LastFramePreviewView
 *     android:id="@+id/lastFramePreviewView"
 *     android:layout_width="match_parent"
 *     android:layout_height="224dp"
 *     app:placeholderImage="@mipmap/lock_produt_large"
 *     app:showPlayIcon="true" />
 * ```
 *
 * ```kotlin
 * // 设置设备编码，自动加载最后一帧
 * lastFramePreviewView.deviceCode = "232522070322"
 *
 * // 手动刷新当前设备的最后一帧
 * lastFramePreviewView.refresh()
 *
 * // 清除最后一帧缓存并显示占位图
 * lastFramePreviewView.clear()
 *
 * // 设置点击监听
 * lastFramePreviewView.setOnPreviewClickListener { view, deviceCode ->
 *     // 打开详情页或播放视频
 * }
 * ```
 */
class LastFramePreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "LastFramePreviewView"

        /**
         * 最后一帧更新广播 Action
         */
        const val ACTION_LAST_FRAME_UPDATED =
            "com.cytebex.smarthome.ACTION_LAST_FRAME_UPDATED"

        /**
         * 广播携带的设备编码 key
         */
        const val EXTRA_DEVICE_CODE = "extra_device_code"
    }

    /**
     * 设备编码
     */
    var deviceCode: String = ""
        set(value) {
            field = value
            // Every assignment reloads, even with the same code; an unchanged file is then skipped
            // by the signature check in loadImageFromPath.
            loadLastFrame()
        }
    /**
     * 当前加载的图片签名（用于判断是否需要重新加载）
     * 使用 "文件修改时间_文件大小" 作为签名，避免重复加载相同图片
     */
    private var lastLoadedSignature: String? = null
    /**
     * 占位图资源 ID
     */
    private var placeholderRes: Int = R.mipmap.lock_produt_large

    /**
     * 是否显示播放图标
     */
    private var showPlayIcon: Boolean = true

    /**
     * 点击监听器
     */
    private var onClickListener: OnPreviewClickListener? = null

    // View 组件
    private val imageView: ImageView
    private val playIcon: ImageView
    private val placeholderText: TextView

    init {
        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.widget_last_frame_preview, this, true)

        // 初始化组件
        imageView = findViewById(R.id.iv_last_frame)
        playIcon = findViewById(R.id.iv_play_icon)
        placeholderText = findViewById(R.id.tv_placeholder)

        // 设置背景
        background = ContextCompat.getDrawable(context, R.drawable.video_preview_bg)

        // 设置剪切路径，让子 View 遵循背景的圆角边界
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            clipToOutline = true
            outlineProvider = ViewOutlineProvider.BACKGROUND
        }

        // 读取自定义属性
        context.obtainStyledAttributes(attrs, R.styleable.LastFramePreviewView).apply {
            // The typed array is recycled in finally, so it is returned even if reading an
            // attribute throws; missing attributes fall back to the same defaults as the field
            // initialisers.
            try {
                placeholderRes = getResourceId(
                    R.styleable.LastFramePreviewView_placeholderImage,
                    R.mipmap.lock_produt_large
                )
                showPlayIcon = getBoolean(
                    R.styleable.LastFramePreviewView_showPlayIcon,
                    true
                )
                val text = getString(R.styleable.LastFramePreviewView_placeholderText)
                // Placeholder text is kept only when the attribute is non-empty; showPlaceholder
                // later shows the text view only if it holds text.
                if (!text.isNullOrEmpty()) {
                    placeholderText.text = text
                    placeholderText.visibility = VISIBLE
                } else {
                    placeholderText.visibility = GONE
                }
            } finally {
                recycle()
            }
        }

        // 设置初始状态
        setupViews()
    }

    /**
     * Runs at the end of init, after the attributes are read, so the play icon and placeholder
     * reflect the XML values.
     */
    private fun setupViews() {
        // 播放图标显示
        playIcon.visibility = if (showPlayIcon) VISIBLE else GONE

        // deviceCode is read when the click happens, not when the listener is installed, so later
        // code changes are reflected; nothing is reported while no listener is set.
        setOnClickListener {
            onClickListener?.onPreviewClick(this, deviceCode)
        }

        // 初始显示占位图
        showPlaceholder()
    }

    /**
     * 加载最后一帧图片
     */
    fun loadLastFrame() {
        // An empty code never reaches the cache manager; the view falls back to the placeholder,
        // which also clears the stored signature.
        if (deviceCode.isEmpty()) {
            LogUtil.w(TAG, "设备编码为空，显示占位图")
            showPlaceholder()
            return
        }

        // 检查是否存在最后一帧图片
        if (VideoFrameCacheManager.hasLastFrame(context, deviceCode)) {
            // The returned path is checked again for existence in loadImageFromPath, so a file
            // removed between the two calls still ends in the placeholder.
            val imagePath = VideoFrameCacheManager.getLastFramePath(context, deviceCode)
            loadImageFromPath(imagePath)
        } else {
            LogUtil.d(TAG, "设备 $deviceCode 没有缓存的最后一帧，无需刷新")
            showPlaceholder()
        }
    }

    /**
     * 从本地文件加载图片
     *
     * 使用 "文件修改时间_文件大小" 作为签名，只有文件被更新时才重新加载
     */
    private fun loadImageFromPath(imagePath: String) {
        val imageFile = File(imagePath)
        if (!imageFile.exists()) {
            LogUtil.w(TAG, "图片文件不存在: $imagePath")
            showPlaceholder()
            return
        }

        LogUtil.d(TAG, "加载最后一帧: $imagePath")

        // 用 "文件修改时间_文件大小" 做签名
        val newSignature = "${imageFile.lastModified()}_${imageFile.length()}"

        // 如果签名没变，说明内容未更新，无需重复加载
        if (newSignature == lastLoadedSignature) {
            // A matching signature means the image view still holds this frame, because
            // showPlaceholder would have cleared the signature; only visibility and scale type
            // need restoring. Example: a file with modification time 1000 and 2048 bytes gives
            // "1000_2048"; rewriting it changes one of the two parts and forces a reload.
            LogUtil.d(TAG, "最后一帧签名未变化，跳过重载")
            // 恢复预览图显示状态
            showLastFrame()
            return
        }

        // 跳过 Glide 缓存，确保加载新图片
        // 使用文件 + 签名组合作为缓存 key
        Glide.with(context)
            .load(imageFile)
            .dontAnimate()
            .dontTransform()
            .error(placeholderRes)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .signature(ObjectKey(newSignature))
            .listener(object : RequestListener<Drawable> {
                // Returning false lets Glide go on to set the error drawable; showPlaceholder also
                // resets the signature, so the next attempt loads again.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    LogUtil.e(TAG, "加载最后一帧失败: ${e?.message}")
                    showPlaceholder()
                    return false
                }

                // The signature is stored only here, after the drawable is ready, so a failed or
                // cancelled load never causes a later request to be skipped. Returning false lets
                // Glide put the drawable into imageView itself.
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    LogUtil.d(TAG, "最后一帧加载成功")
                    // 记录当前加载的签名，避免重复加载
                    lastLoadedSignature = newSignature
                    showLastFrame()
                    return false
                }
            })
            .into(imageView)
    }

    /**
     * 显示占位图（无最后一帧时）
     */
    private fun showPlaceholder() {
        // Clearing the Glide request first stops an in-flight frame load from later replacing the
        // placeholder.
        Glide.with(context).clear(imageView)
        imageView.visibility = VISIBLE
        imageView.setImageResource(placeholderRes)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        lastLoadedSignature = null // 清除签名记录

        // 如果有占位文本，显示文本
        if (placeholderText.text.isNotEmpty()) {
            // Text is shown only when present; an empty text view keeps whatever visibility it
            // already had.
            placeholderText.visibility = VISIBLE
        }

        // 占位图时也正常显示播放图标（如果设置了）
        playIcon.visibility = if (showPlayIcon) VISIBLE else GONE
    }

    /**
     * 显示最后一帧图片
     */
    private fun showLastFrame() {
        // 确保 imageView 可见
        imageView.visibility = VISIBLE
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        placeholderText.visibility = GONE
        playIcon.visibility = if (showPlayIcon) VISIBLE else GONE
    }

    /**
     * 刷新当前设备的最后一帧
     */
    fun refresh() {
        loadLastFrame()
    }

    /**
     * 清除最后一帧缓存并显示占位图
     */
    fun clear() {
        // Cache deletion needs a device code, but the placeholder is shown either way, which also
        // resets the signature so a new frame is loaded fresh.
        if (deviceCode.isNotEmpty()) {
            VideoFrameCacheManager.deleteLastFrame(context, deviceCode)
        }
        showPlaceholder()
    }

    /**
     * 设置占位图资源
     */
    fun setPlaceholderResource(@DrawableRes resId: Int) {
        placeholderRes = resId

        // 如果当前没有最后一帧，立即更新显示
        if (!VideoFrameCacheManager.hasLastFrame(context, deviceCode)) {
            showPlaceholder()
        }
    }

    /**
     * 设置是否显示播放图标
     */
    fun setShowPlayIcon(show: Boolean) {
        showPlayIcon = show
        // The choice is applied immediately and remembered, so later placeholder or frame displays
        // keep it.
        playIcon.visibility = if (show) VISIBLE else GONE
    }

    /**
     * 设置占位文本
     */
    fun setPlaceholderText(text: String) {
        placeholderText.text = text
        // Empty text hides the label; non-empty text becomes visible only while no cached frame
        // exists, since showing a frame keeps the label hidden.
        if (text.isEmpty()) {
            placeholderText.visibility = GONE
        } else {
            if (!VideoFrameCacheManager.hasLastFrame(context, deviceCode)) {
                placeholderText.visibility = VISIBLE
            }
        }
    }

    /**
     * 设置点击监听器
     */
    fun setOnPreviewClickListener(listener: OnPreviewClickListener?) {
        this.onClickListener = listener
    }

    /**
     * 检查是否有最后一帧图片
     */
    fun hasLastFrame(): Boolean {
        // Returns false without querying the cache manager when no device code is set.
        return if (deviceCode.isNotEmpty()) {
            VideoFrameCacheManager.hasLastFrame(context, deviceCode)
        } else {
            false
        }
    }

    /**
     * 点击监听接口
     */
    fun interface OnPreviewClickListener {
        /**
         * @param view 预览 View
         * @param deviceCode 设备编码
         */
        fun onPreviewClick(view: LastFramePreviewView, deviceCode: String)
    }
}
