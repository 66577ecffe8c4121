/*
 * Hosts the room-picking screen and decides which list fragment it shows: the list of rooms
 * already on record, or the department/location list when there are none. At start it uses the
 * room list cached by RoomService and the service's force-pick flag, and it may fetch a fresh list
 * from the network and swap fragments when the result differs. The fields hasRoom, forcePickRoom
 * and intentType are shared by initData, onNewIntent and refreshNewData. While a pick is forced,
 * the back text is hidden and the back key is ignored. The top bar's offset listeners are exposed
 * to fragments through IAppBarOffsetController.
 */
package com.lanbetix.mobile.modules.pickroom;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.component.fragment.BFragmentManager;
import com.lanbetix.mobile.events.PackUpHeadEvent;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.modules.pickroom.widget.IAppBarOffsetController;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.utils.IntentCompat;
import com.lanbetix.mobile.utils.RxLifecycleUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择房间
 */
@Route(path = "/pick/room")
public class PickRoomActivity extends BaseActivity implements IAppBarOffsetController {
  /**
   * Read from the launching intent in initData; when true, every onResume posts a PackUpHeadEvent.
   */
  boolean isPackUpEvent;

  @Override public int getLayoutId(final Bundle savedInstanceState) {
    return R.layout.pick_activity_pick_room;
  }

  @Override public String getRouterPath() {
    return "/pick/room";
  }

  RoomService mRoomService;

  BFragmentManager mFragmentManager;

  /**
   * Runs when the existing instance is reused, so the extras must be read again here.
   */
  @Override
  protected void onNewIntent(final Intent intent) {
    super.onNewIntent(intent);
    // Replaces the stored intent so that getIntent on the next line returns the new extras rather
    // than those from the first launch.
    setIntent(intent);
    intentType = IntentCompat.getIntExtra(getIntent(), "intentType", 0);
    // Code 300 always forces a pick; 301 forces one only when no room is selected yet. Both
    // refresh with a loading indicator and keep the current fragment if it already matches the
    // result. Any other code only shows the back text again, and forcePickRoom keeps its value.
    if (intentType == 300) {
      mTopBar.getLeftTextView().setVisibility(View.GONE);
      forcePickRoom = true;
      refreshNewData(true, true);
    } else if (intentType == 301) {
      if (mRoomService.getRoom() == null) {
        forcePickRoom = true;
        mTopBar.getLeftTextView().setVisibility(View.GONE);
      }
      refreshNewData(true, true);
    } else {
      mTopBar.getLeftTextView().setVisibility(View.VISIBLE);
    }
  }

  @Override protected void startHomePageIfNeed() {
  }

  /**
   * Records which fragment is shown: true for the recorded room list, false for the department
   * list. refreshNewData compares the network result against it.
   */
  boolean hasRoom;
  /**
   * When true, onBackPressed returns without closing the screen.
   */
  boolean forcePickRoom; // 强制选房
  int intentType;

  @Override public void initData(final Bundle savedInstanceState) {
 
    ImmersionBar.with(this)
        .transparentStatusBar()
        .fitsSystemWindowsInt(true, Color.WHITE)
        .keyboardEnable(false)
        .init();

    mFragmentManager = new BFragmentManager(getSupportFragmentManager(), R.id.fl_fragment_container);
    intentType = IntentCompat.getIntExtra(getIntent(), "intentType", 0);
    isPackUpEvent = IntentCompat.getBooleanExtra(getIntent(), "isPackUpEvent", false);
    mRoomService = ARouter.getInstance()
        .navigation(RoomService.class);

    // A pick is forced when no room is currently selected or when the caller passed intentType
    // 300.
    forcePickRoom = mRoomService.getRoom() == null || intentType == 300;
    if (forcePickRoom) {
      mTopBar.getLeftTextView().setVisibility(View.GONE);
    }

    final List<JalneLixRoom> list = mRoomService.getRoomList();
    boolean exist = !AppUtils.isEmpty(list);
    // The first branch shows the cached rooms. Under force-pick, cached rooms are shown if any
    // exist; otherwise the list is fetched with loading and noChangeTip false, so the result is
    // always applied. With no cache and no force-pick, the department list is shown and a silent
    // refresh runs that switches only if rooms arrive.
    if (exist && !mRoomService.isForcePick()) {
      hasRoom = true;
      mTopBar.setTitle(getString(R.string.pick_department_2));
      // The launching extras go to the record fragment, and intentType is handed over through
      // setData.
      final Fragment recordRoomListFragment = mFragmentManager.showFragment("/pick/record/roomlist", getIntent().getExtras());
      if (recordRoomListFragment instanceof BaseFragment) {
        ((BaseFragment) recordRoomListFragment).setData(intentType);
      }
    } else if (mRoomService.isForcePick()) {
      if (exist) {
        hasRoom = true;
        mTopBar.setTitle(getString(R.string.pick_department_2));
        final Fragment recordRoomListFragment = mFragmentManager.showFragment("/pick/record/roomlist", getIntent().getExtras());
        if (recordRoomListFragment instanceof BaseFragment) {
          ((BaseFragment) recordRoomListFragment).setData(intentType);
        }
      } else {
        refreshNewData(false, true);
      }
    } else {
      hasRoom = false;
      mTopBar.setTitle(getString(R.string.pick_department));
      final Fragment dlDepListFragment = mFragmentManager.showFragment("/pick/location/depList");
      if (dlDepListFragment instanceof BaseFragment) {
        ((BaseFragment) dlDepListFragment).setData(intentType);
      }
      refreshNewData(true, false);
    }
  
  }

