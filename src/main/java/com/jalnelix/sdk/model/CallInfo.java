/*
 * Holds the state of one voice or video call: door and room identifiers, SIP number, direction,
 * display name and the device types at each end. The two four-argument constructors derive a room
 * topic from the room id. The chaining setters let callers adjust the video, MQTT and device-type
 * values in one expression. It is Serializable, so every field type must stay serializable too.
 */
package com.jalnelix.sdk.model;

import com.cloudwebrtc.voip.sipenginev2.Direction;
import com.jalnelix.sdk.vo.DeviceType;

import java.io.Serializable;

public class CallInfo implements Serializable {
    /**
     * CallType names the two call kinds, while the isVideo flag below is what this class itself
     * stores.
     */
    public enum CallType {
        /**
         * 视频通话
         */
        VIDEO,
        /**
         * 语音通话
         */
        VOICE
    }

    // 门ID
    private String doorId;
    // 门GUID
    private String doorGuid;
    // 房间ID
    private String roomId;
    // 门sip
    private String sipNum;
    //来电类型
    private int incomingType;
    //呼叫方向
    private String strDirection;
    private String mAction;
    private String mTopicRoomID;
    private String mCallDisplayName;
    private Direction mDirection;
    /**
     * isVideo and isMqttCall start true, and both device types start as UNKNOWN until set.
     */
    private boolean isVideo = true;
    private boolean isMqttCall = true;
    private DeviceType mSelfDeviceType = DeviceType.UNKNOWN;
    private DeviceType mOtherDeviceType = DeviceType.UNKNOWN;

    public CallInfo() {
    }

    /**
     * Sets the enum direction and leaves strDirection null. The roomId argument goes only into the
     * topic, not into the roomId field. Example: roomId "1024" gives the topic "app/room_id/1024",
     * and a null roomId throws from concat.
     */
    public CallInfo(String action, String roomId, Direction direction, String callDisplayName) {
        this.mAction = action;
        this.mTopicRoomID = "app/room_id/".concat(roomId);
        this.mDirection = direction;
        this.mCallDisplayName = callDisplayName;
    }

    /**
     * Works like the constructor above but stores the direction as a string and leaves the
     * Direction field null, so readers must check whichever form the creating code used.
     */
    public CallInfo(String action, String roomId, String direction, String callDisplayName) {
        this.mAction = action;
        this.mTopicRoomID = "app/room_id/".concat(roomId);
        this.strDirection = direction;
        this.mCallDisplayName = callDisplayName;
    }

    public String getDoorId() {
        return doorId;
    }

    public void setDoorId(String doorId) {
        this.doorId = doorId;
    }

    public String getDoorGuid() {
        return doorGuid;
    }

    public void setDoorGuid(String doorGuid) {
        this.doorGuid = doorGuid;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getSipNum() {
        return sipNum;
    }

    public void setSipNum(String sipNum) {
        this.sipNum = sipNum;
    }

    public int getIncomingType() {
        return incomingType;
    }

    public void setIncomingType(int incomingType) {
        this.incomingType = incomingType;
    }

    public String getStrDirection() {
        return strDirection;
    }

    public void setStrDirection(String strDirection) {
        this.strDirection = strDirection;
    }

    public String getmAction() {
        return mAction;
    }

    public void setmAction(String mAction) {
        this.mAction = mAction;
    }

    public String getTopicRoomID() {
        return mTopicRoomID;
    }

    public void setTopicRoomID(String topicRoomID) {
        this.mTopicRoomID = topicRoomID;
    }

    public Direction getDirection() {
        return mDirection;
    }

    public void setDirection(Direction direction) {
        this.mDirection = direction;
    }

    public DeviceType getSelfDeviceType() {
        return mSelfDeviceType;
    }

    /**
     * These setters return this for chaining, unlike the plain setters above, which return void.
     */
    public CallInfo setSelfDeviceType(DeviceType selfDeviceType) {
        this.mSelfDeviceType = selfDeviceType;
        return this;
    }

    public boolean isMqttCall() {
        return isMqttCall;
    }

    public CallInfo setMqttCall(boolean mqttCall) {
        isMqttCall = mqttCall;
        return this;
    }

    public DeviceType getOtherDeviceType() {
        return mOtherDeviceType;
    }

    public CallInfo setOtherDeviceType(DeviceType otherDeviceType) {
        this.mOtherDeviceType = otherDeviceType;
        return this;
    }

    public String getCallDisplayName() {
        return mCallDisplayName;
    }

    public CallInfo setCallDisplayName(String callDisplayName) {
        this.mCallDisplayName = callDisplayName;
        return this;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public CallInfo setVideo(boolean video) {
        isVideo = video;
        return this;
    }

    @Override
    public String toString() {
        // Prints only the action, display name, direction, video flag and device types, leaving
        // out the door, room, SIP and topic values.
        return "CallInfo{" +
                "action='" + mAction + '\'' +
                ", mCallDisplayName='" + mCallDisplayName + '\'' +
                ", mDirection=" + mDirection +
                ", isVideo=" + isVideo +
                ", mSelfDeviceType=" + mSelfDeviceType +
                ", mOtherDeviceType=" + mOtherDeviceType +
                '}';
    }
}
