/*
 * Shows the door keys of the current room in a RecyclerView and handles the two actions of each
 * key's popup menu: moving a key to the top and renaming it. A move sends the new order to the
 * remote API, then removes the row, scrolls to the top, reinserts the row at index 0 and asks
 * DoorService to refresh the room's keys. A rename opens one reused edit dialog, checks the alias,
 * sends it and patches the matching row in place. Both flows change the list returned by getData,
 * and each delayed step stops early once the activity is finishing.
 */
package com.lanbetix.mobile.modules.home.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.component.rxjava.AbsBiConsumer;
import com.lanbetix.mobile.component.ryadapter.DataAdapter;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.model.DoorKeyModel;
import com.lanbetix.mobile.modules.home.interfaces.OnItemClickPopupMenuListener;
import com.lanbetix.mobile.services.door.DoorService;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.GlideUtils;
import com.lanbetix.mobile.utils.RxLifecycleUtils;
import com.lanbetix.mobile.utils.TextUtil;
import com.lanbetix.mobile.widget.dialog.IPromptDialog;
import com.lanbetix.mobile.widget.dialog.OnDialogClickListener;
import com.lanbetix.mobile.widget.dialog.PromptEditDialog;
import com.lanbetix.mobile.widget.filter.ForbidEmojiFilter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class KeyListAdapter extends DataAdapter<DoorKeyModel, DoorViewHolder> implements
        OnItemClickPopupMenuListener {

    static final String TAG = "KeyListAdapter";
    public static boolean DEBUG = true;

    BaseActivity mActivity;
    RecyclerView mRecyclerView;
    LinearLayoutManager mLinearLayoutManager;
    /**
     * Main-looper handler for every delayed step of the move, so those steps run on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Subscription of the move request in flight; a new move disposes it, and the result callback
     * sets it back to null.
     */
    Disposable mMoveDisposable;

    /**
     * The one scroll listener waiting for the smooth scroll to the top; each new move replaces it
     * rather than adding a second one.
     */
    RecyclerView.OnScrollListener mOnScrollListener;

    /**
     * Popup shown by showPopupMenu, cleared after a menu click or by hidePopup.
     */
    PopupMenu mPopupMenu;

    PromptEditDialog mPromptEditDialog;

    /**
     * Key whose alias is being edited; the confirm button reads its doorId when pressed, not when
     * the dialog opens.
     */
    DoorKeyModel mModifyItem;

    /**
     * Rows per page, used only to spot a moved row that is both the last row and the first on its
     * page; it must not be zero, or the modulo in onClickMove throws.
     */
    int pageItemCount;

    public KeyListAdapter(BaseActivity activity, RecyclerView recyclerView, LinearLayoutManager linearLayoutManager
    , int pageItemCount) {
        mActivity = activity;
        mRecyclerView = recyclerView;
        mLinearLayoutManager = linearLayoutManager;
        this.pageItemCount = pageItemCount;
    }

    @Override
    public DoorViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.home_recycler_key_item, parent, false);
        return new DoorViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(DoorViewHolder holder, int position) {
        DoorKeyModel keyModel = getItem(position);
        Context context = holder.itemView.getContext();
        String doorType = keyModel.doorType;
        holder.mIvType.setImageDrawable(GlideUtils.loadDrawable(
                context, getIcon(doorType)));
        // A null or empty alias falls back to the door name.
        holder.mTvName.setText(TextUtils.isEmpty(keyModel.doorAlias) ? keyModel.doorName : keyModel.doorAlias);
    }

    /**
     * Maps the doorType string to an icon: "1", "2" and "3" each pick their own image, and any
     * other value, null included, gets the same image as "1".
     */
    private int getIcon(String doorType) {
        if ("1".equals(doorType)) {
            return R.mipmap.home_icon_unit_door_2;
        } else if ("2".equals(doorType)) {
            return R.mipmap.home_icon_gate_door_2;
        } else if ("3".equals(doorType)) {
            return R.mipmap.home_icon_garage_door_2;
        } else {
            return R.mipmap.home_icon_unit_door_2;
        }
    }

    @Override
    public void onClickMove(final int position) {
        // Drops the result of an earlier move still pending, so only the newest move updates the
        // list.
        if (mMoveDisposable != null && !mMoveDisposable.isDisposed()) {
            Log.e(TAG, "正在移动中1");
            mMoveDisposable.dispose();
            mMoveDisposable = null;
        }

        RoomService roomService = ARouter.getInstance().navigation(RoomService.class);
        // With no room selected there is no move and no request.
        if (roomService.getRoomId() == null) {
            return;
        }
        final String roomId = roomService.getRoomId();
        // Builds the id order with the moved id first and the rest in their current order; for ids
        // A,B,C and position 1 the loop gives ",A", then "B,A", then "B,A,C".
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < getData().size(); i++) {
            if (position == i) {
                builder.insert(0, getData().get(i).doorId);
            } else {
                builder.append(",");
                builder.append(getData().get(i).doorId);
            }
        }
        // singleOrError takes the one result of the request; the lifecycle binding drops it if the
        // activity is destroyed first.
        mMoveDisposable = JalnelixSDKBusiness.getInstance().getRxApi()
                .keySort(roomId, builder.toString())
                .singleOrError()
                .compose(RxLifecycleUtils.bindUntilEvent(mActivity, ActivityEvent.DESTROY))
                .subscribe(new AbsBiConsumer<String>() {
                    @Override
                    public void accept(String doorId, BshCustomException exception) {

                        // Cleared first so the next move does not try to dispose a finished
                        // subscription.
                        mMoveDisposable = null;

                        if (mActivity.isFinishing()) {
                            return;
                        }

                        if (exception != null) {
                            TopHintManager.showErrorShort(mActivity, exception.getMessage());
                        } else {
                            int itemCount = getItemCount();
                            // The list may have shrunk while the request ran; a position past the
                            // end is ignored.
                            if (position >= itemCount) {
                                return;
                            }

                            final DoorKeyModel door = getData().remove(position);
                            // True when the removed row was the last row and the first on its
                            // page, e.g. pageItemCount 4, five rows, position 4: 4 % 4 == 0 and 4
                            // + 1 == 5. Then the whole list is redrawn and the scroll starts after
                            // 200 ms; otherwise the removal is animated and the scroll waits 500
                            // ms.
                            if (position % pageItemCount == 0 && position + 1 == itemCount) {
                                notifyDataSetChanged();
                                mHandler.postDelayed(() -> scrollToFirst(door), 200);
                            } else {
                                notifyItemRemoved(position);
                                mHandler.postDelayed(()->{
                                    if (mActivity.isFinishing()) {
                                        return;
                                    }
                                    scrollToFirst(door);
                                }, 500);
                            }
                        }
                    }

                    // Brings the list to the top before reinserting the moved key; if the first
                    // row is already visible it inserts at once.
                    void scrollToFirst(final DoorKeyModel door) {

                        if(mActivity.isFinishing()){
                            return;
                        }

                        if (mLinearLayoutManager.findFirstVisibleItemPosition() == 0) {
                            insertFirst(door, roomId);
                            return;
                        }

                        mRecyclerView.smoothScrollToPosition(0);

                        // Only one listener may wait at a time, so the one left by an earlier move
                        // is removed before the new one is added.
                        if (mOnScrollListener != null) {
                            mRecyclerView.removeOnScrollListener(mOnScrollListener);
                        }

                        mOnScrollListener = new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                                if (mActivity.isFinishing()) {
                                    return;
                                }

                                // Reacts to the scroll ending (IDLE) or the user grabbing the list
                                // (DRAGGING); the listener detaches itself on either, so the row
                                // is inserted once.
                                if (newState == RecyclerView.SCROLL_STATE_IDLE ||
                                        newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                                    mRecyclerView.removeOnScrollListener(this);

                                    if (mOnScrollListener == this) {
                                        mOnScrollListener = null;
                                    }

                                    // After a finished scroll the insert waits 100 ms; a drag
                                    // inserts right away.
                                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                        mHandler.postDelayed(() -> insertFirst(door, roomId), 100);
                                    } else {
                                        insertFirst(door, roomId);
                                    }
                                }
                            }
                        };
                        mRecyclerView.addOnScrollListener(mOnScrollListener);
                    }
                });
    }

    /**
     * Puts the moved key back at index 0, pins the list to the very top and, 400 ms later, asks
     * DoorService to reload the room's keys in the background. A null door changes nothing.
     */
    void insertFirst(DoorKeyModel door, String roomId) {
        if(mActivity.isFinishing()){
            return;
        }
        if (door != null) {
            getData().add(0, door);
            notifyItemInserted(0);
            mLinearLayoutManager.scrollToPositionWithOffset(0, 0);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mActivity.isFinishing()){
                        return;
                    }
                    DoorService doorService = ARouter.getInstance().navigation(DoorService.class);
                    doorService.updateDoorKeyListOnBackground(roomId);
                }
            }, 400);
        }
    }

    @Override
    public void onClickEditAlias(int position) {
        DoorKeyModel doorKeyModel = getItem(position);
        if (doorKeyModel == null) {
            return;
        }

        mModifyItem = doorKeyModel;

        createEditDialogIfNeed();
        PromptEditDialog promptEditDialog = mPromptEditDialog;
        promptEditDialog.setEditTextContent(doorKeyModel.doorAlias);
        promptEditDialog.show();
    }

    /**
     * Builds the alias dialog once and keeps it in mPromptEditDialog for every later edit.
     */
    private void createEditDialogIfNeed() {

        if (mPromptEditDialog == null) {
            PromptEditDialog dialog = new PromptEditDialog(mActivity);
            dialog.setDialogTitle(R.string.keymanager_appkey_modify_title);
            dialog.setRightButton(R.string.keymanager_appkey_modify_confirm, new OnDialogClickListener() {
                @Override
                public void onClick(IPromptDialog iPromptDialog, View v) {

                    // Reads mModifyItem at click time, so the dialog renames the key last chosen
                    // by onClickEditAlias.
                    DoorKeyModel doorKeyModel = mModifyItem;
                    if (doorKeyModel != null) {
                        String doorId = doorKeyModel.doorId;
                        String alias = ((PromptEditDialog) iPromptDialog).getEditText().getText().toString();
                        Log.i(TAG, "onClick: " + alias);

                        modifyAlias(doorId, alias);
                    }
                }
            });
            dialog.getEditText().setHint(R.string.keymanager_input_name_hint);

            // Caps the text at 6 characters, the same limit modifyAlias checks, and adds
            // ForbidEmojiFilter and the filter from TextUtil.
            InputFilter[] filters = new InputFilter[3];
            filters[0] = new InputFilter.LengthFilter(6);
            filters[1] = new ForbidEmojiFilter();
            filters[2] = TextUtil.getEditTextInhibitInputSpace();
            dialog.getEditText().setFilters(filters);

            mPromptEditDialog = dialog;
        }
    }

    /**
     * Rejects a null or empty alias, or one over 6 characters, with an error hint and no request;
     * otherwise shows loading, sends the alias and hides loading on both outcomes. On failure only
     * the error hint appears and the dialog stays open for another try.
     */
    public void modifyAlias(String doorId, String alias) {
        if (alias == null || alias.isEmpty()) {
            TopHintManager.showErrorShort(mActivity, R.string.keymanager_alias_empty_tips);
            return;
        } else if (alias.length() > 6) {
            TopHintManager.showErrorShort(mActivity, R.string.keymanager_alias_error_tips);
            return;
        }

        mActivity.showLoading(null);
        JalnelixSDKBusiness.getInstance().getRxApi()
                .doorsAlias(doorId, alias)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilEvent(mActivity, ActivityEvent.DESTROY))
                .singleOrError()
                .subscribe((s, e) -> {
                    if (e == null) {
                        mActivity.hideLoading();
                        setModifyAliasSuc(doorId, alias);
                    } else {
                        mActivity.hideLoading();
                        TopHintManager.showErrorShort(mActivity, e.getMessage());
                    }
                });
    }

    /**
     * Applies a confirmed rename: closes the dialog, sets the alias on the first row whose doorId
     * matches and redraws only that row, then passes the current room id to
     * DoorService.notifyModifyAlias.
     */
    private void setModifyAliasSuc(String id, String alias) {

        if (mPromptEditDialog != null && mPromptEditDialog.isShowing()) {
            mPromptEditDialog.dismiss();
        }

        List<DoorKeyModel> doorKeyModels = getData();
        for (int i = 0; i < doorKeyModels.size(); i++) {
            DoorKeyModel doorKeyModel = doorKeyModels.get(i);
            if (doorKeyModel != null && TextUtils.equals(doorKeyModel.doorId, id)) {
                doorKeyModel.doorAlias = alias;
                notifyItemChanged(i);
                break;
            }
        }
        RoomService roomService = ARouter.getInstance().navigation(RoomService.class);
        DoorService doorService = ARouter.getInstance().navigation(DoorService.class);
        doorService.notifyModifyAlias(roomService.getRoomId());
    }

    /**
     * Closes the tracked popup, if any, and forgets it.
     */
    public void hidePopup() {
        if (mPopupMenu != null) {
            mPopupMenu.dismiss();
        }
        mPopupMenu = null;
    }

    /**
     * Builds a popup whose two items call back into listener with the row position; the move item
     * is hidden at position 0, where the key is already first. The popup is tracked so hidePopup
     * can close it.
     */
    public void showPopupMenu(Context context, OnItemClickPopupMenuListener listener, View anchor,
                               final int position, int x, int y, PopupMenu.OnDismissListener dismissListener) {
        PopupMenu popup = new PopupMenu(context, anchor);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.home_key_move_and_edit_alias, popup.getMenu());
        if (position == 0) {
            popup.getMenu().findItem(R.id.move).setVisible(false);
        }

        popup.setOnDismissListener(dismissListener);
        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.move:
                    if (listener != null) {
                        listener.onClickMove(position);
                    }
                    break;
                case R.id.alias:
                    if (listener != null) {
                        listener.onClickEditAlias(position);
                    }
                    break;
                default:
                    break;
            }
            // Any item click clears the tracked popup.
            mPopupMenu = null;
            return true;
        });
        mPopupMenu = popup;
        popup.show();
    }

    /**
     * Returns the adapter's own backing list, so a change made through it, as in onClickMove and
     * insertFirst, needs a matching notify call.
     */
    public List<DoorKeyModel> getData() {
        return mDataList;
    }
}
