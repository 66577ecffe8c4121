/*
 * Runs the face-enrolment steps for a lock user through the SDK's callback API. It fetches
 * face-quality thresholds, uploads a shrunk and compressed photo, lists and deletes a user's face
 * images, and publishes an add-face command over MQTT. Each callback passes its outcome and a
 * success flag to paresResult, which feeds one LiveData per operation for the UI to observe. The
 * four threshold fields are shared state: getFaceUserinfo writes them and uploadFaceImage reads
 * them. If getFaceUserinfo has not answered yet, the upload sends whatever values are current,
 * possibly null.
 */
package com.cytebex.smarthome.ui.usermanager.face

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalnelix.sdk.LockTopicManager
import com.jalnelix.sdk.core.JalnelixAPICallBack
import com.jalnelix.sdk.core.exception.CustomerThrowable
import com.jalnelix.sdk.model.LockFaceInfo
import com.jalnelix.sdk.model.UserFaceInfo
import com.jalnelix.sdk.modelv2.PageList
import com.lanbetix.mobile.base.BaseApplication
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness
import com.lanbetix.mobile.utils.AppUtils
import com.lanbetix.mobile.utils.DiskUtils
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.net.ResultData
import com.cytebex.smarthome.net.paresResult
import com.cytebex.smarthome.utils.LogUtil
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.UUID

class FaceViewModel : BaseViewModel() {

    private val TAG = "FaceViewModel"

    /**
     * These stay null until getFaceUserinfo gets a non-null response, and each can stay null if
     * that response has no faceppSettings.
     */
    var faceQuality: String? = null
    var blur: String? = null
    var angle: String? = null
    var faceScale: String? = null

    /**
     * Gets upload results, including a failure carrying a null throwable when the local resize or
     * compression throws.
     */
    val mLockFaceInfoLiveDat: MutableLiveData<ResultData<LockFaceInfo>> = MutableLiveData()

    val faceUserFaceInfoLiveData: MutableLiveData<ResultData<UserFaceInfo>> = MutableLiveData()

    val mDeleteUserFaceInfoLiveData: MutableLiveData<ResultData<String>> = MutableLiveData()

    val KEY_DATA = "data"
    /**
     * 获取设备人脸照片列表
     */
    val mLockFaceInfo: MutableLiveData<ResultData<MutableList<LockFaceInfo>>> = MutableLiveData()

    /**
     * On a non-null response this posts success and then copies the four thresholds out of
     * faceppSettings, so observers may see the result before the fields are filled.
     */
    fun getFaceUserinfo() {
        JalnelixSDKBusiness.getInstance().getApi()
            .getUserFaceInfo(null, object : JalnelixAPICallBack<UserFaceInfo>{
                override fun onFailure(throwable: CustomerThrowable?) {
                    paresResult(faceUserFaceInfoLiveData, false, throwable)
                    LogUtil.d(TAG, "onFailure: ${throwable?.message}")

                }

                override fun onResponse(userFaceInfo: UserFaceInfo?) {
                    // A null response posts nothing and leaves the thresholds unchanged, so
                    // observers get no update at all.
                    if (userFaceInfo != null){
                        paresResult(faceUserFaceInfoLiveData, true, userFaceInfo)
                        faceQuality = userFaceInfo.faceppSettings?.facequalityThreshold
                        blur  = userFaceInfo.faceppSettings?.blurThreshold
                        angle = userFaceInfo.faceppSettings?.headposeThreshold
                        faceScale = userFaceInfo.faceppSettings?.faceRectangleScale

                        LogUtil.d(TAG, "getFaceUserinfo1: $faceQuality")
                        LogUtil.d(TAG, "getFaceUserinfo2: $blur")
                        LogUtil.d(TAG, "getFaceUserinfo3: $angle")
                        LogUtil.d(TAG, "getFaceUserinfo4: $faceScale")
                    }
                }

            })
    }

    /**
     * Only faceQuality and blur are checked, so angle and faceScale may still be null when this
     * returns true.
     */
    fun hasFaceSetting(): Boolean{
        return faceQuality != null && blur != null
    }


