/*
 * Adapts a HotInformationData record into a home-list row. Every getter, impression call and click
 * call is forwarded to the wrapped record, and this class adds image loading and a view type.
 * isOnePic chooses between the one-image and three-image row types.
 */
package com.lanbetix.mobile.modules.home.model;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.component.glide.GlideApp;
import com.lanbetix.mobile.modules.home.widget.RoundedDrawableViewTarget;
import com.lanbetix.mobile.domain.model.home.HotInformationData;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;

import java.util.List;

/**
 * 资讯Information实体类
 *
 */
public class HotInformationViewData implements HotInformationData, IHomeViewData {

	/**
	 * Must be non-null, because every forwarded call dereferences it.
	 */
	private final HotInformationData data;

	public HotInformationViewData(HotInformationData data) {
		this.data = data;
	}

	@Override
	public String getChannelName() {
		return data.getChannelName();
	}

	@Override
	public String getTitle() {
		return data.getTitle();
	}

	@Override
	public String getTime() {
		return data.getTime();
	}

	@Override
	public String getAuthor() {
		return data.getAuthor();
	}

	@Override
	public List<String> getImages() {
		return data.getImages();
	}

	@Override
	public boolean isOnePic() {
		return data.isOnePic();
	}

	@Override
	public void onImpression(Object view) {
		data.onImpression(view);
	}

	@Override
	public void handleClick(Object context) {
		data.handleClick(context);
	}

	@Override
	public void showImage(Object impl, String imageUrl) {
		// impl must be an ImageView, or the cast throws ClassCastException; no placeholder is
		// passed on this path.
		ImageView imageView = (ImageView) impl;
		showImage(imageView, imageUrl, null);
	}

	public void showImage(ImageView imageView, String url, Drawable errorDrawable) {
		// Loads a centre-cropped bitmap with disk caching off, shows errorDrawable as the
		// placeholder, and hands the result to a target built from the view and the dp_8 size in
		// pixels.
		GlideApp.with(imageView)
				.asBitmap()
				.load(url)
				.placeholder(errorDrawable)
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.centerCrop()
				.into(new RoundedDrawableViewTarget(imageView, imageView.getResources().getDimensionPixelSize(R.dimen.dp_8)));
	}

	@Override
	public ViewType getViewType() {
		return isOnePic() ? ViewType.HotInformationOne : ViewType.HotInformationThree;
	}
}
