/*
 * Shows mixed search results in one list: title rows, room rows and department rows, told apart by
 * the type field of each SearchBean. getItemViewType hands that field to RecyclerView.
 * onCreateViewHolder builds a plain TextView for titles and inflates one shared layout for rooms
 * and departments, and onBindViewHolder casts the holder by the same field. A bean's type must
 * therefore be one of the three constants. A title bean needs name, a department bean needs
 * mDepartment, and a room bean needs room.
 */
package com.lanbetix.mobile.modules.pickroom.adapter;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnelix.sdk.model.SearchDepartmentNew;
import com.jalnelix.sdk.model.SearchRoom;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.component.ryadapter.DataAdapter;
import com.lanbetix.mobile.modules.pickroom.bean.SearchBean;
import com.lanbetix.mobile.utils.StringUtils;

public class SearchListAdapter2 extends DataAdapter<SearchBean, RecyclerView.ViewHolder> {

    /**
     * Rooms and departments share SearchViewHolder but keep separate view types, and RecyclerView
     * pools holders by view type, so a room holder is never reused for a department row.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ROOM = 1;
    public static final int TYPE_DEP = 2;

    String keyword;
    String keywordFormat;

    @Override
    public int getItemViewType(int position) {
        SearchBean bean = getItem(position);
        return bean.type;
    }

    /**
     * Stores the keyword and wraps it in an HTML font tag, the same way SearchListAdapter does.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        keywordFormat = String.format("<font color='#000'>%s</font>", keyword);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            Resources resources = parent.getResources();
            // The title view is built in code: full width, fixed height dp_60, text at the top
            // start, with no extra font padding.
            TextView textView = new TextView(parent.getContext());
            textView.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    resources.getDimensionPixelSize(R.dimen.dp_60)));
            textView.setGravity(Gravity.START | Gravity.TOP);
            textView.setIncludeFontPadding(false);
            // getDimensionPixelSize already returns pixels, so the unit is set to COMPLEX_UNIT_PX
            // so the size is not scaled a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.common_h5_text_size));
            textView.setTextColor(resources.getColor(R.color.color_888888));
            return new TitleVH(textView);
        }

        return new SearchViewHolder(inflater.inflate(R.layout.pick_recycle_search_item_new, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchBean bean = getItem(position);
        // A bean whose type is none of the three constants gets no binding.
        if (bean.type == TYPE_TITLE) {
            ((TitleVH) holder).setTitle(bean.name);
        } else if (bean.type == TYPE_DEP) {
            // Department rows hide the auth type view and show province, city and district
            // separated by spaces.
            SearchDepartmentNew item = bean.mDepartment;

            ((SearchViewHolder) holder).tvDepName.setText(item.getDepName());
            ((SearchViewHolder) holder).tvAddress
                    .setText(String.format("%s %s %s",
                            StringUtils.valueOf(item.getProvinceName()),
                            StringUtils.valueOf(item.getCityName()),
                            StringUtils.valueOf(item.getDistrictName())));

            ((SearchViewHolder) holder).tvAuthType.setVisibility(View.GONE);
        } else if (bean.type == TYPE_ROOM) {
            SearchRoom room = bean.room;
            SearchViewHolder searchHolder = (SearchViewHolder) holder;
            searchHolder.tvDepName.setText(room.getDepName());
            // The parts are joined with no separator: building "B1", unit "U2" and room "301" give
            // "B1U2301".
            String address = room.getBuildingName() + room.getUnitName() + room.getRoomNumber();
            searchHolder.tvAddress.setText(address);
            // Visibility is set on every bind rather than left to the layout default.
            searchHolder.tvAuthType.setVisibility(View.VISIBLE);
            Resources resources = holder.itemView.getResources();
            // Same mapping as the room list: "0" owner, "1" family, "2" tenant, "3" guest, and
            // anything else, null included, the proxy label.
            if ("0".equals(room.getAuthType())) {
                searchHolder.tvAuthType.setText(resources.getString(R.string.auth_type_owner));
            } else if ("1".equals(room.getAuthType())) {
                searchHolder.tvAuthType.setText(resources.getString(R.string.auth_type_family));
            } else if ("2".equals(room.getAuthType())) {
                searchHolder.tvAuthType.setText(resources.getString(R.string.auth_type_tenant));
            } else if ("3".equals(room.getAuthType())) {
                searchHolder.tvAuthType.setText(resources.getString(R.string.auth_type_guest));
            } else {
                searchHolder.tvAuthType.setText(resources.getString(R.string.auth_type_proxy));
            }
        }

    }

    /**
     * The holder's item view is the TextView built in onCreateViewHolder, which setTitle casts
     * back to set the text.
     */
    static class TitleVH extends RecyclerView.ViewHolder {
        public TitleVH(View itemView) {
            super(itemView);
        }

        public void setTitle(String name) {
            ((TextView) itemView).setText(name);
        }
    }

    static class SearchViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_dep_name)
        TextView tvDepName;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_auth_type)
        TextView tvAuthType;

        public SearchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
