package peer;

import android.content.Context;

import com.p2p.pppp_api.PPCS_APIs;
import com.p2p.pppp_api.st_PPCS_Session;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import model.ConnectParams;
import model.SessionModel;

/**
 * The one holder of the CS2 P2P library's global state: initialisation, the network start and
 * session look-ups for {@link app.tcp.CS2Channel}. lastMessage keeps the outcome of the last step
 * for logging.
 */
public class P2PHelper {
    public static final P2PHelper instance = new P2PHelper();

    /** Connect through a relay. */
    public static boolean relayMode = false;
    /** Connect with the init string through the server (PPCS_ConnectByServer). */
    public static boolean connectByServer = false;
    /** Let a relayed session switch to a direct one (RP2P). */
    public static boolean allowRp2p = false;

    private static final Pattern DID = Pattern.compile("^([A-Z]{1,8})-?(\\d{1,10})-?([A-Z]{5,6})$");
    private static final String[] MODES = {"P2P", "RLY", "TCP", "RP2P"};

    public String lastMessage = "";
    public boolean active = false;
    private Context context;
    private boolean initialized = false;

    public static P2PHelper getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Normalises a device id to PREFIX-NUMBER-CHECK (upper case, number as written). Returns null
     * and sets lastMessage for one that doesn't have that form.
     */
    public String parseDid(String did) {
        if (did == null) {
            lastMessage = "did is null";
            return null;
        }
        Matcher m = DID.matcher(did.trim().toUpperCase(Locale.ROOT));
        if (!m.matches()) {
            lastMessage = "invalid did: " + did;
            return null;
        }
        return m.group(1) + "-" + m.group(2) + "-" + m.group(3);
    }

    public void prepare(ConnectParams params) {
        lastMessage = "prepare did " + params.did;
    }

    /**
     * Initialises the library with the init string. 0 on success; -2 when it was already
     * initialised (the caller then connects through the server); other values are errors.
     */
    public synchronized int initialize(String initString) {
        int ret = PPCS_APIs.PPCS_Initialize(initString == null ? new byte[0] : initString.getBytes());
        if (ret == 0 || ret == -2) initialized = true;
        lastMessage = "PPCS_Initialize ret=" + ret + " [" + getErrorString(ret) + "]";
        return ret;
    }

    public void startNetwork(String initString) {
        active = true;
        lastMessage = initString == null ? "network started" : "network started by server";
    }

    /**
     * The state of an open session, or null (with lastMessage set) when the library doesn't know
     * it any more.
     */
    public SessionModel getSessionModel(int session) {
        st_PPCS_Session info = new st_PPCS_Session();
        int ret = PPCS_APIs.PPCS_Check(session, info);
        if (ret != 0) {
            lastMessage = "PPCS_Check session " + session + " ret=" + ret + " [" + getErrorString(ret) + "]";
            return null;
        }
        int mode = info.getMode();
        String modeName = mode >= 0 && mode < MODES.length ? MODES[mode] : "UNKNOWN";
        return new SessionModel(modeName, info.getDID(), session, info.getMyLocalIP(),
                info.getMyLocalPort(), info.getRemoteIP(), info.getRemotePort());
    }

    public synchronized void deInit() {
        active = false;
        if (!initialized) return;
        PPCS_APIs.PPCS_DeInitialize();
        initialized = false;
    }

    public static String getErrorString(int code) {
        switch (code) {
            case 0: return "successful";
            case -1: return "not initialized";
            case -2: return "already initialized";
            case -3: return "time out";
            case -4: return "invalid id";
            case -5: return "invalid parameter";
            case -6: return "device not online";
            case -7: return "fail to resolve name";
            case -8: return "invalid prefix";
            case -9: return "id out of date";
            case -10: return "no relay server available";
            case -11: return "invalid session handle";
            case -12: return "session closed by remote";
            case -13: return "session closed by timeout";
            case -14: return "session closed by call";
            case -15: return "remote site buffer full";
            case -16: return "user listen break";
            case -17: return "max session";
            case -18: return "udp port bind failed";
            case -19: return "user connect break";
            case -20: return "session closed, insufficient memory";
            case -21: return "invalid api license";
            case -22: return "fail to create thread";
            default: return "unknown error " + code;
        }
    }
}
