/*
 * Pager adapter over a caller-supplied fragment array, one page per element. Position 0 is titled
 * my room and every other position gets the family-authorization title.
 */
package com.lanbetix.mobile.modules.appauth.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanbetix.mobile.R;

public class AppAuthViewPageAdapter extends FragmentPagerAdapter {

	Context mContext;
	Fragment[] mFragments;

	public AppAuthViewPageAdapter(FragmentManager fm, Fragment[] fragments, Context context) {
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
		return mFragments.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		CharSequence title;
		// Any position except 0 takes the second title, so a third fragment would repeat it.
		if (position == 0) {
			title = mContext.getString(R.string.appauth_my_room);
		} else {
			title = mContext.getString(R.string.appauth_my_family_auth);
		}
		return title;
	}
}
