/*
 * Holds a host and a port; the port is an int and reads 0 until it is set.
 */
package com.lanbetix.mobile.model;

public class MqttConnection {
    private String host;
    private int port;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

}
