/*
 * Binds a home-feed block of two or four business cards (title, description and cover image)
 * inside a RecyclerView and checks which cards are on screen. bindView stores the block in mData
 * and fills the cards, and each card opens its URL through WebRouter when clicked. Placeholder
 * data blanks the first two cards instead. While the holder is attached or bound, a scroll
 * listener on the shared RecyclerView reruns checkAllDataIsShow each time scrolling goes idle, and
 * once 500 ms after it is registered. detachWindow removes that listener, and onViewRecycled
 * clears the Glide requests and mData.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.component.glide.GlideApp;
import com.lanbetix.mobile.component.router.WebRouter;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.model.HomeBusinessViewData;
import com.lanbetix.mobile.modules.home.util.HomeUtils;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.utils.TextUtils;

public class BusinessViewHolder extends BaseHomeViewHolder {

  @BindView(R.id.ll_container_1)
  View container1;
  @BindView(R.id.ll_container_2)
  View container2;
  @BindViews({ R.id.item_container_1, R.id.item_container_2, R.id.item_container_3,
      R.id.item_container_4 })
  View[] itemViews;
  @BindView(R.id.view_bottom_divider)
  View bottomDivider;
  @BindView(R.id.tv_name)
  TextView mTvName;

  private int screenHeight;
  private RecyclerView mRecyclerView;
  private ColorDrawable mPlaceHolderDrawable;

  public ItemHelper[] mItemHelpers;

  public BusinessViewHolder(View itemView, RecyclerView recyclerView) {
    super(itemView);
    mRecyclerView = recyclerView;

    Resources resources = recyclerView.getResources();
    DisplayMetrics dm = resources.getDisplayMetrics();
    screenHeight = dm.heightPixels;

    // One color drawable is built here and reused as the placeholder, the Glide error image and
    // the blank cover for placeholder data.
    mPlaceHolderDrawable =
        new ColorDrawable(itemView.getResources().getColor(R.color.color_image_place_holder));
    // The helpers follow the order in @BindViews, so index i of mItemHelpers lines up with index i
    // of the data wrappers in bindView and getItemAppId.
    mItemHelpers = new ItemHelper[itemViews.length];
    for (int i = 0; i < itemViews.length; i++) {
      mItemHelpers[i] = new ItemHelper(itemViews[i]);
    }
  }

  private void checkAllDataIsShow() {
    RecyclerView recyclerView = mRecyclerView;

    int[] tmpLoc = tempLoc;
    recyclerView.getLocationInWindow(tmpLoc);
    // The whole check is skipped when the list's top edge lies below half the screen height; on a
    // 2000 px screen, a list starting at y=1200 is skipped.
    if (tmpLoc[1] > screenHeight / 2) return;

    int layoutBottom = tmpLoc[1] + recyclerView.getHeight();
    int layoutTop = tmpLoc[1];
    int i = 0;
    for (ItemHelper helper : mItemHelpers) {
      // The loop stops at the first card that has not been laid out (zero size), or at the third
      // card when the second row is GONE.
      if (helper.ivCover.getHeight() == 0) break;
      if (helper.ivCover.getWidth() == 0) break;
      if (i == 2 && container2.getVisibility() == View.GONE) {
        break;
      }

      ImageView iv = helper.ivCover;

      iv.getLocationInWindow(tmpLoc);

      final int height = iv.getHeight();

      boolean isShow;

      // A card counts as shown when its vertical midpoint is at or above the list's bottom edge;
      // with bottom 1100, a 400 px card at y=900 passes (midpoint 1100) and one at y=901 fails.
      isShow = tmpLoc[1] + height / 2 <= layoutBottom;

      // This reduces to the card's top being at or below the list's top, so cards partly scrolled
      // off the top are excluded.
      isShow =
          isShow && (tmpLoc[1] + height - layoutTop >= height);

      if (isShow) {
        final String appId = getItemAppId(i);
      }
      i++;
    }
  }

  /**
   * Returns null when no real data is bound or the index is outside the wrapper array.
   */
  private String getItemAppId(int index) {
    if (mData != null
        && mData.getDataWrappers() != null
        && index > -1
        && index < mData.getDataWrappers().length) {
      return mData.getDataWrappers()[index].getId();
    } else {
      return null;
    }
  }

  @Override
  public void attachWindow() {
    super.attachWindow();
    addScrollListenerIfNeed();
  }

  @Override
  public void detachWindow() {
    super.detachWindow();
    removeScrollListener();
  }

  private void removeScrollListener() {
    if (mOnScrollListener != null) {
      mRecyclerView.removeOnScrollListener(mOnScrollListener);
      mOnScrollListener = null;
    }
  }

  private RecyclerView.OnScrollListener mOnScrollListener;

  /**
   * The null check keeps at most one listener registered, so repeated calls from attachWindow and
   * bindView add nothing.
   */
  private void addScrollListenerIfNeed() {
    if (mOnScrollListener == null) {
      mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
          if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            checkAllDataIsShow();
          }
        }
      };
      mRecyclerView.addOnScrollListener(mOnScrollListener);
      // The delayed run also checks cards that are visible without any scrolling, since no
      // idle-state change arrives in that case.
      mRecyclerView.postDelayed(this::checkAllDataIsShow, 500);
    }
  }

  @Override
  public void onViewRecycled() {
    super.onViewRecycled();
    if (mItemHelpers != null) {
      for (ItemHelper helper : mItemHelpers) {
        if (helper == null) {
          break;
        }
        GlideApp.with(getContext()).clear(helper.ivCover);
      }
      // Resetting mData makes the equals check in bindView rebind even the same data object after
      // recycling.
      mData = null;
    }
  }

  private HomeBusinessViewData mData;

  @Override
  public void bindView(IHomeViewData viewData) {
    if (!(viewData instanceof HomeBusinessViewData)) {
      return;
    }

    HomeBusinessViewData data = (HomeBusinessViewData) viewData;
    // Data equal to what is already bound is ignored, so the images are not reloaded.
    if (data.equals(mData)) {
      return;
    }
    // Placeholder data blanks the first two cards and hides the second row; mData is cleared so
    // the next real data rebinds.
    if (data.isMockData) {
      mData = null;
      setViewVisible(container2, false);
      mItemHelpers[0].tvTitle.setText(null);
      mItemHelpers[0].tvDesc.setText(null);
      mItemHelpers[0].ivCover.setImageDrawable(mPlaceHolderDrawable);

      mItemHelpers[1].tvTitle.setText(null);
      mItemHelpers[1].tvDesc.setText(null);
      mItemHelpers[1].ivCover.setImageDrawable(mPlaceHolderDrawable);

      mTvName.setText(data.getName());
      return;
    }
    mData = data;
    addScrollListenerIfNeed();

    mTvName.setText(data.getName());

    HomeBusinessViewData.SingleBizViewData[] dataWrappers = data.getDataWrappers();
    // With fewer than four wrappers, only the first two cards are filled and the second row is
    // hidden, so at least two wrappers are required.
    if (dataWrappers.length < 4) {
      bindData(mItemHelpers[0], dataWrappers[0]);
      bindData(mItemHelpers[1], dataWrappers[1]);
      setViewVisible(container2, false);
    } else {
      setViewVisible(container2, true);
      bindData(mItemHelpers[0], dataWrappers[0]);
      bindData(mItemHelpers[1], dataWrappers[1]);
      bindData(mItemHelpers[2], dataWrappers[2]);
      bindData(mItemHelpers[3], dataWrappers[3]);
    }

    // The divider is made INVISIBLE, which keeps its space, only when this holder is the adapter's
    // last item.
    if (mDataAdapter != null && mDataAdapter.getItemCount() - 1 == getAdapterPosition()) {
      bottomDivider.setVisibility(View.INVISIBLE);
    } else {
      bottomDivider.setVisibility(View.VISIBLE);
    }
  }

  public void setViewVisible(View view, boolean visible) {
    if (view != null) {
      view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  private void bindData(ItemHelper itemHelper, HomeBusinessViewData.SingleBizViewData data) {

    itemHelper.tvDesc.setText(data.getDesc());
    itemHelper.tvTitle.setText(data.getTitle());

    // The dp_280 dimension in pixels is passed to override, so Glide sizes the cover by it instead
    // of by the view.
    final int width = itemView.getResources().getDimensionPixelSize(R.dimen.dp_280);

    GlideApp.with(getContext())
        .asDrawable()
        .placeholder(mPlaceHolderDrawable)
        .error(mPlaceHolderDrawable)
        .override(width)
        .load(data.getCover())
        .into(itemHelper.ivCover);

    itemHelper.itemRoot.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Rapid repeat taps are dropped so the page is not opened twice.
        if (ButtonUtils.isFastDoubleClick()) {
          return;
        }
        WebRouter.navigation(view.getContext(), data.getUrl(), data.getTitle(), true);
      }
    });
  }

  @OnClick(R.id.tv_more)
  void onClickMore() {
    // More only navigates when real data with a non-empty block id is bound.
    if (mData == null || TextUtils.isEmpty(mData.getBlockId())) {
    } else {
      HomeUtils.gotoMoreBusinessApps(mData.getBlockId(), mData.getName(), mData.objectJSON());
    }
  }

  /**
   * Finds the title, description and cover views inside one card root, so bindData can fill them
   * without more lookups.
   */
  public static class ItemHelper {

    public View itemRoot;
    public TextView tvTitle;
    public TextView tvDesc;
    public ImageView ivCover;

    public ItemHelper(View itemRoot) {
      this.itemRoot = itemRoot;
      this.tvTitle = itemRoot.findViewById(R.id.tv_title);
      this.tvDesc = itemRoot.findViewById(R.id.tv_desc);
      this.ivCover = itemRoot.findViewById(R.id.iv_cover);
    }
  }

  /**
   * This scratch array is shared by every getLocationInWindow call in checkAllDataIsShow and holds
   * x then y.
   */
  private int[] tempLoc = new int[2];
}
