/*
 * Exposes the same six strings as P2plicenseBean through getters only. Nothing in this class
 * assigns them, so each stays null unless filled by other means.
 */
package com.cytebex.smarthome.bean;

public class P2plicense {

    private String p2pKey;
    private String initialString;
    private String csKey;
    private String apLicense;
    private String did;
    private String crcKey;

    public String getP2pKey() {
        return p2pKey;
    }

    public String getInitialString() {
        return initialString;
    }

    public String getCsKey() {
        return csKey;
    }

    public String getApLicense() {
        return apLicense;
    }

    public String getDid() {
        return did;
    }

    public String getCrcKey() {
        return crcKey;
    }
}
