/*
 * Pairs one page of converted call records with a flag saying whether the page counts as the first
 * one.
 */
package com.lanbetix.mobile.modules.callrecord.model;

import java.util.List;

public class ListData {
    public boolean isFirstPage;
    public List<CallRecordViewData> dataList;

    public ListData(boolean isFirstPage, List<CallRecordViewData> dataList) {
        this.isFirstPage = isFirstPage;
        this.dataList = dataList;
    }
}
