/*
 * Applies a chosen UI language to Android contexts and resources. A language key is mapped to a
 * Locale by getLanguageLocale. On API 25 and above that Locale goes into a new context through
 * createConfigurationContext; below that, updateConfiguration writes it into the existing
 * Resources. attachBaseContext picks between these two paths, and getNewLocalContext wraps its
 * result in a themed wrapper. switchLanguage saves the key and restarts into a fresh task, so
 * newly created activities resolve it again.
 */
package com.lanbetix.mobile.business.multilanguage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.view.ContextThemeWrapper;

import com.lanbetix.mobile.base.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public class LanguageUtil {

    public static final String ENGLISH = "english";
    public static final String CHINA = "china";
    public static final String TAIWAN = "taiwan";
    public static final String SYSTEM = "system";// 系统语言

    private final static String TAG = "LanguageUtil";

    // 支持的可选语言集合
    private final static HashMap<String, Locale> supportLanguage = new HashMap<String, Locale>(3) {
        {
            // Only these three keys map directly; any other key, including SYSTEM, null or an
            // unknown string, takes the system-language branch below.
            put(CHINA, Locale.CHINA);
            put(TAIWAN, Locale.TAIWAN);
            put(ENGLISH, Locale.ENGLISH);
        }
    };


    /**
     * Reads the key from SPUtil.INSTANCE.getSelectLanguage. On API 25 and above the caller gets a
     * new context; below that it gets the same context with updated resources.
     */
    public static Context attachBaseContext(Context context) {
        String currentLanguage = SPUtil.INSTANCE.getSelectLanguage(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            return createConfigurationContext(context, currentLanguage);
        } else {
            return updateConfiguration(context, currentLanguage);
        }
    }

    public static Context attachBaseContext(Context context, String language) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            return createConfigurationContext(context, language);
        } else {
            return updateConfiguration(context, language);
        }
    }

    private static Locale getLanguageLocale(String language) {
        // Example: for key SYSTEM on a device set to zh_TW, the loop finds a supported "zh" entry
        // and returns zh_TW itself, region included; for fr_FR nothing matches and Locale.CHINA is
        // returned.
        if (supportLanguage.containsKey(language)) {
            return supportLanguage.get(language);
        } else {// 使用系统语言时
            Locale systemLocal = getSystemLocal();
            for (String key : supportLanguage.keySet()) {
                if (TextUtils.equals(supportLanguage.get(key).getLanguage(), systemLocal.getLanguage())) {// 当前系统支持的语言
                    return systemLocal;
                }
            }
            // 否则返回默认语言
            return Locale.CHINA;
        }
    }


    public static Locale getCurrentLocale(Context context) {
        String currentLanguage = SPUtil.INSTANCE.getSelectLanguage(context);
        // Same lookup as getLanguageLocale, but it reads the stored key itself and falls back to
        // Locale.ENGLISH when the system language is unsupported.
        if (supportLanguage.containsKey(currentLanguage)) {
            return supportLanguage.get(currentLanguage);
        } else {// 使用系统语言时
            Locale systemLocal = getSystemLocal();
            for (String key : supportLanguage.keySet()) {
                if (TextUtils.equals(Objects.requireNonNull(supportLanguage.get(key)).getLanguage(), systemLocal.getLanguage())) {// 当前系统支持的语言
                    return systemLocal;
                }
            }
            // 否则返回默认语言
            return Locale.ENGLISH;
        }
    }

    private static Locale getSystemLocal() {
        // The first entry of the system-wide locale list reflects the device setting even if this
        // app's resources were given another locale; older versions use the JVM default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        return Locale.getDefault();
    }

    // Api level N_MR1以下时更新configuration
    private static Context updateConfiguration(Context context, String currentLanguage) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();

        Locale languageLocale = getLanguageLocale(currentLanguage);

        Log.e(TAG, "updateLocalApiLow==== " + languageLocale.getLanguage());
        // API 24 still reaches this method because the cut-off is N_MR1, so the LocaleList setter
        // is used there. Both branches mutate the Configuration and push it into these Resources
        // in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(languageLocale));
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        } else {
            configuration.locale = languageLocale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        // The same context is returned because the change already lives in its Resources.
        return context;
    }

    // Api level N_MR1及以上时创建新的context
    private static Context createConfigurationContext(Context context, String currentLanguage) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();

        Locale languageLocale = getLanguageLocale(currentLanguage);
        Log.d(TAG, "current Language locale = " + languageLocale);

        configuration.setLocales(new LocaleList(languageLocale));
        // Only the returned context carries the new locale, so the caller must use it instead of
        // the original.
        return context.createConfigurationContext(configuration);
    }

    /**
     * 切换语言
     *
     * @param currentLanguage 语言
     */
    public static void switchLanguage(final String currentLanguage, final Activity context, Class<?> targetActivityClz) {
        // 保存要切换的语言
        SPUtil.INSTANCE.saveLanguage(context, currentLanguage);
        // 重新设置应用语言
        // 如果需要保存之前页面的数据，可以用Bundle
        Intent intent = new Intent(context, targetActivityClz);
        // 新建任务并清空原有任务栈
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // NEW_TASK with CLEAR_TASK removes every activity already in the task, so the screens that
        // reopen are recreated and read the saved language.
        context.startActivity(intent);
        context.finish();
    }

    /**
     * Also copies extra into the restart intent when it is non-null.
     */
    public static void switchLanguage(final String currentLanguage, final Activity context, Class<?> targetActivityClz, Bundle extra) {
        // 保存要切换的语言
        SPUtil.INSTANCE.saveLanguage(context, currentLanguage);
        // 重新设置应用语言
        // 如果需要保存之前页面的数据，可以用Bundle
        Intent intent = new Intent(context, targetActivityClz);
        if (extra != null) {
            intent.putExtras(extra);
        }
        // 新建任务并清空原有任务栈
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        context.finish();
    }


    public static Context getNewLocalContext(Context context) {
        // Starts as the input so that, on failure, the original context is returned.
        Context localeContext = context;
        try {
            localeContext = attachBaseContext(context);
            final Configuration configuration = localeContext.getResources().getConfiguration();
            // Any override configuration applied later is first overwritten with the captured
            // locale configuration, so it cannot replace the chosen language.
            return new ContextThemeWrapper(localeContext, R.style.Theme_AppCompat_Empty) {
                @Override
                public void applyOverrideConfiguration(Configuration overrideConfiguration) {
                    if (overrideConfiguration != null) {
                        overrideConfiguration.setTo(configuration);
                    }
                    super.applyOverrideConfiguration(overrideConfiguration);
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
        return context;
    }

    /**
     * 更新全局的Locale
     * @param context
     * @param currentLanguage
     */
    public static void updateApplicationLocale(Context context, String currentLanguage) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale languageLocale = getLanguageLocale(currentLanguage);
        // This switches on N rather than N_MR1, and it only updates the given context's Resources
        // in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(languageLocale));
        } else {
            configuration.setLocale(languageLocale);
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }


}
