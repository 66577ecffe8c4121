package com.jalnelix.sdk.core.net;

/**
 * Http服务
 *
 */
public enum HttpType {
    /**
     * Chooses the host family in HttpEnvConfig: SDK API or smart gateway.
     */
    DoorType,   //门禁
    SmartType   //智能家居
}
