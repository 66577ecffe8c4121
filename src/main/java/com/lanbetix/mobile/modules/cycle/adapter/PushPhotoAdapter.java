/*
 * Displays the picked images in a RecyclerView, followed by one extra "add" tile after the last
 * image. getItemCount pads the data size by one, and onBindViewHolder detects that padded slot by
 * comparing it with the unpadded size from the base class. The add tile reports taps through
 * onAdd, and each delete icon reports its holder's current adapter position through onDelete.
 */
package com.lanbetix.mobile.modules.cycle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.component.ryadapter.DataAdapter;
import com.lanbetix.mobile.modules.cycle.bean.PushImageData;

import java.util.List;

/**
 * @description 选择图片adapter
 */
public class PushPhotoAdapter extends DataAdapter<PushImageData, PushPhotoAdapter.PhotoViewHolder> {

    RequestOptions mRequestOptions;
    Context mContext;
    OnItemClickDeleteAndAddListener mOnItemClickDeleteAndAddListener;

    public PushPhotoAdapter(Context context) {
        this.mContext = context;
        // Loads are center-cropped and resized to a third of the screen width, for example 360 px
        // on a 1080 px wide display, and no disk cache is used.
        mRequestOptions = new RequestOptions()
                .centerCrop()
                .override(mContext.getResources().getDisplayMetrics().widthPixels / 3)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    public void setOnItemClickDeleteAndAddListener(OnItemClickDeleteAndAddListener onItemClickDeleteAndAddListener) {
        mOnItemClickDeleteAndAddListener = onItemClickDeleteAndAddListener;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new PhotoViewHolder(inflater.inflate(R.layout.cycle_recycler_push_photo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // super.getItemCount() is the plain data size, while getItemCount() may include the add
        // tile; with 3 images they are 3 and 4, so position 3 becomes the add tile.
        final int itemCount = super.getItemCount();
        int realCount=getItemCount();
        // The pre-decrement turns realCount into the last index; when the counts are equal, as
        // with 0 or 9 images, no add tile is bound.
        if(itemCount!=realCount&&position==--realCount){

            //add
            holder.itemView.setOnClickListener((view)->{
                if(mOnItemClickDeleteAndAddListener!=null){
                    mOnItemClickDeleteAndAddListener.onAdd();
                }
            });
            holder.deleteImage.setVisibility(View.GONE);
            // Clears any Glide request still pending on a recycled view, so a late image cannot
            // replace the add icon.
            Glide.with(mContext).clear(holder.photoImage);
            holder.photoImage.setImageResource(R.mipmap.cycle_icon_add_picture);

        }else{
            //picked image
            PushImageData model = getItem(position);
            holder.deleteImage.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(model.path)
                    .apply(mRequestOptions)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.photoImage);

            createOnItemClickEvent(holder);//图片可能会点击
        }
        // This is set for every holder, and the position is read at click time so that it reflects
        // removals made after binding.
        holder.deleteImage.setOnClickListener((view)->{
            mOnItemClickDeleteAndAddListener.onDelete(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // Examples: 4 images give 5 slots, 9 give 9 with no add tile, and an empty list gives 0.
        if (count != 0 && count != 9) {
            count++;//增加一页添加图标
        }
        return count;

    }

    public List<PushImageData> getData() {
        // Returns the adapter's own list field rather than a copy.
        return mDataList;
    }

    public interface OnItemClickDeleteAndAddListener {
        void onAdd();

        void onDelete(int position);
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_photo)
        public ImageView photoImage;

        @BindView(R.id.iv_delete)
        ImageView deleteImage;

        public PhotoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

}
