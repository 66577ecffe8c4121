package com.jalnelix.sdk.model2;

import java.util.List;

/**
 * A page of a list as the platform sends it: the items and the total count.
 */
public class DDResponseList<T> {
    public List<T> records;
    public int count;
}
