/*
 * Gson model of the token response. It holds temporary credentials with an expiration string, the
 * OSS endpoint and bucket settings, and upload directories read from the JSON key
 * remote_directory. AliyunOssTokenManager treats a token as valid only while
 * credentials.expiration lies in the future.
 */
package com.lanbetix.mobile.business.alioss;

import com.google.gson.annotations.SerializedName;

/**
 * 阿里云oss授权处理对象
 */
public class FileTokenObject {

    public Credentials credentials;
    public OssEndpoint oss;
    @SerializedName("remote_directory")
    public RemoteDirectory remoteDirectory;

    public static final class Credentials {
        public String accessKeyId;
        public String accessKeySecret;
        public String expiration;
        public String securityToken;
    }

    public static final class OssEndpoint {
        public String bucketName;
        public String[] bucketNames;
        public String endpoint;
    }

    public static final class RemoteDirectory {
        //投诉建议的图片存放目录
        public String contact_management;
        //用户头像主目录
        public String head_portrait;
        //租房优居和租房的图片存放目录
        public String house_images;
        //朋友圈的图片存放目录
        public String circle_images;
    }
}
