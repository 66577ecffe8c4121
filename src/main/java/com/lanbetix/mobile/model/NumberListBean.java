/*
 * Holds a list of NumberItemBean under records, null until setRecords stores the given list
 * reference; toString prints the list's own text.
 */
package com.lanbetix.mobile.model;

import java.util.List;

public class NumberListBean {

    private List<NumberItemBean> records;

    @Override
    public String toString() {
        return "NumberListBean{" +
                "records=" + records +
                '}';
    }

    public List<NumberItemBean> getRecords() {
        return records;
    }

    public void setRecords(List<NumberItemBean> records) {
        this.records = records;
    }
}
