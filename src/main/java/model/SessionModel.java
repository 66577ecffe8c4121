package model;

/**
 * State of one open P2P session: its mode ("P2P", "RLY", ...), the device id, the handle and both
 * ends' addresses.
 */
public class SessionModel {
    public String mode;
    public String did;
    public int session;
    public String localIp;
    public int localPort;
    public String remoteIp;
    public int remotePort;

    public SessionModel(String mode, String did, int session, String localIp, int localPort,
                        String remoteIp, int remotePort) {
        this.mode = mode;
        this.did = did;
        this.session = session;
        this.localIp = localIp;
        this.localPort = localPort;
        this.remoteIp = remoteIp;
        this.remotePort = remotePort;
    }

    @Override
    public String toString() {
        return "SessionModel{mode=" + mode + ", did=" + did + ", session=" + session + ", local="
                + localIp + ":" + localPort + ", remote=" + remoteIp + ":" + remotePort + "}";
    }
}
