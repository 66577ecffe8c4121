/*
 * Lists the rooms the user holds an authorization for and lets them pick one to continue the
 * authorization form. onRefresh fetches the room list from the repository, replaces the adapter
 * data and updates the empty or error state; the subscription ends when the fragment's view is
 * destroyed. Tapping a row passes the room as a Serializable under "data" and navigates to one of
 * two destinations, chosen by whether its community is marked safe. The adapter turns the
 * authorization type code into a label.
 */
package com.lanbetix.mobile.modules.appauth.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.databinding.PappauthFragmentChooseDepBinding;
import com.lanbetix.mobile.domain.model.authmanager.AuthOwnerRoom;
import com.lanbetix.mobile.domain.repository.IAuthOtherRepository;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.utils.RxLifecycleUtils;
import com.lanbetix.mobile.widget.itemdecoration.SpaceItemDecoration;
import com.lanbetix.mobile.widget.view.BTopBar;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 选择房产,完善授权信息
 */
@Route(path = "/appauth/fragment/chooseOwnerRoom")
public class AuthOtherChooseRoomFragment extends BaseFragment implements BTopBar.OnTopBarClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    PappauthFragmentChooseDepBinding mViewBinding;
    ChooseDepAdapter mAdapter;
    IAuthOtherRepository mRepository;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewBinding = PappauthFragmentChooseDepBinding.inflate(inflater, container, false);
        return mViewBinding.getRoot();
    }

    @Override
    public void initData(Bundle bundle) {
        mRepository = RepositoryFactory.get().getAuthOtherRepository();
        ImmersionBar.setTitleBarMarginTop(getActivity(), mViewBinding.getRoot());
        mViewBinding.titleBar.setOnTopBarClickListener(this);
        int dp32 = getResources().getDimensionPixelSize(R.dimen.dp_32);
        int padding0 = getResources().getDimensionPixelSize(R.dimen.dp_16);
        // The margins are 32dp above the first item, on both sides of each item and below the last
        // item. Items of view type 0 get 16dp between them; padding0 holds the dp_16 size.
        mViewBinding.recyclerView.addItemDecoration(new SpaceItemDecoration()
                //第一个和最后一个预留的高度
                .setFirstTop(dp32).setItemLeftAndRightSpace(dp32, dp32).setHasLastSpace(true).setLastBottom(dp32)
                //不同item之间预留的高度
                .addTypeSpace(0, padding0));
        mAdapter = new ChooseDepAdapter();
        mViewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mViewBinding.recyclerView.setAdapter(mAdapter);
        mViewBinding.refreshLayout.setOnRefreshListener(this);
        mViewBinding.refreshLayout.setColorSchemeResources(R.color.common_brand_color);
        mAdapter.setOnItemClickListener(this);
        // Called last because it receives this fragment as the refresh listener, so the
        // repository, adapter and listeners set above must already be in place.
        AppUtils.showSwipeRefreshLayout(this, mViewBinding.refreshLayout, this);
    }

    @Override
    public void onRefresh() {
        // Bound until DESTROY_VIEW, so a response that arrives after the view is gone does not
        // touch mViewBinding or mAdapter.
        mRepository.getOwnerRoomList()
                .compose(RxLifecycleUtils.bindUntilEvent(this, FragmentEvent.DESTROY_VIEW))
                .subscribe(new Observer<List<AuthOwnerRoom>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<AuthOwnerRoom> list) {
                        // Stops the spinner and replaces the previous rows with the new list; an
                        // empty list clears them. Then it updates the content or empty state.
                        mViewBinding.refreshLayout.setRefreshing(false);
                        mAdapter.setNewData(list);
                        refreshUIState();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mViewBinding.refreshLayout.setRefreshing(false);
                        // Turns the throwable into a message shown as a short top hint. The full
                        // error view replaces the content only when no rows are loaded, so a
                        // failed pull-to-refresh keeps the rows already shown.
                        BshCustomException bshException = ExceptionHandler.handleErrorMessage(throwable);
                        TopHintManager.showErrorShort(getActivity(), bshException.getMessage());
                        if (isEmpty()) {
                            showErrorView();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Drops a tap that follows another too quickly, so a double tap does not navigate twice.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }

        AuthOwnerRoom room = mAdapter.getItem(position);
        // BaseQuickAdapter.getItem returns null for a position outside its data, for example after
        // the list changed under a pending click.
        if (room == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable("data", room);
        // true goes to go_safe_dep and false goes to go_intelligent_dep; both receive the same
        // args.
        if (room.isSafeCommunity) {
            Navigation.findNavController(view).navigate(R.id.go_safe_dep, args);
        } else {
            Navigation.findNavController(view).navigate(R.id.go_intelligent_dep, args);
        }
    }

    @Override
    public void showEmptyView() {
        // Shown with the no-owner-room text and icon when the loaded list is empty.
        mAbnormalController.showEmpty(R.string.auth_no_owner_room, R.mipmap.authmgr_ic_empty);
    }

    @Override
    public boolean isEmpty() {
        // Counts the adapter rows; onError uses the result to decide whether to show the error
        // view.
        return mAdapter.getItemCount() == 0;
    }

    @Override
    public void onLeftClick(View v) {
        finishActivity();
    }

    @Override
    public void onRightClick(View v) {

    }

    /**
     * 房产列表适配器
     */
    static class ChooseDepAdapter extends BaseQuickAdapter<AuthOwnerRoom, BaseViewHolder> {

        /**
         * Every row inflates the same item layout, and convert fills its three text views.
         */
        ChooseDepAdapter() {
            super(R.layout.appauth_recycler_choose_dep_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, AuthOwnerRoom item) {
            helper.setText(R.id.tv_dep_name, item.depName);
            Resources res = helper.itemView.getResources();
            String authType = "";
            // Maps the code to a label: "0" owner, "1" family, "2" tenant, "3" guest. Any other
            // value, including null, falls through to the proxy label, because equals is called on
            // the literal.
            if ("0".equals(item.authType)) {
                authType = res.getString(R.string.auth_type_owner);
            } else if ("1".equals(item.authType)) {
                authType = res.getString(R.string.auth_type_family);
            } else if ("2".equals(item.authType)) {
                authType = res.getString(R.string.auth_type_tenant);
            } else {
                authType = "3".equals(item.authType) ? res.getString(R.string.auth_type_guest) : res.getString(R.string.auth_type_proxy);
            }
            helper.setText(R.id.tv_auth_type, authType);

            helper.setText(R.id.tv_room_name, item.roomFullName);
        }
    }
}
