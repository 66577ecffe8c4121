package com.jalnelix.sdk.systemrom;

/**
 * The vendor ROM of the device, which decides the push channel (XPush).
 */
public enum RomFactory {
    OTHER(0), MIUI(2), HUAWEI(3), MEIZU(4), OPPO(5), VIVO(6);

    private final int value;

    RomFactory(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
