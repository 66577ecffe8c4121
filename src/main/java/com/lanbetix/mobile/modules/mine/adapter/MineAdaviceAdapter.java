/*
 * Shows picked images as photo tiles plus a trailing add tile, shown unless exactly three images
 * are stored. getItemCount reports one more than the stored list in every other case, and
 * onBindViewHolder uses that difference and the last position to tell the add tile apart. Add and
 * delete taps go to the listener given to setOnItemClickDeleteAndAddListener. Photos load through
 * Glide with shared request options built once in the constructor.
 */
package com.lanbetix.mobile.modules.mine.adapter;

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
import com.lanbetix.mobile.modules.cycle.adapter.PushPhotoAdapter;
import com.lanbetix.mobile.modules.cycle.bean.PushImageData;

import java.util.List;

public class MineAdaviceAdapter extends DataAdapter<PushImageData, MineAdaviceAdapter.PhotoViewHolder> {
    Context mContext;
    PushPhotoAdapter.OnItemClickDeleteAndAddListener mOnItemClickDeleteAndAddListener;
    RequestOptions mRequestOptions;

    public MineAdaviceAdapter(Context context) {
        this.mContext = context;
        // Tiles are center-cropped and sized to a third of the screen width, e.g. 1080 / 3 = 360
        // pixels; nothing is written to Glide's disk cache.
        mRequestOptions = new RequestOptions()
                .centerCrop()
                .override(mContext.getResources().getDisplayMetrics().widthPixels / 3)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    public void setOnItemClickDeleteAndAddListener(PushPhotoAdapter.OnItemClickDeleteAndAddListener onItemClickDeleteAndAddListener) {
        mOnItemClickDeleteAndAddListener = onItemClickDeleteAndAddListener;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new PhotoViewHolder(inflater.inflate(R.layout.cycle_recycler_push_photo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {
        // A position is the add tile only when getItemCount added one and it is the last position.
        // With two images stored, super reports 2 and getItemCount 3, so position 2 is the add
        // tile. With exactly three, the counts match and every position is a photo.
        if (super.getItemCount() != getItemCount() && position == (getItemCount() - 1)) {
            holder.itemView.setOnClickListener(v -> {
                if(mOnItemClickDeleteAndAddListener != null){
                    mOnItemClickDeleteAndAddListener.onAdd();
                }
            });
            holder.deleteImage.setVisibility(View.GONE);
            // The add tile reuses the photo view with a fixed icon, so a recycled photo tile is
            // overwritten here and its delete icon hidden.
            holder.photoImage.setImageResource(R.mipmap.mine_advice_add);
        } else {
            PushImageData pushImageData = getItem(position);
            holder.deleteImage.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(pushImageData.path)
                    .apply(mRequestOptions)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.photoImage);
            createOnItemClickEvent(holder);
        }

        // This listener is set on every holder, the add tile included. It reads the holder's
        // adapter position at tap time rather than the bound position, so it stays correct after
        // rows shift.
        holder.deleteImage.setOnClickListener(v -> {
            mOnItemClickDeleteAndAddListener.onDelete(holder.getAdapterPosition());
        });
    }

    /**
     * Adds one slot for the add tile unless exactly three items are stored, e.g. 0 stored gives 1
     * (add tile only), 2 gives 3, 3 gives 3.
     */
    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        if (itemCount != 3) {
            itemCount++;
        }
        return itemCount;
    }

    /**
     * Returns the inherited list field itself, so callers read and change the same list this
     * adapter binds from.
     */
    public List<PushImageData> getData() {
        return mDataList;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_photo)
        public ImageView photoImage;
        @BindView(R.id.iv_delete)
        ImageView deleteImage;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickDeleteAndAddListener {
        void onAdd();

        void onDelete(int position);
    }
}
