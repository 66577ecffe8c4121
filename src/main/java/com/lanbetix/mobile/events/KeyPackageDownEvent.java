/*
 * Holds only the doorId tied to a key package download; it starts null.
 */
package com.lanbetix.mobile.events;

/**
 * 钥匙包下载
 *
 */

public class KeyPackageDownEvent {
    public String doorId;
}
