/*
 * Fixed set of token submission states, held as constants of a class with a private constructor.
 * Equality and hashing use only the integer value, so SUCCESS hashes to 5.
 */
package com.lanbetix.mobile.component.xpush.utils;

public class SubmitStats {

    public static final SubmitStats NONE = new SubmitStats(1);
    public static final SubmitStats ERROR = new SubmitStats(2);
    public static final SubmitStats SUBMITING = new SubmitStats(3);
    public static final SubmitStats SUBMITFINISH = new SubmitStats(4);
    public static final SubmitStats SUCCESS = new SubmitStats(5);
    private int val;

    private SubmitStats(int val) {
        this.val = val;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class must match, and then the integer values decide equality.
        if (o == null || getClass() != o.getClass()) return false;
        SubmitStats stats = (SubmitStats) o;
        return val == stats.val;
    }

    @Override
    public int hashCode() {
        return val;
    }

}
