/*
 * Home app list page: HomeMoreListFragment pages the apps through HomeAppMoreViewModel, shows each
 * title and opens its apUrl on tap.
 */
package com.lanbetix.mobile.modules.home.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbetix.mobile.domain.model.home.HomeAppData;
import com.lanbetix.mobile.modules.home.viewmodel.HomeAppMoreViewModel;
import com.lanbetix.mobile.modules.home.viewmodel.TemplateViewModel;

/**
 * All home apps of the community (HomeMoreActivity type 0).
 */
@Route(path = "/home/homeAppMore")
public class HomeAppMoreFragment extends HomeMoreListFragment<HomeAppData> {

    /**
     * The class must be creatable by the AndroidViewModelFactory that the base class uses.
     */
    @Override
    protected Class<? extends TemplateViewModel<HomeAppData>> viewModelClass() {
        return HomeAppMoreViewModel.class;
    }

    @Override
    protected String titleOf(HomeAppData item) {
        return item.title;
    }

    /**
     * A null or empty apUrl leaves the row with no tap action.
     */
    @Override
    protected String urlOf(HomeAppData item) {
        return item.apUrl;
    }
}
