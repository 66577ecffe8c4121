/*
 * Shows a single-column wheel picker of strings. The constructor inflates the layout, attaches an
 * inner adapter to the WheelView and styles it; setItems, setSelect and setListener are then
 * chained before showing. Cancel dismisses, while Submit passes the wheel's current index to the
 * listener without dismissing, so the listener decides whether to close the dialog it receives.
 */
package com.lanbetix.mobile.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.lanbetix.mobile.base.R;
import com.lanbetix.mobile.widget.wheelview.WheelView;
import com.lanbetix.mobile.widget.wheelview.adapter.AbstractWheelTextAdapter;

public class OptionsPickerDialog extends BaseDialog implements View.OnClickListener {
    WheelView mWheelView;

    PickerAdapter mPickerAdapter;

    public OptionsPickerDialog(@NonNull Context context) {
        this(context, R.style.Dialog);
    }

    public OptionsPickerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.view_dialog_options_picker);
        // Starts with no data, so the wheel has zero items until setItems is called.
        mPickerAdapter = new PickerAdapter(context, null);
        mWheelView = findViewById(R.id.wheelView);
        mWheelView.setViewAdapter(mPickerAdapter);
        // Seven rows are visible at once.
        mWheelView.setVisibleItems(7);
        mWheelView.setWheelBackground(R.drawable.wheel_bg_holo);
        mWheelView.setWheelForeground(R.color.transparent);
        // All three shadow colors have zero alpha, so no fade is drawn over the rows.
        mWheelView.setShadowColor(0x00ffffff, 0x00ffffff, 0x00ffffff);
        mWheelView.setShowCenterDivider(true);

        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvSubmit).setOnClickListener(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        showInBottom();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if(id == R.id.tvCancel) {
            dismiss();
        } else if (id == R.id.tvSubmit) {
            if (mListener != null) {
                // The index is the wheel's position in the array given to setItems; the dialog
                // stays open.
                mListener.onSelected(this, mWheelView.getCurrentItem());
            }
        }
    }


    OnSelectedClickListener mListener;
    public OptionsPickerDialog setListener(OnSelectedClickListener listener) {
        this.mListener = listener;
        return this;
    }

    public interface OnSelectedClickListener {
        void onSelected(Dialog dialog, int which);
    }

    public OptionsPickerDialog setItems(String[] item) {
        // Replaces the array and notifies the wheel so it redraws with the new items.
        mPickerAdapter.setDataSources(item);
        return this;
    }

    public OptionsPickerDialog setSelect(int index) {
        // Any exception from setCurrentItem is printed and swallowed, so the builder chain keeps
        // going.
        try {
            mWheelView.setCurrentItem(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public int getShowGravity() {
        return Gravity.NO_GRAVITY;
    }

    private class PickerAdapter extends AbstractWheelTextAdapter {

        String[] dataSources;

        public PickerAdapter(Context context, String[] dataSource) {
            super(context, R.layout.common_wheel_item, R.id.wheel_txt_item);
            dataSources = dataSource;
        }

        public void setDataSources(String[] dataSources) {
            this.dataSources = dataSources;
            notifyDataChangedEvent();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // An out-of-range index or missing data gives an empty string instead of throwing.
            if (dataSources != null && dataSources.length > index) {
                return dataSources[index];
            } else {
                return "";
            }
        }

        @Override
        public int getItemsCount() {
            // Null data counts as zero items.
            if (dataSources != null) {
                return dataSources.length;
            }
            return 0;
        }
    }
}
