/*
 * Copies door key details from the SDK's KeyInfo into the app's DoorKeyModel one getter at a time,
 * covering identity, Wi-Fi credentials, door type, TOTP token settings, online state and version
 * fields.
 */
package com.lanbetix.mobile.data.door;

import com.jalnelix.sdk.model.KeyInfo;
import com.lanbetix.mobile.model.DoorKeyModel;

public class DoorModelConverter {

    public static DoorKeyModel apiToModel(KeyInfo info) {
        DoorKeyModel model = new DoorKeyModel();
        // A null info still yields a non-null DoorKeyModel with every field at its default, so
        // callers always receive an object.
        if (info != null) {
            model.doorId = info.getDoor_id();
            model.doorName = info.getDoor_name();
            model.doorAlias = info.getDoor_alias();
            model.doorGuid = info.getDoor_guid();
            model.doorSipNo = info.getDoor_sip_no();
            model.ssid = info.getSsid();
            model.ssidSecretkey = info.getSsid_secretkey();
            model.ssidPwd = info.getSsid_pwd();
            model.doorType = info.getDoor_type();
            model.isSupportToken = info.getIs_support_token();
            model.totpToken = info.getTotp_token();
            model.totpPinLength = info.getTotp_pin_length();
            model.totpExpiresTime = info.getTotp_expires_time();
            model.isOnline = info.getIs_online();
            model.doorVersionType = info.getDoor_version_type();
            model.doorVersionDescribe = info.getDoor_version_describe();
        }
        return model;
    }
}
