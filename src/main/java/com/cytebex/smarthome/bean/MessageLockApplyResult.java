/*
 * Declares no fields or methods, so instances carry no data of their own.
 */
package com.cytebex.smarthome.bean;

public class MessageLockApplyResult {
}
