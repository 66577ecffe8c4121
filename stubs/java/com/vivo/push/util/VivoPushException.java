// Stand-in for the vivo Push SDK (com.vivo.push.util.VivoPushException), a plain stand-in.
package com.vivo.push.util;

public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
