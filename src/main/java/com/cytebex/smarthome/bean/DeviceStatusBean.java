/*
 * Holds one device's status snapshot: an int status, a shadow flag, a signal string and a topic,
 * each with a getter and setter.
 */
package com.cytebex.smarthome.bean;

public class DeviceStatusBean {
    /**
     * Defaults to -100 rather than 0 until setStatus assigns a value.
     */
    private int status = -100;
    //是否影子设备
    private boolean isShadow;
    //wifi信号
    private String rssi;
    private String topic;

    /**
     * Quotes rssi and topic but not status or isShadow. A null string prints as 'null' inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "DeviceStatusBean{" +
                "status=" + status +
                ", isShadow=" + isShadow +
                ", rssi='" + rssi + '\'' +
                ", topic='" + topic + '\'' +
                '}';
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isShadow() {
        return isShadow;
    }

    public void setShadow(boolean shadow) {
        isShadow = shadow;
    }

    public String getRssi() {
        return rssi;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
