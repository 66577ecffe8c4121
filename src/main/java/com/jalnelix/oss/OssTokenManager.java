/*
 * Holds the object-storage token data last saved by the caller and turns it into the settings an
 * upload needs: bucket, endpoint, a top-level catalog, and the face, contact-management and
 * ID-card folders. Each getter reads the stored token when it is present and otherwise falls back
 * to a built-in default. A caller saves a token with saveOssToken and can then check it with
 * isOssTokenValid. clearOssToken drops it, so the getters go back to their defaults.
 */
package com.jalnelix.oss;

import android.text.TextUtils;

import com.jalnelix.log.DLog;
import com.jalnelix.sdk.TokenManager;
import com.jalnelix.sdk.modelv2.OssTokenData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class OssTokenManager {
    /**
     * Default endpoint and bucket, used when there is no token or the token does not supply these
     * values.
     */
    private static final String DEF_OSS_ENDPOINT = "oss-cn-shenzhen.aliyuncs.com";
    private static final String DEF_OSS_BUCKET = "doordustorage";

    /**
     * Null until saveOssToken runs and again after clearOssToken; every getter checks it before
     * reading nested fields.
     */
    private OssTokenData mOssTokenData;

    private static volatile OssTokenManager sOssTokenManager;

    private OssTokenManager() {
    }

    public static OssTokenManager getInstance() {
        if (sOssTokenManager == null) {
            // Locks on the TokenManager class object rather than this class, so this code shares
            // that monitor with anything else that synchronizes on it.
            synchronized (TokenManager.class) {
                if (sOssTokenManager == null) {
                    sOssTokenManager = new OssTokenManager();
                }
            }
        }
        return sOssTokenManager;
    }

    public synchronized void saveOssToken(OssTokenData info){
        this.mOssTokenData = info;
    }

    public OssTokenData getOssTokenData(){
        return mOssTokenData;
    }


    public String getOssCatalogApp() {
        if (mOssTokenData != null && mOssTokenData.getOssCatalog() != null) {
            return mOssTokenData.getOssCatalog();
        }
        // Also used as the prefix of each default folder, so with no token the face folder is
        // "appsdk/face_images/".
        return "appsdk";
    }

    public String getFaceFolder() {
        if (mOssTokenData != null && mOssTokenData.getRemoteDirectory() != null && mOssTokenData.getRemoteDirectory().getFaceImages() != null) {
            // A remote directory from the token is used as given, with only a trailing slash
            // added.
            return getFilePath(mOssTokenData.getRemoteDirectory().getFaceImages());
        }
        return getOssCatalogApp() + "/face_images/";
    }
    public String getContactManagementFolder() {
        if (mOssTokenData != null && mOssTokenData.getRemoteDirectory() != null && mOssTokenData.getRemoteDirectory().getContactManagement() != null) {
            return getFilePath(mOssTokenData.getRemoteDirectory().getContactManagement());
        }
        return getOssCatalogApp() + "/contact_management/";
    }
    public String getIdCardsFolder() {
        if (mOssTokenData != null && mOssTokenData.getRemoteDirectory() != null && mOssTokenData.getRemoteDirectory().getIdCards() != null) {
            return getFilePath(mOssTokenData.getRemoteDirectory().getIdCards());
        }
        return getOssCatalogApp() + "/id_cards/";
    }

    /**
     * 目录尾部加上/
     */
    public String getFilePath(String folders){
        // For example, "a/b" becomes "a/b/" and "a/b/" is left unchanged; a null argument throws
        // NullPointerException.
        if (!folders.endsWith("/") ){
            folders += "/";
        }
        return folders;
    }

    public String getBucketName() {
        if (mOssTokenData == null)
            return DEF_OSS_BUCKET;
        String bucketName = mOssTokenData.getCredentials().getBucketName();
        // A null or empty bucket name from the credentials falls back to the default bucket.
        if (TextUtils.isEmpty(bucketName))
            bucketName = DEF_OSS_BUCKET;
        return bucketName;
    }

    public String getEndpoint() {
        // Only null is checked here, so an empty endpoint string from the token is returned as it
        // is.
        if (mOssTokenData != null && mOssTokenData.getCredentials() != null && mOssTokenData.getCredentials().getEndPoint() != null) {
            return mOssTokenData.getCredentials().getEndPoint();
        }
        return DEF_OSS_ENDPOINT;
    }

    // 判断 OSStoken 是否可用
    public boolean isOssTokenValid(){
        if (mOssTokenData == null){
            DLog.d("isOssTokenValid mOssTokenData == null");
            return false;
        }
        String AccessKeySecret = mOssTokenData.getCredentials().getAccessKeySecret();
        String AccessKeyId = mOssTokenData.getCredentials().getAccessKeyId();
        String expiration = mOssTokenData.getCredentials().getExpiration();
        // A token that lacks the key id, the secret or the expiry counts as unusable, whatever its
        // date.
        if (TextUtils.isEmpty(AccessKeySecret)
                || TextUtils.isEmpty(AccessKeyId)
                || TextUtils.isEmpty(expiration)){
            return false;
        }
        Calendar realTime = Calendar.getInstance();
        // Expiry is read as UTC in the form 2024-01-01T12:00:00Z; any other form fails to parse
        // and the token is treated as invalid.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date();

        try {
            date = sdf.parse(expiration);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        realTime.setTime(date);
        Calendar currentTime = Calendar.getInstance();
        //提前5分钟
        currentTime.set(Calendar.MINUTE, (currentTime.get(Calendar.MINUTE) + 5));
        // With an expiry of 12:00:00Z and a current time of 11:56, the comparison is against
        // 12:01, so the result is false; the token must have more than five minutes left to count
        // as valid.
        boolean valid = realTime.after(currentTime);
        DLog.d("isOssTokenValid " + valid);
        return valid;
    }

    public void clearOssToken(){
        this.mOssTokenData = null;
    }

}
