/*
 * Wraps one int count, which reads 0 until set.
 */
package com.jalnelix.sdk.model;

public class NfcCountData {
    private int nfcCount;

    public int getNfcCount() {
        return nfcCount;
    }

    public void setNfcCount(int nfcCount) {
        this.nfcCount = nfcCount;
    }
}
