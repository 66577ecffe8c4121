/*
 * Rewrites image URLs by appending an x-oss-process query so that the server returns a resized,
 * recompressed image. processImageUrl is the entry point. URLs on the fixed host are rewritten
 * directly. Other OSS URLs on aliyuncs.com are rewritten only when the caller asks for other
 * buckets and the bucket is in the list given to setBuckets. Requested dimensions are snapped by
 * getValidImageSize to one square size from VALID_SIZES. A URL that already has a processing
 * query, fails to parse or comes with non-positive numbers is returned unchanged.
 */
package com.lanbetix.mobile.utils;

import android.net.Uri;
import android.text.TextUtils;

public class ImageUrlTool {


    private static final boolean needProcessImageUrl = true;
    private static final String JALNELIX_OSS_HOST = "images.example";
    private static final String OSS_X_PROCESS = "x-oss-process";
    /**
     * Shared mutable state set by setBuckets. While it is null or empty, the other-bucket path
     * never rewrites anything.
     */
    private static String[] buckets;
    /**
     * Must stay sorted ascending, because getValidImageSize scans it front to back and stops at
     * the first entry larger than the request.
     */
    private static final int[] VALID_SIZES = {30, 40, 60, 70, 72, 80, 100, 110, 112, 120, 125, 130, 145, 160, 170, 180,
            190, 200, 210, 220, 230, 236, 240, 250, 270, 290, 300, 310, 320, 336, 350, 360, 400, 430, 460, 480, 490,
            504, 540, 560, 570, 580, 600, 640, 670, 720, 728, 760, 800, 840, 960, 970};

    /**
     * @return 不大于size的最大有效尺寸；如果size小于最小尺寸则返回最小尺寸
     */
    public static int getValidImageSize(int size, boolean ignoreOutOfRange) {
        int ret = -1;
        int i = 0;
        int validSize = -1;
        // Walks up the table while entries still fit. Size 65 stops with validSize 60. Size 10
        // never enters the loop and falls through to the smallest entry, 30.
        while (i < VALID_SIZES.length && size >= VALID_SIZES[i]) {
            validSize = VALID_SIZES[i];
            i++;
        }
        // Above the largest entry, 970, the result depends on ignoreOutOfRange: false returns -1,
        // and true keeps the 970 found by the loop.
        if (!ignoreOutOfRange && i == VALID_SIZES.length && size > VALID_SIZES[VALID_SIZES.length - 1]) {
            return -1;
        }
        if (validSize > -1) {
            return validSize;
        }
        if (size < VALID_SIZES[0]) {
            ret = VALID_SIZES[0];
        } else if (size > VALID_SIZES[VALID_SIZES.length - 1]) {
            ret = VALID_SIZES[VALID_SIZES.length - 1];
        }
        return ret;
    }


    public static void setBuckets(String[] buckets) {
        ImageUrlTool.buckets = buckets;
    }


    /**
     * These convenience overloads set isOtherBucket to false, so only the fixed host gets
     * processed.
     */
    public static String processImageUrl(String originalUrl, int width, int height, int quality) {
        return processImageUrl(originalUrl, width, height, quality, false);
    }

    public static String processImageUrlUseOtherBucket(String originalUrl, int width, int height, int quality) {
        return processImageUrl(originalUrl, width, height, quality, true);
    }

