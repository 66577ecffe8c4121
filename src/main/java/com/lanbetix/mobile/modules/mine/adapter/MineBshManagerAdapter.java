/*
 * Lists message entries as rows showing title, body and creation time. Rows are inflated from one
 * layout and bound from the entry at each position. The stored time string is turned into a number
 * through TimeUtils, converted to a Date and formatted with a shared TimeUtils format before it is
 * shown.
 */
package com.lanbetix.mobile.modules.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.component.ryadapter.DataAdapter;
import com.lanbetix.mobile.domain.model.bshmessage.BshMsgContentData;
import com.lanbetix.mobile.utils.TimeUtils;

import java.util.Date;

public class MineBshManagerAdapter extends DataAdapter<BshMsgContentData, MineBshManagerAdapter.Holder> {

  @Override
  public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
    return new Holder(inflater.inflate(R.layout.mine_item_bsh_msg, parent, false));
  }

  @Override
  public void onBindViewHolder(Holder holder, int position) {
    BshMsgContentData data = getItem(position);
    holder.tvTitle.setText(data.pushTitle);
    holder.tvContent.setText(data.pushMsg);
    holder.tvTime.setText(timeToString(data.createTime));
  }

  /**
   * toMilli2's result is multiplied by 1000 before it becomes a Date, so it is handled as seconds;
   * the long literal keeps the product in long arithmetic, e.g. 1600000000 × 1000 = 1600000000000
   * milliseconds, beyond the int range.
   */
  private static String timeToString(String timeSource) {
    return TimeUtils.getDateFormat2().format(
        new Date(TimeUtils.toMilli2(timeSource) * 1000L));
  }

  public static class Holder extends RecyclerView.ViewHolder{

    @BindView(R.id.tv_title)TextView tvTitle;
    @BindView(R.id.tv_content)TextView tvContent;
    @BindView(R.id.tv_time)TextView tvTime;
    @BindView(R.id.content_container)ConstraintLayout contentContainer;

    public Holder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
