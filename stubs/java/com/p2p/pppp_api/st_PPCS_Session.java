// Stand-in for the PPCS P2P library's session info record (com.p2p.pppp_api.st_PPCS_Session), filled by
// PPCS_APIs.PPCS_Check. The stand-in's sessions are loopback TCP connections, so they report mode 0 (P2P).
package com.p2p.pppp_api;

public class st_PPCS_Session {
    int mode;
    String did;
    String myLocalIp;
    int myLocalPort;
    String remoteIp;
    int remotePort;

    public int getMode() {
        return mode;
    }

    public String getDID() {
        return did;
    }

    public String getMyLocalIP() {
        return myLocalIp;
    }

    public int getMyLocalPort() {
        return myLocalPort;
    }

    public String getRemoteIP() {
        return remoteIp;
    }

    public int getRemotePort() {
        return remotePort;
    }
}
