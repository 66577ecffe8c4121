/*
 * Draws a phone-number span in blue without underline, grey-backed while pressed, and on click
 * opens a bottom dialog whose first item dials the number and second copies it.
 */
package com.lanbetix.mobile.widget.span;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.utils.ClipboardUtils;
import com.lanbetix.mobile.widget.dialog.BottomSelectDialog;

/**
 * 操作电话
 */

public class PhoneNumberClickSpan extends TextClickSpan {


    public PhoneNumberClickSpan(Context context, CharSequence text) {
        super(context, text);
    }

    public PhoneNumberClickSpan(Context context, CharSequence text, OnSpanClickListener onSpanClickListener) {
        super(context, text, onSpanClickListener);
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        // A transparent background when not pressed lets the text's own background show.
        ds.bgColor = mPressed ? ContextCompat.getColor(mContext, R.color.color_CCD0D9) : 0x00000000;
        ds.setColor(ContextCompat.getColor(mContext, R.color.color_2782D7));
        //去除下划线
        ds.setUnderlineText(false);
    }

    @Override
    public void handleClick(View view) {
        // The dialog uses the clicked view's context; its second title shows the number through a
        // format string.
        new BottomSelectDialog(view.getContext()).setItems(mContext.getString(R.string.cycle_call), mContext.getString(R.string.cycle_copy_number))
                .setTitleText(null).setSecondTitleText(mContext.getString(R.string.cycle_is_phone_phone, mText)).setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                // Indexes follow setItems order: 0 is call, 1 is copy.
                if (which == 0) {
                    // ACTION_VIEW with a tel: URI opens the dialer with the number filled in
                    // rather than placing the call.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri data = Uri.parse("tel:" + mText);
                    intent.setData(data);
                    // This flag lets the activity start when the stored context is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else if (which == 1) {
                    ClipboardUtils.addContentToClipboard(mContext,mText.toString());
                }
            }
        }).show();
    }


}
