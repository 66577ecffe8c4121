/*
 * Recommendation list page: HomeMoreListFragment pages the items through RecommendViewModel, shows
 * each title and opens its tapUrl on tap.
 */
package com.lanbetix.mobile.modules.home.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbetix.mobile.domain.model.home.RecommendData;
import com.lanbetix.mobile.modules.home.viewmodel.RecommendViewModel;
import com.lanbetix.mobile.modules.home.viewmodel.TemplateViewModel;

/**
 * All recommendations (HomeMoreActivity type 1).
 */
@Route(path = "/home/homeRecommendMore")
public class HomeRecommendMoreFragment extends HomeMoreListFragment<RecommendData> {

    /**
     * The class must be creatable by the AndroidViewModelFactory that the base class uses.
     */
    @Override
    protected Class<? extends TemplateViewModel<RecommendData>> viewModelClass() {
        return RecommendViewModel.class;
    }

    @Override
    protected String titleOf(RecommendData item) {
        return item.title;
    }

    /**
     * A null or empty tapUrl leaves the row with no tap action.
     */
    @Override
    protected String urlOf(RecommendData item) {
        return item.tapUrl;
    }
}
