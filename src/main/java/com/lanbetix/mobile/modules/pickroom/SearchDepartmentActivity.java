/*
 * Searches departments and rooms by keyword and submits the item the user taps. search() hands the
 * trimmed keyword to SearchPresenter, which reports back through renderFirst, renderMore and
 * renderRefresh, and further pages come through the SmartRefreshLayout load-more callback. A
 * department item (type 2) is turned into a JalneLixRoom and submitted with pickDep. Any other
 * positive type is first matched against the authorized room list, local then network, and
 * submitted with pickRoom. A successful submit opens the home screen with fromType "pick" and
 * closes this screen after a short delay.
 */
package com.lanbetix.mobile.modules.pickroom;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnelix.sdk.model.SearchRoom;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseMVPActivity;
import com.lanbetix.mobile.business.pickroom.PickRoomOrDepBusiness;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.modules.pickroom.adapter.SearchListAdapter2;
import com.lanbetix.mobile.modules.pickroom.bean.SearchBean;
import com.lanbetix.mobile.modules.pickroom.mvp.SearchContact;
import com.lanbetix.mobile.modules.pickroom.mvp.model.SearchModel;
import com.lanbetix.mobile.modules.pickroom.mvp.presenter.SearchPresenter;
import com.lanbetix.mobile.mvp.IModel;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.RxLifecycleUtils;
import com.lanbetix.mobile.widget.filter.ForbidEmojiFilter;
import com.lanbetix.mobile.widget.itemdecoration.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

