/*
 * Forwards each Activity lifecycle event first to the activity's own ActivityDelegate, kept in the
 * Cache that an IActivity provides, and then to every module IModuleActivityLifecycle gathered
 * through AutoRegisterManager. It also updates AppManager: the activity list on create and
 * destroy, the current activity on resume and stop, and an active flag driven by a count of
 * started activities. Fragment-using IActivity instances that are also FragmentActivity get one
 * shared, lazily built FragmentLifecycle registered with them. The constructor snapshots the
 * module lists, so modules must be registered before it runs.
 */
package com.lanbetix.mobile.base.delegate.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lanbetix.mobile.base.AppManager;
import com.lanbetix.mobile.base.delegate.ActivityDelegate;
import com.lanbetix.mobile.base.delegate.IActivity;
import com.lanbetix.mobile.base.modulelife.AutoRegisterManager;
import com.lanbetix.mobile.base.modulelife.IModuleActivityLifecycle;
import com.lanbetix.mobile.base.modulelife.IModuleFragmentLifecycle;
import com.lanbetix.mobile.common.Lazy;
import com.lanbetix.mobile.component.cache.Cache;
import com.lanbetix.mobile.utils.ListUtil;
import com.lanbetix.mobile.utils.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    /**
     * Receives the activity list, current activity, active flag and fallback background time;
     * supplied by the caller and never replaced.
     */
    final AppManager mAppManager;
    /**
     * Private copy of the module callbacks taken in the constructor, or an immutable empty list
     * when none were registered.
     */
    final List<IModuleActivityLifecycle> mActivityLifecycles;
    /**
     * Created on the first get() in registerFragmentCallbacks, so no FragmentLifecycle exists
     * until some activity uses fragments; the same instance is then registered with every such
     * activity.
     */
    final Lazy<FragmentManager.FragmentLifecycleCallbacks> mFragmentLifecycle;
    /**
     * Started-activity count: incremented in onActivityStarted and decremented in
     * onActivityStopped.
     */
    private int count;
    /**
     * Uses the main looper, so the delayed background check runs on the thread that delivers
     * lifecycle callbacks.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public ActivityLifecycle(AppManager appManager) {
        mAppManager = appManager;

        // Modules are injected before the getters below read them; once both lists are copied, the
        // manager's lists are nulled, so these copies become the only ones kept.
        AutoRegisterManager.injectActivityModules();
        AutoRegisterManager.injectFragmentModules();

        List activityCallbacks = AutoRegisterManager.getActivityLifecycles();
        List fragmentCallbacks = AutoRegisterManager.getFragmentLifecycles();
        if (!ListUtil.isEmpty(activityCallbacks)) {
            mActivityLifecycles = new ArrayList<>(activityCallbacks);
        } else {
            mActivityLifecycles = Collections.emptyList();
        }

        List<IModuleFragmentLifecycle> fragmentLifecycles;
        if (!ListUtil.isEmpty(fragmentCallbacks)) {
            fragmentLifecycles = new ArrayList<>(fragmentCallbacks);
        } else {
            fragmentLifecycles = Collections.emptyList();
        }
        AutoRegisterManager.setFragmentLifecyclesNull();
        AutoRegisterManager.setActivityLifecyclesNull();
        // The lambda captures the local copy, so the fragment callbacks outlive
        // AutoRegisterManager dropping its own list just above.
        mFragmentLifecycle = new Lazy<>(() -> new FragmentLifecycle(fragmentLifecycles));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        //如果intent包含了此字段,并且为true说明不加入到list
        //默认为false,如果不需要管理界面,请在intent加入此字段,可以更方便的将activity加入组件中
        boolean isNotAdd = activity != null && activity.getIntent() != null && activity.getIntent().getBooleanExtra("is_not_add_activity_list", false);
        // An activity whose intent carries the boolean extra set to true stays out of AppManager's
        // list; a missing intent counts as not excluded.
        if (!isNotAdd) {
            mAppManager.addActivity(activity);
        }

        //配置ActivityDelegate
        if (activity instanceof IActivity) {
            ActivityDelegate activityDelegate = fetchActivityDelegate(activity);
            // A delegate already in the cache is reused; otherwise a new ActivityDelegateImpl is
            // stored under ACTIVITY_DELEGATE so that later callbacks can find it.
            if (activityDelegate == null) {
                Cache<String, Object> cache = getCacheFromActivity((IActivity) activity);
                activityDelegate = new ActivityDelegateImpl(activity);
                cache.put(ActivityDelegate.ACTIVITY_DELEGATE, activityDelegate);
            }
            activityDelegate.onCreate(savedInstanceState);
        }

        //执行生命周期
        List<IModuleActivityLifecycle> lifecycles = mActivityLifecycles;
        // Modules run after the delegate's onCreate and before the fragment callbacks are
        // registered.
        for (int i = 0, size = lifecycles.size(); i < size; i++) {
            lifecycles.get(i).onActivityCreated(activity, savedInstanceState);
        }

        //注册fragment生命周期监听
        registerFragmentCallbacks(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        //配置ActivityDelegate
        ActivityDelegate activityDelegate = fetchActivityDelegate(activity);
        if (activityDelegate != null) {
            activityDelegate.onStart();
        }

        //执行生命周期
        List<IModuleActivityLifecycle> lifecycles = mActivityLifecycles;
        for (int i = 0, size = lifecycles.size(); i < size; i++) {
            lifecycles.get(i).onActivityStarted(activity);
        }

        // The first start after the app went inactive marks it active again and resets the
        // fallback background time to 0.
        count++;
        if (!mAppManager.isActive()) {
            mAppManager.setActive(true);
            mAppManager.setFallbackBackgroundTime(0);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Set before the delegate and modules run, so they already see this activity as current.
        mAppManager.setCurrentActivity(activity);

        //配置ActivityDelegate
        ActivityDelegate activityDelegate = fetchActivityDelegate(activity);
        if (activityDelegate != null) {
            activityDelegate.onResume();
        }

        //执行生命周期
        List<IModuleActivityLifecycle> lifecycles = mActivityLifecycles;
        for (int i = 0, size = lifecycles.size(); i < size; i++) {
            lifecycles.get(i).onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        //配置ActivityDelegate
        ActivityDelegate activityDelegate = fetchActivityDelegate(activity);
        if (activityDelegate != null) {
            activityDelegate.onPause();
        }

        //执行生命周期
        List<IModuleActivityLifecycle> lifecycles = mActivityLifecycles;
        for (int i = 0, size = lifecycles.size(); i < size; i++) {
            lifecycles.get(i).onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The current activity is cleared only if it is still this one, so an activity resumed in
        // the meantime is kept.
        if (mAppManager.getCurrentActivity() == activity) {
            mAppManager.setCurrentActivity(null);
        }

        //配置ActivityDelegate
        ActivityDelegate activityDelegate = fetchActivityDelegate(activity);
        if (activityDelegate != null) {
            activityDelegate.onStop();
        }

        //执行生命周期
        List<IModuleActivityLifecycle> lifecycles = mActivityLifecycles;
        for (int i = 0, size = lifecycles.size(); i < size; i++) {
            lifecycles.get(i).onActivityStopped(activity);
        }

        // Example: the last started activity stops, count goes from 1 to 0 and a check is posted.
        // If another activity starts within 80 ms, count is 1 again and nothing changes. Otherwise
        // the app is marked inactive and the elapsedRealtime of that moment is recorded.
        count--;
        if (count == 0) {
            mHandler.postDelayed(() -> {
                if (count == 0) {
                    mAppManager.setActive(false);
                    mAppManager.setFallbackBackgroundTime(SystemClock.elapsedRealtime());
                }
            }, 80);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        //配置ActivityDelegate
        ActivityDelegate activityDelegate = this.fetchActivityDelegate(activity);
        // The delegate writes into outState before the modules, all into the same Bundle.
        if (activityDelegate != null) {
            activityDelegate.onSaveInstanceState(outState);
        }

        //执行生命周期
        List<IModuleActivityLifecycle> lifecycles = mActivityLifecycles;
        for (int i = 0, size = lifecycles.size(); i < size; i++) {
            lifecycles.get(i).onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        //移除
        mAppManager.removeActivity(activity);

        //配置ActivityDelegate
        ActivityDelegate activityDelegate = fetchActivityDelegate(activity);
        // A non-null delegate means the activity is an IActivity, which the cast below relies on;
        // clearing the cache also drops the delegate stored there.
        if (activityDelegate != null) {
            activityDelegate.onDestroy();
            this.getCacheFromActivity((IActivity) activity).clear();
        }

        //执行生命周期
        List<IModuleActivityLifecycle> lifecycles = mActivityLifecycles;
        for (int i = 0, size = lifecycles.size(); i < size; i++) {
            lifecycles.get(i).onActivityDestroyed(activity);
        }

    }

    /**
     * Passing true also reports fragments held by child FragmentManagers; activities that are not
     * FragmentActivity, or whose useFragment() returns false, get no fragment callbacks.
     */
    private void registerFragmentCallbacks(Activity activity) {
        boolean useFragment = false;
        if (activity instanceof IActivity) {
            useFragment = ((IActivity) activity).useFragment();
        }
        //注册框架内部已实现的 Fragment 生命周期逻辑
        if (activity instanceof FragmentActivity && useFragment) {
            ((FragmentActivity) activity).getSupportFragmentManager()
                    .registerFragmentLifecycleCallbacks(mFragmentLifecycle.get(), true);
        }
    }

    /**
     * Returns null for activities that are not IActivity, or whose cache holds no delegate; every
     * caller then skips the delegate step.
     */
    private ActivityDelegate fetchActivityDelegate(Activity activity) {
        ActivityDelegate activityDelegate = null;
        if (activity instanceof IActivity) {
            Cache<String, Object> cache = this.getCacheFromActivity((IActivity) activity);
            activityDelegate = (ActivityDelegate) cache.get(ActivityDelegate.ACTIVITY_DELEGATE);
        }
        return activityDelegate;
    }

    /**
     * 这里可以拿到在每个 activity 中通过实现 {@link IActivity#provideCache()} 提供的存储空间, 详情请看实现类
     */
    private Cache<String, Object> getCacheFromActivity(IActivity activity) {
        // The cache is requested again on each call, so the activity must return the same instance
        // for the delegate stored in onActivityCreated to be found later.
        Cache<String, Object> cacheSpace = activity.provideCache();
        // Checked with a message naming the Cache class.
        Preconditions.checkNotNull(cacheSpace, "%s cannot be null on Activity", Cache.class.getName());
        return cacheSpace;
    }

}