    public static String processImageUrl(String originalUrl, int width, int height, int quality, boolean isOtherBucket) {
        // Nothing is rewritten unless width, height and quality are all positive, so buildNewUrl
        // always appends a quality step.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0 || height <= 0 || quality <= 0) {
            return originalUrl;
        }
        Uri uri;
        try {
            uri = Uri.parse(originalUrl);
        } catch (Exception e) {
            return originalUrl;
        }
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (JALNELIX_OSS_HOST.equals(host)) {
            String xProcess = uri.getQueryParameter(OSS_X_PROCESS);
            // A URL that already has an x-oss-process parameter is returned untouched rather than
            // given a second one.
            if (xProcess != null) {
                return originalUrl;
            }
            return buildNewUrl(originalUrl, width, height, quality, scheme, host, uri.getPath());
        }
        if (!isOtherBucket || buckets == null || buckets.length == 0) {
            return originalUrl;
        }
        OssObject ossObject = parserOssObject(uri);
        // Only buckets in the configured list are rewritten. The check below is a substring test
        // over the whole query, so any query mentioning x-oss-process counts as already processed.
        if (ossObject != null && ossObject.bucket != null && stringContains(buckets, ossObject.bucket)) {
            if (ossObject.xOssProcess != null && ossObject.xOssProcess.contains(OSS_X_PROCESS)) {
                return originalUrl;
            }
            return buildNewUrl(originalUrl, width, height, quality, scheme, host, ossObject.objectName);
        }
        return originalUrl;
    }

    private static String buildNewUrl(String originalUrl, int width, int height, int quality, String scheme, String host, String ossObject) {
        boolean resize = width > 0 && height > 0;//是否需要调整图片尺寸
        if (resize) {//保证宽高的大小一样，都用大边
            // Both sides become the valid size for the longer side. For 200×150 that is 200,
            // giving w_200,h_200. For 1000×800 the size is -1, which drops the resize step and
            // leaves only the quality step.
            int size = getValidImageSize(Math.max(width, height), false);
            resize = size != -1;
            width = size;
            height = size;
        }
        boolean processQuality = quality > 0; //是否需要调整图片质量
        if (resize || processQuality) {
            StringBuilder sb = new StringBuilder();
            sb.append(scheme).append("://").append(host).append(ossObject);
            sb.append("?x-oss-process=image");
            if (resize) {//阿里云的拼接规则。如果有多个参数之间以/
                sb.append(String.format("/resize,m_lfit,w_%d,h_%d", width, height));//阿里云的拼接规则
            }
            if (processQuality) {//阿里云的拼接规则。如果有多个参数之间以/
                sb.append(String.format("/quality,q_%d", quality));//阿里云的拼接规则
            }
            originalUrl = sb.toString();
        }
        return originalUrl;
    }


    /**
     * The two-dimension overloads fix quality at 100.
     */
    public static String processImageUrl(String originalUrl, int width, int height) {
        return processImageUrl(originalUrl, width, height, 100);
    }

    public static String processImageUrlUseOtherBucket(String originalUrl, int width, int height) {
        return processImageUrlUseOtherBucket(originalUrl, width, height, 100);
    }

    private static boolean stringContains(String[] stringArray, String target) {
        // Matches exactly and is case-sensitive. Null or empty inputs never match.
        if (stringArray == null || stringArray.length == 0 || target == null || target.isEmpty()) {
            return false;
        }
        for (String s : stringArray) {
            if (target.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 注意,xOssProcess , bucket , endpoint 可能为null
     * <p>
     * objectName: url的path
     * xOssProcess: url的query
     * bucket: host中第一个"."之前的部分
     * endpoint: host中第一个"."之后的部分
     */
    private static class OssObject {
        public String oldUrl;
        public String xOssProcess;
        public String objectName;
        public String bucket;
        public String endpoint;
    }

    /**
     * 如果不是阿里云的url地址则返回null
     */
    public static OssObject parserOssObject(Uri uri) {
        if (uri == null) {
            return null;
        }
        String host = uri.getHost();
        String scheme = uri.getScheme();
        // Only http and https URLs qualify. The host check is a substring test, so any host
        // containing aliyuncs.com passes.
        if (!("http".equals(scheme) || "https".equals(scheme))) {
            return null;
        }
        if (!host.contains("aliyuncs.com")) {//如果不包含aliyuncs.com ,就过滤掉
            return null;
        }
        // For bkt.region.aliyuncs.com the bucket is bkt and the endpoint is region.aliyuncs.com. A
        // host that starts with a dot gives index 0 and is rejected.
        int firstDotIndex = host.indexOf(".");
        if (firstDotIndex <= 0) {
            return null;
        }
        OssObject ossObject = null;
        try {
            String bucket = host.substring(0, firstDotIndex);
            String endpoint = host.substring(firstDotIndex + 1);
            if (!TextUtils.isEmpty(bucket)) {
                ossObject = new OssObject();
                ossObject.bucket = bucket;
                ossObject.endpoint = endpoint;
                ossObject.objectName = uri.getPath();
                ossObject.xOssProcess = uri.getQuery();
                ossObject.oldUrl = uri.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ossObject;
    }

}
