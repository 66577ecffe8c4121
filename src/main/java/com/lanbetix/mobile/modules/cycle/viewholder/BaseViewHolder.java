/*
 * Base row holder for the circle feed list. Subclasses override bindView and read their bound item
 * back through getItemData, which looks it up in the FriendCycleAdapter passed to setCycleAdapter,
 * at the holder's current adapter position. It also builds a copy or copy/delete popup menu whose
 * clicks and dismissal go to an OnItemClickPopupMenuListener along with that position. It offers
 * helpers for the clipboard and for the row view's context and resources.
 */
package com.lanbetix.mobile.modules.cycle.viewholder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.cycle.adapter.FriendCycleAdapter;
import com.lanbetix.mobile.modules.cycle.bean.ViewData;
import com.lanbetix.mobile.modules.cycle.interfaces.OnItemClickPopupMenuListener;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * The runtime subclass's simple name, so each subclass gets its own tag without declaring one.
     */
    String TAG = getClass().getSimpleName();

    /**
     * Source of items for getItemData; until setCycleAdapter is called it is null and getItemData
     * returns null.
     */
    FriendCycleAdapter mCycleAdapter;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setCycleAdapter(FriendCycleAdapter adapter) {
        mCycleAdapter = adapter;
    }

    /**
     * Authors get the copy-and-delete menu and everyone else gets copy only. The listener may be
     * null, in which case the menu still shows but its clicks and dismissal do nothing.
     */
    public void showPopupMenu(Context context, final OnItemClickPopupMenuListener popupMenuListener, View anchor, boolean isAuthor) {
        PopupMenu popupMenu = new PopupMenu(context, anchor);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(isAuthor ? R.menu.cycle_menu_copy_and_delete : R.menu.cycle_menu_copy, popupMenu.getMenu());
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                if (popupMenuListener != null) {
                    popupMenuListener.onDismiss();
                }
            }
        });
        // The position is read when an item is tapped, not when the menu opens, so it reflects the
        // row's position at that moment; every click is reported as handled by returning true.
        popupMenu.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();
            switch (id) {
                case R.id.copy:
                    if (popupMenuListener != null) {
                        popupMenuListener.onItemClickCopy(getAdapterPosition());
                    }
                    break;
                case R.id.delete:
                    if (popupMenuListener != null) {
                        popupMenuListener.onItemClickDelete(getAdapterPosition());
                    }
                    break;
            }

            return true;
        });
        popupMenu.show();
    }

    /**
     * Builds the same menu with the same listener wiring as showPopupMenu, anchored to the given
     * view.
     */
    public void showPopupMenu2(Context context, final OnItemClickPopupMenuListener popupMenuListener, View anchor, boolean isAuthor, int x, int y) {
        PopupMenu popupMenu = new PopupMenu(context, anchor);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(isAuthor ? R.menu.cycle_menu_copy_and_delete : R.menu.cycle_menu_copy, popupMenu.getMenu());
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                if (popupMenuListener != null) {
                    popupMenuListener.onDismiss();
                }
            }
        });
        popupMenu.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();
            switch (id) {
                case R.id.copy:
                    if (popupMenuListener != null) {
                        popupMenuListener.onItemClickCopy(getAdapterPosition());
                    }
                    break;
                case R.id.delete:
                    if (popupMenuListener != null) {
                        popupMenuListener.onItemClickDelete(getAdapterPosition());
                    }
                    break;
            }

            return true;
        });
        popupMenu.show();
    }

    /**
     * Replaces the system clipboard's primary clip with the content as plain text.
     */
    public void addContentToClipboard(String content) {
        ClipboardManager cm = (ClipboardManager) itemView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", content);
        cm.setPrimaryClip(mClipData);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public Resources getResources() {
        return itemView.getResources();
    }

    /**
     * The default does nothing; subclasses override it to fill their views from the item.
     */
    public void bindView(ViewData data) {
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewData> T getItemData() {
        T data = null;
        // getAdapterPosition returns -1 (NO_POSITION) when the holder has no live position, for
        // example during removal, and the >= 0 check turns that into a null result.
        int position = getAdapterPosition();
        if (position >= 0 && mCycleAdapter != null && mCycleAdapter.getItemCount() > position) {
            // This cast is unchecked: the caller's T must match the item type at this position, or
            // a ClassCastException appears where the result is assigned.
            data = (T) mCycleAdapter.getItem(position);
        }

        return data;
    }
}
