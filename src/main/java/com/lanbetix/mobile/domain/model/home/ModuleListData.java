package com.lanbetix.mobile.domain.model.home;

import java.util.List;

public class ModuleListData<T> {
    public String sort;
    public String moduleName;
    public String desc;
    public boolean isLinDaoTop;
    public String priority;
    public List<T> records;

    /** Whether the platform's own recommendations go before the records that are marked top. */
    public boolean isLinDaoTop() {
        return isLinDaoTop;
    }
}
