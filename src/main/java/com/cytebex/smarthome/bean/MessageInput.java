/*
 * Holds the input part of a platform message behind read-only getters; nothing in this class sets
 * the fields, so they keep whatever the object was filled with. A field the message leaves out
 * reads as 0 for the int and long fields and as null for the object fields.
 */
package com.cytebex.smarthome.bean;

/** The input part of a MessageBean; which fields are set depends on the command. */
public class MessageInput {
    private String sourceDeviceCode;
    private long sourceDeviceId;
    private String sourceImg;
    private String alarmType;
    private int waitTimeOut;
    private P2plicense p2plicense;
    /**
     * Boxed, unlike sourceDeviceId, so an absent application id reads as null rather than 0.
     */
    private Long applicationId;
    private String title;
    private String content;
    private String homeId;
    private String homeName;
    private int status;

    public String getSourceDeviceCode() {
        return sourceDeviceCode;
    }

    public long getSourceDeviceId() {
        return sourceDeviceId;
    }

    public String getSourceImg() {
        return sourceImg;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public int getWaitTimeOut() {
        return waitTimeOut;
    }

    public P2plicense getP2plicense() {
        return p2plicense;
    }

    public Long getApplicationId() {
        return applicationId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getHomeName() {
        return homeName;
    }

    public int getStatus() {
        return status;
    }
}
