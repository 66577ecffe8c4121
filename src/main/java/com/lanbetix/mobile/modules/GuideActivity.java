/*
 * Shows a three-page onboarding pager whose full-screen images cross-fade as the user swipes, with
 * three indicator icons tracking progress and a button that appears only on the last page.
 * initData builds the image views, then attaches the scroll listener and the adapter.
 * imageViewList is shared by the pager listener and the adapter. Pressing the button routes to the
 * main screen or to login, then finishes this activity.
 */
package com.lanbetix.mobile.modules;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 引导页
 *
 */
@Route(path = "/home/guide/act")
public class GuideActivity extends BaseActivity {

    @BindView(R.id.guide_viewPager)
    ViewPager guideViewPager;
    @BindView(R.id.guid_experience)
    Button guidExperience;
    @BindView(R.id.iv_icon_1)
    ImageView ivIcon1;
    @BindView(R.id.iv_icon_2)
    ImageView ivIcon2;
    @BindView(R.id.iv_icon_3)
    ImageView ivIcon3;
    @BindView(R.id.ll_guide_icon)
    LinearLayout llGuideIcon;

    /**
     * Drawable ids for the pages. Their count sets how many views are built and, through the
     * adapter, how many pages exist.
     */
    int imageId[];
    /**
     * One ImageView per page, indexed by page position. It must be filled before the adapter is
     * attached, since getCount reads its size.
     */
    List<ImageView> imageViewList = new ArrayList<>();


    @Override
    public void initData(Bundle savedInstanceState) {

        imageId = new int[]{
                R.mipmap.guide1,
                R.mipmap.guide2,
                R.mipmap.guide3,
        };

        for (int i = 0; i < imageId.length; i++) {
            ImageView imageView = new ImageView(this);
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            imageView.setLayoutParams(layoutParams);
            // FIT_XY stretches each image to fill the pager, so the picture's aspect ratio is not
            // kept.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundResource(imageId[i]);
            imageViewList.add(imageView);
        }

        guideViewPager = (ViewPager) findViewById(R.id.guide_viewPager);
        Log.i("aaaaaa", " --- guideViewPager-2222 --- ");
        guideViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //positionOffset 当前页面移动位置的百分比
            //positionOffsetPixels 当前页面移动位置的百分比对应的px
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fades the current page out in proportion to swipe distance. With a screen width
                // of 1080 and positionOffsetPixels of 270 the ratio is 0.25, so this page gets
                // alpha 0.75.
                imageViewList.get(position).setAlpha(1 - positionOffsetPixels / (float) DeviceUtils.getScreenWidth(GuideActivity.this));
                Timber.tag("GuideActivity").e("position = " + position
                        + "---positionOffset = " + positionOffset
                        + "---positionOffsetPixels = " + positionOffsetPixels
                        + "(int) positionOffset = " + (int) positionOffset);
                // The next page fades in by the same ratio, 0.25 in that example. The bound 2
                // keeps position + 1 inside the three views, so it must change if imageId changes
                // length.
                if (position < 2)
                    imageViewList.get(position + 1).setAlpha(positionOffsetPixels / (float) DeviceUtils.getScreenWidth(GuideActivity.this));
                // Each conditional clamps icon alpha to at least 0.5. At ratio 0.25 on page 0,
                // ivIcon1 gets 0.75 and ivIcon2 stays 0.5. Case 1 leaves ivIcon1 at whatever case
                // 0 last set.
                switch (position) {
                    case 0:
                        ivIcon1.setAlpha(1 - positionOffsetPixels / (float) DeviceUtils.getScreenWidth(GuideActivity.this) < 0.5f ? 0.5f : 1 - positionOffsetPixels / (float) DeviceUtils.getScreenWidth(GuideActivity.this));
                        ivIcon2.setAlpha(positionOffsetPixels / (float) DeviceUtils.getScreenWidth(GuideActivity.this) < 0.5f ? 0.5f : positionOffsetPixels / (float) DeviceUtils.getScreenWidth(GuideActivity.this));
                        ivIcon3.setAlpha(0.5f);
                        break;
                    case 1:
                        ivIcon2.setAlpha(1 - positionOffsetPixels / (float) DeviceUtils.getScreenWidth(GuideActivity.this) < 0.5f ? 0.5f : 1 - positionOffsetPixels / (float) DeviceUtils.getScreenWidth(GuideActivity.this));
                        ivIcon3.setAlpha(positionOffsetPixels / (float) DeviceUtils.getScreenWidth(GuideActivity.this) < 0.5f ? 0.5f : positionOffsetPixels / (float) DeviceUtils.getScreenWidth(GuideActivity.this));
                        break;
                    case 2:
                        ivIcon3.setAlpha(1 - positionOffsetPixels / (float) DeviceUtils.getScreenWidth(GuideActivity.this) < 0.5f ? 0.5f : 1 - positionOffsetPixels / (float) DeviceUtils.getScreenWidth(GuideActivity.this));
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
                //判断是否是最后一页,若是则显示按钮,否则隐藏该按钮
                llGuideIcon.setVisibility(View.GONE);
                // Both controls start hidden, so the indicator row shows on pages 0 and 1 and the
                // button on page 2. Any other position leaves both hidden.
                guidExperience.setVisibility(View.GONE);
                switch (position) {
                    case 0:
                        llGuideIcon.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        llGuideIcon.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        guidExperience.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The adapter reads imageViewList, which is complete by this point.
        guideViewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.guid_experience)
    public void onViewClicked() {
        routerPage();
    }

    //路由跳转
    void routerPage() {
        // A user who has logged in before goes to the main screen with this activity's intent
        // extras passed along. Anyone else goes to the login route.
        if (UserBusiness.getInstance().isOnceLogin()) {
            ARouter.getInstance().build("/home/main/act")
                    .with(getIntent().getExtras())
                    .navigation();
        } else {
            ARouter.getInstance().build("/login/loginact").navigation();
        }
        // Runs in both branches after navigation is requested, handing this activity and 200 to
        // AppUtils for a delayed finish.
        AppUtils.activityDelayFinish(GuideActivity.this, 200);
    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_guide;
    }

    PagerAdapter adapter = new PagerAdapter() {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view but keeps it in imageViewList, so instantiateItem can add the same
            // object back when the page returns.
            container.removeView(imageViewList.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the view itself as the page key, which lets isViewFromObject match by
            // identity.
            container.addView(imageViewList.get(position));
            return imageViewList.get(position);
        }

        @Override
        public int getCount() {
            return imageViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };

}
