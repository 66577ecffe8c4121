/*
 * Parses a JSON display description from bytes into an immutable DisplayDevice with a name, id,
 * numeric type and one Ppi resolution, returning null on any failure.
 */
package camera.device;

import com.telrolin.iot.smartsdk.core.log.BKSmartLog;

import org.json.JSONObject;

public class DisplayDevice {
    public final String name;
    public final Ppi ppi;
    public final int type;

    public final int id;

    public static void log(String msg) {
        BKSmartLog.INSTANCE.d("DisplayDevice", msg);
    }

    public static DisplayDevice fromBytes(byte[] data) {
        String json = new String(data, 0, data.length);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String name = jsonObject.getString("name");
            int id = jsonObject.getInt("id");
            String typeString = jsonObject.getString("type");
            // A display carries a single resolution string rather than an array like a camera.
            String ppiString = jsonObject.getString("ppi");
            // "mcu" gives 1, "rgb" gives 2, and any other string gives 0.
            int type = typeString.equals("mcu") ? 1 : 0;
            if (typeString.equals("rgb")) {
                type = 2;
            }
            log("name: " + name + " index: " + id + " type: " + type);
            return new DisplayDevice(name, id, type, new Ppi(ppiString));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public DisplayDevice(String name, int id, int type, Ppi ppi) {
        this.name = name;
        this.id = id;
        this.type = type;
        this.ppi = ppi;
    }

    @Override // java.lang.Object
    public String toString() {
        return "DisplayDevice{name='" + this.name + "', id=" + this.id + ", type=" + this.type + ", ppi=" + this.ppi + '}';
    }
}
