/*
 * Count held as an int, 0 until set; the model version keeps it as text.
 */
package com.jalnelix.sdk.modelv2;

public class OtherAuthCountInfo implements java.io.Serializable {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
