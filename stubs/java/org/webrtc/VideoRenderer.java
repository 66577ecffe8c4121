// Stand-in for the old WebRTC video renderer class shipped inside the SIP/VoIP engine SDK
// (org.webrtc.VideoRenderer): wraps a render target under a handle that the engine's
// SetupVideoStream takes as the remote window.
package org.webrtc;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class VideoRenderer {
    /** A target that frames are drawn into. */
    public interface Callbacks {
    }

    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static final Map<Long, Callbacks> RENDERERS = new ConcurrentHashMap<>();

    public long nativeVideoRenderer;

    public VideoRenderer(Callbacks callbacks) {
        nativeVideoRenderer = NEXT_HANDLE.getAndIncrement();
        RENDERERS.put(nativeVideoRenderer, callbacks);
    }

    public void dispose() {
        RENDERERS.remove(nativeVideoRenderer);
        nativeVideoRenderer = 0;
    }
}
