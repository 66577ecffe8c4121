/*
 * Follows one IFragment's lifecycle. onCreate registers it on EventBus under the same tests as the
 * activity delegate. onCreateView binds views with ButterKnife when autoBindView allows it, and
 * onActivityCreate calls initData. onDestroyView unbinds, and onDestroy unregisters and clears
 * every reference, after which isAdded reports false.
 */
package com.lanbetix.mobile.base.delegate.impl;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanbetix.mobile.base.delegate.FragmentDelegate;
import com.lanbetix.mobile.base.delegate.IFragment;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Per-fragment delegate: EventBus registration while the fragment exists, ButterKnife binding of
 * its view (unless the fragment binds its own), and initData once its activity is created.
 */
public class FragmentDelegateImpl implements FragmentDelegate {

    private FragmentManager mFragmentManager;
    private Fragment mFragment;
    private IFragment iFragment;
    private Unbinder mUnbinder;

    public FragmentDelegateImpl(FragmentManager fragmentManager, Fragment fragment) {
        this.mFragmentManager = fragmentManager;
        this.mFragment = fragment;
        // The cast throws if the fragment doesn't implement IFragment.
        this.iFragment = (IFragment) fragment;
    }

    @Override
    public void onAttach(Context context) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (iFragment.useEventBus() && ActivityDelegateImpl.hasSubscriber(mFragment) && !EventBus.getDefault().isRegistered(mFragment)) {
            EventBus.getDefault().register(mFragment);
        }
    }

    @Override
    public void onCreateView(View view, Bundle savedInstanceState) {
        // The view is null for a fragment without a layout; mUnbinder then stays null and
        // onDestroyView has nothing to unbind.
        if (view != null && iFragment.autoBindView()) {
            mUnbinder = ButterKnife.bind(mFragment, view);
        }
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        // Runs on each onActivityCreate, so after recreation initData sees the saved state rather
        // than null.
        iFragment.initData(savedInstanceState);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDestroyView() {
        // A fragment that returns false from needUnbindView keeps its bindings. Either way the
        // reference is dropped, so the next view gets a fresh bind.
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY && iFragment.needUnbindView()) {
            mUnbinder.unbind();
        }
        mUnbinder = null;
    }

    @Override
    public void onDestroy() {
        if (iFragment != null && iFragment.useEventBus() && EventBus.getDefault().isRegistered(mFragment)) {
            EventBus.getDefault().unregister(mFragment);
        }
        // After this, isAdded answers false even if the fragment object is still reachable.
        this.mFragmentManager = null;
        this.mFragment = null;
        this.iFragment = null;
    }

    @Override
    public void onDetach() {
    }

    /** True while the fragment is attached to its activity. */
    @Override
    public boolean isAdded() {
        return mFragment != null && mFragment.isAdded();
    }
}
