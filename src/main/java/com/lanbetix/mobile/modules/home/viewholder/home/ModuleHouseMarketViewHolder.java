/*
 * Home-feed module with two tiles. Binding only sets their click handlers and never reads the data
 * it is passed.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.component.router.WebRouter;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;

public class ModuleHouseMarketViewHolder extends BaseHomeViewHolder {

    @BindView(R.id.cl_real_house)
    ConstraintLayout clRealHouse;
    @BindView(R.id.cl_market)
    ConstraintLayout clMarket;

    public ModuleHouseMarketViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(IHomeViewData data) {
        // Listeners are set again on every bind, and the lambda reads itemView's context when the
        // tap happens, not when the bind happens.
        clRealHouse.setOnClickListener(v->{ WebRouter.navigation(itemView.getContext(), "/house/rentList", "Homes for rent",false);} );
        clMarket.setOnClickListener(v->{} );
    }
}
