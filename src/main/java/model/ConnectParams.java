package model;

/**
 * What a CS2 connect needs: the device id and the init string (the channel rewrites both while
 * connecting).
 */
public class ConnectParams {
    public String did;
    public String initString;

    public ConnectParams(String did, String initString) {
        this.did = did;
        this.initString = initString;
    }

    @Override
    public String toString() {
        return "ConnectParams{did='" + did + "'}";
    }
}
