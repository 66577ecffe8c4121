/*
 * Holds temporary object-storage credentials plus the bucket and endpoint to use, as plain strings
 * with getters and setters.
 */
package com.jalnelix.sdk.model;

/**
 * 功能描述：oss所需授权相关信息
 */
public class CredentialsInfo {
    /**
     * Field names start with capital letters while the accessors use normal bean names. A mapper
     * that binds by field name sees the capitalized spellings, so renaming a field changes that
     * key.
     */
    private String AccessKeySecret;
    private String AccessKeyId;
    /**
     * Expiration is an unparsed string, and nothing here checks whether the credentials have
     * expired.
     */
    private String Expiration;
    private String SecurityToken;
    private String BucketName;
    private String EndPoint;

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        AccessKeySecret = accessKeySecret;
    }

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        AccessKeyId = accessKeyId;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String expiration) {
        Expiration = expiration;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }

    public String getBucketName() {
        return BucketName;
    }

    public void setBucketName(String bucketName) {
        BucketName = bucketName;
    }

    public String getEndPoint() {
        return EndPoint;
    }

    public void setEndPoint(String endPoint) {
        EndPoint = endPoint;
    }
}
