/*
 * Shows a draggable list of DoorKeyModel keys whose data and state come from AppKeyViewModel
 * LiveData. initData wires up the adapter, spacing, observers, reload handling and drag support,
 * then calls startPage. Tapping a row opens a shared edit dialog that sends a new alias to the
 * view model; the alias-change result is applied to the matching row in place. Dragging, or
 * tapping an item child, sends a comma-joined doorId order to reOrder. A nonzero position from
 * mOrderLiveData is animated locally as a move to the top. needNetworkUpdateKeyList then defers
 * updateKeyListOnBackground until that animation ends or the view is destroyed.
 */
package com.lanbetix.mobile.modules.keymanager.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.model.DoorKeyModel;
import com.lanbetix.mobile.modules.keymanager.AppKeyViewModel;
import com.lanbetix.mobile.modules.keymanager.adapter.AppKeyListAdapter;
import com.lanbetix.mobile.modules.keymanager.interfaces.IAppBarController;
import com.lanbetix.mobile.modules.keymanager.widget.SeparateItemDecoration;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.TextUtil;
import com.lanbetix.mobile.widget.abnormal.SimpleAbnormalControllerImpl;
import com.lanbetix.mobile.widget.dialog.IPromptDialog;
import com.lanbetix.mobile.widget.dialog.OnDialogClickListener;
import com.lanbetix.mobile.widget.dialog.PromptEditDialog;
import com.lanbetix.mobile.widget.filter.ForbidEmojiFilter;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 钥匙列表Fragment
 */

