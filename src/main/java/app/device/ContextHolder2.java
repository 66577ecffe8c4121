package app.device;

import android.content.Context;

/**
 * The application context of the IoT stack, set once by the camera delegate and read by the
 * audio threads, the P2P channel and the image filters.
 */
public class ContextHolder2 {
    public static final ContextHolder2 instance = new ContextHolder2();
    public static Context context;

    public void initialize(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    public Context getContext() {
        return context;
    }
}
