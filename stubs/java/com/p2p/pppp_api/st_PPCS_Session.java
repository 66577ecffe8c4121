// Stand-in for the CS2 PPCS P2P library (com.p2p.pppp_api.st_PPCS_Session): what PPCS_APIs.PPCS_Check reports about
// a session (mode 0 = P2P).
package com.p2p.pppp_api;

public class st_PPCS_Session {
    int mode;
    String did;
    String myLocalIP;
    int myLocalPort;
    String remoteIP;
    int remotePort;

    public int getMode() {
        return mode;
    }

    public String getDID() {
        return did;
    }

    public String getMyLocalIP() {
        return myLocalIP;
    }

    public int getMyLocalPort() {
        return myLocalPort;
    }

    public String getRemoteIP() {
        return remoteIP;
    }

    public int getRemotePort() {
        return remotePort;
    }
}
