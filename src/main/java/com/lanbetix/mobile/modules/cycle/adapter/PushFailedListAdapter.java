/*
 * Lists posts that failed to send. Item type 0 uses a text-only layout and type 1 a layout with an
 * image, and the type each item reports picks the layout. Every bind fills the user name, text and
 * push time, and registers the retry icon as a child click. That way the host's item-child click
 * listener receives retry taps together with the row position.
 */
package com.lanbetix.mobile.modules.cycle.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.component.glide.GlideApp;
import com.lanbetix.mobile.modules.cycle.bean.LocalFailedDynamicViewData;

import java.util.Collections;

/**
 * @description 发送失败的动态列表
 */
public class PushFailedListAdapter extends BaseMultiItemQuickAdapter<LocalFailedDynamicViewData, BaseViewHolder> {

    /**
     * Read once when the adapter is built, so a later nickname change shows only in a new adapter.
     */
    private String userName;
    /**
     * Square edge in pixels for the failed post's image, from the dp_144 dimension.
     */
    private int size;

    public PushFailedListAdapter() {
        // Starts empty; rows appear once data is set through the base adapter.
        super(Collections.emptyList());
        addItemType(0, R.layout.cycle_failed_recycler_text_item);
        addItemType(1, R.layout.cycle_failed_recycler_image_item);
        size = BaseApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.dp_144);
        userName = UserBusiness.getInstance().getUserInfo().getNiceName();
    }

    @Override
    protected void convert(final BaseViewHolder helper, LocalFailedDynamicViewData item) {
        helper.setText(R.id.tv_username,userName);
        helper.setText(R.id.tv_text_content,item.textContent);
        helper.setText(R.id.tv_push_time, item.getPushTime());
        // In BaseQuickAdapter, this routes taps on the retry icon to the adapter's item-child
        // click listener instead of the row click.
        helper.addOnClickListener(R.id.iv_error_retry);
        // Only type-1 rows load an image, so text rows never look up iv_push_image.
        if (helper.getItemViewType() == 1) {
            ImageView imageView = helper.getView(R.id.iv_push_image);
            // The image is decoded as a bitmap, capped at size in both dimensions and
            // centre-cropped. DiskCacheStrategy.NONE keeps these loads out of Glide's disk cache.
            GlideApp.with(helper.itemView)
                    .asBitmap()
                    .load(item.getImage())
                    .override(size)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
        }
    }


}
