/*
 * Fills each row of the department search list with the department's name and its full street
 * address. The row layout is fixed in the constructor, and the quick adapter calls convert once
 * per visible item.
 */
package com.lanbetix.mobile.modules.selfauth.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthDepartment;

public class SearchDepAdapter extends BaseQuickAdapter<SelfAuthDepartment, BaseViewHolder> {

    public SearchDepAdapter() {
        super(R.layout.selfauth_recycler_search_item_new);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelfAuthDepartment item) {
        // Reads the public fields directly. Both text view ids must exist in the row layout given
        // to super.
        helper.setText(R.id.tv_dep_name, item.depName);
        helper.setText(R.id.tv_address, item.streetFullName);

    }

}
