package com.jalnelix.sdk.modelv2;

import java.util.List;

/**
 * One page of a list result: the items of the page and the total count on the platform.
 */
public class PageList<T> {
    private List<T> list;
    private int count;

    public PageList() {
    }

    public PageList(List<T> list, int count) {
        this.list = list;
        this.count = count;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
