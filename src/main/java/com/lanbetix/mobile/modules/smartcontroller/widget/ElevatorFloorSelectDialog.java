/*
 * A dialog anchored to the bottom that lists string items in a RecyclerView for the user to pick
 * one. setItems creates the adapter on its first call and swaps the data on later calls; every
 * call rechecks the list height. Tapping an item dismisses the dialog and reports the tapped
 * position to the listener set by setOnClickListener, passing the dialog itself. The cancel view
 * only dismisses.
 */
package com.lanbetix.mobile.modules.smartcontroller.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.widget.dialog.BaseDialog;

import java.util.List;

public class ElevatorFloorSelectDialog extends BaseDialog {
    private DialogInterface.OnClickListener mOnClickListener;

    RecyclerView mRecyclerView;
    TextView mTextTitle;
    private Adapter mAdapter;

    public ElevatorFloorSelectDialog(@NonNull Context context) {
        this(context, R.style.Dialog);
    }

    public ElevatorFloorSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.sml_dialog_elevator_select);
        mRecyclerView = (RecyclerView) findViewById(R.id.dialog_recycler_view);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only adapter positions 0 to 2 get dp_48 of top spacing; all later items get
                // none.
                if (parent.getChildAdapterPosition(view) <= 2) {
                    outRect.top = view.getResources().getDimensionPixelSize(R.dimen.dp_48);
                }
            }
        });
        mTextTitle = (TextView) findViewById(R.id.dialog_title);

        findViewById(R.id.dialog_cancel).setOnClickListener(view -> dismiss());
        showInBottom();
    }


    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void setDialogTitle(String title) {
        mTextTitle.setText(title);
    }

    public void setItems(List<String> items) {
        if (mAdapter == null) {
            mAdapter = new Adapter(items);
            mRecyclerView.setAdapter(mAdapter);
            // The click handler is attached once, together with the adapter. It reads
            // mOnClickListener at click time, so a listener set later still receives clicks.
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                // The dialog is dismissed before the callback runs.
                dismiss();
                DialogInterface.OnClickListener listener;
                if ((listener = mOnClickListener) != null) {
                    listener.onClick(this, position);
                }
            });
        } else {
            mAdapter.setNewData(items);
        }

        checkRecyclerViewHeight();
    }

    private void checkRecyclerViewHeight() {
        ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
        // More than 12 items fixes the height at four times dp_156 so the list scrolls inside it;
        // 12 or fewer uses wrap content. A layout is requested only when the height actually
        // changes, so going from 13 items to 5 resets it once.
        if (mAdapter.getItemCount() > 12) {
            int height = mRecyclerView.getResources().getDimensionPixelSize(R.dimen.dp_156) * 4;
            if (params.height != height) {
                params.height = height;
                mRecyclerView.requestLayout();
            }
        } else {
            if (params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mRecyclerView.requestLayout();
            }
        }
    }

    @Override
    public int getShowGravity() {
        return Gravity.BOTTOM;
    }

    static class Adapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public Adapter(@Nullable List<String> data) {
            super(R.layout.sml_recycler_item_dialog_elevator, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_item_value, item);
        }
    }
}
