package com.jalnelix.sdk.model2;

/**
 * The SDK configuration answer of getConfigInfo. The SDK only checks that one was received
 * (SDKConfigManager); no field of it is read.
 */
public class SDKConfig {
}
