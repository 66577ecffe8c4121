package com.jalnelix.sdk.encrypt;

/**
 * The type Encrypt.
 */
public class Encrypt {
    static {
        // Runs when the class is first used; if the library fails to load, every native method
        // here is unusable.
        System.loadLibrary("BEncrypt");
    }

    /**
     * Check signature int.
     *
     * @param context the context
     * @return the int
     */
    public static native int checkSignature(Object context);

    /**
     * Sign 2 string.
     *
     * @param context the context
     * @param keys    排序后的字段名的数组
     * @param values  keys对应的值，base64后的
     * @return the string
     */
    public static native String sign2(Object context, String[] keys, String[] values);
}
