/*
 * A call's parameters are fixed in two steps. The Builder sets the number and the SIP headers,
 * which are final. Everything else starts at a default and is changed later through setters, so a
 * built CallParam stays mutable. By default audio is on; video, data and the MQTT flag are off;
 * both device types are UNKNOWN; and the text fields are null.
 */
package com.jalnelix.sdk.vo;

import java.util.HashMap;

/**
 * What an outgoing call is made with: the number, the SIP extension headers, which media are on,
 * and what the app knows of the call (direction, devices, room and door).
 */
public class CallParam {
    private final String number;
    /**
     * This is the Builder's own map instance, not a copy. Headers put on the same Builder after
     * build() appear in every CallParam it built. A caller changing the map from getHeaderMap()
     * changes this param too.
     */
    private final HashMap<String, String> headerMap;
    /**
     * Audio is the only media flag that starts true.
     */
    private boolean audioEnabled = true;
    private boolean videoEnabled;
    private boolean dataEnabled;
    private boolean mqttCall;
    private String callDisplayName;
    private String strDirection;
    private DeviceType selfDeviceType = DeviceType.UNKNOWN;
    private DeviceType otherDeviceType = DeviceType.UNKNOWN;
    private String roomId;
    private String doorId;
    private String mAction;

    /**
     * The constructor is private, so build() is the only way to make one. Only the number and
     * headers are read from the Builder.
     */
    private CallParam(Builder builder) {
        this.number = builder.number;
        this.headerMap = builder.headerMap;
    }

    public String getNumber() {
        return number;
    }

    public HashMap<String, String> getHeaderMap() {
        return headerMap;
    }

    public boolean getAudioEnabled() {
        return audioEnabled;
    }

    public void setAudio(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    public boolean getVideoEnabled() {
        return videoEnabled;
    }

    public void setVideo(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public boolean getDataEnabled() {
        return dataEnabled;
    }

    public void setData(boolean dataEnabled) {
        this.dataEnabled = dataEnabled;
    }

    public boolean isMqttCall() {
        return mqttCall;
    }

    public void setMqttCall(boolean mqttCall) {
        this.mqttCall = mqttCall;
    }

    public String getCallDisplayName() {
        return callDisplayName;
    }

    public void setCallDisplayName(String callDisplayName) {
        this.callDisplayName = callDisplayName;
    }

    public String getStrDirection() {
        return strDirection;
    }

    public void setStrDirection(String strDirection) {
        this.strDirection = strDirection;
    }

    public DeviceType getSelfDeviceType() {
        return selfDeviceType;
    }

    public void setSelfDeviceType(DeviceType selfDeviceType) {
        this.selfDeviceType = selfDeviceType;
    }

    public DeviceType getOtherDeviceType() {
        return otherDeviceType;
    }

    public void setOtherDeviceType(DeviceType otherDeviceType) {
        this.otherDeviceType = otherDeviceType;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getDoorId() {
        return doorId;
    }

    public void setDoorId(String doorId) {
        this.doorId = doorId;
    }

    /**
     * The getter and setter keep the field's name as it stands: getmAction and setmAction.
     */
    public String getmAction() {
        return mAction;
    }

    public void setmAction(String mAction) {
        this.mAction = mAction;
    }

    @Override
    public String toString() {
        // The full header map, with its values, goes into the text.
        return "CallParam{number=" + number + ", headers=" + headerMap + ", audio=" + audioEnabled
                + ", video=" + videoEnabled + ", data=" + dataEnabled + ", mqttCall=" + mqttCall
                + ", name=" + callDisplayName + ", direction=" + strDirection + ", self=" + selfDeviceType
                + ", other=" + otherDeviceType + ", roomId=" + roomId + ", doorId=" + doorId + ", action=" + mAction + "}";
    }

    public static class Builder {
        private final String number;
        private final HashMap<String, String> headerMap = new HashMap<>();

        /**
         * The number is not checked; null or an empty string is kept as given.
         */
        public Builder(String number) {
            this.number = number;
        }

        /**
         * HashMap.put replaces an earlier value for the same key, so the last put wins. The
         * Builder is returned so calls can be chained.
         */
        public Builder putHeaderMap(String key, String value) {
            headerMap.put(key, value);
            return this;
        }

        /**
         * Each call makes a new CallParam, but all of them share the one header map.
         */
        public CallParam build() {
            return new CallParam(this);
        }
    }
}
