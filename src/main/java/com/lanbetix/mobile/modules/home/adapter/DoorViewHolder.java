/*
 * A key-list item that sizes itself to a quarter of the screen width, dims its type icon while
 * pressed and opens a popup menu through the adapter on a long press. The adapter's mPopupMenu
 * field is shared state: while it is non-null, releasing the touch leaves the icon dimmed.
 * onDismiss clears that field and restores full opacity.
 */
package com.lanbetix.mobile.modules.home.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbetix.mobile.R;

import support.v7.widget.OnLongTouchPointListener2;

/**
 * 门禁钥匙列表项，长按弹出菜单
 */
class DoorViewHolder extends RecyclerView.ViewHolder implements OnLongTouchPointListener2.OnLongClickRawPointListener, PopupMenu.OnDismissListener {

    KeyListAdapter mKeyListAdapter;

    TextView mTvName;

    ImageView mIvType;

    public DoorViewHolder(View itemView, KeyListAdapter adapter) {
        super(itemView);
        mKeyListAdapter = adapter;
        mTvName = itemView.findViewById(R.id.tv_key_name);
        mIvType = itemView.findViewById(R.id.iv_key_type);
        // Reads the item view's existing layout params, so the view must already have them when
        // the holder is built. The width becomes a quarter of the display width; for example, 1080
        // px gives 270.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = itemView.getResources().getDisplayMetrics().widthPixels / 4;
        itemView.setLayoutParams(layoutParams);
        OnLongTouchPointListener2.setPopupMenuListener(itemView, this, new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        // Lowers opacity by 0.6 but not below 0.3. From full opacity 1.0 it drops
                        // to 0.4, and a second press without a release gives max(-0.2, 0.3) = 0.3.
                        mIvType.setAlpha(Math.max(mIvType.getAlpha()-0.6f,0.3f));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // While a popup is open the icon stays dimmed, and onDismiss restores it.
                        if(mKeyListAdapter.mPopupMenu == null){
                            mIvType.setAlpha(1f);
                        }
                }
                // Returning false leaves the event unconsumed by this listener.
                return false;
            }
        });
    }

    @Override
    public void onLongClick(View view, int rawX, int rawY) {
        // Skips the menu when the holder has no adapter position, which getAdapterPosition reports
        // as -1.
        if (getAdapterPosition() >= 0) {
            mKeyListAdapter.showPopupMenu(view.getContext(), mKeyListAdapter, view, getAdapterPosition(), rawX, rawY, this);
        }
    }

    @Override
    public void onDismiss(PopupMenu popupMenu) {
        mKeyListAdapter.mPopupMenu = null;
        mIvType.setAlpha(1f);
    }
}
