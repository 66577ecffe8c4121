package com.jalnelix.sdk.model;

/**
 * Adds nothing to the modelv2 DisturbInfo beyond being Serializable in this package.
 */
public class DisturbInfo extends com.jalnelix.sdk.modelv2.DisturbInfo implements java.io.Serializable {
}
