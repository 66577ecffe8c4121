package com.jalnelix.sdk.modelv2;

/**
 * One of the user's own authorization applications (getSelfauthListApplication); the legacy API
 * hands it on as model.SelfAuthApplicationRecordInfo, which has the same JSON names.
 */
public class SelfAuthInfo extends com.jalnelix.sdk.model.SelfAuthApplicationRecordInfo implements java.io.Serializable {
}
