/*
 * Holds the list of LockEventRecord day groups; the getter returns the stored list itself, or null
 * if it was never set.
 */
package com.lanbetix.mobile.model;

import java.util.ArrayList;

public class LockEventRecords {
    private ArrayList<LockEventRecord> records;

    public ArrayList<LockEventRecord> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<LockEventRecord> records) {
        this.records = records;
    }
}
