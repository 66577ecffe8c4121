/*
 * Binds a hot-information item that shows three images in a row, plus its title and a line of
 * channel name and time, and records an impression of the item view. Taps anywhere on the item go
 * to the bound data's handleClick; a tap before the first bind is ignored.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.model.HotInformationViewData;
import com.lanbetix.mobile.utils.TimeUtils;
import com.lanbetix.mobile.widget.drawable.RoundedColorDrawable;

import java.util.List;

public class HotInformationThreeViewHolder extends BaseHomeViewHolder {


    /**
     * One rounded placeholder with dp_8 corners is shared by all three image slots.
     */
    private RoundedColorDrawable mColorDrawable;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_content1)
    ImageView ivContent1;
    @BindView(R.id.iv_content2)
    ImageView ivContent2;
    @BindView(R.id.iv_content3)
    ImageView ivContent3;

    private HotInformationViewData mViewData;

    public HotInformationThreeViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);

        mColorDrawable = new RoundedColorDrawable(itemView.getResources()
                .getColor(R.color.color_image_place_holder));
        mColorDrawable.setRadius(itemView.getResources()
                .getDimensionPixelSize(R.dimen.dp_8));
    }

    @Override
    public void bindView(IHomeViewData viewData) {
        super.bindView(viewData);
        // Any other data type leaves the views unchanged.
        if (viewData instanceof HotInformationViewData) {
            mViewData = (HotInformationViewData) viewData;
            tvTitle.setText(mViewData.getTitle());

            // The list must hold at least three entries, used in order for the three slots; fewer
            // makes get throw IndexOutOfBoundsException at the first missing index.
            List<String> images = mViewData.getImages();

            mViewData.showImage(ivContent1,
                    images.get(0),
                    mColorDrawable);

            mViewData.showImage(ivContent2,
                    images.get(1),
                    mColorDrawable);
            mViewData.showImage(ivContent3,
                    images.get(2),
                    mColorDrawable);

            // The impression is recorded on every bind, after the images are requested.
            mViewData.onImpression(itemView);

            // Same line format as the single-image item: channel name, the separator literal, then
            // the transformed time.
            tvDesc.setText(mViewData.getChannelName() + "： " +
                    TimeUtils.getTransformedDateString(mViewData.getTime()));
        }
    }

    @Override
    public void onClick(View v) {
        if (mViewData != null) {
            mViewData.handleClick(v);
        }
    }
}
