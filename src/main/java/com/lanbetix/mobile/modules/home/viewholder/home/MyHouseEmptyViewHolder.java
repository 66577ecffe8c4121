/*
 * Placeholder card for when there is no house. Its one action is a button that starts the
 * add-house flow through HomeUtils, and nothing is bound from data.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.view.View;

import butterknife.OnClick;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.home.util.HomeUtils;

/**
 * 类描述：我的房屋-无房产状态
 *
 */
public class MyHouseEmptyViewHolder extends BaseHomeViewHolder {
    public MyHouseEmptyViewHolder(View itemView) {
        super(itemView);
    }

    @OnClick(R.id.btn_add_house_source)
    void onClickView(View view) {
        HomeUtils.gotoAddHouse();
    }
}
