/*
 * Holds one video profile whose fields cannot change after build(). Its Builder starts at the QVGA
 * values. setVideoSizeType sets the mode, size, frame rate and bit rate together, so they always
 * match one row of its table.
 */
package com.jalnelix.sdk.vo;

import com.jalnelix.utils.VideoSizeMode;

/**
 * Capture size, frame rate and bit rate of a video call, chosen by a VideoSizeMode.
 */
public class VideoSize {
    /**
     * All five fields are final and come only from the Builder.
     */
    public final VideoSizeMode videoSizeMode;
    public final int width;
    public final int height;
    public final int fps;
    public final int bitrate;

    private VideoSize(Builder builder) {
        this.videoSizeMode = builder.videoSizeMode;
        this.width = builder.width;
        this.height = builder.height;
        this.fps = builder.fps;
        this.bitrate = builder.bitrate;
    }

    @Override
    public String toString() {
        return "VideoSize{mode=" + videoSizeMode + ", " + width + "x" + height + ", fps=" + fps + ", bitrate=" + bitrate + "}";
    }

    public static class Builder {
        private VideoSizeMode videoSizeMode = VideoSizeMode.QVGA;
        private int width = 320;
        private int height = 240;
        private int fps = 15;
        private int bitrate = 256;

        /** Sets the mode and the width, height, fps and bit rate (kbps) that go with it. */
        public Builder setVideoSizeType(VideoSizeMode mode) {
            // A null mode falls back to QVGA. For example, LOCK gives 640x360 at 512 kbps, the
            // same bit rate as VGA's 640x480. Every row uses 15 fps.
            this.videoSizeMode = mode == null ? VideoSizeMode.QVGA : mode;
            switch (videoSizeMode) {
                case QCIF:
                    return size(176, 144, 15, 128);
                case CIF:
                    return size(352, 288, 15, 384);
                case VGA:
                    return size(640, 480, 15, 512);
                case HD:
                    return size(1280, 720, 15, 1024);
                case LOCK:
                    return size(640, 360, 15, 512);
                case QVGA:
                // Any mode not listed above is treated as QVGA, so it gets QVGA's numbers while
                // videoSizeMode keeps the mode that was passed in.
                default:
                    return size(320, 240, 15, 256);
            }
        }

        /**
         * The four values are written together, so no caller can leave a size from one mode with
         * the bit rate of another.
         */
        private Builder size(int width, int height, int fps, int bitrate) {
            this.width = width;
            this.height = height;
            this.fps = fps;
            this.bitrate = bitrate;
            return this;
        }

        /**
         * Calling build() without setVideoSizeType gives QVGA, 320x240, 15 fps, 256.
         */
        public VideoSize build() {
            return new VideoSize(this);
        }
    }
}
