/*
 * Plain holder of a named block and the list of entries it contains.
 */
package com.lanbetix.mobile.domain.model.home;

import java.util.List;

public class BusinessBlockData {
    public String id;
    public String blockName;
    public List<BusinessAppData> appsList;
}
