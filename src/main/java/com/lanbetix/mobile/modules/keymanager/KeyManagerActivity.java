/*
 * Hosts two pages in a ViewPager tied to a TabLayout. The pages are the fragments built from the
 * ARouter app key and entry card paths and handed to KeyViewPageAdapter. After setup, it posts a
 * task to the main thread that resizes both tab views to their text width. It also implements
 * IAppBarController so its pages can read the top bar's scroll range, expand or collapse the bar,
 * and set the intercept flag, which makes dispatchTouchEvent swallow every touch.
 */
package com.lanbetix.mobile.modules.keymanager;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.modules.keymanager.adapter.KeyViewPageAdapter;
import com.lanbetix.mobile.modules.keymanager.interfaces.IAppBarController;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Field;

/**
 * 钥匙管理界面-app钥匙&开门卡管理
 */
@Route(path = "/keymanager/home")
public class KeyManagerActivity extends BaseActivity implements IAppBarController {
    @BindView(R.id.tabs)
    TabLayout mTabLayout;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.keymanager_activity_key_management;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTranslucentStatus();

        Fragment fragment1 = (Fragment) ARouter.getInstance().build("/keymanager/appkey/fragment").navigation();
        Fragment fragment2 = (Fragment) ARouter.getInstance().build("/keymanager/entry/fragment").navigation();
        // Array order is tab order: index 0 is the app key page and index 1 is the entry card
        // page, matching the indexes passed to updateTabIndicatorWidth.
        KeyViewPageAdapter mPageAdapter = new KeyViewPageAdapter(getSupportFragmentManager(), getApplicationContext(), new Fragment[]{fragment1, fragment2});
        mViewPager.setAdapter(mPageAdapter);
        // setupWithViewPager creates the tab views. The resize is scheduled on the main thread, so
        // it runs after initData returns instead of inside it.
        mTabLayout.setupWithViewPager(mViewPager);
        //在主线程稍后调整两个标签的指示器宽度
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            updateTabIndicatorWidth(0, true);
            updateTabIndicatorWidth(1, true);
        });
    }

    /**
     * Reads the private "textView" field of the tab view by reflection. Any failure, such as a
     * different field name or a bad index, is caught and printed, and the tab is left as it was.
     * The tab width becomes the text width, with a dp_32 margin on each side.
     */
    public void updateTabIndicatorWidth(int index, boolean forceMeasure) {
        if (mTabLayout == null) {
            return;
        }

        try {
            // The TabLayout's first child is the strip LinearLayout, and its children are the tab
            // views in order. A bad index gives a null tab, which fails and is caught below.
            View tab = ((LinearLayout) mTabLayout.getChildAt(0)).getChildAt(index);
            Field mTextView = tab.getClass().getDeclaredField("textView");
            mTextView.setAccessible(true);
            TextView mTextViewObj = (TextView) mTextView.get(tab);
            // Padding is cleared so the tab's width equals the text width set below.
            tab.setPadding(0, 0, 0, 0);
            int width = mTextViewObj.getWidth();
            // measure(0, 0) passes UNSPECIFIED specs, so the TextView reports its natural width.
            // The initData calls force this because the text may not be laid out yet.
            if (width == 0 || forceMeasure) {
                mTextViewObj.measure(0, 0);
                width = mTextViewObj.getMeasuredWidth();
            }

            int margin = getResources().getDimensionPixelSize(R.dimen.dp_32);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            // For example, a 120 px text gives a 120 px tab with a dp_32 margin on each side.
            params.width = width;
            params.leftMargin = margin;
            params.rightMargin = margin;
            tab.setLayoutParams(params);

            tab.invalidate();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getTotalScrollRange() {
        return mTopBar.getTotalScrollRange();
    }

    @Override
    public void setExpanded(boolean expanded, boolean animate) {
        mTopBar.setExpanded(expanded, animate);
    }

    /**
     * Set by pages through requestInterceptDispatchTouch, and it stays in effect until they clear
     * it.
     */
    boolean intercept;

    @Override
    public void requestInterceptDispatchTouch(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the flag is set, every touch event is consumed here and no view in the activity
        // receives it.
        if (intercept) {
            //intercept
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
