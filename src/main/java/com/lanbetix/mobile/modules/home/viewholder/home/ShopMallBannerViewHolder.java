/*
 * Shows the home page's shop banner carousel and decides when it may auto-loop. Looping is allowed
 * only while the holder is attached to the window and not marked hidden. attachWindow,
 * detachWindow and changeLoop keep these two flags, and each one recomputes the state through
 * setLoopState. Banner clicks open the banner's ad URL with its title in the web router.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.util.DisplayMetrics;
import android.view.View;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.business.banner.IBannerData;
import com.lanbetix.mobile.business.banner.OnBannerClickListener;
import com.lanbetix.mobile.component.router.WebRouter;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.model.HomeShopBannerViewData;
import com.lanbetix.mobile.widget.banner.BannerView;

public class ShopMallBannerViewHolder extends BaseHomeViewHolder {

    BannerView mBannerView;
    HomeShopBannerViewData mViewData;

    private boolean onAttachWin;
    private boolean onHide;

    public ShopMallBannerViewHolder(View itemView) {
        super(itemView);
        mBannerView = itemView.findViewById(R.id.banner_view);
        mBannerView.setImageRadius(getResources().getDimensionPixelSize(R.dimen.dp_8));
        DisplayMetrics metrics = itemView.getResources().getDisplayMetrics();
        int space = itemView.getResources().getDimensionPixelSize(R.dimen.dp_32);
        int width = metrics.widthPixels - (space + space);
        // The height keeps a 343:68 ratio to the screen width. For example, a 1080-pixel-wide
        // screen gives 1080 / 343 × 68 ≈ 214 pixels. The width is the screen width minus dp_32 on
        // each side.
        int height = (int)((metrics.widthPixels / 343f) * 68f);
        mBannerView.setSize(width, height);
        mBannerView.setStartAndEndSpace(space, space);
        mBannerView.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(IBannerData bannerData) {
                WebRouter.navigation(itemView.getContext(), bannerData.getAdUrl(), bannerData.getAdTitle(), false);
            }
        });
    }

    @Override
    public void bindView(IHomeViewData data) {
       if (!(data instanceof HomeShopBannerViewData) || data.equals(mViewData)) {
           return;
       }
       mViewData = (HomeShopBannerViewData) data;
       // 修改循环状态
       mBannerView.changeLoop(false);
       // 为banner view设置数据
       mBannerView.setData(mViewData.mBannerList);
    }

    @Override
    public void attachWindow() {
        super.attachWindow();
        onAttachWin = true;
        setLoopState();
    }

    @Override
    public void detachWindow() {
        super.detachWindow();
        onAttachWin = false;
        setLoopState();
    }

    /**
     * 隐藏时停止轮播的循环
     * @param hide true 隐藏 false 显示
     */
    public void changeLoop(boolean hide) {
        onHide = hide;
        setLoopState();
    }

    private void setLoopState() {
        // Both flags start false, so nothing loops until attachWindow has run.
        mBannerView.changeLoop(!onHide && onAttachWin);
    }
}