@Route(path = "/pick/search")
public class SearchDepartmentActivity extends BaseMVPActivity<SearchPresenter>
    implements SearchContact.View, OnLoadMoreListener {

  @BindView(R.id.smart_refresh) SmartRefreshLayout mSmartRefreshLayout;
  @BindView(R.id.ry_search_list) RecyclerView mRecyclerView;
  @BindView(R.id.et_keyword) EditText mEtKeyword;
  @BindView(R.id.iv_clear) ImageView mIvClear;
  /**
   * Holds the search results. renderFirst replaces its data and renderMore appends to it.
   */
  SearchListAdapter2 mSearchListAdapter;

  @Override public int getLayoutId(final Bundle savedInstanceState) {
    return R.layout.pick_activity_search_dep;
  }

  @Override public void initData(final Bundle savedInstanceState) {
    setTranslucentStatus();
    setStatusBarStyle(R.color.white);
    setupListAndSmartRefresh();
    // Lets the abnormal-state controller swap the refresh layout for the empty view.
    mAbnormalController.setContentView(mSmartRefreshLayout);
    setupEditText();
  }

  @Override public IModel getModel() {
    return new SearchModel();
  }

  void setupListAndSmartRefresh() {
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mSearchListAdapter = new SearchListAdapter2();
    mRecyclerView.setAdapter(mSearchListAdapter);
    // The 32dp spacing is used above the first item, below the last one, and for item types 1 and
    // 2.
    final int divider = getResources().getDimensionPixelSize(R.dimen.dp_32);
    final SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration().setHasLastSpace(true)
        .setFirstTop(divider)
        .setLastBottom(divider)
        .addTypeSpace(2, divider)
        .addTypeSpace(1, divider);
    mRecyclerView.addItemDecoration(spaceItemDecoration);
    mSearchListAdapter.setOnItemClickListener((adapter, item, position) -> {
      // Items with a type of 0 or below ignore taps. Type 2 is a department, and any other
      // positive type carries a room.
      if (item.type > 0) {
        if (item.type == 2) {
          final JalneLixRoom room1 = new JalneLixRoom();
          room1.depId = item.mDepartment.getDepId();
          room1.depName = item.mDepartment.getDepName();
          // Because || binds tighter than ?:, the result is "1" when selfAuth is missing or not
          // supported, and "2" only when it is present and supported.
          room1.isSelfAuth = item.mDepartment.getSelfAuth() == null || !item.mDepartment.getSelfAuth()
              .isSupport() ? "1" : "2";
          loadCircleIndex(room1);
        } else {
          selectAuthRoom(item.room);
        }
      }
    });
    mSmartRefreshLayout.setOnLoadMoreListener(this);
    mSmartRefreshLayout.setEnableRefresh(false);
    mSmartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);
    mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
  }

  /**
   * Shows loading while the department pick is submitted. Success leads to finishSelf, and failure
   * shows the message passed back by the callback.
   */
  private void loadCircleIndex(final JalneLixRoom room) {
    showLoading();
    new PickRoomOrDepBusiness().pickDep(
        room, RxLifecycleUtils.bindUntilEvent(SearchDepartmentActivity.this, ActivityEvent.DESTROY),
        new PickRoomOrDepBusiness.PickCallback() {
          @Override public void onSuccess() {
            hideLoading();
            finishSelf();
          }

          @Override public void onFailure(final String s) {
            hideLoading();
            TopHintManager.showErrorShort(getActivity(), s); // 提交失败
          }
        });
  }

  /**
   * Opens the home activity first, then finishes this one after 200 ms.
   */
  private void finishSelf() {
    ARouter.getInstance()
        .build("/home/main/act")
        .withString("fromType", "pick")
        .navigation();
    final Activity activity = getActivity();
    AppUtils.activityDelayFinish(activity, 200);
  }

  /**
   * Matches the search result's room number id against roomId in the cached authorized list. Every
   * entry that matches is submitted through pickAuthRoom. If nothing matches locally, the list is
   * fetched from the network and matched again, and an error hint is shown only when that also
   * finds nothing.
   */
  private void selectAuthRoom(final SearchRoom room) {
    final RoomService roomService = ARouter.getInstance()
        .navigation(RoomService.class);
    final List<JalneLixRoom> list = roomService.getRoomList();
    boolean exist = false;
    if (list != null) {
      for (JalneLixRoom jalneLixRoom : list) {
        if (room.getRoomNumberId()
            .equals(jalneLixRoom.roomId)) {
          // 在已授权的房间列表中找到了要查找的
          pickAuthRoom(jalneLixRoom);
          exist = true;
        }
      }
    }
    if (!exist) {
      // 本地没找到，强制去网络获取一下再查一次
      showLoading(null);
      roomService.getRoomListForNetwork()
          .compose(
              RxLifecycleUtils.bindUntilEvent(SearchDepartmentActivity.this, ActivityEvent.DESTROY))
          .subscribe(new SingleObserver<List<JalneLixRoom>>() {
            @Override public void onSubscribe(final Disposable d) {

            }

            @Override public void onSuccess(final List<JalneLixRoom> jalneLixRooms) {
              boolean exist = false;
              if (jalneLixRooms != null) {
                for (JalneLixRoom jalneLixRoom : jalneLixRooms) {
                  if (room.getRoomNumberId()
                      .equals(jalneLixRoom.roomId)) {
                    // 在已授权的房间列表中找到了要查找的
                    pickAuthRoom(jalneLixRoom);
                    exist = true;
                  }
                }
              }
              // On a match, loading stays visible, and pickAuthRoom's callbacks hide it later.
              if (!exist) {
                hideLoading();
                TopHintManager.showErrorShort(getActivity(), "\u5f53\u524d\u623f\u95f4\u4e0d\u5b58\u5728");
              }
            }

            // The network failure is converted to a readable message by ExceptionHandler before it
            // is shown.
            @Override public void onError(final Throwable e) {
              hideLoading();
              TopHintManager.showErrorShort(getActivity(),
                  ExceptionHandler.handleErrorMessage(e).getMessage());
            }
          });
    }
  }

  /**
   * Submits the matched authorized room. It ends the same way as a department pick: home plus
   * delayed finish on success, or an error hint on failure.
   */
  private void pickAuthRoom(final JalneLixRoom authRoom) {
    showLoading(null);
    new PickRoomOrDepBusiness().pickRoom(
        authRoom,
        RxLifecycleUtils.bindUntilEvent(SearchDepartmentActivity.this, ActivityEvent.DESTROY),
        new PickRoomOrDepBusiness.PickCallback() {
          @Override public void onSuccess() {
            hideLoading();
            finishSelf();
          }

          @Override public void onFailure(final String s) {
            hideLoading();
            TopHintManager.showErrorShort(getActivity(), s); // 提交失败
          }
        });
  }

  /**
   * The keyboard's search action triggers search(). Input is limited to 20 characters with emoji
   * blocked. The clear icon is visible only while the text is non-empty and empties the field when
   * tapped.
   */
  void setupEditText() {
    mEtKeyword.setOnEditorActionListener((v, actionId, event) -> {
      if (EditorInfo.IME_ACTION_SEARCH == actionId) {
        search();
        return true;
      }
      return false;
    });
    mEtKeyword.setFilters(
        new InputFilter[] { new ForbidEmojiFilter(), new InputFilter.LengthFilter(20) });
    mEtKeyword.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(final CharSequence s, final int start, final int count,
          final int after) {

      }

      @Override public void onTextChanged(final CharSequence s, final int start, final int before,
          final int count) {

      }

      @Override public void afterTextChanged(final Editable s) {
        mIvClear.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
      }
    });
    mIvClear.setOnClickListener(v -> {
      mEtKeyword.getText()
          .clear();
    });
    mEtKeyword.requestFocus();
  }

  @OnClick(R.id.tv_cancel) void onClickCancel() {
    onBackPressed();
  }

  /**
   * Next-page loading is left entirely to the presenter.
   */
  @Override public void onLoadMore(final RefreshLayout refreshLayout) {
    mPresenter.loadMore();
  }

  @Override public void renderFirst(final List<SearchBean> data) {
    mSearchListAdapter.setData(data);
  }

  @Override public void renderMore(final List<SearchBean> data) {
    mSearchListAdapter.addData(data);
  }

  /**
   * A successful result re-enables load-more. Page 1 ends the refresh animation, applies the
   * no-more flag, and disables pull refresh again, since refresh is enabled only to animate a new
   * search. Later pages end the load-more animation instead. Both finishes wait 200 ms.
   */
  @Override public void renderRefresh(final int currentPage, final boolean isSuccess,
      final boolean isNoMore) {
    if (isSuccess) {
      mSmartRefreshLayout.setEnableLoadMore(true);
    }
    if (currentPage == 1) {
      mSmartRefreshLayout.finishRefresh(200, isSuccess, isNoMore);
      mSmartRefreshLayout.setNoMoreData(isNoMore);
      mSmartRefreshLayout.setEnableRefresh(false);
    } else {
      mSmartRefreshLayout.finishLoadMore(200, isSuccess, isNoMore);
    }
    refreshUIState();
  }

  /**
   * Search text is trimmed first, so "  abc " is sent as "abc", while a blank entry only shows a
   * hint. A new search plays the refresh animation without a pull, blocks load-more until page 1
   * succeeds, and clears the old results before asking the presenter.
   */
  void search() {
    final String trim = mEtKeyword.getText()
        .toString()
        .trim();
    if (TextUtils.isEmpty(trim)) {
      // 防止空字符串
      TopHintManager.showErrorShort(this, getString(R.string.common_search_tip));
      return;
    }
    mSmartRefreshLayout.setEnableRefresh(true);
    mSmartRefreshLayout.autoRefreshAnimationOnly();
    mSmartRefreshLayout.setEnableLoadMore(false);
    mSearchListAdapter.setData(null);
    mPresenter.reSearch(trim);
  }

  /**
   * Reports empty when the adapter holds no items.
   */
  @Override public boolean isEmpty() {
    // 是否有数据成为空数据
    return mSearchListAdapter.getItemCount() == 0;
  }

  @Override public void showEmptyView() {
    // The empty view is given the presenter's current keyword.
    mAbnormalController.showEmpty(mPresenter.getKeyWord(), null);
  }
}
