/*
 * Supplies the image cells for a NineGridView in the circle list. Each item is a pair of strings,
 * passed in order to GlideUtils.loadSourceAndThumbnail. The constructor derives one cell edge from
 * the screen width and sets it on the Glide request options, so every cell is requested at the
 * same square pixel size. The grid reads the data through getCount and getItem, then asks getView
 * for each cell, passing back a view it can reuse when it has one.
 */
package com.lanbetix.mobile.modules.cycle.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.cycle.widget.NineGridView;
import com.lanbetix.mobile.utils.ArmsUtils;
import com.lanbetix.mobile.utils.GlideUtils;

import java.util.List;

/**
 * @desc : 圈子列表九宫格图片适配器
 */

public class NineImageAdapter implements NineGridView.NineGridAdapter<Pair<String, String>> {

    private Context mContext;
    private List<Pair<String, String>> mImageBeans;
    private DrawableTransitionOptions mDrawableTransitionOptions;
    private RequestOptions mRequestOptions;
    /**
     * Edge length in pixels of one cell, used as both width and height of every image request.
     */
    int itemSize;

    public NineImageAdapter(Context context,
                               RequestOptions requestOptions,
                               DrawableTransitionOptions drawableTransitionOptions,
                               List<Pair<String, String>> data) {
        this.mContext = context;
        this.mDrawableTransitionOptions = drawableTransitionOptions;
        this.mImageBeans = data;
        Resources resources = context.getResources();
        // Screen width minus the dp_264 dimension in pixels, shared across three columns with
        // integer division. For example, a 1080px screen where dp_264 resolves to 792px gives
        // (1080 - 792) / 3 = 96px.
        itemSize = (ArmsUtils.getScreenWidth(context) - resources.getDimensionPixelSize(R.dimen.dp_264)) / 3;//需要注意边距
        this.mRequestOptions = requestOptions.override(itemSize, itemSize);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return mImageBeans == null ? 0 : mImageBeans.size();
    }

    @Override
    public Pair<String, String> getItem(int position) {
        // Returns null for a null list or a position at or past the end, instead of throwing.
        return mImageBeans == null ? null : position < mImageBeans.size() ? mImageBeans.get(position) : null;
    }

    @Override
    public View getView(int position, View convertView) {
        ImageView imageView;
        // A new view is built only when the grid has none to recycle. The placeholder colour shows
        // behind the image until it loads. The width fills the parent and the height wraps.
        if (convertView == null) {
            imageView = new ImageView(mContext);
            imageView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_image_place_holder));
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            imageView = (ImageView) convertView;
        }
        // Unlike getItem, this reads the list directly, so it relies on the grid asking only for
        // positions below getCount.
        Pair<String, String> imageInfo = mImageBeans.get(position);
        // itemSize is passed as both target width and height, matching the size fixed in the
        // constructor.
        GlideUtils.loadSourceAndThumbnail(mContext,
                imageInfo.first,
                imageInfo.second,
                itemSize, itemSize,
                mRequestOptions.override(itemSize),
                mDrawableTransitionOptions,
                imageView);
        return imageView;
    }
}
