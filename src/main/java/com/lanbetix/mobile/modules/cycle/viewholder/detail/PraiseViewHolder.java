/*
 * Shows the avatars of everyone who praised a dynamic in a 7-column grid, and tapping an avatar
 * opens that user's detail page. On each bind the new avatar URL list is diffed against the
 * adapter's current data, so only changed cells are updated.
 */
package com.lanbetix.mobile.modules.cycle.viewholder.detail;

import android.view.View;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.common.SimpleDiffCallback;
import com.lanbetix.mobile.modules.cycle.adapter.PraiseImageAdapter;
import com.lanbetix.mobile.modules.cycle.bean.DynamicPraiseBean;
import com.lanbetix.mobile.modules.cycle.bean.ICyclePraise;
import com.lanbetix.mobile.modules.cycle.bean.SimpleCyclePraiseContainer;
import com.lanbetix.mobile.modules.cycle.bean.ViewData;
import com.lanbetix.mobile.modules.cycle.widget.DetailPraiseItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PraiseViewHolder extends BasicViewHolder{
  @BindView(R.id.ry_praise)
  RecyclerView mRecyclerView;
  PraiseImageAdapter mPraiseImageAdapter;
  public PraiseViewHolder(View itemView) {
    super(itemView);
    mPraiseImageAdapter = new PraiseImageAdapter(itemView.getContext(), mRequestOptions);
    // The grid has 7 columns, and nested scrolling is turned off so the grid moves with the outer
    // list instead of scrolling on its own.
    mRecyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 7));
    mRecyclerView.addItemDecoration(new DetailPraiseItemDecoration());
    mRecyclerView.setNestedScrollingEnabled(false);
    mRecyclerView.setAdapter(mPraiseImageAdapter);
  }

  @Override
  public void bindView(final ViewData data) {
    SimpleCyclePraiseContainer dynamicPraise = (SimpleCyclePraiseContainer) data;
    List<? extends ICyclePraise> praiseList = dynamicPraise.getCycleDynamic().getPraiseList();
    // The URLs follow praiseList order, so an adapter position is also an index into the praise
    // list.
    List urls = new ArrayList<>(praiseList.size());
    for (int i = 0; i < praiseList.size(); i++) {
      urls.add(praiseList.get(i).getHeadPortrait());
    }
    // The praise list is read at tap time. Precondition: each entry is a DynamicPraiseBean,
    // otherwise the cast throws.
    mPraiseImageAdapter.setOnItemClickListener((adapter, view, position) -> {
      DynamicPraiseBean item = (DynamicPraiseBean) dynamicPraise.getCycleDynamic().getPraiseList().get(position);
      ARouter.getInstance().build("/cycle/user/detail")
          .withString("userNo", item.createUserNo)
          .withString("userName", item.createUserNick)
          .withString("headPortraitUrl", item.portraitUrl)
          .navigation();
    });
    // The diff must be computed before setDataNotNotify replaces the adapter data, and dispatched
    // after it, so the change notifications describe the new list.
    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new SimpleDiffCallback(mPraiseImageAdapter.getData(), urls));
    mPraiseImageAdapter.setDataNotNotify(urls);
    diffResult.dispatchUpdatesTo(mPraiseImageAdapter);
  }

}
