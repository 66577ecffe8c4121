package com.jalnelix.sdk.model2;

import java.util.List;

/**
 * A page of a list as the platform sends it: the items and the total count.
 */
public class DDResponseList<T> {
    public List<T> list;
    public int count;

    public List<T> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }
}
