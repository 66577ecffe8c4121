/*
 * Lets the user type a keyword, search departments page by page through
 * SelfAuthSearchDepViewModel, and pick one result to hand back to the hosting activity. initData
 * sets things up in a fixed order: the view model, then the list and refresh layout, then the text
 * box, and last the LiveData observers. The observers come last because they touch the adapter and
 * refresh layout that are built first. search() clears the list and calls reSearch, and later
 * pages are requested through onLoadMore. The view model answers through four LiveData streams:
 * result pages, request state, a loading flag and tip text. A tapped row is returned as the "data"
 * extra with RESULT_OK, while Cancel navigates up instead.
 */
package com.lanbetix.mobile.modules.selfauth.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthDepartment;
import com.lanbetix.mobile.modules.selfauth.adapter.SearchDepAdapter;
import com.lanbetix.mobile.modules.selfauth.viewmodel.SelfAuthSearchDepViewModel;
import com.lanbetix.mobile.mvvm.viewmodel.IndependentBaseViewModel;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.utils.InputMethodUtils;
import com.lanbetix.mobile.widget.filter.ForbidEmojiFilter;
import com.lanbetix.mobile.widget.itemdecoration.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * 搜索小区
 *
 */
public class SelfAuthSearchDepFragment extends BaseFragment implements OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Its header serves only as the progress indicator for a new search, because refresh is
     * switched on in search() and off again when that request ends.
     */
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.ry_search_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.et_keyword)
    EditText mEtKeyword;

    @BindView(R.id.iv_clear)
    ImageView mIvClear;

    /**
     * Created in setupListAndSmartRefresh and then read by the observers, isEmpty and onItemClick,
     * so that setup must run before any data arrives.
     */
    SearchDepAdapter mSearchListAdapter;
    SelfAuthSearchDepViewModel mViewModel;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.selfauth_fragment_search_dep, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Scoped to this fragment, so the search state lives in the fragment's own ViewModelStore.
        mViewModel = ViewModelProviders.of(this).get(SelfAuthSearchDepViewModel.class);
        setupListAndSmartRefresh();
        // Hands the refresh layout to the abnormal-state controller, the same controller that
        // showEmptyView uses.
        mAbnormalController.setContentView(mSmartRefreshLayout);
        setupEditText();
        initObservable();
        // The keyboard request runs 200 ms later, so it happens after this setup has finished
        // rather than during it.
        mEtKeyword.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.openSoftKeyboard(getActivity(), mEtKeyword);
            }
        }, 200);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adds a top margin equal to the status bar height, so the content is not drawn under the
        // status bar.
        ImmersionBar.setTitleBarMarginTop(getActivity(), view);
    }

    void initObservable() {

        // 搜索结果
        mViewModel.getSearchLiveData().observe(this, new Observer<SelfAuthSearchDepViewModel.SearchResult>() {
            @Override
            public void onChanged(SelfAuthSearchDepViewModel.SearchResult searchResult) {
                // A first page replaces the list, so results from an earlier keyword disappear,
                // while later pages are appended in the order they arrive.
                if (searchResult.isFirstPage) {
                    mSearchListAdapter.setNewData(searchResult.data);
                } else {
                    mSearchListAdapter.addData(searchResult.data);
                }
            }
        });

        // 网络请求状态
        mViewModel.getNetRequestStateLiveData().observe(this, new Observer<IndependentBaseViewModel.RefreshResult>() {
            @Override
            public void onChanged(IndependentBaseViewModel.RefreshResult refreshResult) {

                // Load more is turned back on only after a successful request. search() turned it
                // off, so if the first page fails it stays off.
                if (refreshResult.success) {
                    mSmartRefreshLayout.setEnableLoadMore(true);
                }

                // A refresh result ends the header animation started by search(), syncs the
                // no-more-data footer and turns refresh off again so the user cannot pull to
                // reload. A load-more result ends the footer animation instead, and both finish
                // after 200 ms.
                if (refreshResult.isRefresh) {
                    mSmartRefreshLayout.finishRefresh(200, refreshResult.success, refreshResult.noMoreData);
                    mSmartRefreshLayout.setNoMoreData(refreshResult.noMoreData);
                    mSmartRefreshLayout.setEnableRefresh(false);
                } else {
                    mSmartRefreshLayout.finishLoadMore(200, refreshResult.success, refreshResult.noMoreData);
                }

                // The error view replaces the list only when the request failed and no rows are
                // shown, so a failed load-more keeps the rows already there.
                if (!refreshResult.success && isEmpty()) {
                    showErrorView();
                } else {
                    refreshUIState();
                }
            }
        });

        // 加载中
        mViewModel.getLoadingLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                // A null value is treated as not loading.
                if (isLoading != null && isLoading) {
                    showLoading(null);
                } else {
                    hideLoading();
                }
            }
        });

        // 消息
        mViewModel.getTipsLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                // Every tip message is shown as a short error hint.
                TopHintManager.showErrorShort(getActivity(), message);
            }
        });
    }

    void setupListAndSmartRefresh() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSearchListAdapter = new SearchDepAdapter();
        mRecyclerView.setAdapter(mSearchListAdapter);

        // The same 32dp value pads above the first row and below the last row, and is also the
        // spacing set for item view type 0.
        int margin = getResources().getDimensionPixelSize(R.dimen.dp_32);
        SpaceItemDecoration decoration = new SpaceItemDecoration()
                .setHasLastSpace(true)
                .setFirstTop(margin)
                .setLastBottom(margin)
                .addTypeSpace(0, margin);
        mRecyclerView.addItemDecoration(decoration);

        mSearchListAdapter.setOnItemClickListener(this);

        mSmartRefreshLayout.setOnLoadMoreListener(this);
        // Refresh stays off until a search starts, so only search() ever drives the header.
        mSmartRefreshLayout.setEnableRefresh(false);
        // The footer stays under the last row after loading ends, and load more never fires while
        // the results do not fill the screen.
        mSmartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores rapid repeat taps and taps made while isFinishing() reports true, so the result
        // is set at most once.
        if (ButtonUtils.isFastDoubleClick() || isFinishing()) {
            return;
        }
        SelfAuthDepartment item = mSearchListAdapter.getItem(position);
        if (item == null) {
            return;
        }
        Intent intent = new Intent();
        // The caller reads the chosen SelfAuthDepartment from the "data" extra.
        intent.putExtra("data", item);
        getActivity().setResult(Activity.RESULT_OK, intent);
        finishActivity();
    }

    void setupEditText() {
        // The keyboard's search action runs search() and consumes the event, while other actions
        // fall through to default handling.
        mEtKeyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });

        // Emoji are rejected and input is capped, so a keyword is never longer than 20 characters.
        mEtKeyword.setFilters(new InputFilter[]{
                new ForbidEmojiFilter(),
                new InputFilter.LengthFilter(20)
        });

        mEtKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while there is text. Clearing through the icon fires
                // this method again, which hides the icon.
                mIvClear.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });

        mIvClear.setOnClickListener(v -> mEtKeyword.getText().clear());
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The view model decides which page to fetch, and the fragment only asks for the next one.
        mViewModel.loadMore();
    }

    @OnClick(R.id.tv_cancel)
    void onClickCancel() {
        onBackPressed();
    }

    void onBackPressed() {
        // The keyboard is closed before leaving so it does not stay open over the previous screen.
        InputMethodUtils.closeSoftKeyboard(getActivity());
        // The NavController can be found from any view in this fragment's hierarchy, and the
        // recycler view is used as that anchor.
        Navigation.findNavController(mRecyclerView).navigateUp();
    }

    void search() {
        // Leading and trailing spaces are trimmed, so a keyword of only spaces counts as empty and
        // shows the hint instead of searching.
        String keyWord = mEtKeyword.getText().toString().trim();
        if (TextUtils.isEmpty(keyWord)) {
            TopHintManager.showErrorShort(getActivity(), getString(R.string.common_search_tip));
            return;
        }

        // Refresh is enabled only to play the header animation, and load more is blocked until a
        // request succeeds. Old rows are cleared before the request, so isEmpty is true while it
        // runs.
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.autoRefreshAnimationOnly();
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSearchListAdapter.setNewData(null);

        // Results come back through the observers registered in initObservable.
        mViewModel.reSearch(keyWord);
    }

    @Override
    public boolean isEmpty() {
        // Emptiness is judged by the adapter's row count, which is zero right after search()
        // clears it.
        return mSearchListAdapter.getItemCount() == 0;
    }

    @Override
    public void showEmptyView() {
        // The empty view is given the keyword the view model last searched.
        mAbnormalController.showEmpty(mViewModel.getKeyWord(), null);
    }

}
