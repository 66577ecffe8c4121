/*
 * Group-buy list page: HomeMoreListFragment pages the goods through GroupBuyViewModel, shows each
 * row by name and opens its url on tap.
 */
package com.lanbetix.mobile.modules.home.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbetix.mobile.modules.home.model.HomeGroupBuyViewData;
import com.lanbetix.mobile.modules.home.viewmodel.GroupBuyViewModel;
import com.lanbetix.mobile.modules.home.viewmodel.TemplateViewModel;

/**
 * All group-buy goods (HomeMoreActivity type 3).
 */
@Route(path = "/home/groupBuyMore")
public class GroupBuyMoreFragment extends HomeMoreListFragment<HomeGroupBuyViewData> {

    /**
     * The class must be creatable by the AndroidViewModelFactory that the base class uses.
     */
    @Override
    protected Class<? extends TemplateViewModel<HomeGroupBuyViewData>> viewModelClass() {
        return GroupBuyViewModel.class;
    }

    @Override
    protected String titleOf(HomeGroupBuyViewData item) {
        return item.name;
    }

    /**
     * A null or empty url leaves the row with no tap action.
     */
    @Override
    protected String urlOf(HomeGroupBuyViewData item) {
        return item.url;
    }
}
