/*
 * Shows a short top hint on an activity other than the calling one: the nearest earlier,
 * unfinished activity in the app manager's list whose class is not the excluded one, or else the
 * top activity.
 */
package com.lanbetix.mobile.common;

import android.app.Activity;

import com.lanbetix.mobile.base.AppManager;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.common.tip.TopHintManager;

import java.util.List;

/**
 * description: show 消息提示
 *
 */
public class TopHintHelper {
    // 展示消息,当前activity依赖父activity, 父activity可不指定，不指定时表示父activity为当前栈中的栈顶activity
    public static void showMessageWithPreActivity(String msg, boolean isError, Activity curActivity, Class<?> classPre) {
        if (msg == null || msg.isEmpty() || curActivity == null)
            return;
        // 获取栈顶的父activity提供父view
        AppManager manager = BaseApplication.getAppManager();
        if (manager == null)
            return;
        Activity activity = null;
        List<Activity> activityList = manager.getActivityList();

        for (int i = activityList.size() - 1; i >= 0; i--) {
            Activity stackActivity = activityList.get(i);
            if (stackActivity == curActivity) {//找到当前activity
                // Reuses i to keep walking down from just below the current activity. An activity
                // whose class equals classPre is skipped, not chosen.
                for (i--; i >= 0; i--) {
                    Activity parentCandidate = activityList.get(i);
                    if (!parentCandidate.isFinishing()
                            && (classPre == null || !parentCandidate.getClass().equals(classPre))) {
                        activity = parentCandidate;
                        break;
                    }
                }
                // Ends the outer scan whether or not a candidate was found.
                break;
            }
        }
        // Reached when curActivity is not in the list, or when every earlier entry is finishing or
        // excluded.
        if (activity == null)
            activity = manager.getTopActivity();
        if (isError) {
            TopHintManager.showErrorShort(activity, msg);
        } else {
            TopHintManager.showShort(activity, msg);
        }
    }
}
