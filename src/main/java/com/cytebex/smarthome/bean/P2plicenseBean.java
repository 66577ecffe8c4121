/*
 * Mutable holder for the same six strings as P2plicense, each with a getter and setter.
 * MakeCallBean holds one as its p2plicense field, so a call message carries these values with it.
 */
package com.cytebex.smarthome.bean;

public class P2plicenseBean {
    /**
     * All six fields default to null, and toString prints unset ones as 'null' inside quotes.
     */
    private String initialString;
    private String csKey;
    private String apLicense;
    private String did;
    private String crcKey;
    private String p2pKey;

    public String getInitialString() {
        return initialString;
    }

    public void setInitialString(String initialString) {
        this.initialString = initialString;
    }

    public String getCsKey() {
        return csKey;
    }

    /**
     * Prints all six fields in declaration order. MakeCallBean.toString calls this, so its output
     * and MessageCallBean's contain these values too.
     */
    @Override
    public String toString() {
        return "P2plicenseBean{" +
                "initialString='" + initialString + '\'' +
                ", csKey='" + csKey + '\'' +
                ", apLicense='" + apLicense + '\'' +
                ", did='" + did + '\'' +
                ", crcKey='" + crcKey + '\'' +
                ", p2pKey='" + p2pKey + '\'' +
                '}';
    }

    public void setCsKey(String csKey) {
        this.csKey = csKey;
    }

    public String getApLicense() {
        return apLicense;
    }

    public void setApLicense(String apLicense) {
        this.apLicense = apLicense;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getCrcKey() {
        return crcKey;
    }

    public void setCrcKey(String crcKey) {
        this.crcKey = crcKey;
    }

    public String getP2pKey() {
        return p2pKey;
    }

    public void setP2pKey(String p2pKey) {
        this.p2pKey = p2pKey;
    }
}
