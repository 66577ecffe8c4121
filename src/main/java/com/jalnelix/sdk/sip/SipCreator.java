package com.jalnelix.sdk.sip;

/**
 * Whether the SIP engine of the call service runs, and starting it on demand.
 */
public interface SipCreator {
    boolean isCreateSip();

    void createSip();
}
