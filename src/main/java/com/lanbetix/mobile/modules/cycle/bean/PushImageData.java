/*
 * Holds one local image path with an optional compressed copy, pixel size and object name. Only
 * the original path defines identity.
 */
package com.lanbetix.mobile.modules.cycle.bean;

import android.text.TextUtils;

public class PushImageData {


    public String path;

    public String externalPath;

    public int w;

    public int h;

    public String objectName;

    public String compressPath;

    public PushImageData(String path) {
        this.path = path;
    }

    /**
     * Prefers the compressed file. When compressPath is null or empty, it falls back to path.
     */
    public String getTargetPath() {
        return TextUtils.isEmpty(compressPath) ? path : compressPath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PushImageData that = (PushImageData) o;

        // Every field except path is ignored, so setting compressPath or the size never makes two
        // entries differ.
        return path != null ? path.equals(that.path) : that.path == null;
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }
}
