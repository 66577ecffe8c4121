/*
 * Connects SuperiorProductViewHolder's ten view fields, five per product slot, to views in its
 * layout by id, and clears them on unbind. Construction fails at once if any view is missing or
 * has the wrong type. unbind works once and throws if called again.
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

public class SuperiorProductViewHolder_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; that null is how a repeat call is detected.
     */
    private SuperiorProductViewHolder target;

    /**
     * Must be built on the main thread, as it reads views from source.
     */
    @UiThread
    public SuperiorProductViewHolder_ViewBinding(SuperiorProductViewHolder target, View source) {
        this.target = target;

        // Each lookup names its field in the error when the id is missing or the view is not the
        // requested class. Slot 1 ids end in _1 and slot 2 ids in _2.
        target.ivProduct1 = Utils.findRequiredViewAsType(source, R.id.iv_product_1, "field 'ivProduct1'", ImageView.class);
        target.tvProductName1 = Utils.findRequiredViewAsType(source, R.id.tv_product_name_1, "field 'tvProductName1'", TextView.class);
        target.tvShopName1 = Utils.findRequiredViewAsType(source, R.id.tv_shop_name_1, "field 'tvShopName1'", TextView.class);
        target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price_1, "field 'tvPrice1'", TextView.class);
        target.tvOriginalPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_original_price_1, "field 'tvOriginalPrice1'", TextView.class);
        target.ivProduct2 = Utils.findRequiredViewAsType(source, R.id.iv_product_2, "field 'ivProduct2'", ImageView.class);
        target.tvProductName2 = Utils.findRequiredViewAsType(source, R.id.tv_product_name_2, "field 'tvProductName2'", TextView.class);
        target.tvShopName2 = Utils.findRequiredViewAsType(source, R.id.tv_shop_name_2, "field 'tvShopName2'", TextView.class);
        target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price_2, "field 'tvPrice2'", TextView.class);
        target.tvOriginalPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_original_price_2, "field 'tvOriginalPrice2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SuperiorProductViewHolder target = this.target;
        // target is read and cleared before any field is nulled, so a second call stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling all ten references releases the views; bindView must not run on the holder after
        // this.
        target.ivProduct1 = null;
        target.tvProductName1 = null;
        target.tvShopName1 = null;
        target.tvPrice1 = null;
        target.tvOriginalPrice1 = null;
        target.ivProduct2 = null;
        target.tvProductName2 = null;
        target.tvShopName2 = null;
        target.tvPrice2 = null;
        target.tvOriginalPrice2 = null;
    }
}
