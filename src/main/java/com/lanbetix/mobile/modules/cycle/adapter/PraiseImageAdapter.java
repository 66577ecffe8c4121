/*
 * Binds a list of image strings, held by DataAdapter, into RecyclerView cells that are built in
 * code as SquareImageView instances rather than inflated. The constructor reads the dp_72
 * dimension as a fallback edge. Each bind then loads its string through GlideUtils at a square
 * size taken from the cell's current width.
 */
package com.lanbetix.mobile.modules.cycle.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.component.ryadapter.DataAdapter;
import com.lanbetix.mobile.utils.GlideUtils;
import com.lanbetix.mobile.widget.view.SquareImageView;

import java.util.List;

/**
 * adapter showing the praise list's images
 */
public class PraiseImageAdapter extends DataAdapter<String, PraiseImageAdapter.ImageViewHolder> {

    /**
     * Fallback edge in pixels, used while a cell has not been measured yet.
     */
    int size;
    Context mContext;
    RequestOptions mRequestOptions;

    DrawableTransitionOptions mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();

    public PraiseImageAdapter(Context context,  RequestOptions requestOptions) {
        this.mContext = context;
        Resources resources = context.getResources();
        size = resources.getDimensionPixelSize(R.dimen.dp_72);
        this.mRequestOptions = requestOptions;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // The view is created directly, with no inflater and no parent layout params.
        return new ImageViewHolder(new SquareImageView(mContext));
    }

    /**
     * Returns the field itself, so callers see and can change the same list the adapter binds
     * from.
     */
    public List<String> getData() {
        return mDataList;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // A fresh view reports width 0 until it is laid out, so early binds use size. A recycled,
        // measured view uses its real width, for example 200px for both dimensions.
        int layoutSize = holder.mImageView.getWidth() > 0 ? holder.mImageView.getWidth() : size;
        GlideUtils.loadSourceAndThumbnail(mContext,getItem(position), layoutSize, layoutSize,
                mRequestOptions.override(layoutSize), holder.mImageView);
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView;
        }
    }

}
