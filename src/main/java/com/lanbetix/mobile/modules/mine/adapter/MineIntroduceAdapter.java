/*
 * Lists feature entries with their name and update date. Tapping anywhere on a row builds a page
 * address from the project domain and the entry's content path and opens it through
 * WebRouter.navigation with the entry's name as the title. Rows come from one layout, and each is
 * bound from the item at its position.
 */
package com.lanbetix.mobile.modules.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanbetix.mobile.BSHConfig;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.component.router.WebRouter;
import com.lanbetix.mobile.component.ryadapter.DataAdapter;
import com.cytebex.smarthome.bean.FunctionData;

public class MineIntroduceAdapter extends DataAdapter<FunctionData, MineIntroduceAdapter.Holder> {

    private final String TAG = getClass().getSimpleName();

    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.mine_act_introduce_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FunctionData functionData = getItem(position);
        holder.tvItemName.setText(functionData.getFunName());
        holder.tvItemTime.setText(functionData.getUpdateDate());
        // Unlike the help list, the click is set on the whole row view; the anonymous listener
        // captures the item bound here, and rebinding replaces it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String apiUrl = functionData.getContentUrl();
                // Drops a single leading slash so the path follows the domain directly, e.g.
                // "/intro/x" becomes "intro/x"; getContentUrl must not return null.
                apiUrl = apiUrl.startsWith("/") ? apiUrl.substring(1, apiUrl.length()) : apiUrl;
                WebRouter.navigation(
                        null,
                        BSHConfig.getProjectDomain() +
                                (apiUrl)
                        , functionData.getFunName(), true);
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_name)
        TextView tvItemName;
        @BindView(R.id.tv_item_time)
        TextView tvItemTime;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
