/*
 * Parts of an OSS URL as filled in by AliyunOssTokenManager.parserOssObject; toString leaves out
 * endpoint and oldUrl.
 */
package com.lanbetix.mobile.business.alioss;

public class OssObject {
    public String bucket;
    public String endpoint;
    public String objectName;
    /**
     * Raw query string, without the question mark.
     */
    public String xOssProcess;
    public String oldUrl;

    @Override
    public String toString() {
        return "{"
                + "bucket='" + bucket + '\''
                + ", objectName='" + objectName + '\''
                + ", xOssProcess='" + xOssProcess + '\''
                + '}';
    }
}