    fun uploadFaceImage(bitmaps: Bitmap, deviceId: Long, deviceCode: String, userCode: String){
        viewModelScope.launch {
            // 上传头像
            val path = async {
                val dirPath = DiskUtils.getCameraTempDataPath(BaseApplication.getApplication() as Context)
                // The file name comes from the current time in milliseconds, so two uploads in the
                // same millisecond write to the same file.
                val cameraTemp = File(dirPath,  System.currentTimeMillis().toString() + ".jpg")
                try {
                    // Wider images are scaled to width 540 and keep their aspect ratio under
                    // integer division. For example, 1080x1920 becomes 540x1920*540/1080 =
                    // 540x960. Images 540 wide or narrower are used as they are.
                    val resizeBmMap = if (bitmaps.width > 540){
                        Bitmap.createScaledBitmap(bitmaps, 540, bitmaps.height * 540 / bitmaps.width, false)
                    }else{
                        bitmaps
                    }
                    AppUtils.compressBmpToFile(resizeBmMap, cameraTemp, 100, 256)
                } catch (throwable: Throwable) {
                    throwable.message
                    throwable.printStackTrace()
                    // Any Throwable from scaling or compressing turns into a null path.
                    return@async null
                }
                // This path is returned only when resizing and compression did not throw.
                cameraTemp.absolutePath
            }.await()
            // A null path posts a failure and skips the SDK upload.
            if (path == null) {
                paresResult(mLockFaceInfoLiveDat, false, null)
                return@launch
            }

            // The Deferred is never awaited, and the result arrives only through the SDK callback
            // below.
            async {
                JalnelixSDKBusiness.getInstance().getApi()
                    .uploadLockUserFaceImage(path, faceQuality, blur, angle, faceScale, deviceId, deviceCode, userCode, object :JalnelixAPICallBack<LockFaceInfo>{
                        override fun onFailure(throwable: CustomerThrowable?) {
                            LogUtil.d(TAG, "onFailure: ${throwable?.message}")
                            paresResult(mLockFaceInfoLiveDat, false, throwable)
                        }

                        override fun onResponse(lockFaceInfo: LockFaceInfo?) {
                            LogUtil.d(TAG, "onResponse: ${lockFaceInfo?.faceData}")
                            paresResult(mLockFaceInfoLiveDat, true , lockFaceInfo)
                        }
                    })

            }
        }
    }

    /**
     * 获取指定锁的指定住户的照片列表
     *
     */
    fun getFaceImgList(deviceId: Long, deviceCode: String, userCode: String){
        JalnelixSDKBusiness.getInstance().getApi().getLockUserFaceImageList(deviceId, deviceCode, userCode, object: JalnelixAPICallBack<PageList<LockFaceInfo>> {
            override fun onFailure(throwable: CustomerThrowable?) {
                Log.d(TAG, "onFailure: ${throwable?.message}")
                paresResult(mLockFaceInfo, false, throwable)
            }

            override fun onResponse(pageList: PageList<LockFaceInfo>?) {
                // A null pageList is still posted as success, with a null list.
                val list = pageList?.list
                paresResult(mLockFaceInfo, true, list)
            }

        })
    }

    /**
     * 删除指定锁的指定住户的指定照片
     * @param deviceId 锁的设备ID
     * @param deviceCode 锁的唯一标记
     * @param userCode 锁用户的ID
     * @param faceCode 人脸ID
     */
    fun deleteFaceImg(deviceId: Long, deviceCode: String, userCode: String, faceCode: String ){
        JalnelixSDKBusiness.getInstance().getApi().removeUserFaceLock(deviceId, deviceCode, userCode, faceCode, object : JalnelixAPICallBack<String>{
            override fun onFailure(throwable: CustomerThrowable?) {
                LogUtil.d(TAG, "onFailure: ${throwable?.message}")
                paresResult(mDeleteUserFaceInfoLiveData, false, throwable)
            }

            // Success is posted even when result is null.
            override fun onResponse(result: String?) {
                LogUtil.d(TAG, "onResponse: ${result}")
                paresResult(mDeleteUserFaceInfoLiveData, true, result)

            }

        })
    }

    /**
     * Nothing is reported back through LiveData, and a JSONException is rethrown unchecked. The
     * payload carries the fixed source and command strings, a millisecond timestamp, a fresh
     * random UUID as sn and an empty input object.
     */
    fun pushAddUserInfo(deviceCode: String) {
        val jsonContentRoot = JSONObject()
        try {
            jsonContentRoot.put("sourceType", "app")
            jsonContentRoot.put("cmd", "addFace")
            jsonContentRoot.put("time", System.currentTimeMillis().toString() + "")
            jsonContentRoot.put("sn", UUID.randomUUID().toString())
            val jsonInput = JSONObject()
            jsonContentRoot.put("input", jsonInput)
            // For example, deviceCode "abc" gives the topic "/dlock/abc/cmd".
            val addressPublish = String.format("/dlock/%s/cmd", deviceCode)
            LockTopicManager.instance().publishMqttMessage(addressPublish, jsonContentRoot.toString())
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

}
