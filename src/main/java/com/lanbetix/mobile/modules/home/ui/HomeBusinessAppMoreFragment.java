/*
 * Business-block app list page: HomeMoreListFragment pages the apps through BusinessBlockViewModel
 * for the block named in the "blockId" argument, shows apTitle and opens apUrl on tap.
 */
package com.lanbetix.mobile.modules.home.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbetix.mobile.domain.model.home.BusinessAppData;
import com.lanbetix.mobile.modules.home.viewmodel.BusinessBlockViewModel;
import com.lanbetix.mobile.modules.home.viewmodel.TemplateViewModel;

/**
 * The apps of one business block (HomeMoreActivity type 2, block in the "blockId" argument).
 */
@Route(path = "/home/homeBusinessAppMore")
public class HomeBusinessAppMoreFragment extends HomeMoreListFragment<BusinessAppData> {

    /**
     * The cast in onViewModelCreated depends on this being BusinessBlockViewModel.
     */
    @Override
    protected Class<? extends TemplateViewModel<BusinessAppData>> viewModelClass() {
        return BusinessBlockViewModel.class;
    }

    @Override
    protected String titleOf(BusinessAppData item) {
        return item.apTitle;
    }

    @Override
    protected String urlOf(BusinessAppData item) {
        return item.apUrl;
    }

    /**
     * Runs before the first refresh, so the first page already uses the block id. requireArguments
     * throws IllegalStateException when the fragment has no arguments, and a missing key passes
     * null.
     */
    @Override
    protected void onViewModelCreated(TemplateViewModel<BusinessAppData> viewModel) {
        ((BusinessBlockViewModel) viewModel).setBlockId(requireArguments().getString("blockId"));
    }
}
