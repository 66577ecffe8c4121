/*
 * Closes any Closeable without letting an IOException escape.
 */
package com.lanbetix.mobile.utils;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtils {

    private IOUtils() {
    }

    /** Closes quietly; null is allowed. */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // The error is printed and dropped, so callers closing in finally blocks keep
                // their own exception.
                e.printStackTrace();
            }
        }
    }
}
