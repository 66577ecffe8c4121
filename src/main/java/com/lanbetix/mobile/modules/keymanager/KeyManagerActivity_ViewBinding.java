/*
 * Binds the TabLayout and ViewPager of KeyManagerActivity by id as required views of the given
 * types, and nulls both fields on unbind.
 */
package com.lanbetix.mobile.modules.keymanager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanbetix.mobile.R;

public class KeyManagerActivity_ViewBinding implements Unbinder {

    private KeyManagerActivity target;

    public KeyManagerActivity_ViewBinding(KeyManagerActivity activity) {
        // With only the activity given, lookups search under the window's decor view.
        this(activity, activity.getWindow().getDecorView());
    }

    public KeyManagerActivity_ViewBinding(KeyManagerActivity target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        KeyManagerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so a repeated unbind throws IllegalStateException.
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
    }

}
