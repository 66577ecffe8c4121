/*
 * Builds a CameraDevice from a JSON camera description. fromBytes decodes the bytes and hands the
 * text to fromJson, which reads the name, id and type string and maps the type to a number. Each
 * entry of the "ppi" array becomes a Ppi added through addPpi, and malformed JSON or a missing key
 * yields null.
 */
package camera.device;

import com.telrolin.iot.smartsdk.core.log.BKSmartLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraDevice {
    /**
     * Raw list of Ppi objects, kept in the order of the JSON "ppi" array.
     */
    public List ppiList = new ArrayList();
    public int type;
    public int id;
    public String name;

    public void addPpi(Ppi ppi) {
        this.ppiList.add(ppi);
    }

    public static void log(String msg) {
        BKSmartLog.INSTANCE.d("CameraDevice", msg);
    }

    public static CameraDevice fromBytes(byte[] data) {
        // Decodes the bytes with the platform default charset.
        return fromJson(new String(data, 0, data.length));
    }

    public CameraDevice(String name, int id, int type) {
        this.name = name;
        this.id = id;
        this.type = type;
    }

    public static CameraDevice fromJson(String json) {
        log("unpack: " + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String name = jsonObject.getString("name");
            int id = jsonObject.getInt("id");
            String typeString = jsonObject.getString("type");
            // Exact, case-sensitive match: "DVP" gives 1, "UVC" gives 2, and any other string
            // leaves 0.
            int type = 0;
            if (typeString.equals("DVP")) {
                type = 1;
            }
            if (typeString.equals("UVC")) {
                type = 2;
            }
            log("name: " + name + " index: " + id + " type: " + type);
            CameraDevice device = new CameraDevice(name, id, type);
            JSONArray jsonArray = jsonObject.getJSONArray("ppi");
            log("json array: " + jsonArray);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is turned into text, e.g. "640X480", for Ppi to parse; a number
                // error thrown by Ppi is not a JSONException, so it escapes this method.
                String item = jsonArray.get(i).toString();
                Ppi ppi = new Ppi(item);
                device.addPpi(ppi);
            }
            return device;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String toString() {
        return "CameraDevice{" +
                "ppiList=" + ppiList +
                ", type=" + type +
                ", id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
