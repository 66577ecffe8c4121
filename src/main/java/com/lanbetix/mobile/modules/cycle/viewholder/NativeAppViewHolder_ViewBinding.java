/*
 * ButterKnife Unbinder for NativeAppViewHolder. It attaches a debouncing click listener to each of
 * the four shortcut views, and each listener passes the clicked view to the holder's onClickView.
 * It keeps the four views so that unbind can detach the listeners and drop its references to the
 * holder and the views.
 */
package com.lanbetix.mobile.modules.cycle.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class NativeAppViewHolder_ViewBinding implements Unbinder
{
    /**
     * The holder that receives the clicks; unbind sets it to null, which marks the bindings as
     * cleared.
     */
    private com.lanbetix.mobile.modules.cycle.viewholder.NativeAppViewHolder target;
    private View butterknifeClick1;
    private View butterknifeClick2;
    private View butterknifeClick3;
    private View butterknifeClick4;

    public NativeAppViewHolder_ViewBinding(final com.lanbetix.mobile.modules.cycle.viewholder.NativeAppViewHolder nativeAppViewHolder, View view)
    {
        this.target=nativeAppViewHolder;
        // findRequiredView throws when the id is missing from the row, and the description names
        // the method that needed it.
        View view1 = Utils.findRequiredView(view, R.id.view_property_message, "method 'onClickView'");
        this.butterknifeClick1=view1;
        // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it
        // after the current one. This applies on top of the holder's own ButtonUtils check.
        view1.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View view)
            {
                nativeAppViewHolder.onClickView(view);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.view_property_pay, "method 'onClickView'");
        this.butterknifeClick2=view1;
        view1.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View view)
            {
                nativeAppViewHolder.onClickView(view);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.view_parking_payment, "method 'onClickView'");
        this.butterknifeClick3=view1;
        view1.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View view)
            {
                nativeAppViewHolder.onClickView(view);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.view_contact_property, "method 'onClickView'");
        this.butterknifeClick4=view1;
        view1.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View view)
            {
                nativeAppViewHolder.onClickView(view);
            }
        });
    }

    /**
     * Calling unbind a second time throws, since target is already null. The views remain but lose
     * their click listeners.
     */
    public void unbind()
    {
        if(this.target==null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target=null;
        this.butterknifeClick1.setOnClickListener(null);
        this.butterknifeClick1=null;
        this.butterknifeClick2.setOnClickListener(null);
        this.butterknifeClick2=null;
        this.butterknifeClick3.setOnClickListener(null);
        this.butterknifeClick3=null;
        this.butterknifeClick4.setOnClickListener(null);
        this.butterknifeClick4=null;
    }
}
