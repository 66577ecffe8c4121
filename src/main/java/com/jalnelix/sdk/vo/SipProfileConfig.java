package com.jalnelix.sdk.vo;

/**
 * The account a SIP profile registers with: number, password, domain, port and transport.
 */
public class SipProfileConfig {
    public String userName;
    public String password;
    public String domain;
    public int port;
    /** "udp", "tcp" or "tls". */
    public String transport = "udp";
    public String displayName;

    public SipProfileConfig(String userName, String password, String domain, int port, String transport) {
        this.userName = userName;
        this.password = password;
        this.domain = domain;
        this.port = port;
        this.transport = transport;
    }

    @Override
    public String toString() {
        return "SipProfileConfig{" + userName + "@" + domain + ":" + port + ";" + transport + "}";
    }
}
