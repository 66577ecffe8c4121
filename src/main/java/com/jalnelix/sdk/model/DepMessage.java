/*
 * Read-only message record holding the tag type and its text, the status, the content, photo names
 * and the creation time. With private fields and no setters or constructor arguments, only
 * reflective filling, such as a JSON parser, can set them.
 */
package com.jalnelix.sdk.model;

import java.util.List;

public class DepMessage implements java.io.Serializable {
    private String tagType;
    private String tagTypeInfo;
    private String status;
    private String content;
    private List<String> photosName;
    private String createTime;

    public String getTagType() {
        return tagType;
    }

    public String getTagTypeInfo() {
        return tagTypeInfo;
    }

    public String getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public List<String> getPhotosName() {
        return photosName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
