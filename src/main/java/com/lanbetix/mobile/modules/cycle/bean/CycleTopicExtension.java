/*
 * Image entry of a topic holding thumbnail and full picture URLs plus an optional size string,
 * with width and height parsed lazily from that string.
 */
package com.lanbetix.mobile.modules.cycle.bean;

import android.text.TextUtils;

import com.lanbetix.mobile.utils.TextUtil;

public class CycleTopicExtension implements ImageData {

    public String thumb;
    public String picture;
    public String size;

    public CycleTopicExtension() {
    }

    public CycleTopicExtension(String picture, String thumb) {
        this.thumb = thumb;
        this.picture = picture;
    }

    public CycleTopicExtension(String picture, String thumb, String size) {
        this.picture = picture;
        this.thumb = thumb;
        this.size = size;
    }

    @Override
    public String getThumb() {
        return thumb;
    }

    @Override
    public String getUrl() {
        return picture;
    }

    /**
     * Zero means not yet parsed; parseSize tries again on every call while w stays 0.
     */
    transient int w;
    transient int h;

    @Override
    public int getWidth() {
        parseSize();
        return w;
    }

    void parseSize() {
        if (w == 0 && !TextUtils.isEmpty(size)) {
            // The size is split on '-' into width then height, e.g. "640-480" yields parts "640"
            // and "480"; any part count other than two leaves both at 0.
            String[] split = size.split("-");
            if (split.length == 2) {
                w = TextUtil.asInt(split[0]);
                h = TextUtil.asInt(split[1]);
            }
        }
    }

    @Override
    public int getHeight() {
        parseSize();
        return h;
    }
}
