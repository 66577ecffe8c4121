/*
 * Wraps one BleDevice, given at construction and replaceable through setDevice, alongside an
 * execute method that receives a device.
 */
package com.cytebex.smarthome.bean;

public class DeviceTask  {
    private BleDevice device;

    public BleDevice getDevice() {
        return device;
    }

    public void setDevice(BleDevice device) {
        this.device = device;
    }

    public DeviceTask(BleDevice device) {
        this.device = device;
    }

    public void execute(BleDevice device) {
    }
}
