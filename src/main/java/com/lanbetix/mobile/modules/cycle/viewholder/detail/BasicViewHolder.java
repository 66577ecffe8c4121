/*
 * Base holder for rows of a detail list. Its constructor binds annotated view fields and prepares
 * two Glide option sets: one for content images, with a flat color placeholder, and one for
 * avatars, with a default user image. Subclasses override bindView, which does nothing here. They
 * reuse showPopupMenu and addContentToClipboard for long-press copy and delete actions.
 */
package com.lanbetix.mobile.modules.cycle.viewholder.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.cycle.bean.ViewData;
import com.lanbetix.mobile.modules.cycle.interfaces.OnItemClickPopupMenuListener;
import com.lanbetix.mobile.utils.GlideUtils;

public class BasicViewHolder extends RecyclerView.ViewHolder {

    RequestOptions mImageOptions;
    RequestOptions mRequestOptions;


    public BasicViewHolder(final View convertView) {
        super(convertView);
        // Binding runs inside the base constructor, so subclass constructors can already use their
        // bound views right after calling super.
        ButterKnife.bind(this, convertView);
        ColorDrawable placeholder = new ColorDrawable(ContextCompat.getColor(convertView.getContext(), R.color.color_image_place_holder));
        mImageOptions = RequestOptions.centerCropTransform()
                .placeholder(placeholder)
                .error(placeholder);
        Drawable drawable = GlideUtils.loadDrawable(convertView.getContext(), R.mipmap.user_img_large);
        mRequestOptions = RequestOptions.centerCropTransform()
                .placeholder(drawable)
                .error(drawable);
    }



    /**
     * Picks the copy-and-delete menu when isMine is true, else copy only. Each menu choice and the
     * dismissal go to listener if it is non-null, and choices carry the row's current adapter
     * position.
     */
    public void showPopupMenu(Context context, final OnItemClickPopupMenuListener listener, View anchor, boolean isMine, int x, int y) {
        PopupMenu menu = new PopupMenu(context, anchor);
        menu.getMenuInflater().inflate(isMine ? R.menu.cycle_menu_copy_and_delete : R.menu.cycle_menu_copy, menu.getMenu());
        menu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                if (null != listener)
                    listener.onDismiss();
            }
        });
        menu.setOnMenuItemClickListener((item) -> {
            switch (item.getItemId()) {
                case R.id.copy:
                    if (null != listener)
                        listener.onItemClickCopy(getAdapterPosition());
                    break;
                case R.id.delete:
                    if (null != listener)
                        listener.onItemClickDelete(getAdapterPosition());
                    break;
            }
            // Returns true for every item, so the menu click always counts as handled.
            return true;
        });
        menu.show();
    }

    public void addContentToClipboard(String content) {
        // Replaces the system clipboard's primary clip with content as plain text.
        ClipboardManager cmb = (ClipboardManager)itemView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", content);
        cmb.setPrimaryClip(clipData);
    }

    public void bindView(ViewData viewData) {

    }
}
