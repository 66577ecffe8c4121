/*
 * Shows the user's authorized rooms in a pull-to-refresh list driven by a RoomViewModel. initData
 * wires the top bar, builds the list, subscribes to the view model's LiveData streams and sets up
 * the abnormal (error) view, then issues the first request. Each room list update replaces the
 * adapter data. A failed request shows the error view only when the list is empty, so rows from an
 * earlier load stay visible. Reloads come from a swipe, the error view's reload button, and room
 * change events flagged fromReceiver.
 */
package com.lanbetix.mobile.modules.appauth.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.events.AuthRoomChangeEvent;
import com.lanbetix.mobile.modules.appauth.bean.AuthRoomViewData;
import com.lanbetix.mobile.modules.appauth.viewmodel.RoomViewModel;
import com.lanbetix.mobile.modules.appauth.widget.MyAbnormalController;
import com.lanbetix.mobile.mvvm.viewmodel.IndependentBaseViewModel;
import com.lanbetix.mobile.widget.abnormal.IAbnormalController;
import com.lanbetix.mobile.widget.itemdecoration.SpaceItemDecoration;
import com.lanbetix.mobile.widget.view.BTopBar;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/authManager/fragment/myRoom")
public class NewMyRoomFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        BTopBar.OnTopBarClickListener {


    @BindView(R.id.title_bar)
    BTopBar mBTopBar;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.ry_room_list)
    RecyclerView mRecyclerView;

    AuthRoomAdapter mAdapter;
    RoomViewModel mRoomViewModel;


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.appauth_fragment_my_rooms,container,false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBar.setTitleBarMarginTop(getActivity(),getView());
        mBTopBar.setOnTopBarClickListener(this);

        // ViewModelProviders.of(this) scopes the view model to this fragment rather than to its
        // activity.
        mRoomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        setupRecyclerView();
        initObservable();
        initAbnormalAction();
        // Runs only after the adapter, observers and abnormal controller exist, because the
        // loading, result and failure callbacks use all three.
        mRoomViewModel.requestData();
    }


    void setupRecyclerView() {
        mAdapter = new AuthRoomAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.common_brand_color);
        // Both spacings are dimension resources converted to pixels for the current screen
        // density.
        int space32 = getResources().getDimensionPixelSize(R.dimen.dp_32);
        int space16 = getResources().getDimensionPixelSize(R.dimen.dp_16);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration()
                .setFirstTop(space32)
                .setLastBottom(space32)
                .setHasLastSpace(true)
                .setItemLeftAndRightSpace(space32,space32)
                .addTypeSpace(0,space16);
        mRecyclerView.addItemDecoration(spaceItemDecoration);
    }

    void initAbnormalAction() {
        // The abnormal controller shows its error state in place of this RecyclerView.
        mAbnormalController.setContentView(mRecyclerView);
        mAbnormalController.setOnReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the error state before retrying. If the retry also fails while the list is
                // still empty, the failure observer shows it again.
                mAbnormalController.hideAbnormalOnly();
                mRoomViewModel.requestData();
            }
        });
        // The cast needs mAbnormalController to be a MyAbnormalController, as
        // createAbnormalController returns. Any other type throws ClassCastException here.
        MyAbnormalController myAbnormalController = (MyAbnormalController) mAbnormalController;
        // Passing a color resource to getDrawable yields a ColorDrawable of that color.
        Drawable drawable = getResources().getDrawable(R.color.common_fill_background_color_new2);
        myAbnormalController.setBackground(drawable);
        myAbnormalController.setCustomClickListener(view -> ARouter.getInstance().build("/selfauth/selfauthauthact").navigation());
    }

    @Override
    protected IAbnormalController createAbnormalController(View rootView) {
        return new MyAbnormalController(rootView);
    }

    void initObservable() {
        mRoomViewModel.getRoomListLiveData().observe(this, new Observer<List<AuthRoomViewData>>() {
            @Override
            public void onChanged(List<AuthRoomViewData> authRoomViewDataList) {
                // setNewData replaces the whole list rather than appending, so each emission is
                // the complete room set.
                mAdapter.setNewData(authRoomViewDataList);
                refreshUIState();
            }
        });
        mRoomViewModel.getNetRequestStateLiveData().observe(this, new Observer<IndependentBaseViewModel.RefreshResult>() {
            @Override
            public void onChanged(IndependentBaseViewModel.RefreshResult refreshResult) {
                // isEmpty reads the adapter, which already holds the latest list. A failure with
                // rows present keeps them and shows nothing here, apart from any tip message.
                if (!refreshResult.success) {
                    if (isEmpty()) {
                        showErrorView();
                    }
                }
            }
        });
        mRoomViewModel.getShowInitLoadingLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showInitLoading) {
                // The null check matters because unboxing a null Boolean for setRefreshing would
                // throw a NullPointerException.
                if (showInitLoading!= null) {
                    mSwipeRefreshLayout.setRefreshing(showInitLoading);
                }
            }
        });
        mRoomViewModel.getTipsLiveData().observe(this,s -> TopHintManager.showErrorShort(getActivity(),s));
    }



    /**
     * EventBus handler. Events without fromReceiver are ignored, so only those trigger a reload.
     */
    @Subscribe
    public void onRoomListChangeEvent(AuthRoomChangeEvent event) {
        if (event.fromReceiver) {
            mRoomViewModel.requestData();
        }
    }


    @Override
    public void onLeftClick(View v) {
        // getActivity returns null once the fragment is detached, so finish is skipped then.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public boolean isEmpty() {
        return mAdapter.getItemCount() == 0;
    }

    @Override
    public void onRefresh() {
        mRoomViewModel.requestData();
    }


    /**
     * Static nested class, so it holds no reference to the fragment.
     */
    static class AuthRoomAdapter extends BaseQuickAdapter<AuthRoomViewData, BaseViewHolder> {

        public AuthRoomAdapter() {
            super(R.layout.appauth_recycler_my_room);
        }

        @Override
        protected void convert(BaseViewHolder helper,  AuthRoomViewData authRoomViewData) {
            helper.setText(R.id.tv_dep_name, authRoomViewData.depName);
            helper.setText(R.id.tv_auth_type, authRoomViewData.authTypeName);
            helper.setText(R.id.tv_room_name, authRoomViewData.roomFullName);
            // Prefixes the localized validity label to the raw value by string concatenation. A
            // null authValidity would render as the text "null".
            helper.setText(R.id.tv_auth_validity, helper.itemView.getResources().getString(R.string.auth_validity_start)
                    + authRoomViewData.authValidity);
        }
    }
}
