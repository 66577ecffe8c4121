/*
 * Groups five text values, did, apLicense, initialString, csKey and crcKey, into one object, each
 * with a plain getter and setter. Nothing is validated or converted, so any field may be null.
 */
package com.lanbetix.mobile.model;

public class P2pLicenseResItem {
    private String did;
    private String apLicense;
    private String initialString;
    private String csKey;
    private String crcKey;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getApLicense() {
        return apLicense;
    }

    public void setApLicense(String apLicense) {
        this.apLicense = apLicense;
    }

    public String getInitialString() {
        return initialString;
    }

    public void setInitialString(String initialString) {
        this.initialString = initialString;
    }

    /**
     * Prints all five fields, each in single quotes; a null field shows as null inside the quotes.
     */
    @Override
    public String toString() {
        return "P2pLicenseResItem{" +
                "did='" + did + '\'' +
                ", apLicense='" + apLicense + '\'' +
                ", initialString='" + initialString + '\'' +
                ", csKey='" + csKey + '\'' +
                ", crcKey='" + crcKey + '\'' +
                '}';
    }

    public String getCsKey() {
        return csKey;
    }

    public void setCsKey(String csKey) {
        this.csKey = csKey;
    }

    public String getCrcKey() {
        return crcKey;
    }

    public void setCrcKey(String crcKey) {
        this.crcKey = crcKey;
    }
}
