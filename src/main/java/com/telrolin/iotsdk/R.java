package com.telrolin.iotsdk;

public final class R {
    private R() {}

    public static final class attr {
        public static final int gpuimage_show_loading = 2130969157;
        public static final int gpuimage_surface_type = 2130969158;

        private attr() {}
    }

    public static final class id {
        public static final int surface_view = 2131363471;
        public static final int texture_view = 2131363555;

        private id() {}
    }

    public static final class styleable {
        public static final int[] GPUImageView = {
                R.attr.gpuimage_show_loading,
                R.attr.gpuimage_surface_type,
        };
        public static final int GPUImageView_gpuimage_show_loading = 0;
        public static final int GPUImageView_gpuimage_surface_type = 1;

        private styleable() {}
    }
}
