/*
 * Pairs each video size mode with a lowercase text value and converts text back to a mode.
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
     * Case-sensitive equals against each value in turn, so null, unknown text or other casing such
     * as "VGA" all fall through to QVGA.
     */
    public static VideoSizeMode fromInt(String i) {
        if (QCIF.getValue().equals(i))
            return QCIF;
        else if (QVGA.getValue().equals(i))
            return QVGA;
        else if (CIF.getValue().equals(i))
            return CIF;
        else if (VGA.getValue().equals(i))
            return VGA;
        else if(HD.getValue().equals(i))
            return HD;
        else if (LOCK.getValue().equals(i))
            return LOCK;
        return QVGA;
    }
}
