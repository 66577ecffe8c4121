/*
 * Fans app-wide lifecycle events out to every registered IModuleLife component, and is registered
 * with ARouter under the path in its Route annotation. init must run first: it stores the context,
 * fills AutoRegisterManager's app registry, sorts it by each class's ModuleOrder value and keeps a
 * private copy before the shared registry is dropped. Each notify method walks that copy in the
 * same order and passes the stored context where the callback takes one. A module that throws has
 * its exception printed without stopping the rest, and before init the copy is null, so
 * notifications do nothing.
 */
package com.lanbetix.mobile.base.modulelife;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.util.Log;

import com.lanbetix.mobile.services.life.IModuleLifecycleService;
import com.lanbetix.mobile.utils.ListUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@Route(path = "/coreService/moduleLifecycle")
public class ModuleLifecycleServiceImpl implements IModuleLifecycleService {
    static final String TAG = "ModuleLifecycleService";
    /**
     * Stays null until init finds registered modules, and its order is the dispatch order for
     * every event, exit included.
     */
    private List<IModuleLife> mModuleLives;
    private Context mContext;

    @Override
    public void notifyAppCreate() {
        // Reading the field once into a final local keeps the whole loop on this one list even if
        // the field is reassigned meanwhile.
        final List<IModuleLife> moduleLifeList = mModuleLives;
        Log.d(TAG, "notifyAppCreate: ModuleSize=" + ListUtil.sizeOf(moduleLifeList));
        if (moduleLifeList != null) {
            final int size = moduleLifeList.size();
            for (int i = 0; i < size; i++) {
                // Catching per module means an Exception from one onAppCreate does not skip later
                // modules, while Errors are not caught and still propagate.
                try {
                    moduleLifeList.get(i).onAppCreate(this.mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void notifyAppCreateDelayed() {
        final List<IModuleLife> moduleLifeList = mModuleLives;
        Log.d(TAG, "notifyAppCreateDelayed: ModuleSize=" + ListUtil.sizeOf(moduleLifeList));
        if (moduleLifeList != null) {
            final int size = moduleLifeList.size();
            for (int i = 0; i < size; i++) {
                try {
                    // Modules that do not override onAppCreateDelayed run the interface's empty
                    // default.
                    moduleLifeList.get(i).onAppCreateDelayed(this.mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void notifyUserLogin() {
        final List<IModuleLife> moduleLifeList = this.mModuleLives;
        Log.d(TAG, "notifyUserLogin: ModuleSize=" + ListUtil.sizeOf(moduleLifeList));
        if (moduleLifeList != null) {
            final int size = moduleLifeList.size();
            for (int i = 0; i < size; i++) {
                try {
                    moduleLifeList.get(i).onUserLogin();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void notifyUserLogout() {
        final List<IModuleLife> moduleLifeList = this.mModuleLives;
        Log.d(TAG, "notifyUserLogout: ModuleSize=" + ListUtil.sizeOf(moduleLifeList));
        if (moduleLifeList != null) {
            final int size = moduleLifeList.size();
            for (int i = 0; i < size; i++) {
                try {
                    moduleLifeList.get(i).onUserLogout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void notifyAppLanguageChange() {
        final List<IModuleLife> moduleLifeList = this.mModuleLives;
        Log.d(TAG, "notifyAppLanguageChange: ModuleSize=" + ListUtil.sizeOf(moduleLifeList));
        if (moduleLifeList != null) {
            final int size = moduleLifeList.size();
            for (int i = 0; i < size; i++) {
                try {
                    moduleLifeList.get(i).onLanguageChange();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void notifyAppExit() {
        final List<IModuleLife> moduleLifeList = this.mModuleLives;
        Log.d(TAG, "notifyAppExit: ModuleSize=" + ListUtil.sizeOf(moduleLifeList));
        if (moduleLifeList != null) {
            final int size = moduleLifeList.size();
            for (int i = 0; i < size; i++) {
                try {
                    // Uses the same highest-order-first sequence as onAppCreate, not the reverse.
                    moduleLifeList.get(i).onAppExit(this.mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }


    @Override
    public void init(Context context) {
        this.mContext = context;
        // Registration must happen here because the list it fills is read just below and dropped
        // at the end of this method.
        AutoRegisterManager.injectAppModule();

        if (!ListUtil.isEmpty(AutoRegisterManager.getAppModules())) {
            List<IModuleLife> modules = AutoRegisterManager.getAppModules();

            // Only annotated classes get an entry, and getValue later treats unannotated modules
            // as 0, the same as ModuleOrder's default.
            HashMap<IModuleLife, Integer> hashMap = new HashMap<>(modules.size());
            for (IModuleLife module : modules) {
                ModuleOrder order = module.getClass().getAnnotation(ModuleOrder.class);
                if (order != null)
                    hashMap.put(module, order.value());
            }

            // If no module is annotated, the sort is skipped and the registration order from
            // injectAppModule is kept.
            if (!hashMap.isEmpty()) {
                // higher ModuleOrder values come first
                Collections.sort(modules, (i, j) -> {
                    // Sorts by descending value: with A at 5 and B unannotated, compare(A, B) is 0
                    // - 5 = -5, so A runs first.
                    int result = getValue(hashMap, j) - getValue(hashMap, i);
                    // Equal values give 1 instead of 0, so the comparator never reports two
                    // modules as equal.
                    return result == 0 ? 1 : result;
                });
            }
            // The copy is required because setAppModulesNull below clears the sorted list in
            // place, which would otherwise empty mModuleLives too.
            mModuleLives = new ArrayList<>(modules);
        }

        Log.d(TAG, "init: ModuleSize=" + ListUtil.sizeOf(this.mModuleLives));

        AutoRegisterManager.setAppModulesNull();
    }

    /**
     * Returns 0 for a null module or one with no map entry, so unannotated modules sort together
     * with default-valued ones.
     */
    public int getValue(HashMap<IModuleLife, Integer> map, IModuleLife tClass) {
        if (tClass == null || map.get(tClass) == null)
            return 0;
        return map.get(tClass);
    }
}
