/*
 * Lists collected scenes as rows of collection name and collection times, filled in convert for
 * each item that BaseQuickAdapter binds from the given list.
 */
package com.lanbetix.mobile.modules.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.mine.bean.CollectData;

import java.util.List;

public class MySceneAdapter extends BaseQuickAdapter<CollectData,BaseViewHolder> {

    public MySceneAdapter(List<CollectData> data) {

        super(R.layout.mine_item_scene,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectData item) {
        helper.setText(R.id.sce_scene,item.getCollectName());
        helper.setText(R.id.sce_times,item.getCollectTimes());
    }

}
