/*
 * Runs a camera QR scanner that can also decode a code from a gallery image, and hands the decoded
 * text back to the activity that started it. Camera setup waits behind a permission check in
 * initUI. Once the permission is held, the base scanner runs, createAnalyzer limits decoding to a
 * shifted rectangle, and each hit arrives in onScanResultCallback. Gallery picks come back through
 * onActivityResult and are decoded on a single background thread. Both paths end in
 * returnScanResult, which finishes the activity only for non-empty text.
 */
package com.cytebex.smarthome.ui.scan

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.google.zxing.Result
import com.gyf.immersionbar.ImmersionBar
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.CameraScan
import com.king.camera.scan.analyze.Analyzer
import com.king.zxing.BarcodeCameraScanActivity
import com.king.zxing.DecodeConfig
import com.king.zxing.analyze.QRCodeAnalyzer
import com.king.zxing.util.CodeUtils
import com.permissionx.guolindev.PermissionX
import com.lanbetix.mobile.permission.CheckPermissionUtils
import com.lanbetix.mobile.permission.PermissionCheckDialog
import com.cytebex.smarthome.R
import java.util.concurrent.Executors

class ScanCodeActivity : BarcodeCameraScanActivity(){
    private val REQUEST_CODE_SCAN = 0X01
    private val REQUEST_CODE_PHOTO = 0X02

    /**
     * A single worker decodes gallery images, so at most one bitmap is decoded at a time;
     * onDestroy shuts it down.
     */
    private val executor = Executors.newSingleThreadExecutor()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // Makes the bars transparent and pads the toolbar so it sits below the status bar.
        ImmersionBar.with(this).titleBar(toolbar,false).transparentBar().init()
        setSupportActionBar(toolbar)
        // setSupportActionBar has just run, so the action bar is non-null here.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        initView()
    }
    /**
     * Without the camera permission, super.initUI is skipped and a dialog asks first. After the
     * system grant, initUI runs again, now passes the check and starts the base scanner, and then
     * analysis is switched on. On denial only a toast shows, and the scanner never starts.
     */
    override fun initUI() {
        val context: Context = this
        if (!CheckPermissionUtils.isGetPermissions(
                context,
                arrayOf(Manifest.permission.CAMERA)
            )
        ) {
            PermissionCheckDialog().showPermissionDialog(context,
                getString(R.string.permission_apply_title),
                getString(R.string.permission_camera_content),
                object : PermissionCheckDialog.OnDialogClickListener {
                    override fun onSureClick() {

                        val hasPermission =
                            PermissionX.init(this@ScanCodeActivity).permissions(
                                arrayListOf(
                                    Manifest.permission.CAMERA
                                )
                            )
                        hasPermission.request { allGranted, grantedList, deniedList ->
                            if (allGranted) {
                                initUI()
                                if (cameraScan != null) {
                                    cameraScan.setAnalyzeImage(true)
                                }
                            } else {
                                Toast.makeText(
                                    this@ScanCodeActivity,
                                    getString(R.string.lock_open_permissions),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                    }
                })
        } else {
            super.initUI()
        }


    }

    private fun initView() {
        val llGoPhoto = findViewById<LinearLayout>(R.id.ll_go_photo)
        val llLightControl = findViewById<LinearLayout>(R.id.ll_flash_light)
        val ivLightControl = findViewById<ImageView>(R.id.ivFlashlight)
        llLightControl.setOnClickListener {

            // The icon's selected state flips with each tap, mirroring the flashlight toggle.
            ivLightControl.isSelected = !ivLightControl.isSelected
            onClickFlashlight()
        }

        llGoPhoto.setOnClickListener {
            startPickPhoto()
        }
    }

    override fun initCameraScan(cameraScan: CameraScan<Result>) {
        super.initCameraScan(cameraScan)
        //设置是否播放提示音
        cameraScan.setPlayBeep(true)
    }

    override fun createAnalyzer(): Analyzer<Result> {
        val decodeConfig = DecodeConfig()
        // Decodes only a rectangle at 0.8 of the view instead of the full frame, shifted up by the
        // dp_200 dimension. Luminance inversion also lets light-on-dark codes decode.
        decodeConfig.setFullAreaScan(false) //设置是否全区域识别
            .setSupportLuminanceInvert(true)
            .setAreaRectRatio(0.8f)
            .setAreaRectVerticalOffset(-resources.getDimensionPixelOffset(R.dimen.dp_200))
            .setAreaRectHorizontalOffset(0)
        return QRCodeAnalyzer(decodeConfig)
    }

    /**
     * -1 names no view, so the flashlight is driven by the listener in initView instead.
     */
    override fun getFlashlightId(): Int {
        return -1
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_scan_code
    }

    private fun startPickPhoto() {
        val innerIntent = Intent(Intent.ACTION_PICK)
        innerIntent.type = "image/*"
        startActivityForResult(innerIntent, REQUEST_CODE_PHOTO)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and results without data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            when (requestCode) {
                REQUEST_CODE_SCAN -> {
                    val scanResult = CameraScan.parseScanResult(data)
                    Log.d("devtagxxxx","the scan result is $scanResult")
                }
                REQUEST_CODE_PHOTO -> parsePhoto(data)
            }
        }
    }

    private fun asyncThread(runnable: Runnable?) {
        executor.execute(runnable)
    }

    /**
     * The bitmap loads on the main thread, and any failure there is caught and printed. Decoding
     * runs on the executor, and the text goes back on the UI thread. If decoding yields null or
     * empty text, returnScanResult ignores it and the scanner stays open.
     */
    private fun parsePhoto(data: Intent) {

        try {
            val photoUri = data.data //选中图片路径
            val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, photoUri) //将资源转换为Bitmap格式
            asyncThread {
                val text = CodeUtils.parseCode(bitmap)
                runOnUiThread { returnScanResult(text) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    override fun onScanResultFailure() {
        super.onScanResultFailure()
    }

    override fun onDestroy() {
        // Stops accepting new decode tasks before the base teardown.
        executor.shutdown()
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Turns frame analysis back on, since onScanResultCallback turns it off after a hit.
        if (cameraScan != null) {
            cameraScan.setAnalyzeImage(true)
        }
    }

    override fun onScanResultCallback(result: AnalyzeResult<Result>) {

        // Stops analysis first, so later frames cannot deliver a second result while the activity
        // finishes.
        cameraScan.setAnalyzeImage(false)
        returnScanResult(result.result.text)
    }

    private fun returnScanResult(text: String?) {
        // Null or empty text is dropped and the activity stays open. Otherwise the text goes back
        // under "scan_result", the same key ScanCodeResultActivity reads, with result code 100
        // rather than RESULT_OK.
        if (!TextUtils.isEmpty(text)){
            //将扫码结果返回给调用页面
            val intent = Intent()
            intent.putExtra("scan_result", text)
            setResult(100,intent)
            finish()
        }
    }
}
