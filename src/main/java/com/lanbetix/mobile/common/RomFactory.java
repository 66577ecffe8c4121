/*
 * Names ROM kinds, each with a fixed int code from getValue; the codes are 0 and 2 through 6.
 */
package com.lanbetix.mobile.common;

public enum RomFactory {
    OTHER(0), MIUI(2), HUAWEI(3), MEIZU(4), OPPO(5), VIVO(6);

    private final int value;

    private RomFactory(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
