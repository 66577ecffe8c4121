/*
 * Holds the floor entries to display. isEmpty delegates to ListUtil.isEmpty on that list.
 */
package com.lanbetix.mobile.modules.smartcontroller.bean;

import com.lanbetix.mobile.utils.ListUtil;

import java.util.List;

public class ElevatorViewData {
    public List<ElevatorFloorData> floorDataList;
    public boolean isEmpty() {
        return ListUtil.isEmpty(floorDataList);
    }
}
