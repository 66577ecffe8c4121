/*
 * Lists PasswordOpenInfo records, and each row shows the password and a status label.
 * onCreateViewHolder inflates the row layout and PwdViewHolder binds its views with ButterKnife.
 * onBindViewHolder then sets the label's text and its enabled state from the record's status
 * string.
 */
package com.lanbetix.mobile.modules.pwdmanager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnelix.sdk.model.PasswordOpenInfo;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.component.ryadapter.DataAdapter;
import com.lanbetix.mobile.widget.ShadowBuilder;

public class PwdListAdapter extends DataAdapter<PasswordOpenInfo, PwdListAdapter.PwdViewHolder> {

    @Override
    public PwdViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new PwdViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pwd_manager_recycler_pwd_list_item, parent, false), null);
    }

    @Override
    public void onBindViewHolder(PwdViewHolder viewHolder, int position) {
        PasswordOpenInfo passwordOpenInfo = getItem(position);

        viewHolder.mTvCode.setText(passwordOpenInfo.getPassword());

        // The constant comes first in the comparison, so a null status falls through to the valid
        // branch. For example, "2" gives the invalid text, "1" gives the already-used text, and
        // "0" or null gives the valid text, enabled.
        if ("2".equals(passwordOpenInfo.getStatus())) {
            viewHolder.mTvStatus.setText(R.string.pwd_manager_pwd_invalid);
            // Every branch sets enabled as well as text, so a recycled row never keeps the
            // previous record's state.
            viewHolder.mTvStatus.setEnabled(false);
        } else if ("1".equals(passwordOpenInfo.getStatus())) {
            viewHolder.mTvStatus.setText(R.string.pwd_manager_pwd_already_use);
            viewHolder.mTvStatus.setEnabled(false);
        } else {
            viewHolder.mTvStatus.setText(R.string.pwd_manager_pwd_valid);
            viewHolder.mTvStatus.setEnabled(true);
        }
    }

    public static class PwdViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_pwd_code)
        TextView mTvCode;
        @BindView(R.id.tv_pwd_status)
        TextView mTvStatus;
        @BindView(R.id.item_container)
        View mItemContainer;

        public PwdViewHolder(View itemView, ShadowBuilder builder) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
