/*
 * Holds one locally composed post: its text, local image file paths, uploaded image URLs, the
 * bucket, timing and a push state byte. equals and hashCode use only id, content, the image path
 * array and pushTime. toString prints every field for logging.
 */
package com.lanbetix.mobile.domain.model.circle;

import java.util.Arrays;
import java.util.List;

public class LocalDynamic {
    public Long id;
    public String userId;
    public String content;
    public String[] localImageFiles;
    public String bucket;
    public List<String> ossImageUrls;
    public Long pushTime;
    public String depId;
    public String circleNo;
    /**
     * Starts at 0 for every new instance; no other value is assigned in this class.
     */
    public byte pushState = 0;
    public String ext;

    @Override
    public String toString() {
        // Arrays.toString prints the image paths themselves rather than the array's identity hash.
        return "LocalDynamic{" +
                "id=" + id +
                ", userId='" + userId + '\'' +
                ", content='" + content + '\'' +
                ", localImageFiles=" + Arrays.toString(localImageFiles) +
                ", bucket='" + bucket + '\'' +
                ", ossImageUrls=" + ossImageUrls +
                ", pushTime=" + pushTime +
                ", depId='" + depId + '\'' +
                ", circleNo='" + circleNo + '\'' +
                ", pushState=" + pushState +
                ", ext='" + ext + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LocalDynamic that = (LocalDynamic) o;

        if (id != null ? !id.equals(that.id) : that.id != null) {
            return false;
        }
        if (content != null ? !content.equals(that.content) : that.content != null) {
            return false;
        }
        // Arrays.equals compares the path arrays element by element; two null arrays are equal.
        if (!Arrays.equals(localImageFiles, that.localImageFiles)) {
            return false;
        }
        return pushTime != null ? pushTime.equals(that.pushTime) : that.pushTime == null;

    }

    /**
     * Uses the same four fields as equals, with Arrays.hashCode hashing the array by content, so
     * equal objects hash alike.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(localImageFiles);
        result = 31 * result + (pushTime != null ? pushTime.hashCode() : 0);
        return result;
    }
}
