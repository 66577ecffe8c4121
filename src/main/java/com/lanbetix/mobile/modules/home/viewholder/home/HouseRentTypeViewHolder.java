/*
 * Shows two toggles for choosing between a single-rent and a multi-rent listing mode, reflecting
 * the mode from the bound data, with the checked option bold and the other plain. A tap does not
 * change the views: it posts a SwitchShowRentTypeEvent on the default EventBus, true for the
 * single option, and only when the tapped option is not already checked. Checked state and fonts
 * change only in bindView.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.BindView;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.event.SwitchShowRentTypeEvent;
import com.lanbetix.mobile.modules.home.model.HomeRentTypeViewData;
import com.lanbetix.mobile.utils.ButtonUtils;

import org.greenrobot.eventbus.EventBus;

public class HouseRentTypeViewHolder extends BaseHomeViewHolder {

    @BindView(R.id.tv_renting_one)
    CheckedTextView ctvOne;
    @BindView(R.id.tv_renting_more)
    CheckedTextView ctvMore;


    public HouseRentTypeViewHolder(View itemView) {
        super(itemView);

        ctvOne.setOnClickListener(this);
        ctvMore.setOnClickListener(this);
    }

    @Override
    public void bindView(IHomeViewData viewData) {
        if (viewData instanceof HomeRentTypeViewData) {
            HomeRentTypeViewData data = (HomeRentTypeViewData) viewData;

            // Exactly one of the two is checked, chosen by isRentOne.
            ctvOne.setChecked(data.isRentOne);
            ctvMore.setChecked(!data.isRentOne);

            if (data.isRentOne) {
                ctvOne.setTypeface(Typeface.DEFAULT_BOLD);
                ctvMore.setTypeface(Typeface.DEFAULT);
            } else {
                ctvMore.setTypeface(Typeface.DEFAULT_BOLD);
                ctvOne.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Quick repeated taps are dropped before any event is posted.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_renting_one: {
                // Tapping the option that is already selected posts nothing.
                if (!ctvOne.isChecked()) {
                    EventBus.getDefault().post(new SwitchShowRentTypeEvent(true));
                }
                break;
            }
            case R.id.tv_renting_more: {
                if (!ctvMore.isChecked()) {
                    EventBus.getDefault().post(new SwitchShowRentTypeEvent(false));
                }
                break;
            }
        }
    }
}
