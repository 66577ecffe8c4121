/*
 * Shows door-opening guide entries in a two-column grid and opens a detail screen when one is
 * tapped. initData turns each string of a resource array into an OppenDoorData and sets up the
 * grid, adapter and divider. It then hands the list to the adapter. The tapped position is passed
 * to SmlRouterUtils.getoOpenDoorGuideDetail, and the adapter also uses it as the icon level, so
 * the array order decides both.
 */
package com.lanbetix.mobile.modules.opendoorguide;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.component.ryadapter.DataAdapter;
import com.lanbetix.mobile.modules.doorvideo.DividerItemDecoration;
import com.lanbetix.mobile.modules.opendoorguide.adapter.OppenDoorAdapter;
import com.lanbetix.mobile.modules.opendoorguide.model.OppenDoorData;
import com.lanbetix.mobile.modules.smartcontroller.SmlRouterUtils;
import com.lanbetix.mobile.utils.ButtonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/oppendoor/guide")
public class OpenDoorGuideAct extends BaseActivity{

    private List<OppenDoorData> dataList = new ArrayList<>();

    @BindView(R.id.ry_oppendoor_list)
    RecyclerView mRecyclerView;

    @Override
    public void initData(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        setStatusBarStyle(R.color.white);
        String[] sArray = getResources().getStringArray(R.array.open_door_guide_array);
        // The list is cleared first so that a repeated initData does not append the array a second
        // time.
        dataList.clear();
        for (String s : Arrays.asList(sArray)){
            OppenDoorData data = new OppenDoorData();
            data.guideName = s;
            dataList.add(data);
        }
        // With a span count of 2, items fill row by row: positions 0 and 1 share the first row, 2
        // and 3 the second.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,2));
        OppenDoorAdapter mAdapter = new OppenDoorAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration());
        mAdapter.setOnItemClickListener(new DataAdapter.OnItemClickListener<OppenDoorData>() {
            @Override
            public void onItemClick(RecyclerView.Adapter ada, OppenDoorData data, int position) {
                // A tap that comes too soon after the previous one is dropped, so a double tap
                // opens only one detail screen.
                if (ButtonUtils.isFastDoubleClick()){
                    return;
                }
                SmlRouterUtils.getoOpenDoorGuideDetail(position);
            }
        });
        mAdapter.setData(dataList);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {

        return R.layout.activity_open_door_guide;
    }

}
