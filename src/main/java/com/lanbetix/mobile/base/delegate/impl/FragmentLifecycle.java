/*
 * Relays each FragmentManager lifecycle event first to the fragment's FragmentDelegate, held in
 * the Cache an IFragment provides, and then to every module IModuleFragmentLifecycle in list
 * order. onFragmentAttached is the only place a delegate is created and stored; later callbacks
 * just look it up. A fragment that is not an IFragment, or that has no delegate, gets only the
 * module callbacks. ActivityLifecycle registers one instance with many FragmentManagers, and it
 * keeps no per-fragment state of its own.
 */
package com.lanbetix.mobile.base.delegate.impl;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanbetix.mobile.base.delegate.FragmentDelegate;
import com.lanbetix.mobile.base.delegate.IFragment;
import com.lanbetix.mobile.base.modulelife.IModuleFragmentLifecycle;
import com.lanbetix.mobile.component.cache.Cache;
import com.lanbetix.mobile.utils.Preconditions;

import java.util.List;

public class FragmentLifecycle extends FragmentManager.FragmentLifecycleCallbacks {

    /**
     * Module callbacks handed over by ActivityLifecycle, possibly an immutable empty list; only
     * read here.
     */
    private final List<IModuleFragmentLifecycle> mFragmentLifecycles;

    public FragmentLifecycle(List<IModuleFragmentLifecycle> mFragmentLifecycles) {
        this.mFragmentLifecycles = mFragmentLifecycles;
    }

