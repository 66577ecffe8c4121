/*
 * Shows a live camera preview in the given PreviewView and takes still photos as Bitmaps, bound to
 * the activity's lifecycle. startCamera gets the process camera provider asynchronously. On the
 * main thread it then rebinds a preview and an image-capture use case for the lens in mFacing.
 * changeCameraPreview flips that lens and rebinds, and takePhoto needs the capture use case that
 * this binding creates. Captured frames are rotated upright, mirrored for the front lens, and
 * handed to the caller's listener. releaseAll unbinds everything, and a later startCamera can bind
 * again.
 */
package com.cytebex.smarthome.camera

import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Environment
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.cytebex.smarthome.utils.LogUtil
import java.io.File

class CameraxManager(private var context: FragmentActivity, private val mPreviewView: PreviewView) {
    /**
     * Lens facing used by the next startCamera; it starts as the front lens and also decides
     * whether takePhoto mirrors the picture.
     */
    var mFacing: Int
    private var cameraProvider: ProcessCameraProvider? = null
    private var mImageCapture: ImageCapture? = null
    /**
     * Tracks which lens changeCameraPreview last chose; that method keeps it in step with mFacing.
     */
    private var isFontCamera: Boolean

    init {
        mFacing = CameraSelector.LENS_FACING_FRONT
        isFontCamera = true
    }

    fun startCamera(){
        val cameraProviderListenableFuture = ProcessCameraProvider.getInstance(context)
        // The provider arrives later, so all setup runs in this listener on the main thread; until
        // it has run, cameraProvider and mImageCapture stay null and takePhoto does nothing.
        cameraProviderListenableFuture.addListener({
            try {

                //获取CameraProvider
                cameraProvider = cameraProviderListenableFuture.get()
                //创建预览
                val preview = Preview.Builder().build()
                //创建分辨率选择器
                val resolutionSelector = ResolutionSelector.Builder()
                    .setAspectRatioStrategy(AspectRatioStrategy(AspectRatio.RATIO_16_9,AspectRatioStrategy.FALLBACK_RULE_AUTO))
                    .build()
                //设置拍照模式和闪光灯
                mImageCapture = ImageCapture.Builder()
                    .setFlashMode(ImageCapture.FLASH_MODE_AUTO)
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                    .build()
                //前、后置镜头的选择
                val cameraSelector = CameraSelector.Builder()
                    .requireLensFacing(mFacing)
                    .build()

                //解绑
                cameraProvider!!.unbindAll()
                //绑定
                cameraProvider!!.bindToLifecycle(context,cameraSelector,preview,mImageCapture)
                //获取预览信息
                preview.setSurfaceProvider(mPreviewView.surfaceProvider)

            }catch (e : Exception){
                // Failures such as no camera matching mFacing are only printed; if they occur
                // after unbindAll, nothing is left bound.
                e.printStackTrace()
            }
        }, ContextCompat.getMainExecutor(context))
    }

    /**
     * 切换摄像头
     */
    fun changeCameraPreview() {
        // Before the provider is ready both checks return false, so the call does nothing. From
        // the front lens it moves to the back lens when one exists; otherwise it rebinds the front
        // lens if present, so a device with only a front lens just restarts it.
        if (isFontCamera && hasBackCamera()) {
            //切换成后摄
            isFontCamera = false
            mFacing = CameraSelector.LENS_FACING_BACK
            startCamera()
        } else {
            //切换成前摄
            if (hasFrontCamera()) {
                isFontCamera = true
                mFacing = CameraSelector.LENS_FACING_FRONT
                startCamera()
            }
        }
    }

    /**
     * 释放Camera实例
     */
    fun releaseAll() {
        if (cameraProvider!=null) {
            cameraProvider!!.unbindAll()
        }
    }

    /**
     * 拍照
     */
    fun takePhoto(listener: OnCameraHelperListener) {
        // If startCamera has not finished binding, mImageCapture is null and the listener is never
        // called.
        mImageCapture?.takePicture(ContextCompat.getMainExecutor(context),object : ImageCapture.OnImageCapturedCallback(){
            override fun onCaptureSuccess(image: ImageProxy) {
                super.onCaptureSuccess(image)
                try {
                    val matrix = Matrix()
                    // Rotation comes first, then a horizontal flip; createBitmap recomputes the
                    // bounds, so a 640x480 frame with rotationDegrees 90 comes out 480x640.
                    matrix.postRotate(image.imageInfo.rotationDegrees.toFloat())
                    if (mFacing == CameraSelector.LENS_FACING_FRONT) {
                        //前置摄像头处理水平镜像
                        matrix.postScale(-1f, 1f)
                    }
                    val bitmap = Bitmap.createBitmap(image.toBitmap(), 0, 0, image.width, image.height, matrix, true)
                    listener.onTakePicture(bitmap)
                }catch (e:Exception){
                    e.printStackTrace()
                    // A failed conversion or listener call rebinds the camera so preview and
                    // capture can go on.
                    startCamera()
                } finally {
                    // The frame is closed on every path so the capture pipeline gets its buffer
                    // back.
                    image.close()
                }
            }

            override fun onError(exception: ImageCaptureException) {
                super.onError(exception)
                LogUtil.d("Linx","onError: ${exception.imageCaptureError}")
                // A failed capture rebinds the camera, and the listener gets no call for this
                // photo.
                startCamera()
            }
        })
    }

    /**
     * 获取照片配置信息
     * @return ImageCapture.OutputFileOptions
     */
    private fun getOutFileOptions(): ImageCapture.OutputFileOptions {
        val externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val file = File(externalFilesDir?.absolutePath, System.currentTimeMillis().toString() + ".jpeg")
        return ImageCapture.OutputFileOptions.Builder(file).build()
    }

    /**
     * 判断是否有后置摄像头
     */
    private fun hasBackCamera(): Boolean {
        // Returns false while the provider has not been obtained yet.
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
    }

    /**
     * 判断是否有前置摄像头
     */
    private fun hasFrontCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
    }

    /**
     * camera回调接口
     */
    interface OnCameraHelperListener {
        /**
         *  缩放监听
         * @param maxZoomVaule 最大缩放值
         * @param zoomValue 当前的缩放值
         */
        fun onZoomChanged(maxZoomVaule: Int, zoomValue: Int)

        /**
         * 拍照监听
         * @param bm Bitmap 拍照得到的bitmap
         */
        fun onTakePicture(bm: Bitmap?)

        /**
         * 高度改变监听
         * @param newHeight Int 改变后的高度
         */
        fun onSizeChange(newHeight: Int)

        /**
         * 聚焦监听
         * @param success 聚焦结果
         */
        fun onCameraFocus(success: Boolean)
    }
}
