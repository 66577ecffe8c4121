/*
 * Declares the SIP layer's contract: build an engine from login data, register a profile built
 * from SipProfileConfig, read and set the RegisterState, notify registration listeners, and shut
 * the engine down.
 */
package com.jalnelix.sdk.contract;

import com.cloudwebrtc.voip.sipenginev2.SipEngine;
import com.cloudwebrtc.voip.sipenginev2.SipProfile;
import com.jalnelix.sdk.RegisterState;
import com.jalnelix.sdk.modelv2.LoginInfo;
import com.jalnelix.sdk.vo.SipProfileConfig;

/**
 * The SIP engine and the registration of the user's SIP account (SipSDKManager).
 */
public interface SipSDKInterface {
    /**
     * Takes only the nested LoginInfo.SipInfoData, not the whole LoginInfo.
     */
    void createSipEngine(LoginInfo.SipInfoData sipInfo);

    SipEngine getSipEngine();

    SipProfile getCurrentProfile();

    void registerSipAccount(SipProfileConfig profileConfig);

    boolean profileIsRegistered();

    void refreshRegistration();

    RegisterState getRegisterState();

    void setRegisterState(RegisterState registerState);

    void makeDeRegister(String processName);

    boolean isRegisterSipProfile(String processName);

    /**
     * Takes a single RetryRegistrationListener through a setter, unlike the add and remove pair
     * below used for RegistrationListener.
     */
    void setRegisterMainListener(JalneLixPhoneContract.RetryRegistrationListener listener);

    void addRegistrationListener(JalneLixPhoneContract.RegistrationListener listener);

    void removeRegistrationListener(JalneLixPhoneContract.RegistrationListener listener);

    void setNetworkReachable(boolean reachable);

    void resetTransport();

    /** Starts the engine's event loop timer (keeps registration alive). */
    void startTimer();

    void stopTimer();

    void terminateSipEngine();

    void destroy();
}
