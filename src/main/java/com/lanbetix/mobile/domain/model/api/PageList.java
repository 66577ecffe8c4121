/*
 * Wraps one page of items with a total count, page number and page size.
 */
package com.lanbetix.mobile.domain.model.api;

import java.util.List;

public class PageList<Data> {
    public int dataCount;
    public List<Data> list;
    public int page;
    public int limit;

    /**
     * The arguments come in a different order from the fields: list first, then the count.
     */
    public PageList(List<Data> list, int dataCount,  int page, int limit){
        this.dataCount = dataCount;
        this.list = list;
        this.page = page;
        this.limit = limit;
    }
}
