/*
 * Lists the posts that failed to publish locally and lets the user delete or resend each one.
 * initData sets up the top bar and a vertical RecyclerView that adds spacing above the first item.
 * Tapping an item's child view opens a confirm dialog. The fragment then observes
 * FailedViewModel's LiveData and calls register. Each update replaces the adapter data, and an
 * empty list closes the screen. Delete and resend show a loading indicator and hide it on success
 * or error; an error also shows a short hint.
 */
package com.lanbetix.mobile.modules.cycle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.modules.cycle.adapter.PushFailedListAdapter;
import com.lanbetix.mobile.modules.cycle.bean.LocalFailedDynamicViewData;
import com.lanbetix.mobile.modules.cycle.model.FailedViewModel;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.widget.dialog.IPromptDialog;
import com.lanbetix.mobile.widget.dialog.OnDialogClickListener;
import com.lanbetix.mobile.widget.dialog.PromptDialog2;
import com.lanbetix.mobile.widget.itemdecoration.SpaceItemDecoration;
import com.lanbetix.mobile.widget.view.BTopBar;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * @description: 圈子推送列表界面
 */
@Route(path = "/circle/failedList/fragment")
public class CirclePushFailedFragment extends BaseFragment {
  @BindView(R.id.title_bar)
  BTopBar mTopBar;
  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;
  PushFailedListAdapter mListAdapter;
  FailedViewModel mViewModel;

  @Override
  public boolean useEventBus() {
    return false;
  }

  @Override
  public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.cycle_fragment_push_failed, container, false);
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    mTopBar.setOnTopBarClickListener(new BTopBar.OnTopBarClickListener() {
      @Override
      public void onLeftClick(View v) {
        // The left button closes the hosting activity, not just this fragment.
        finishActivity();
      }

      @Override
      public void onRightClick(View v) {
      }
    });
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mListAdapter = new PushFailedListAdapter();
    mRecyclerView.setAdapter(mListAdapter);

    // 32dp is converted to pixels, and only the first item gets this top space.
    int dp32 = getResources().getDimensionPixelSize(R.dimen.dp_32);
    SpaceItemDecoration dividerItemDecoration = new SpaceItemDecoration()
      .setFirstItemTopSpace(dp32);
    mRecyclerView.addItemDecoration(dividerItemDecoration);

    mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores rapid repeat taps so that two dialogs cannot stack for one item.
        if (!ButtonUtils.isFastDoubleClick()) {
          LocalFailedDynamicViewData data = mListAdapter.getItem(position);
          // BaseQuickAdapter.getItem returns null for an out-of-range position, for example when
          // the list changed between the tap and this call.
          if (data != null) {
            showEditDialog(data);
          }
        }
      }
    });

    // Scoping the view model to this fragment keeps it across configuration changes, so it
    // survives rotation.
    mViewModel = ViewModelProviders.of(this).get(FailedViewModel.class);
    mViewModel.getViewDataLiveData().observe(this, failedDynamicViewData -> {
      // An empty list means no failed posts remain, for example after the last one is deleted or
      // resent, so the screen closes instead of showing nothing.
      if (failedDynamicViewData.isEmpty()) {
        finishActivity();
      } else {
        mListAdapter.setNewData(failedDynamicViewData);
      }
    });
    mViewModel.register();
  }

  void showEditDialog(final LocalFailedDynamicViewData data) {
    // The left button deletes the post. The right button resends it and is drawn in the brand
    // color.
    new PromptDialog2(getActivity()).setDialogTitle(R.string.common_warm_tip)
      .setContent("Posting failed. Post it again?")
      .setRightTextColor(getResources().getColor(R.color.common_brand_color))
      .setLeftButton(R.string.cycle_delete, new OnDialogClickListener() {
        @Override
        public void onClick(IPromptDialog dialog, View v) {
          delete(data);
        }
      })
      .setRightButton("Resend", new OnDialogClickListener() {
        @Override
        public void onClick(IPromptDialog dialog, View v) {
          retry(data);
        }
      })
      .show();
  }

  void delete(LocalFailedDynamicViewData data) {
    showLoading(null);
    // Success only hides the loading indicator; the list changes here only through the LiveData
    // observer above.
    mViewModel.deleteDynamic(data)
      .subscribe(new Action() {
        @Override
        public void run() throws Exception {
          hideLoading();
        }
      }, new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
          hideLoading();
          // The raw throwable is mapped by ExceptionHandler into a user-facing message.
          TopHintManager.showErrorShort(getActivity(), ExceptionHandler.handleErrorMessage(throwable).getMessage());
        }
      });
  }

  void retry(LocalFailedDynamicViewData data) {
    showLoading(null);
    // Follows the same loading and error handling as delete, with only the view model call
    // different.
    mViewModel.retryPush(data).subscribe(new Action() {
      @Override
      public void run() throws Exception {
        hideLoading();
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        hideLoading();
        TopHintManager.showErrorShort(getActivity(), ExceptionHandler.handleErrorMessage(throwable).getMessage());
      }
    });
  }
}
