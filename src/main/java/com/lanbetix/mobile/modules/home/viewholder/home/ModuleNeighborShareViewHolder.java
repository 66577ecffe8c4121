/*
 * Shows a home-feed module whose RecyclerView lists neighbor share items. On each bind, bindView
 * builds a fresh ShareAdapter over the data's share list. For each entry, the adapter fills an
 * item_neighbor_share row by sizing its card and setting the title text.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.bean.NeighborShareBean;
import com.lanbetix.mobile.modules.home.bean.NeighborShareHomeViewData;
import com.lanbetix.mobile.utils.DisplayUtil;

import java.util.List;

public class ModuleNeighborShareViewHolder extends BaseHomeViewHolder {
    NeighborShareHomeViewData mViewData;

    @BindView(R.id.rv_share_list)
    RecyclerView recyclerView;
    public ModuleNeighborShareViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(IHomeViewData data) {
        // The cast requires a NeighborShareHomeViewData; any other type throws ClassCastException
        // here.
        NeighborShareHomeViewData viewData = (NeighborShareHomeViewData) data;

        // A new adapter on each bind replaces the previous one, so the list shows only the latest
        // bind's items.
        ShareAdapter shareAdapter = new ShareAdapter(viewData.getShareBeanList());
        recyclerView.setAdapter(shareAdapter);
    }

    private static class ShareAdapter extends BaseQuickAdapter<NeighborShareBean, BaseViewHolder> {

        public ShareAdapter(List<NeighborShareBean> data) {
            super(R.layout.item_neighbor_share, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NeighborShareBean item) {
            Log.d("Rowan", "convert: "+item.getTitle());
            int screenWidth = DisplayUtil.getScreenWidth();
            CardView view = helper.getView(R.id.cd_container);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Each card gets a third of the screen width; for example, a 1080 px screen gives 360
            // px. Integer division drops any remainder.
            layoutParams.width = screenWidth / 3;

            helper.setText(R.id.tv_goods_name,item.getTitle());
        }
    }
}
