/*
 * Connects SingleSuperiorProductViewHolder's five view fields to views in its layout, and clears
 * them again. The constructor fills each field from source by id. unbind nulls the fields and
 * works once only.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class SingleSuperiorProductViewHolder_ViewBinding implements Unbinder {

    /**
     * Holder whose fields get filled; set to null once unbind has run.
     */
    private SingleSuperiorProductViewHolder target;

    /**
     * Must be built on the main thread, as it touches views.
     */
    @UiThread
    public SingleSuperiorProductViewHolder_ViewBinding(SingleSuperiorProductViewHolder target,
                                                       View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view is not an ImageView, and
        // puts the field name in its message.
        target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SingleSuperiorProductViewHolder target = this.target;
        // A second unbind call throws here rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the views be collected while the holder object lives on;
        // bindView must not run on this holder afterwards.
        target.ivProduct = null;
        target.tvProductName = null;
        target.tvShopName = null;
        target.tvPrice = null;
        target.tvOriginalPrice = null;
    }
}
