/*
 * Lists the departments a search matched, marking the search keyword inside each department name
 * and showing its province, city and district on a second line. setKeyword stores the keyword
 * together with an HTML font tag that wraps it. onBindViewHolder replaces each occurrence of the
 * keyword in the name with that tag and renders the result as HTML. setKeyword has to run before
 * rows bind, since the replacement reads both fields.
 */
package com.lanbetix.mobile.modules.pickroom.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnelix.sdk.model.SearchDepartment;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.component.ryadapter.DataAdapter;
import com.lanbetix.mobile.utils.StringUtils;

public class SearchListAdapter extends DataAdapter<SearchDepartment, SearchListAdapter.SearchViewHolder> {

    String keyword;
    String keywordFormat;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // For keyword "park" this yields <font color='#000'>park</font>.
        keywordFormat = String.format("<font color='#000'>%s</font>", keyword);
    }

    @Override
    public SearchViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new SearchViewHolder(inflater.inflate(R.layout.pick_recycle_search_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        SearchDepartment item = getItem(position);
        // Highlight the keyword as literal text, not as a regex pattern
        String depName = item.getDepName().replace(keyword, keywordFormat);
        // Html.fromHtml turns the font tag into styled text, so the name "Lakepark" shows "park"
        // in the tag's color.
        holder.tvDepName.setText(Html.fromHtml(depName));

        holder.tvAddress.setText(String.format("%s %s %s",
                StringUtils.valueOf(item.getProvinceName()),
                StringUtils.valueOf(item.getCityName()),
                StringUtils.valueOf(item.getDistrictName())));
    }

    static class SearchViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_dep_name)
        TextView tvDepName;
        @BindView(R.id.tv_address)
        TextView tvAddress;

        public SearchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
