/*
 * Binds a hot-information item with a single image: title, first image, and a line of channel name
 * and formatted time, and records an impression of the item view. A tap anywhere on the item is
 * passed to the bound data's handleClick; before any bind a tap does nothing.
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

public class HotInformationOneViewHolder extends BaseHomeViewHolder {


    /**
     * Rounded placeholder with dp_8 corners passed to showImage for the image.
     */
    private RoundedColorDrawable mColorDrawable;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_content)
    ImageView ivContent;

    private HotInformationViewData mViewData;


    public HotInformationOneViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);

        mColorDrawable = new RoundedColorDrawable(itemView.getResources()
                .getColor(R.color.color_image_place_holder));
        mColorDrawable.setRadius(itemView.getResources()
                .getDimensionPixelSize(R.dimen.dp_8));
    }

    @Override
    public void bindView(IHomeViewData viewData) {
        // Runs the base bind first; data of any other type leaves the views as they are.
        super.bindView(viewData);
        if (viewData instanceof HotInformationViewData) {
            mViewData = (HotInformationViewData) viewData;
            tvTitle.setText(mViewData.getTitle());

            // Assumes at least one image; an empty list throws here.
            mViewData.showImage(ivContent,
                    mViewData.getImages()
                            .get(0),
                    mColorDrawable);

            mViewData.onImpression(itemView);

            // Joins the channel name and the transformed time with the separator literal.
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
