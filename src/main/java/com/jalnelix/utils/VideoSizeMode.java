/*
 * Video size presets, each paired with a lowercase string key, plus a lookup from a key back to
 * its preset.
 */
package com.jalnelix.utils;

public enum VideoSizeMode {
    QCIF("qcif"), QVGA("qvga"), CIF("cif"), VGA("vga"), HD("hd"), LOCK("lock");

    private String name;

    VideoSizeMode(String name) {
        this.name = name;
    }

    public String getValue() {
        return name;
    }

    /**
     * Exact, case-sensitive match. Null or an unknown key such as "HD" falls back to QVGA.
     */
    public static VideoSizeMode fromInt(String value) {
        if (QCIF.getValue().equals(value))
            return QCIF;
        else if (QVGA.getValue().equals(value))
            return QVGA;
        else if (CIF.getValue().equals(value))
            return CIF;
        else if (VGA.getValue().equals(value))
            return VGA;
        else if(HD.getValue().equals(value))
            return HD;
        else if (LOCK.getValue().equals(value))
            return LOCK;
        return QVGA;
    }
}