  @Override protected void onResume() {
    super.onResume();
    if (isPackUpEvent) {
      EventBus.getDefault()
          .post(new PackUpHeadEvent());
    }
  }

  /**
   * 刷新新数据，如果有新的楼栋房间数据，就采用新数据，否则不变
   */
  void refreshNewData(boolean noChangeTip, boolean needLoading) {
    if (needLoading) {
      showLoading(null);
    }
    mRoomService.getRoomListForNetwork()
        .observeOn(AndroidSchedulers.mainThread())
        .compose(RxLifecycleUtils.bindUntilEvent(this, ActivityEvent.DESTROY))
        .subscribe((rooms, throwable) -> {
          hideLoading();
          if (throwable == null && !AppUtils.isEmpty(rooms)) {
            if (hasRoom && noChangeTip) {
              return;
            }

            hasRoom = true;
            mTopBar.setTitle(getString(R.string.pick_department_2));
            // The current fragment is removed before the other one is shown. The record list here
            // is created without the intent extras.
            mFragmentManager.removeFragment(mFragmentManager.getCurrentFragment());
            final Fragment recordRoomListFragment = mFragmentManager.showFragment("/pick/record/roomlist");
            if (recordRoomListFragment instanceof BaseFragment) {
              ((BaseFragment) recordRoomListFragment).setData(intentType);
            }

          } else {
            if (!hasRoom && noChangeTip) {
              return;
            }
            hasRoom = false;
            mTopBar.setTitle(getString(R.string.pick_department));
            mFragmentManager.removeFragment(mFragmentManager.getCurrentFragment());
            final Fragment dlDepListFragment = mFragmentManager.showFragment("/pick/location/depList");
            if (dlDepListFragment instanceof BaseFragment) {
              ((BaseFragment) dlDepListFragment).setData(intentType);
            }

          }
        });
  }

  @OnClick(R.id.fl_search) void onClickSearch(View v) {
    // Repeated fast taps are ignored. The tapped view is shared with the search screen as the
    // transition element named "searchRect".
    if (ButtonUtils.isFastDoubleClick()) return;
    final ActivityOptionsCompat option = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
        v, "searchRect");
    ARouter.getInstance()
        .build("/pick/search")
        .withOptionsCompat(option)
        .navigation(this);
  }

  @Override public void onBackPressed() {
    if (forcePickRoom) {
      return;
    }
    super.onBackPressed();
  }

  @Override public void onLeftClick(View view) {
    super.onLeftClick(view);
  }

  @Override public void finish() {
    super.finish();
    // Applies a custom exit animation on every finish.
    overridePendingTransition(R.anim.call_video_top_in, R.anim.call_video_bottom_out);
  }

  /**
   * Forwards to the top bar so that fragments can react to its collapse offset.
   */
  @Override public void addListener(AppBarLayout.OnOffsetChangedListener listener) {
    mTopBar.addOnOffsetChangedListener(listener);
  }

  @Override public void removeListener(AppBarLayout.OnOffsetChangedListener listener) {
    mTopBar.removeOnOffsetChangedListener(listener);
  }

  @Override public int getTotalScrollRange() {
    return mTopBar.getTotalScrollRange();
  }
}
