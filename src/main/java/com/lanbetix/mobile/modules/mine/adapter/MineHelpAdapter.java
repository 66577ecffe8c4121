/*
 * Lists help topics by title. Tapping a title opens its content page through
 * WebRouter.navigationUmeng, whose URI is the project domain followed by the topic's content path.
 * The topic's title and content, and a fixed help label, are passed along with it.
 */
package com.lanbetix.mobile.modules.mine.adapter;

import android.net.Uri;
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
import com.lanbetix.mobile.modules.mine.model.GetHelpsData;

public class MineHelpAdapter extends DataAdapter<GetHelpsData, MineHelpAdapter.Holder> {

  private final String TAG = getClass().getSimpleName();

  @Override
  public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
    return new Holder(inflater.inflate(R.layout.mine_act_help_item, parent, false));
  }

  @Override
  public void onBindViewHolder(Holder holder, int position) {
    GetHelpsData getHelpsData = getItem(position);
    holder.tvItemName.setText(getHelpsData.getUseTitle());
    // The listener sits on the title view, not the whole row, so only taps on the text open the
    // page; it captures the item bound at this position.
    holder.tvItemName.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        String apiUrl = getHelpsData.getContentUrl();
        // Removes one leading slash before the path is appended to the domain, e.g. "/faq/a.html"
        // becomes "faq/a.html"; "//x" keeps one slash. getContentUrl must not return null, or
        // startsWith throws.
        apiUrl = apiUrl.startsWith("/") ? apiUrl.substring(1, apiUrl.length()) : apiUrl;
        WebRouter.navigationUmeng(
            null
            , Uri.parse(BSHConfig.getProjectDomain() +
                (apiUrl)
            ),
            getHelpsData.getUseTitle(),
            getHelpsData.getContent(),
            "help",
            getHelpsData.getUseTitle()
        );
      }
    });
  }

  public static class Holder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_item_name)
    TextView tvItemName;

    public Holder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

}
