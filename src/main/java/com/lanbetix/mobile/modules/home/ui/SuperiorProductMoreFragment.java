/*
 * Superior product list page: HomeMoreListFragment pages the products through
 * SuperiorProductViewModel, shows each name and opens its url on tap.
 */
package com.lanbetix.mobile.modules.home.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbetix.mobile.modules.home.model.OneProductViewData;
import com.lanbetix.mobile.modules.home.viewmodel.SuperiorProductViewModel;
import com.lanbetix.mobile.modules.home.viewmodel.TemplateViewModel;

/**
 * All superior products (HomeMoreActivity type 4).
 */
@Route(path = "/home/superiorProductMore")
public class SuperiorProductMoreFragment extends HomeMoreListFragment<OneProductViewData> {

    /**
     * The class must be creatable by the AndroidViewModelFactory that the base class uses.
     */
    @Override
    protected Class<? extends TemplateViewModel<OneProductViewData>> viewModelClass() {
        return SuperiorProductViewModel.class;
    }

    @Override
    protected String titleOf(OneProductViewData item) {
        return item.name;
    }

    /**
     * A null or empty url leaves the row with no tap action.
     */
    @Override
    protected String urlOf(OneProductViewData item) {
        return item.url;
    }
}
