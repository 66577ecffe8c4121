/*
 * Carries login data for the SDK: an application id plus a nested SipInfoData bundle of SIP
 * credentials, primary and slave server domains and ports, an MQTT endpoint, an ID-card API key
 * pair, and ICE and RTCP feedback settings, all held as plain strings. Every setter returns its
 * own object, so values can be chained in one expression. Both classes implement Serializable, so
 * the whole bundle can be passed or stored as one object. SipRegisterListener reads the SIP domain
 * from here, through SipInfoManager, when it pings the server after its retries run out.
 */
package com.jalnelix.sdk.modelv2;

import java.io.Serializable;

public class LoginInfo implements Serializable {
    /**
     * Public as well as reachable through the getter and setter, so other code may read or write
     * it directly.
     */
    public String appId;
    /**
     * May be null; SipRegisterListener checks for null before reading the SIP domain from it.
     */
    public SipInfoData sdkInfo;


    public String getAppId() {
        return appId;
    }

    /**
     * Returns this so calls can be chained, for example new
     * LoginInfo().setAppId(id).setSdkInfo(info), relying on the implicit no-argument constructor.
     */
    public LoginInfo setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public SipInfoData getSdkInfo() {
        return sdkInfo;
    }

    public LoginInfo setSdkInfo(SipInfoData sdkInfo) {
        this.sdkInfo = sdkInfo;
        return this;
    }


    @Override
    public String toString() {
        // The nested part comes from SipInfoData.toString(), so a null sdkInfo prints as
        // sdkInfo=null.
        return "LoginInfo{" +
                "appId='" + appId + '\'' +
                ", sdkInfo=" + sdkInfo +
                '}';
    }

    /**
     * Every value, ports included, is kept as a String, so nothing here parses or range-checks a
     * port; an empty or non-numeric port passes through unchanged to whoever reads it.
     */
    public static class SipInfoData implements Serializable {

        public String appName;
        public String idCardApiKey;
        public String idCardApiSecret;
        public String mqttHost;
        public String mqttPort;

        public String sipDomain;
        /**
         * The Slave fields hold a second domain and port set alongside the primary ones; they have
         * getters and setters but do not appear in toString.
         */
        public String sipDomainSlave;

        public String sipNo;
        public String sipPassword;
        public String openId;

        public String tcpPort;
        public String tcpPortSlave;

        public String udpPort;
        public String udpPortSlave;

        public String tlspPort;
        public String tlspPortSlave;

        public String userId;

        public String ice;
        public String rtcpFb;

        public String getIce() {
            return ice;
        }

        public SipInfoData setIce(String ice) {
            this.ice = ice;
            return this;
        }

        public String getRtcpFb() {
            return rtcpFb;
        }

        public SipInfoData setRtcpFb(String rtcpFb) {
            this.rtcpFb = rtcpFb;
            return this;
        }

        /**
         * The only constructor, so each instance starts with the SIP user name, password and
         * domain. The user name is stored in sipNo, and every other field stays null until its
         * setter runs.
         */
        public SipInfoData(String sipUserName, String sipPassword, String sipDomain) {
            this.sipPassword = sipPassword;
            this.sipNo = sipUserName;
            this.sipDomain = sipDomain;
        }

        public String getAppName() {
            return appName;
        }

        public SipInfoData setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public String getIdCardApiKey() {
            return idCardApiKey;
        }

        public SipInfoData setIdCardApiKey(String idCardApiKey) {
            this.idCardApiKey = idCardApiKey;
            return this;
        }

        public String getIdCardApiSecret() {
            return idCardApiSecret;
        }

        public SipInfoData setIdCardApiSecret(String idCardApiSecret) {
            this.idCardApiSecret = idCardApiSecret;
            return this;
        }

        public String getMqttHost() {
            return mqttHost;
        }

        public SipInfoData setMqttHost(String mqttHost) {
            this.mqttHost = mqttHost;
            return this;
        }

        public String getMqttPort() {
            return mqttPort;
        }

        public SipInfoData setMqttPort(String mqttPort) {
            this.mqttPort = mqttPort;
            return this;
        }

        public String getSipDomain() {
            return sipDomain;
        }

        public SipInfoData setSipDomain(String sipDomain) {
            this.sipDomain = sipDomain;
            return this;
        }


        public String getSipNo() {
            return sipNo;
        }

        public SipInfoData setSipNo(String sipNo) {
            this.sipNo = sipNo;
            return this;
        }

        public String getSipPassword() {
            return sipPassword;
        }

        public SipInfoData setSipPassword(String sipPassword) {
            this.sipPassword = sipPassword;
            return this;
        }


        public String getSipDomainSlave() {
            return sipDomainSlave;
        }

        public SipInfoData setSipDomainSlave(String sipDomainSlave) {
            this.sipDomainSlave = sipDomainSlave;
            return this;
        }


        public String getTcpPortSlave() {
            return tcpPortSlave;
        }

        public SipInfoData setTcpPortSlave(String tcpPortSlave) {
            this.tcpPortSlave = tcpPortSlave;
            return this;
        }

        public String getUdpPortSlave() {
            return udpPortSlave;
        }

        public SipInfoData setUdpPortSlave(String udpPortSlave) {
            this.udpPortSlave = udpPortSlave;
            return this;
        }

        public String getTlspPortSlave() {
            return tlspPortSlave;
        }

        public SipInfoData setTlspPortSlave(String tlspPortSlave) {
            this.tlspPortSlave = tlspPortSlave;
            return this;
        }


        public String getTcpPort() {
            return tcpPort;
        }

        public SipInfoData setTcpPort(String tcpPort) {
            this.tcpPort = tcpPort;
            return this;
        }

        /**
         * Reads and writes the same udpPort field as getUdpPort and setUdpPort, so either pair can
         * be used and the last write wins.
         */
        public String getUdPort() {
            return udpPort;
        }

        public SipInfoData setUdPort(String udPort) {
            this.udpPort = udPort;
            return this;
        }

        public String getTlspPort() {
            return tlspPort;
        }

        public SipInfoData setTlspPort(String tlspPort) {
            this.tlspPort = tlspPort;
            return this;
        }


        public String getOpenId() {
            return openId;
        }

        public SipInfoData setOpenId(String openId) {
            this.openId = openId;
            return this;
        }

        public String getUdpPort() {
            return udpPort;
        }

        public SipInfoData setUdpPort(String udpPort) {
            this.udpPort = udpPort;
            return this;
        }

        public String getUserId() {
            return userId;
        }

        public SipInfoData setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        @Override
        public String toString() {
            // Prints twelve of the nineteen fields; the four Slave values, userId, ice and rtcpFb
            // are left out. A null field prints as the text null inside quotes, for example
            // mqttHost='null'.
            return "SipInfoData{" +
                    "appName='" + appName + '\'' +
                    ", idCardApiKey='" + idCardApiKey + '\'' +
                    ", idCardApiSecret='" + idCardApiSecret + '\'' +
                    ", mqttHost='" + mqttHost + '\'' +
                    ", mqttPort='" + mqttPort + '\'' +
                    ", sipDomain='" + sipDomain + '\'' +
                    ", sipNo='" + sipNo + '\'' +
                    ", sipPassword='" + sipPassword + '\'' +
                    ", tcpPort='" + tcpPort + '\'' +
                    ", udpPort='" + udpPort + '\'' +
                    ", tlspPort='" + tlspPort + '\'' +
                    ", openId='" + openId + '\'' +
                    '}';
        }

    }

}
