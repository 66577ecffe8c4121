/*
 * Holds one page of records with page number, page size and total.
 */
package com.lanbetix.mobile.domain.model.api;

import java.util.List;

public class BshRespData<Data> {
    public int page;
    public int limit;
    public int total;
    public List<Data> records;
}
