/*
 * Serves a fixed array of fragments as ViewPager pages in array order, with page titles read from
 * string resources through the stored context.
 */
package com.lanbetix.mobile.modules.keymanager.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanbetix.mobile.R;

public class KeyViewPageAdapter extends FragmentPagerAdapter {
    Fragment[] mFragments;
    Context mContext;

    public KeyViewPageAdapter(FragmentManager fm, Context context, Fragment[] fragments) {
        super(fm);
        mFragments = fragments;
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        // A null array yields zero pages instead of failing.
        return mFragments == null ? 0 : mFragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int textResId = 0;
        // Position 0 is titled as the app key page; every other position gets the entry key title.
        if (position == 0) {
            textResId = R.string.keymanager_subtitle_app_key;
        } else {
            textResId = R.string.keymanager_subtitle_entry_key;
        }
        return mContext.getResources().getString(textResId);
    }
}