@Route(path = "/keymanager/appkey/fragment")
public class AppKeyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter
        .OnItemChildClickListener {
    @BindView(R.id.ry_key_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.fl_abnormal_root)
    View mAbnormalRoot;
    @BindView(R.id.abnormal_root)
    View mAbnormalRootView;

    /**
     * Obtained through ViewModelProviders.of(this), so it is scoped to this fragment.
     */
    AppKeyViewModel mViewModel;
    AppKeyListAdapter mAppKeyListAdapter;
    private PromptEditDialog mPromptEditDialog;
    /**
     * Holds the row last tapped for renaming; the dialog's confirm button reads its doorId.
     */
    private DoorKeyModel mModifyItem;
    /**
     * Stays null when the host activity does not implement IAppBarController; every use below
     * checks for null.
     */
    private IAppBarController mAppBarController;
    /**
     * Set when a local move-to-top starts and cleared as soon as the background update is
     * requested, so each move triggers at most one request.
     */
    private boolean needNetworkUpdateKeyList;
    /**
     * Assigned inside createEditDialogIfNeed, so it is null until the first row tap; the click
     * handler resets its limit each time the dialog opens.
     */
    private LengthFilter mLengthFilter;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.keymanager_fragment, container, false);
    }

    @Override
    public void onRefresh() {
        mViewModel.refreshList();
    }

    /**
     * Builds the rename dialog only once and reuses it for every row; mModifyItem tells the
     * confirm button which key it is editing.
     */
    private void createEditDialogIfNeed() {
        if (mPromptEditDialog == null) {
            mPromptEditDialog = new PromptEditDialog(getActivity());
            mPromptEditDialog.setDialogTitle(R.string.keymanager_appkey_modify_title);
            mPromptEditDialog.setRightButton(R.string.keymanager_appkey_modify_confirm, new
                    OnDialogClickListener() {
                        @Override
                        public void onClick(IPromptDialog dialog, View v) {
                            // With no selected item the confirm does nothing. The dialog is not
                            // dismissed here; setModifyAliasSuc closes it once the result arrives.
                            if (mModifyItem != null) {
                                String newAlias = ((PromptEditDialog) dialog).getEditText().getText()
                                        .toString();
                                Log.i(TAG, "onClick: " + newAlias);
                                mViewModel.modifyAlias(mModifyItem.doorId, newAlias);
                            }
                        }
                    });
            mPromptEditDialog.getEditText().setHint(R.string.keymanager_input_name_hint);
            // The filters run in array order: the 6-character cap, then the emoji filter, the
            // space filter and finally the pattern filter below.
            mPromptEditDialog.getEditText().setFilters(new InputFilter[]{mLengthFilter = new LengthFilter(6),
                    new ForbidEmojiFilter(), TextUtil.getEditTextInhibitInputSpace(), new InputFilter() {
                Pattern mPattern = Pattern.compile("[^a-zA-Z0-9\\u4e00-\\u9fa5]");

                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    return mPattern.matcher(source).replaceAll("").trim();
                }
            }});
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mViewModel = ViewModelProviders.of(this).get(AppKeyViewModel.class);
        if (getActivity() instanceof IAppBarController) {
            mAppBarController = (IAppBarController) getActivity();
        }
        mAppKeyListAdapter = new AppKeyListAdapter();
        mAppKeyListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Returns early when the adapter holds no item for this position.
                final DoorKeyModel item = mAppKeyListAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                mModifyItem = item;

                // The dialog must exist before the next two lines, since mLengthFilter is only
                // assigned while the dialog is being created.
                createEditDialogIfNeed();
                mPromptEditDialog.setEditTextContent(item.doorAlias);
                mLengthFilter.setMax(6);
                mPromptEditDialog.show();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAppKeyListAdapter);
        final int dp32 = getResources().getDimensionPixelSize(R.dimen.dp_32);
        mRecyclerView.addItemDecoration(new SeparateItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_16)) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every row gets dp32 on both sides and separateSize below it; only position 0
                // also gets dp32 on top. For example, with dp32 = 96 px and separateSize = 48 px,
                // the first row is inset (96, 96, 96, 48) and the others (96, 0, 96, 48).
                int position = parent.getChildAdapterPosition(view);
                int bottom = separateSize;
                if (position == 0) {
                    outRect.set(dp32, dp32, dp32, bottom);
                } else {
                    outRect.set(dp32, 0, dp32, bottom);
                }
            }
        });
        mViewModel.mDoorKeyLiveData.observe(this, this::showKeys);
        mViewModel.mTipsLiveData.observe(this, this::showErrorMessage);
        mViewModel.mRefreshLiveData.observe(this, this::setRefreshing);
        mViewModel.mLoadingLiveData.observe(this, this::setLoading);
        mViewModel.mOrderLiveData.observe(this, this::setOrderAnimator);
        mViewModel.mModifyDoorNameLiveData.observe(this, this::setModifyAliasSuc);
        // Loading starts only after all six observers are registered.
        mViewModel.startPage();

        mAbnormalController = new SimpleAbnormalControllerImpl(mAbnormalRootView, mRecyclerView);
        mAbnormalRoot.setVisibility(View.VISIBLE);
        // The reload button starts the same refresh as a pull; the isRefreshing check stops
        // repeated taps from starting overlapping refreshes.
        mAbnormalController.setOnReloadClickListener(v -> {
            if (!mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });

        initDrag();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The pull gesture is disabled, but the listener still serves the reload button, which
        // calls onRefresh directly.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.common_brand_color);

    }

    /**
     * Closes the dialog whatever the result. A non-null pair carries a doorId and its new alias:
     * the first row with that id is updated in place and only that row is redrawn.
     * notifyModifyAlias runs for any non-null pair, even when no row matched.
     */
    private void setModifyAliasSuc(Pair<String, String> pair) {
        if (mPromptEditDialog != null && mPromptEditDialog.isShowing()) {
            mPromptEditDialog.dismiss();
        }
        if (pair != null) {
            String id = pair.first;
            String alias = pair.second;
            List<DoorKeyModel> listData = mAppKeyListAdapter.getData();
            for (int i = 0; i < listData.size(); i++) {
                DoorKeyModel item = listData.get(i);
                if (item == null) {
                    continue;
                }
                if (TextUtils.equals(item.doorId, id)) {
                    item.doorAlias = alias;
                    mAppKeyListAdapter.notifyItemChanged(i);
                    break;
                }
            }
            mViewModel.notifyModifyAlias();
        }
    }

    /**
     * Replaces the whole adapter list and then calls refreshUIState after each replacement.
     */
    private void showKeys(List<DoorKeyModel> keys) {
        mAppKeyListAdapter.setNewData(keys);
        refreshUIState();
    }

    private void showErrorMessage(String string) {
        if (getActivity() != null) {
            TopHintManager.showErrorLong(getActivity(), string);
        }
    }

    private void setRefreshing(boolean refresh) {
        mSwipeRefreshLayout.setRefreshing(refresh);
    }

    private void setLoading(boolean loading) {
        if (loading) {
            showLoading(null);
        } else {
            hideLoading();
        }
    }

    /**
     * Position 0 is already at the top, so nothing happens. Otherwise the app bar's touch handling
     * is blocked, the item is removed, and after its remove animation plus 100 ms the list scrolls
     * to the top. 400 ms later the item is inserted at 0. For example, a 120 ms remove duration
     * gives a 220 ms first delay.
     */
    private void setOrderAnimator(int position) {
        if (position != 0) {
            if (mAppBarController != null) {
                mAppBarController.requestInterceptDispatchTouch(true);
            }
            needNetworkUpdateKeyList = true;
            BaseQuickAdapter adapter = mAppKeyListAdapter;
            // The item is captured before remove shifts the positions, so the same object can be
            // reinserted later.
            final Object removedItem = adapter.getItem(position);
            adapter.remove(position);

            //动画太快，所以加了延时
            mRecyclerView.postDelayed(() -> {
                mRecyclerView.smoothScrollToPosition(0);
                mRecyclerView.postDelayed(() -> {
                    startInsertAnimator(adapter, removedItem);
                }, 400);
            }, mRecyclerView.getItemAnimator().getRemoveDuration() + 100);

        }
    }

    /**
     * Writes straight into the data list and then notifies the insertion at 0; the notify at 1
     * rebinds the row that was previously first. After 100 ms the app bar touch block is lifted
     * and any pending background update is requested.
     */
    private void startInsertAnimator(BaseQuickAdapter adapter, Object item) {
        adapter.getData().add(0, item);
        adapter.notifyItemInserted(0);
        adapter.notifyItemChanged(1);
        mRecyclerView.scrollToPosition(0);
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAppBarController != null) {
                    mAppBarController.requestInterceptDispatchTouch(false);
                }
                if (needNetworkUpdateKeyList) {
                    needNetworkUpdateKeyList = false;
                    mViewModel.updateKeyListOnBackground();
                }
            }
        }, 100);
    }

    /**
     * Attaches an ItemTouchHelper so rows can be long-dragged. It also registers the drag listener
     * and makes this fragment the item-child click handler.
     */
    void initDrag() {
        //设置拖拽
        final BaseItemDraggableAdapter adapter = mAppKeyListAdapter;
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new HomeItemDragAndSwipeCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        adapter.enableDragItem(itemTouchHelper);
        final OnItemDragListener onItemDragListener = new OnItemDragListener() {
            int selectPos;
            int lastVisibilityPosition;

            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                // Estimates the last row index visible with the app bar fully expanded. For
                // example, height 1600 minus scroll range 400 gives 1200; with a 240 px item plus
                // margin, 1200 / 240 - 1 = 4. With 10 items, min(9, 4) = 4, and it is raised to
                // selectPos if the dragged row is lower. With no controller or no scroll range,
                // the previous value is kept.
                selectPos = pos;
                if (mAppBarController != null) {
                    int totalScrollRange = mAppBarController.getTotalScrollRange();
                    if (totalScrollRange > 0) {
                        int height = mRecyclerView.getHeight() - totalScrollRange;
                        int itemHeight = viewHolder.itemView.getHeight() + viewHolder.itemView.getResources().getDimensionPixelSize(R.dimen
                                .dp_16);
                        int num = height / itemHeight - 1;
                        int count = adapter.getItemCount() - 1;
                        int lastIndex = Math.min(count, num);
                        lastVisibilityPosition = lastIndex > selectPos ? lastIndex : selectPos;
                    }
                }
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int pos, RecyclerView.ViewHolder target, int targetPos) {
                // -1 disables this check. Once the drag target reaches the estimated last visible
                // row, the app bar collapses with animation to show more rows.
                if (lastVisibilityPosition != -1) {
                    if (targetPos >= lastVisibilityPosition) {
                        if (mAppBarController != null) {
                            mAppBarController.setExpanded(false, true);
                        }
                    }
                }
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                lastVisibilityPosition = -1;
                // lastVisibilityPosition is reset first so that later moves do nothing until the
                // next drag start. A single item has no order to report.
                if (adapter.getData().size() == 1) {
                    return;
                }

                // Rebinds the top rows that a move touched: dragging 0 to 3 rebinds 0 and 3, and
                // dragging 4 to 0 rebinds 0 and 1.
                if (selectPos == 0 && selectPos != pos) {
                    adapter.notifyItemChanged(0);
                    adapter.notifyItemChanged(pos);
                } else if (selectPos != pos) {
                    if (pos == 0) {
                        adapter.notifyItemChanged(0);
                        if (adapter.getItemCount() > 1) {
                            adapter.notifyItemChanged(1);
                        }
                    }
                }

                // The adapter already shows the new order, so the ids are sent as is. For example,
                // "a,b,c" goes with false and position -1.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (i != 0) {
                        sb.append(",");
                    }
                    sb.append(((DoorKeyModel) adapter.getItem(i)).doorId);
                }
                mViewModel.reOrder(false, sb.toString(), -1);
            }
        };
        adapter.setOnItemDragListener(onItemDragListener);
        adapter.setOnItemChildClickListener(this);
    }

    /**
     * Moves the clicked item's id to the front and keeps the others in order. For items a, b, c,
     * clicking position 2 builds ",a,b" and then inserts "c", giving "c,a,b". This is passed with
     * true and the clicked position.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (position != i) {
                DoorKeyModel item = (DoorKeyModel) adapter.getItem(i);
                sb.append(",").append(item.doorId);
            }
        }
        sb.insert(0, ((DoorKeyModel) adapter.getItem(position)).doorId);
        mViewModel.reOrder(true, sb.toString(), position);
    }

    @Override
    public boolean isEmpty() {
        return AppUtils.isEmpty(mAppKeyListAdapter.getData());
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
    public void onDestroyView() {
        super.onDestroyView();
        if (needNetworkUpdateKeyList) {
            needNetworkUpdateKeyList = false;
            mViewModel.updateKeyListOnBackground();
        }
    }

    /**
     * Adds nothing to ItemDragAndSwipeCallback, so it behaves exactly like its parent.
     */
    static class HomeItemDragAndSwipeCallback extends ItemDragAndSwipeCallback {

        public HomeItemDragAndSwipeCallback(BaseItemDraggableAdapter adapter) {
            super(adapter);
        }

    }

    /**
     * Caps the text length like a fixed length filter, but setMax lets the same instance change
     * its limit after it is installed.
     */
    public static class LengthFilter implements InputFilter {
        private int mMax;

        public LengthFilter(int max) {
            mMax = max;
        }

        public void setMax(int max) {
            mMax = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // now count how much left we have
            int keep = mMax - (dest.length() - (dend - dstart));

            // keep is the room left once the replaced range is discounted. With max 6 and dest
            // "abcd" (nothing replaced), keep = 2: pasting "xyz" yields "xy", "z" is accepted
            // unchanged (null), and at 6 characters "" rejects the input.
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                return null; // keep original
            } else {
                keep += start;
                // Keeps a surrogate pair whole: if the cut would leave a lone high surrogate, it
                // is dropped too, and when nothing remains the input is rejected.
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        return "";
                    }
                }
                return source.subSequence(start, keep);
            }
        }

    }

}