    @Override
    public void onFragmentAttached(FragmentManager fm, Fragment fragment, Context context) {
        //配置FragmentDelegate
        if (fragment instanceof IFragment) {
            FragmentDelegate fragmentDelegate = fetchFragmentDelegate(fragment);
            // A new FragmentDelegateImpl is made when none is cached or when the cached one
            // reports isAdded() false, so a delegate that says it is detached is not reused; the
            // key string matches FragmentDelegate.FRAGMENT_DELEGATE, which fetchFragmentDelegate
            // reads.
            if (fragmentDelegate == null || !fragmentDelegate.isAdded()) {
                Cache<String, Object> cache = getCacheFromFragment((IFragment) fragment);
                fragmentDelegate = new FragmentDelegateImpl(fm, fragment);
                cache.put("fragment_delegate", fragmentDelegate);
            }
            // Runs on the reused or new delegate before any module sees the attach.
            fragmentDelegate.onAttach(context);
        }

        //执行生命周期
        List<IModuleFragmentLifecycle> lifecycles = mFragmentLifecycles;
        for (int i = 0, size = lifecycles.size(); i < size; i++) {
            lifecycles.get(i).onFragmentAttached(fm, fragment, context);
        }
    }

    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment fragment, Bundle savedInstanceState) {
        //配置FragmentDelegate
        FragmentDelegate fragmentDelegate = fetchFragmentDelegate(fragment);
        // From here on a null delegate just means the step is skipped; no delegate is created
        // outside onFragmentAttached.
        if (fragmentDelegate != null) {
            fragmentDelegate.onCreate(savedInstanceState);
        }
        //执行生命周期
        List<IModuleFragmentLifecycle> lifecycles = this.mFragmentLifecycles;
        for (int i = 0, size = lifecycles.size(); i < size; i++) {
            lifecycles.get(i).onFragmentCreated(fm, fragment, savedInstanceState);
        }
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment fragment, View v, Bundle savedInstanceState) {
        //配置FragmentDelegate
        FragmentDelegate fragmentDelegate = this.fetchFragmentDelegate(fragment);
        if (fragmentDelegate != null) {
            // The delegate receives the fragment's created view together with the saved state.
            fragmentDelegate.onCreateView(v, savedInstanceState);
        }

        //执行生命周期
        List<IModuleFragmentLifecycle> lifecycles = this.mFragmentLifecycles;
        for (int i = 0, size = lifecycles.size(); i < size; i++) {
            lifecycles.get(i).onFragmentViewCreated(fm, fragment, v, savedInstanceState);
        }
    }

    @Override
    public void onFragmentActivityCreated(FragmentManager fm, Fragment fragment, Bundle savedInstanceState) {
        //配置FragmentDelegate
        FragmentDelegate fragmentDelegate = this.fetchFragmentDelegate(fragment);
        if (fragmentDelegate != null) {
            // FragmentManager's activity-created event maps to the delegate's onActivityCreate.
            fragmentDelegate.onActivityCreate(savedInstanceState);
        }

        //执行生命周期
        List<IModuleFragmentLifecycle> lifecycles = this.mFragmentLifecycles;
        for (int i = 0, size = lifecycles.size(); i < size; i++) {
            lifecycles.get(i).onFragmentActivityCreated(fm, fragment, savedInstanceState);
        }
    }

    @Override
    public void onFragmentStarted(FragmentManager fm, Fragment fragment) {
        //配置FragmentDelegate
        FragmentDelegate fragmentDelegate = this.fetchFragmentDelegate(fragment);
        if (fragmentDelegate != null) {
            fragmentDelegate.onStart();
        }

        //执行生命周期
        List<IModuleFragmentLifecycle> lifecycles = this.mFragmentLifecycles;
        for (int i = 0, size = lifecycles.size(); i < size; i++) {
            lifecycles.get(i).onFragmentStarted(fm, fragment);
        }
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment fragment) {
        //配置FragmentDelegate
        FragmentDelegate fragmentDelegate = this.fetchFragmentDelegate(fragment);
        if (fragmentDelegate != null) {
            fragmentDelegate.onResume();
        }

        //执行生命周期
        List<IModuleFragmentLifecycle> lifecycles = this.mFragmentLifecycles;
        for (int i = 0, size = lifecycles.size(); i < size; i++) {
            lifecycles.get(i).onFragmentResumed(fm, fragment);
        }
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment fragment) {
        //配置FragmentDelegate
        FragmentDelegate fragmentDelegate = this.fetchFragmentDelegate(fragment);
        if (fragmentDelegate != null) {
            fragmentDelegate.onPause();
        }
        //执行生命周期
        List<IModuleFragmentLifecycle> lifecycles = this.mFragmentLifecycles;
        for (int i = 0, size = lifecycles.size(); i < size; i++) {
            lifecycles.get(i).onFragmentPaused(fm, fragment);
        }
    }

    @Override
    public void onFragmentStopped(FragmentManager fm, Fragment fragment) {
        //配置FragmentDelegate
        FragmentDelegate fragmentDelegate = this.fetchFragmentDelegate(fragment);
        if (fragmentDelegate != null) {
            fragmentDelegate.onStop();
        }

        //执行生命周期
        List<IModuleFragmentLifecycle> lifecycles = this.mFragmentLifecycles;
        for (int i = 0, size = lifecycles.size(); i < size; i++) {
            lifecycles.get(i).onFragmentStopped(fm, fragment);
        }
    }

    @Override
    public void onFragmentSaveInstanceState(FragmentManager fm, Fragment fragment, Bundle outState) {
        //配置FragmentDelegate
        FragmentDelegate fragmentDelegate = this.fetchFragmentDelegate(fragment);
        if (fragmentDelegate != null) {
            // The delegate and the modules write into the same outState Bundle, the delegate
            // first.
            fragmentDelegate.onSaveInstanceState(outState);
        }

        //执行生命周期
        List<IModuleFragmentLifecycle> lifecycles = this.mFragmentLifecycles;
        for (int i = 0, size = lifecycles.size(); i < size; i++) {
            lifecycles.get(i).onFragmentSaveInstanceState(fm, fragment, outState);
        }
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment fragment) {
        //配置FragmentDelegate
        FragmentDelegate fragmentDelegate = this.fetchFragmentDelegate(fragment);
        if (fragmentDelegate != null) {
            // Only the view goes here; the delegate stays cached for the later destroy and detach
            // callbacks.
            fragmentDelegate.onDestroyView();
        }
        //执行生命周期
        List<IModuleFragmentLifecycle> lifecycles = this.mFragmentLifecycles;
        for (int i = 0, size = lifecycles.size(); i < size; i++) {
            lifecycles.get(i).onFragmentViewDestroyed(fm, fragment);
        }
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment fragment) {
        //配置FragmentDelegate
        FragmentDelegate fragmentDelegate = this.fetchFragmentDelegate(fragment);
        if (fragmentDelegate != null) {
            // The delegate is not removed from the cache here or on detach; on a later attach, the
            // isAdded() check decides whether it is reused.
            fragmentDelegate.onDestroy();
        }

        //执行生命周期
        List<IModuleFragmentLifecycle> lifecycles = this.mFragmentLifecycles;
        for (int i = 0, size = lifecycles.size(); i < size; i++) {
            lifecycles.get(i).onFragmentDestroyed(fm, fragment);
        }
    }

    @Override
    public void onFragmentDetached(FragmentManager fm, Fragment fragment) {
        //配置FragmentDelegate
        FragmentDelegate fragmentDelegate = this.fetchFragmentDelegate(fragment);
        if (fragmentDelegate != null) {
            // The final fragment callback; the delegate detaches before the modules are notified.
            fragmentDelegate.onDetach();
        }

        //执行生命周期
        List<IModuleFragmentLifecycle> lifecycles = this.mFragmentLifecycles;
        for (int i = 0, size = lifecycles.size(); i < size; i++) {
            lifecycles.get(i).onFragmentDetached(fm, fragment);
        }
    }

    /**
     * Returns null for fragments that are not IFragment, or when the key is empty; the cast
     * assumes only a FragmentDelegate is stored under that key.
     */
    private FragmentDelegate fetchFragmentDelegate(Fragment fragment) {
        FragmentDelegate fragmentDelegate = null;
        if (fragment instanceof IFragment) {
            Cache<String, Object> cache = this.getCacheFromFragment((IFragment) fragment);
            fragmentDelegate = (FragmentDelegate) cache.get(FragmentDelegate.FRAGMENT_DELEGATE);
        }
        return fragmentDelegate;
    }

    /**
     * 这里可以拿到在每个 fragment 中通过实现 {@link IFragment#provideCache()} 提供的存储空间, 详情请看实现类
     */
    private Cache<String, Object> getCacheFromFragment(IFragment fragment) {
        // Fetched on each callback, so provideCache() must return the same instance every time for
        // the delegate stored on attach to be found.
        Cache<String, Object> cacheSpace = fragment.provideCache();
        // Checked with a message naming the Cache class, like the activity-side check.
        Preconditions.checkNotNull(cacheSpace, "%s cannot be null on Fragment", Cache.class.getName());
        return cacheSpace;
    }
}
