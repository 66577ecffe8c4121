/*
 * Pairs a new list of home view data with the DiffUtil result computed for it. A receiver can then
 * swap the list and dispatch the diff in one step.
 */
package com.lanbetix.mobile.modules.home.livedata;

import androidx.recyclerview.widget.DiffUtil;

import com.lanbetix.mobile.modules.home.bean.IHomeViewData;

import java.util.List;

public class ListUpdateEvent {
    /**
     * 更新列表数据
     */
    public List<IHomeViewData> listData;
    public DiffUtil.DiffResult diffResult;

    public ListUpdateEvent(List<IHomeViewData> listData, DiffUtil.DiffResult diffResult) {
        this.listData = listData;
        this.diffResult = diffResult;
    }
}
