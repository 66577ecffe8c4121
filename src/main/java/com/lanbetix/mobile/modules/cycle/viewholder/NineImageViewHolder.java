/*
 * Binds a feed item with several images to a grid view, after the base class has bound the text.
 * Each image's full URL is paired with its thumbnail, and the pairs feed a new adapter that the
 * grid displays. A tap on a grid cell fetches the item again and parses every full URL into a Uri.
 * It then opens the image watcher from the tapped view, so setImageWatcher has to be called before
 * any tap.
 */
package com.lanbetix.mobile.modules.cycle.viewholder;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.github.ielse.imagewatcher.ImageWatcher;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.cycle.adapter.NineImageAdapter;
import com.lanbetix.mobile.modules.cycle.bean.ICycleDynamic;
import com.lanbetix.mobile.modules.cycle.bean.ImageData;
import com.lanbetix.mobile.modules.cycle.widget.NineGridView;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 几张图片时的ViewHolder
 */
public class NineImageViewHolder extends TextViewHolder {

    /**
     * 多张图片的控件
     */
    @BindView(R.id.nine_dynamic_images)
    NineGridView nineDynamicImages;

    /**
     * A new adapter replaces this on every bind, so it only ever holds the latest item's images.
     */
    NineImageAdapter mNineImageAdapter;



    public NineImageViewHolder(View itemView) {
        super(itemView);
        // The cell spacing does not depend on the item, so it is set once per holder instead of on
        // each bind.
        nineDynamicImages.setSpace(itemView.getResources().getDimensionPixelSize(R.dimen.dp_10));
    }

    @Override
    public void bindView(ICycleDynamic item) {
        super.bindView(item);
        long bindStart = SystemClock.elapsedRealtime();
        List<? extends ImageData> images = item.getImages();
        //原图与缩略图地址
        List<Pair<String, String>> imagePairs = new ArrayList<>(images.size());
        //设置图片列表
        for (ImageData image : images) {
            String thumb = image.getThumb();
            String url = image.getUrl();
            // Each pair holds the full URL first and the thumbnail second, in the same order as
            // the item's images.
            imagePairs.add(new Pair<>(url, thumb));
        }
        // The adapter shares the holder's load and transition options, so all cells load the same
        // way.
        mNineImageAdapter = new NineImageAdapter(itemView.getContext(), mOptions, mTransitionOptions, imagePairs);
        nineDynamicImages.setAdapter(mNineImageAdapter);
        // Logs the elapsed milliseconds at error level. The timer starts after super.bindView, so
        // the base text binding is not counted.
        Timber.tag(TAG).e("bindView: [%s]", String.valueOf(SystemClock.elapsedRealtime() - bindStart));
        //查看图片
        nineDynamicImages.setOnImageClickListener(new NineGridView.OnImageClickListener() {
            @Override
            public void onImageClick(int position, View view) {
                // The data is fetched when the tap happens rather than taken from the bound item.
                // If it is null, the tap is ignored.
                ICycleDynamic data = getItemData();
                if (data == null) {
                    return;
                }
                // The URIs keep the image order that was used to fill the adapter, so each one
                // lines up with its grid cell.
                List<Uri> uris = new ArrayList<>(data.getImages().size());
                for (ImageData imageData : data.getImages()) {
                    uris.add(Uri.parse(imageData.getUrl()));
                }
                mImageWatcher.show(((ImageView) view), nineDynamicImages.getImageArray(), uris);
            }
        });
    }

    /**
     * Stays null until setImageWatcher is called.
     */
    ImageWatcher mImageWatcher;

    public void setImageWatcher(ImageWatcher imageWatcher) {
        this.mImageWatcher = imageWatcher;
    }
}
