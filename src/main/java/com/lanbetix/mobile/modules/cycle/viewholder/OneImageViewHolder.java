/*
 * Binds a feed item that shows one image. It reads the first image, works out a display size from
 * the image's stored width and height, and loads the full image with its thumbnail at that size.
 * The sizing helper writes the size into the view's layout params and returns it, and the load
 * request is then overridden to the same size. A tap opens the activity link for official items
 * that show an activity button. Any other tap opens the image watcher on this one view and URL.
 */
package com.lanbetix.mobile.modules.cycle.viewholder;

import android.graphics.Point;
import android.net.Uri;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.github.ielse.imagewatcher.ImageWatcher;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.cycle.bean.ICycleDynamic;
import com.lanbetix.mobile.modules.cycle.bean.ImageData;
import com.lanbetix.mobile.utils.GlideUtils;

import java.util.Arrays;

import timber.log.Timber;

/**
 * Items bound here need at least one image, since both binding and clicking read index 0.
 */
public class OneImageViewHolder extends TextViewHolder {
    @BindView(R.id.iv_dynamic_image)
    ImageView ivDynamicImage;


    public OneImageViewHolder(View itemView) {
        super(itemView);

        maxHeight = itemView.getResources().getDimensionPixelSize(R.dimen.dp_320);
        // This is the screen width at the time the holder is built, minus a fixed margin. For
        // example, a 1080 px screen with a 792 px margin gives 288. Rotating the screen does not
        // recompute it.
        maxWidth = itemView.getResources().getDisplayMetrics().widthPixels - itemView.getResources().getDimensionPixelSize(R.dimen.dp_264);
    }

    int maxHeight;
    int maxWidth;

    @Override
    public void bindView(ICycleDynamic item) {
        super.bindView(item);
        long bindStart = SystemClock.elapsedRealtime();
        // An empty image list throws here.
        ImageData imageData = item.getImages().get(0);
        String thumb = imageData.getThumb();
        String url = imageData.getUrl();
        //计算图片尺寸
        Point wh = calculateImageHoldSize(ivDynamicImage, maxWidth, maxHeight, imageData.getWidth(), imageData.getHeight());
        GlideUtils.loadSourceAndThumbnail(getContext(), url, thumb, wh.x, wh.y,
                mOptions.override(wh.x, wh.y), mTransitionOptions, ivDynamicImage);
        // One shared listener is reused across binds, and it reads the item when the tap happens.
        ivDynamicImage.setOnClickListener(oneImageClick);
        Timber.tag(TAG).e("bindView: [%s]", String.valueOf(SystemClock.elapsedRealtime() - bindStart));
    }


    /**
     * Unknown (<= 0) or square sizes give a dp_360 square. In portrait, an integer ratio h/w above
     * 3 (1000x4000 gives 4) gives dp_120 by dp_360. Otherwise the height is dp_360 and the width
     * is scaled, so 300x600 gets half the height. In landscape, w/h above 2 gives dp_258 by dp_480
     * + dp_8. Otherwise the height is dp_258 and the width is scaled, up to dp_480 + dp_8. Integer
     * division means 1000x3500 has ratio 3 and is scaled.
     */
    Point calculateImageHoldSize(ImageView imageView, int maxWidth, int maxHeight, int imageWidth, int imageHeight) {
        int height = 0;
        int width = 0;

        // Checking for unknown sizes first also keeps the divisions below from dividing by zero.
        if (imageHeight <= 0 || imageWidth <= 0) {
            width = height = getResources().getDimensionPixelSize(R.dimen.dp_360);
        } else if (imageWidth == imageHeight) {
            width = height = getResources().getDimensionPixelSize(R.dimen.dp_360);
        } else if (imageWidth < imageHeight) {
            if ((imageHeight / imageWidth) > 3) {
                width = getResources().getDimensionPixelSize(R.dimen.dp_120);
                height = getResources().getDimensionPixelSize(R.dimen.dp_360);
            } else {
                height = getResources().getDimensionPixelSize(R.dimen.dp_360);
                // The math is done in double before the cast, so the ratio is not truncated. For
                // example, 300x600 with a 720 px height gives 300*720/600 = 360.
                width = (int) (imageWidth * 1.0 * height / imageHeight);
            }
        } else  {
            if ((imageWidth / imageHeight) > 2) {
                height = getResources().getDimensionPixelSize(R.dimen.dp_258);
                width = getResources().getDimensionPixelSize(R.dimen.dp_480) + getResources().getDimensionPixelSize(R.dimen.dp_8);
            } else {
                height = getResources().getDimensionPixelSize(R.dimen.dp_258);
                // For example, 1600x1000 has a ratio of 1, so it is scaled: with a 516 px height
                // the width is 825. That width is then capped at dp_480 + dp_8.
                width = Math.min(getResources().getDimensionPixelSize(R.dimen.dp_480) + getResources().getDimensionPixelSize(R.dimen.dp_8),
                        (int) (imageWidth * 1.0 * height / imageHeight));
            }
        }

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        // Layout params are only reassigned when the size changes. A recycled holder that is
        // already this size skips the layout pass that setLayoutParams would start.
        if (layoutParams.width != width || layoutParams.height != height) {
            layoutParams.width = width;
            layoutParams.height = height;
            imageView.setLayoutParams(layoutParams);
        }
        return new Point(width, height);
    }


    //查看图片
    private View.OnClickListener oneImageClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ICycleDynamic data = getItemData();
            if (data == null) {
                return;
            }
            // Official items that show an activity button go to the link, and the image viewer
            // does not open.
            if (data.isOfficialDynamic() && data.showActivityButton()) {
                toActivityLink(data);
            } else {
                try {
                    // A single view at key 0 matches the one-element URI list handed to the
                    // watcher.
                    SparseArray<ImageView> imageIds = new SparseArray<>();
                    imageIds.put(0, ivDynamicImage);
                    String url = data.getImages().get(0).getUrl();
                    mImageWatcher.show(ivDynamicImage, imageIds, Arrays.asList(Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    };

    /**
     * Set through setImageWatcher. If it is not set, a tap ends in the catch above.
     */
    ImageWatcher mImageWatcher;

    public void setImageWatcher(ImageWatcher imageWatcher) {
        this.mImageWatcher = imageWatcher;
    }
}
