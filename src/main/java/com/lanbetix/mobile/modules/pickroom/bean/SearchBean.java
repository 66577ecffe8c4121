/*
 * Holds one search result tagged with an int type; each constructor sets the type plus one of a
 * name, a room or a department, and leaves the other two null.
 */
package com.lanbetix.mobile.modules.pickroom.bean;

import com.jalnelix.sdk.model.SearchDepartmentNew;
import com.jalnelix.sdk.model.SearchRoom;

public class SearchBean {
    public String name;
    public int type;
    public SearchRoom room;
    public SearchDepartmentNew mDepartment;

    public SearchBean(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public SearchBean(int type, SearchRoom room) {
        this.type = type;
        this.room = room;
    }

    public SearchBean(int type, SearchDepartmentNew department) {
        this.type = type;
        mDepartment = department;
    }
}
