/*
 * Sends a face photo to a remote face-detection endpoint and checks the JSON reply against
 * quality, size, framing and head-angle limits. faceDetect reads only the image bounds from the
 * file, keeps the width and height in fields, and posts the file as a multipart form with API
 * credentials from the SDK login info. handleFaceResponse then parses the reply and uses those
 * stored dimensions, so it must be called after faceDetect on the same instance for the same
 * photo. Every rejection is thrown as an exception with a user-facing message, and acceptance
 * returns the single detected face as a JSON string.
 */
package com.jalnelix.sdk.core;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.jalnelix.log.DLog;
import com.jalnelix.sdk.SipInfoManager;
import com.jalnelix.sdk.TokenManager;
import com.jalnelix.sdk.core.exception.CustomerThrowable;
import com.jalnelix.sdk.core.net.SslSocketFactoryUtil;
import com.jalnelix.sdk.modelv2.LoginInfo;
import com.jalnelix.sdk.modelv2.TokenInfoData;
import com.jalnelix.utils.Utils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class FaceDetector {
    /**
     * Kept from the constructor; faceDetect builds its own client with 30-second timeouts for each
     * call.
     */
    private OkHttpClient mOkHttpClient;

    /**
     * Pixel size of the last photo passed to faceDetect; handleFaceResponse compares the face
     * rectangle against these.
     */
    private int imageWidth;
    private int imageHeight;

    /**
     * Thresholds arrive as strings and are parsed only when a response is checked, each with its
     * own fallback.
     */
    private String facequality_threshold;
    private String blur_threshold;
    private String faceScaleWidth;
    private String angle_threshold;
    static final String TAG = "JalneLix.FaceDetector";
    public FaceDetector(OkHttpClient mOkHttpClient, String facequality_threshold, String blur_threshold, String angle_threshold, String faceScaleWidth) {
        this.mOkHttpClient = mOkHttpClient;
        this.blur_threshold = blur_threshold;
        this.facequality_threshold = facequality_threshold;
        this.angle_threshold = angle_threshold;
        this.faceScaleWidth = faceScaleWidth;
    }

    /**
     * 识别人脸
     *
     * @return 人脸检测接口的原始响应
     */
    public Response faceDetect(String facePic, String facegetUrl) throws Exception {
        // The bounds-only decode fills outWidth and outHeight without loading pixels; an
        // unreadable file leaves them at -1.
        DLog.d("Jalnelix", "faceurl:" + facegetUrl);
        File file = new File(facePic);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(facePic, options);
        imageWidth = options.outWidth;
        imageHeight = options.outHeight;

        // The token is fetched here, but only the ID-card API key and secret from the login info
        // go into the form.
        TokenInfoData token = TokenManager.getInstance().getToken();
        LoginInfo.SipInfoData loginInfo = SipInfoManager.getInstance().getLoginInfo().getSdkInfo();
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // return_landmark is sent as "2", and the attribute list asks for headpose, facequality
        // and blur, which handleFaceResponse reads.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("api_key", loginInfo.getIdCardApiKey())
                .addFormDataPart("api_secret", loginInfo.getIdCardApiSecret())
                .addFormDataPart("image_file", file.getName(), fileRequestBody)
                .addFormDataPart("return_landmark", String.valueOf(2))
                .addFormDataPart("return_attributes", "gender,age,smiling,headpose,facequality,blur,eyestatus,emotion,ethnicity,beauty,mouthstatus,eyegaze,skinstatus")
                .build();

        Request request = new Request.Builder()
                .url(facegetUrl)
                .post(requestBody)
                .build();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .sslSocketFactory(SslSocketFactoryUtil.createSSLSocketFactory(), SslSocketFactoryUtil.getTrustManager())
                .build();

        // Runs synchronously on the calling thread; the caller owns the returned Response and
        // hands it to handleFaceResponse.
        return client.newCall(request).execute();
    }

    /**
     * Returns the first face object only when exactly one face passes every check; any other
     * outcome ends in a thrown exception.
     */
    public String handleFaceResponse(Response response) throws Exception {
        if (null != response && response.isSuccessful()) {
            // An OkHttp body can be read only once, so the response cannot be inspected again
            // after this call.
            String responseBody = response.body().string();
            DLog.d("Jalnelix", "handleFaceResponse:" + responseBody);
            JSONObject jsonObject = Utils.toJSON(responseBody);
            String faceNum = Utils.getString(jsonObject, "face_num");
            // face_num is compared as a string: "1" is checked further, any other non-empty value
            // except "0" means several faces, and null, empty or "0" means none.
            if ("1".equals(faceNum)) {
                Object faces = Utils.getObject(jsonObject, "faces");
                if (faces instanceof JSONArray) {
                    JSONArray faceArray = (JSONArray) faces;
                    if (faceArray.length() > 0) {
                        JSONObject faceObj = faceArray.getJSONObject(0);

                        JSONObject attributesObj = Utils.getJSONObject(faceObj, "attributes");
                        double faceQuality = 0.0;
                        // A missing facequality value falls back to 0.0, so it fails the check;
                        // the threshold is parsed with 70 passed as the fallback.
                        faceQuality = Utils.asDouble(getValue(Utils.getJSONObject(attributesObj, "facequality")), 0.0);
                        if (faceQuality < Utils.asFloat(facequality_threshold, 70.0F)) {
                            Log.i(TAG, "handleFaceResponse: 照片人脸质量低 ");
                            throw new CustomerThrowable(1016, "Photo quality too low, please take the photo as in the example");
                        }
                        JSONObject blur = Utils.getJSONObject(attributesObj, "blur");
                        String blurness = getValue(Utils.getJSONObject(blur, "blurness"));
                        String motionblur = getValue(Utils.getJSONObject(blur, "motionblur"));
                        String gaussianblur = getValue(Utils.getJSONObject(blur, "gaussianblur"));
                        JSONObject faceRect = Utils.getJSONObject(faceObj, "face_rectangle");
                        int top = Utils.getInt(faceRect, "top");
                        int left = Utils.getInt(faceRect, "left");
                        int width = Utils.getInt(faceRect, "width");
                        int height = Utils.getInt(faceRect, "height");


                        // faceScaleWidth is a percentage of the image width
                        double scale_value = Utils.asDouble(faceScaleWidth, 0.0);
                        // Example: faceScaleWidth "20" and a 1000-pixel-wide image give (20 / 100)
                        // × 1000 + 0.5 = 200.5, truncated to 200.
                        int scaleWidth = (int) ((scale_value / 100.f) * imageWidth + 0.5);
                        // Caps the minimum face width at the image width when the percentage
                        // exceeds 100.
                        int minFaceSize = Math.min(scaleWidth, imageWidth);
                        StringBuilder FaceInfo = new StringBuilder();
                        FaceInfo.append("faceDetect ").
                                append(" left: ").append(left).
                                append(" top: ").append(top).
                                append(" w:").append(width).
                                append(" h:").append(height).
                                append(" iw:").append(imageWidth).
                                append(" ih:").append(imageHeight).
                                append(" scale:").append(faceScaleWidth).
                                append(" minW:").append(minFaceSize);
                        Log.i(TAG, FaceInfo.toString());
                        // Rejects a face that touches outside the image, is narrower than
                        // minFaceSize, or is as wide or tall as the whole image; e.g. left 900
                        // with width 200 on a 1000-pixel image exceeds the right edge.
                        if (top < 0 || left < 0 || width >= imageWidth || width < minFaceSize || height >= imageHeight || (top + height) > imageHeight || (left + width) > imageWidth) {
                            Log.i(TAG, "handleFaceResponse: 人脸过小或不完整");
                            throw new Exception("Face too small or not complete");
                        }
                        // The head-angle check runs only when a threshold string was configured.
                        if (!TextUtils.isEmpty(angle_threshold)) {
                            JSONObject headpose = Utils.getJSONObject(attributesObj, "headpose");
                            // Absolute values make the limit symmetric, so a yaw of -35 counts as
                            // 35.
                            double pitch_angle = Math.abs(Utils.getDouble(headpose, "pitch_angle"));
                            double roll_angle = Math.abs(Utils.getDouble(headpose, "roll_angle"));
                            double yaw_angle = Math.abs(Utils.getDouble(headpose, "yaw_angle"));
                            // With the fallback of 30, a yaw of 35 in either direction rejects the
                            // photo.
                            double threshold = Utils.asDouble(angle_threshold, 30.0);
                            if (pitch_angle > threshold ||
                                    roll_angle > threshold ||
                                    yaw_angle > threshold) {
                                Log.i(TAG, "handleFaceResponse: 请平视拍摄正面人脸");
                                throw new Exception("Please look straight at the camera");
                            }
                        }
                        // The returned JSON includes the attributes and face_rectangle that were
                        // checked.
                        return faceObj.toString();
                    }
                }
                // Reached when face_num is "1" but faces is not an array or is empty.
                throw new CustomerThrowable(1016, "No face found, please take the photo again");
            } else if (!TextUtils.isEmpty(faceNum) && !"0".equals(faceNum)) {
                Log.i(TAG, "handleFaceResponse: 识别到多张人脸");
                throw new CustomerThrowable(1016, "More than one face found, please take the photo again");
            } else {
                Log.i(TAG, "handleFaceResponse: 未识别到人脸");
                throw new CustomerThrowable(1016, "No face found, please take the photo again");
            }
        } else {
            // Non-success path: a null response maps to code 1000, otherwise the body's
            // error_message decides the result.
            if (null == response) {
                throw new CustomerThrowable(1000, "Unknown error");
            } else {
                // An error body may be absent, in which case msg comes from a null string.
                String result = null == response.body() ? null : response.body().string();
                String msg = Utils.getString(Utils.toJSON(result), "error_message");
                Log.e(TAG, "handleFaceResponse error : " + msg);
                // An authorization error is reported with the same 1016 code as photo rejections
                // rather than the HTTP status.
                if (msg != null && msg.startsWith("AUTHORIZATION_ERROR")) {
                    throw new CustomerThrowable(1016, "Recognition failed, please contact customer service");
                } else {
                    // Other failures carry the HTTP status as their code, and a generic message
                    // when the server gave none.
                    throw new CustomerThrowable(response.code(), TextUtils.isEmpty(msg) ? "Face detection error " + response.code() : msg);
                }
            }
        }
    }


    private static boolean judeBlur(String blurStr, String thresholdStr) {
        double blur = Utils.asDouble(blurStr, 0.0);
        double threshold = Utils.asDouble(thresholdStr, 0.0);
        return blur <= threshold;
    }

    /**
     * Attribute entries are objects holding a "value" field, read here as a string.
     */
    private static String getValue(JSONObject jsonObject) {
        return Utils.getString(jsonObject, "value");
    }
}
