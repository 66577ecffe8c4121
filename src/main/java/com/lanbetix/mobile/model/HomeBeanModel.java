/*
 * Wraps a list of HomeBeanList records; toString prints the list through each element's own
 * toString, or prints "null" when the list is unset.
 */
package com.lanbetix.mobile.model;

import java.util.ArrayList;

public class HomeBeanModel {
    private ArrayList<HomeBeanList> records;

    public ArrayList<HomeBeanList> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<HomeBeanList> records) {
        this.records = records;
    }

    @Override
    public String toString() {
        return "HomeBeanModel{" +
                "records=" + records +
                '}';
    }
}
