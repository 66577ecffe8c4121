// Stand-in for the old WebRTC GL renderer shipped inside the SIP/VoIP engine SDK (org.webrtc.VideoRendererGui).
// No frames arrive here and nothing is drawn: it keeps the view and the regions made by create() until
// destroy(), and runs the view's ready callback on the view's thread.
package org.webrtc;

import android.opengl.GLSurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoRendererGui {
    public enum ScalingType {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL,
        SCALE_ASPECT_BALANCED
    }

    /** One region of the view, in percent of its size. */
    private static final class Region implements VideoRenderer.Callbacks {
        final int x, y, width, height;
        final ScalingType scalingType;
        final boolean mirror;

        Region(int x, int y, int width, int height, ScalingType scalingType, boolean mirror) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.scalingType = scalingType;
            this.mirror = mirror;
        }
    }

    private static GLSurfaceView sSurface;
    private static final List<Region> sRegions = new CopyOnWriteArrayList<>();

    public static synchronized void setView(GLSurfaceView surface, Runnable onSurfaceReady) {
        sSurface = surface;
        if (surface != null && onSurfaceReady != null) {
            surface.post(onSurfaceReady);
        }
    }

    public static synchronized VideoRenderer.Callbacks create(int x, int y, int width, int height,
                                                              ScalingType scalingType, boolean mirror) {
        Region region = new Region(x, y, width, height, scalingType, mirror);
        sRegions.add(region);
        return region;
    }

    public static synchronized void destroy() {
        sRegions.clear();
        sSurface = null;
    }
}
