/*
 * Declares an empty interface with no members, so implementers need no methods.
 */
package com.cytebex.smarthome.ble.listener

interface BleConnectCallback
