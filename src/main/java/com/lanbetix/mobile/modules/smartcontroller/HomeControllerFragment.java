/*
 * Shows the door keys of the selected room in a paged list, with menu shortcuts to related pages,
 * and reacts to room changes. initData runs the setup in order: it resolves the room and door
 * services through ARouter, installs the key adapter, creates the view model, attaches observers
 * for key list, department name, hint messages and loading state, and finally hands the first room
 * load to RoomListHelper. RoomListHelper reads mViewModel and mRoomLoadingDialog on this fragment
 * directly, so both must be set up before loadRoomData runs. Tapping a key runs an open-door
 * permission check, then opens an OpenDoorDialogFragment as a child fragment.
 */
package com.lanbetix.mobile.modules.smartcontroller;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.business.opendoorpermission.DoorPermissionBusiness;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.events.RoomSwitchEvent;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.model.DoorKeyList;
import com.lanbetix.mobile.modules.home.widget.RoomLoadingDialog;
import com.lanbetix.mobile.modules.smartcontroller.adapter.KeyListAdapter;
import com.lanbetix.mobile.modules.smartcontroller.bean.KeyListViewData;
import com.lanbetix.mobile.modules.smartcontroller.bean.MessageHintEvent;
import com.lanbetix.mobile.modules.smartcontroller.fragment.OpenDoorDialogFragment;
import com.lanbetix.mobile.modules.smartcontroller.viewmodel.SmlViewModel;
import com.lanbetix.mobile.modules.smartcontroller.widget.CustomHorizontalScrollView;
import com.lanbetix.mobile.services.door.DoorService;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.utils.LogUtils;
import com.lanbetix.mobile.widget.abnormal.IAbnormalController;
import com.lanbetix.mobile.widget.view.BTopBar;
import com.lanbetix.mobile.widget.view.ScrollbarView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class HomeControllerFragment extends BaseFragment {
    /**
     * Request code passed with the system Bluetooth-enable intent in openBluetooth, so the result
     * can be matched to that request.
     */
    public static final int REQUEST_ENABLE_BT = 201;
    @BindView(R.id.tv_dep_name)
    TextView mTvDepName;
    @BindView(R.id.fl_ad_container)
    FrameLayout mFlAdContainer;
    @BindView(R.id.key_page)
    ViewPager mKeyPager;
    @BindView(R.id.scroll_view_menu)
    CustomHorizontalScrollView mHorizontalScrollView;
    @BindView(R.id.scroll_bar)
    ScrollbarView mScrollbarView;
    @BindView(R.id.tv_all_door_title)
    TextView tvAllDoorTitle;
    @BindView(R.id.ll_key_manager)
    LinearLayout llKeyManager;
    @BindView(R.id.title_bar)
    BTopBar topBar;

    /**
     * Both services are resolved through ARouter in initData and stay null before it runs.
     */
    RoomService mRoomService;
    DoorService mDoorService;

    /**
     * Shared with RoomListHelper, which creates, shows, dismisses and clears this dialog.
     */
    RoomLoadingDialog mRoomLoadingDialog;
    /**
     * Runs the open-door permission flow that must pass before a key tap opens the door dialog.
     */
    DoorPermissionBusiness mPermissionBusiness = new DoorPermissionBusiness();

    RoomListHelper roomListHelper;
    KeyListAdapter mKeyListAdapter;

    /**
     * Inflated from its ViewStub the first time updateKeys needs it; null until then, which
     * setViewVisible tolerates.
     */
    View mEmptyKeyView;

    View mNoAuthView;


    /**
     * RoomListHelper reads this field, so it has to be assigned before roomListHelper.loadRoomData
     * is called.
     */
    SmlViewModel mViewModel;

    /**
     * 是否切换到新
     */
    boolean switchToNewRoom;

    public static HomeControllerFragment newInstance() {
        return new HomeControllerFragment();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.smartcontroller_fragment_control, container, false);
    }

    @Override
    protected IAbnormalController createAbnormalController(View contentView) {
        return null;
    }

    /**
     * Each clicked id leads to one route; only the open-door guide is guarded against rapid
     * repeated taps.
     */
    @OnClick({R.id.tv_dep_name, R.id.ll_call_setting, R.id.ll_password, R.id.ll_open_record, R.id.ll_video, R.id.cl_auth_manager, R.id.cl_open_guide, R.id.ll_key_manager, R.id.title_bar})
    void onClickDep(View view) {
        switch (view.getId()) {
            case R.id.ll_key_manager:
                SmlRouterUtils.gotoKeyManager();
                break;
            case R.id.ll_password:
                SmlRouterUtils.gotoPasswordList();
                break;
            case R.id.ll_open_record:
                SmlRouterUtils.gotoOpenRecordList();
                break;
            case R.id.ll_video:
                SmlRouterUtils.gotoVideoList();
                break;
            case R.id.ll_call_setting:
                SmlRouterUtils.gotoCallSetting();
                break;
            case R.id.tv_dep_name:
                // The department name opens the room picker in its forced mode for the hosting
                // activity.
                SmlRouterUtils.gotoPickRoomPageForce(this.getActivity());
                break;
            case R.id.cl_auth_manager:
                SmlRouterUtils.gotoAuthManager();
                break;
            case R.id.cl_open_guide:
                if (ButtonUtils.isFastDoubleClick()) return;
                SmlRouterUtils.gotoOpenDoorGuide();
                break;
        }
    }

    @Override
    public void initData(Bundle bundle) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .transparentBar()
                //导航栏颜色
                .navigationBarColor(R.color.black)
                .init();

        mRoomService = ARouter.getInstance().navigation(RoomService.class);
        mDoorService = ARouter.getInstance().navigation(DoorService.class);

        // Assigned and installed in one expression so the item listener set below already has the
        // adapter.
        mKeyPager.setAdapter(mKeyListAdapter = new KeyListAdapter());
        mViewModel = ViewModelProviders.of(this).get(SmlViewModel.class);
        topBar.setOnTopBarClickListener(new BTopBar.OnTopBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                finishActivity();
            }

            @Override
            public void onRightClick(View rightOperateIcon) {

            }
        });

        // Taps that isFastDoubleClick(-1, 1000) reports as too fast are dropped. The key list is
        // then read for the current room id; if either the room or that key list is null the tap
        // does nothing.
        mKeyListAdapter.setOnItemClickListener((position, model) -> {
            if (ButtonUtils.isFastDoubleClick(-1, 1000)) {
                return;
            }
            DoorKeyList keyList = mDoorService.getDoorKeyList(mRoomService.getRoomId());
            JalneLixRoom room = mRoomService.getRoom();
            if (room != null && keyList != null) {
                mPermissionBusiness.checkAppOpenDoorPermission(getActivity(), this, room.roomId, new DoorPermissionBusiness.OnPermissionProcessListener() {
                    @Override
                    public void onProcess() {
                        // The permission callback can arrive after the fragment has started to go
                        // away; skipping it then avoids adding a dialog to a child FragmentManager
                        // that is no longer usable.
                        if (!isFinishing() && !isDetached()) {
                            // isEnableBle from the key list is passed along so the dialog knows
                            // whether Bluetooth opening is enabled for this room.
                            new OpenDoorDialogFragment().openDoor(getChildFragmentManager(), room.depId, room.roomId, model, keyList.isEnableBle());
                        }
                    }

                    @Override
                    public void onCancelAction() {

                    }
                });

            }
        });

        // Requested before the observers attach; LiveData hands an active observer its latest
        // value, so a result that arrives first is still rendered.
        mViewModel.requestNewRoomData();
        // Posted so the scroll content has been through a layout pass before its width is
        // measured.
        mHorizontalScrollView.post(this::initScrollBarListener);

        mViewModel.getKeyListLiveData().observe(this, this::renderKyeListEvent);
        mViewModel.getDepNameLiveData().observe(this, mTvDepName::setText);
        mViewModel.getMessageLiveData().observe(this, new Observer<MessageHintEvent>() {
            @Override
            public void onChanged(MessageHintEvent event) {
                if (event.isError) TopHintManager.showErrorShort(getActivity(), event.text);
                else TopHintManager.showShort(getActivity(), event.text);
            }
        });

        mViewModel.getLoadingLiveData().observe(this, loading -> {
            if (loading) {
                showLoading(null);
            } else {
                hideLoading();
            }
        });


        // Created last because the helper reads mViewModel from this fragment.
        roomListHelper = new RoomListHelper(this, mRoomService);
        roomListHelper.loadRoomData();
    }


    private void initScrollBarListener() {
        // The width is 0 until the content is laid out, so the method reposts itself every 100 ms
        // until a real width appears.
        int allWidth = mHorizontalScrollView.getChildAt(0).getWidth();
        if (allWidth <= 0) {
            mHorizontalScrollView.postDelayed(this::initScrollBarListener, 100);
            return;
        }
        // When the content fits inside the scroll view there is nothing to scroll, so the bar is
        // hidden and no listener is attached.
        if (allWidth <= mHorizontalScrollView.getWidth()) {
            mScrollbarView.setVisibility(View.INVISIBLE);
            return;
        }
        mHorizontalScrollView.setOnCustomScrollChangeListener((scrollView, x, y, oldX, oldY) -> {
            // The rate is x divided by the scrollable distance: with content 1500 wide and the
            // view 1000 wide, maxX is 500 and x = 250 gives 0.5. Math.max keeps a negative x at 0.
            int maxX = allWidth - mHorizontalScrollView.getWidth();
            mScrollbarView.setScrollRate(Math.max(0, (x / (float) maxX)));
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (switchToNewRoom) {
                switchToNewRoom = false;
            }
        } else {
            // When the fragment is hidden, the first open-door dialog found among the child
            // fragments is dismissed so it does not stay up behind another screen.
            List<Fragment> fragmentList = getChildFragmentManager().getFragments();
            if (fragmentList != null) {
                for (Fragment fragment : fragmentList) {
                    if (fragment instanceof OpenDoorDialogFragment) {
                        ((OpenDoorDialogFragment) fragment).dismiss();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Updates the views first, then jumps to the first page without animation when the event asks
     * for it and has keys; both log lines report the elapsed milliseconds.
     */
    private void renderKyeListEvent(KeyListViewData event) {
        long startTime = System.currentTimeMillis();
        updateKeys(event);
        LogUtils.d(TAG, "renderKyeListEvent:1  " + (System.currentTimeMillis() - startTime));
        if (event.isScrollFirst() && !event.isEmpty()) {
            mKeyPager.setCurrentItem(0, false);
        }
        LogUtils.d(TAG, "renderKyeListEvent: " + (System.currentTimeMillis() - startTime));
    }


    /**
     * EventBus handler: a room switch reloads the view model's room data and raises
     * switchToNewRoom, which is cleared the next time the fragment is shown.
     */
    @Subscribe
    public void onSelectRoomChange(RoomSwitchEvent roomSwitchEvent) {
        mViewModel.requestNewRoomData();
        switchToNewRoom = true;
    }

    /**
     * 设置view显隐。
     */
    private void setViewVisible(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * 更新添加到门禁列表中的key列表展示
     */
    private void updateKeys(KeyListViewData eventData) {
        // Picks one of three states: room not authorized (no-auth stub shown), authorized with no
        // keys (empty stub shown), or the key list. In the first two the adapter is cleared and
        // the key manager entry and title are hidden. Each stub is inflated at most once, since a
        // ViewStub can only be inflated once, and only while the fragment has a view.
        if (!eventData.isAuthRoom()) {
            mKeyListAdapter.setData(null);
            if (mNoAuthView == null && getView() != null) {
                ViewStub viewStub = getView().findViewById(R.id.vs_no_auth);
                mNoAuthView = viewStub.inflate();
                // The no-auth button routes to the self-authentication page.
                mNoAuthView.findViewById(R.id.btn_goto_selfauth).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/selfauth/selfauthauthact").navigation();
                    }
                });
            }
            setViewVisible(mNoAuthView, View.VISIBLE);
            setViewVisible(mEmptyKeyView, View.GONE);
            setViewVisible(llKeyManager, View.GONE);
            setViewVisible(tvAllDoorTitle, View.GONE);
        } else if (eventData.isEmpty()) {
            mKeyListAdapter.setData(null);
            if (mEmptyKeyView == null && getView() != null) {
                ViewStub viewStub = getView().findViewById(R.id.vs_no_door);
                mEmptyKeyView = viewStub.inflate();
            }
            setViewVisible(mNoAuthView, View.GONE);
            setViewVisible(mEmptyKeyView, View.VISIBLE);
            setViewVisible(llKeyManager, View.GONE);
            setViewVisible(tvAllDoorTitle, View.GONE);
        } else {
            setViewVisible(llKeyManager, View.VISIBLE);
            setViewVisible(tvAllDoorTitle, View.VISIBLE);
            setViewVisible(mNoAuthView, View.GONE);
            setViewVisible(mEmptyKeyView, View.GONE);
            mKeyListAdapter.setData(eventData.getKeyList());
        }
    }

    private void openBluetooth() {
        // Standard system intent that asks the user to turn Bluetooth on; the result comes back
        // tagged with REQUEST_ENABLE_BT.
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }


}
