/*
 * Shows the entry cards of the current room in a refreshable list and opens a detail route when a
 * card is tapped. initData builds the list, adapter, abnormal-state controller and refresh
 * listener, then schedules the first load. onRefresh fetches the cards for the room id through the
 * SDK's Rx API and puts the result into the adapter. The shared adapter and the swipe layout let
 * isEmpty, showEmptyView and the reload click work with the same state.
 */
package com.lanbetix.mobile.modules.keymanager.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnelix.sdk.model.Cardinfo;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.component.ryadapter.DataAdapter;
import com.lanbetix.mobile.modules.keymanager.adapter.EntryCardListAdapter;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.RxLifecycleUtils;
import com.lanbetix.mobile.widget.abnormal.SimpleAbnormalControllerImpl;
import com.lanbetix.mobile.widget.itemdecoration.SpaceItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Registered with ARouter under this path so other code can look the fragment up by route.
 */
@Route(path = "/keymanager/entry/fragment")
public class EntryKeyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
  @BindView(R.id.ry_key_list) RecyclerView mRecyclerView;
  @BindView(R.id.abnormal_root) View mAbnormalRootView;
  @BindView(R.id.fl_abnormal_root) View mAbnormalRoot;
  @BindView(R.id.swipe_refresh) SwipeRefreshLayout mSwipeRefreshLayout;

  RoomService mRoomService;
  EntryCardListAdapter mEntryCardListAdapter;

  @Override
  public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.keymanager_fragment, container, false);
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    mRoomService = ARouter.getInstance().navigation(RoomService.class);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    int setSpace = getResources().getDimensionPixelSize(R.dimen.dp_32);
    int smallSpace = getResources().getDimensionPixelSize(R.dimen.dp_16);
    SpaceItemDecoration itemDecoration = new SpaceItemDecoration()
        .setFirstTop(setSpace)
        .setHasLastSpace(true)
        .setLastBottom(setSpace)
        .setItemLeftAndRightSpace(setSpace, setSpace)
        .addTypeSpace(0, smallSpace);
    // The first item gets dp_32 on top, the last gets dp_32 below, and each item gets dp_32 on its
    // left and right. Items of view type 0 get a dp_16 gap.
    mRecyclerView.addItemDecoration(itemDecoration);

    EntryCardListAdapter adapter = new EntryCardListAdapter();
    mEntryCardListAdapter = adapter;
    adapter.setOnItemClickListener(new DataAdapter.OnItemClickListener<Cardinfo>() {
      @Override
      public void onItemClick(RecyclerView.Adapter adapter, Cardinfo data, int position) {
        // A null card is ignored. Otherwise the card is passed to the detail route as the cardData
        // object.
        if (data != null) {
          ARouter.getInstance().build("/keymanager/entry/detail")
              .withObject("cardData", data)
              .navigation();
        }
      }
    });
    mRecyclerView.setAdapter(adapter);

    mAbnormalController = new SimpleAbnormalControllerImpl(mAbnormalRootView, mRecyclerView);
    mAbnormalRoot.setVisibility(View.VISIBLE);
    // A reload tap starts a refresh only when none is already running, so repeated taps don't
    // stack requests.
    mAbnormalController.setOnReloadClickListener(v -> {
      if (!mSwipeRefreshLayout.isRefreshing()) {
        mSwipeRefreshLayout.setRefreshing(true);
        onRefresh();
      }
    });
    mSwipeRefreshLayout.setOnRefreshListener(this);
    // The pull gesture is turned off, so refreshes start only from the delayed call below or a
    // reload tap.
    mSwipeRefreshLayout.setEnabled(false);
    mSwipeRefreshLayout.setColorSchemeResources(R.color.common_brand_color);
    // The first load runs 100 ms later on the main thread. The null check skips it if the views
    // were unbound meanwhile, since the binding's unbind nulls mSwipeRefreshLayout.
    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
      @Override
      public void run() {
        if (mSwipeRefreshLayout != null) {
          mSwipeRefreshLayout.setRefreshing(true);
          onRefresh();
        }
      }
    }, 100, TimeUnit.MILLISECONDS);
  }

  @Override
  public boolean isEmpty() {
    // The list counts as empty when the adapter holds no items.
    return mEntryCardListAdapter.getItemCount() == 0;
  }

  @Override
  public void showEmptyView() {
    if (mAbnormalController != null) {
      mAbnormalController.showEmpty(R.string.keymanager_list_empty, 0);
    }
  }

  @Override
  public boolean isViewPageFragment() {
    return true;
  }

  @Override
  public void onRefresh() {
    // If there is no room service or the room id is empty, no request is made. The empty view is
    // shown and the spinner is stopped.
    if (mRoomService != null && !TextUtils.isEmpty(mRoomService.getRoomId())) {
      JalnelixSDKBusiness.getInstance().getRxApi()
          .getCardList(mRoomService.getRoomId())
          .observeOn(AndroidSchedulers.mainThread())
          .compose(RxLifecycleUtils.<List<Cardinfo>>bindToLifecycle(this))
          .onErrorResumeNext(this.<List<Cardinfo>>autoHandleSingleErrorView())
          .subscribe(new BiConsumer<List<Cardinfo>, Throwable>() {
            @Override
            public void accept(List<Cardinfo> cardinfos, Throwable throwable) throws Exception {
              // The spinner is stopped on both success and failure. On failure the error message
              // is shown as a short top hint and the list keeps its old data.
              mSwipeRefreshLayout.setRefreshing(false);
              if (throwable != null) {
                TopHintManager.showErrorShort(getActivity(), throwable.getMessage());
              } else {
                mEntryCardListAdapter.setData(cardinfos);
                refreshUIState();
              }
            }
          });
    } else {
      showEmptyView();
      mSwipeRefreshLayout.setRefreshing(false);
    }
  }


  /**
   * Builds a Cardinfo filled with fixed sample field values.
   */
  private Cardinfo create() {
    Cardinfo info = new Cardinfo();
    info.setCardNumber("12312321321");
    info.setCardType("24");
    info.setCardTypeInfo("蓝牙卡");
    info.setDepName("多度小区");
    info.setStatusCode("1");
    info.setStartTime("2018-12-01");
    info.setEndTime("2020-10-10");
    info.setMemo("Memo");
    info.setRemark("Remark");
    return info;
  }
}
