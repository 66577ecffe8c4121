/*
 * Parses a resolution string such as "640X480" into width 640 and height 480.
 */
package camera.device;

import com.telrolin.iot.smartsdk.core.log.BKSmartLog;

public class Ppi {
    public int width = 0;
    public int height = 0;

    public static void log(String msg) {
        BKSmartLog.INSTANCE.d("PPI", msg);
    }

    public Ppi(String ppi) {
        log("ppi: " + ppi);
        // Splits on uppercase X only; "640x480" gives one part, so reading p[1] throws.
        String[] p = ppi.split("X");
        this.width = Integer.parseInt(p[0]);
        this.height = Integer.parseInt(p[1]);
    }

    @Override
    public String toString() {
        return "Ppi{width=" + this.width + ", height=" + this.height + '}';
    }
}
