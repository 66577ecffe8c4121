package com.lanbetix.mobile.component.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Shows one fragment at a time in a container. Fragments are named by their ARouter path,
 * created through ARouter on first show, then kept (hidden) and shown again by that path.
 */
public class BFragmentManager {

    private final FragmentManager mFragmentManager;
    private final int mContainerId;
    private Fragment mCurrentFragment;

    public BFragmentManager(FragmentManager fragmentManager, int containerId) {
        mFragmentManager = fragmentManager;
        mContainerId = containerId;
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

    public Fragment showFragment(String path) {
        return showFragment(path, null);
    }

    /**
     * Shows the fragment of the path, creating it with the arguments if it is not there yet.
     * Returns it, or null when no fragment has that path.
     */
    public Fragment showFragment(String path, Bundle args) {
        Fragment fragment = mFragmentManager.findFragmentByTag(path);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (fragment == null) {
            Object target = ARouter.getInstance().build(path).with(args).navigation();
            if (!(target instanceof Fragment)) {
                return null;
            }
            fragment = (Fragment) target;
            transaction.add(mContainerId, fragment, path);
        } else {
            transaction.show(fragment);
        }
        if (mCurrentFragment != null && mCurrentFragment != fragment) {
            transaction.hide(mCurrentFragment);
        }
        transaction.commitNowAllowingStateLoss();
        mCurrentFragment = fragment;
        return fragment;
    }

    /**
     * Puts a new fragment of the path, made with the arguments, in place of everything in the
     * container. Returns it, or null when no fragment has that path.
     */
    public Fragment replaceFragment(String path, Bundle args) {
        Object target = ARouter.getInstance().build(path).with(args).navigation();
        if (!(target instanceof Fragment)) {
            return null;
        }
        Fragment fragment = (Fragment) target;
        mFragmentManager.beginTransaction().replace(mContainerId, fragment, path)
                .commitNowAllowingStateLoss();
        mCurrentFragment = fragment;
        return fragment;
    }

    public void hideFragment(String path) {
        Fragment fragment = mFragmentManager.findFragmentByTag(path);
        if (fragment != null) {
            mFragmentManager.beginTransaction().hide(fragment).commitNowAllowingStateLoss();
            if (mCurrentFragment == fragment) {
                mCurrentFragment = null;
            }
        }
    }

    public void removeFragment(Fragment fragment) {
        if (fragment != null) {
            mFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
            if (mCurrentFragment == fragment) {
                mCurrentFragment = null;
            }
        }
    }
}
