/*
 * Picks one vendor push service for the device, starts it and hands each push token it reports to
 * an app-supplied binding. init builds the single instance and registers lazy factories in a fixed
 * order: huawei, xiaomi, meizu, vivo, oppo. instance() throws until init has run. startXPush
 * chooses a config, either named or the first whose isSupport is true, marks it current and starts
 * it. Its callback reaches addToken, which forwards tokens to the binding only while a config is
 * current. stopXPush stops the config and clears it so that push can be started again.
 */
package com.jalnelix.xpush;

import android.content.Context;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.jalnelix.xpush.impl.huawei.HuaweiPushConfig;
import com.jalnelix.xpush.impl.meizu.MeiZuPushConfig;
import com.jalnelix.xpush.impl.oppo.OppoPushConfig;
import com.jalnelix.xpush.impl.vivo.VivoPushConfig;
import com.jalnelix.xpush.impl.xiaomi.XiaomiPushConfig;
import com.jalnelix.xpush.interfaces.ConfigLazy;
import com.jalnelix.xpush.interfaces.IDevicePushConfig;
import com.jalnelix.xpush.interfaces.IPushTokenBinding;
import com.jalnelix.xpush.interfaces.OnPushTokenCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class XPushLibrary {
    private static final String TAG = "XPushLibrary";

    /**
     * Static flag, independent of the instance; when set, addToken logs each token.
     */
    private static boolean debug = false;
    private static XPushLibrary sXPush;
    private Context mContext;
    /**
     * The map holds the factories by name. mConfigNames keeps registration order, which sets the
     * priority of automatic selection.
     */
    private Map<String, ConfigLazy> mConfigs;
    private List<String> mConfigNames;

    private IDevicePushConfig mCurrentConfig; // 当前策略

    private IPushTokenBinding mTokenBinding; // Token 绑定实现

    private XPushLibrary(Context context) {
        this.mConfigs = new ArrayMap<>();
        this.mConfigNames = new ArrayList<>();
        this.mContext = context;
    }

    public static void setDebug(boolean debug) {
        XPushLibrary.debug = debug;
    }

    public static boolean isDebug() {
        return XPushLibrary.debug;
    }

    /**
     * Fails with a RuntimeException if called before init.
     */
    public static XPushLibrary instance() {
        if (sXPush == null) {
            throw new RuntimeException("XPush not yet");
        }
        return sXPush;
    }

    /**
     * 初始化 xpush 并注册各厂商的推送配置
     *
     * @param context
     * @param tokenBinding
     */
    public static synchronized void init(Context context, IPushTokenBinding tokenBinding) {
        // Only the first call has an effect; later calls are ignored, and so is their
        // tokenBinding.
        if (sXPush != null) {
            return;
        }

        XPushLibrary _sXPush = new XPushLibrary(context);
        sXPush = _sXPush;

        XPushLibraryConfig.setContext(context);

        _sXPush.addPushConfig("huawei", new ConfigLazy() {

            @Override
            protected IDevicePushConfig createConfig() {
                return new HuaweiPushConfig();
            }
        });

        _sXPush.addPushConfig("xiaomi", new ConfigLazy() {

            @Override
            protected IDevicePushConfig createConfig() {
                return new XiaomiPushConfig();
            }
        });

        _sXPush.addPushConfig("meizu", new ConfigLazy() {

            @Override
            protected IDevicePushConfig createConfig() {
                return new MeiZuPushConfig();
            }
        });

        _sXPush.addPushConfig("vivo", new ConfigLazy() {

            @Override
            protected IDevicePushConfig createConfig() {
                return new VivoPushConfig();
            }
        });

        _sXPush.addPushConfig("oppo", new ConfigLazy() {

            @Override
            protected IDevicePushConfig createConfig() {
                return new OppoPushConfig();
            }
        });

        _sXPush.setPushTokenBinding(tokenBinding);
    }

    /**
     * 开启推送
     */
    public void startXPush() {
        startXPush(null);
    }

    /**
     * 开启推送
     *
     * @param typeName 推送类型名，如 "huawei"、"xiaomi"、"meizu"、"vivo"、"oppo"；为 null 时自动选择
     */
    public void startXPush(String typeName) {
        // While a config is current, further starts are ignored until stopXPush clears it.
        if (mCurrentConfig != null) return; // 正在进行推送

        final IDevicePushConfig config = selectConfig(typeName);
        if (config == null) {
            return;
        }

        config.setCallback(new OnPushTokenCallback() {
            @Override
            public void onPushToken(String pushToken, String type) {
                Log.d(TAG, "onPushToken: " + pushToken);
                addToken(pushToken, type);
            }
        });
        // Set before startPush, so a token reported during startPush already finds a current
        // config in addToken and is not dropped.
        mCurrentConfig = config;
        config.startPush();
    }

    private IDevicePushConfig selectConfig(String typeName) {
        // A registered name is used without checking isSupport. A null or unregistered name such
        // as "honor" falls through to scanning all configs in registration order.
        if (typeName != null && mConfigNames.contains(typeName)) {
            ConfigLazy configLazy = mConfigs.get(typeName);
            if (configLazy == null) {
                return null;
            }
            IDevicePushConfig config = configLazy.getConfig();
            if (config != null) {
                config.setContext(mContext);
            }
            return config;
        } else {
            int len = mConfigNames.size();
            for (int index = 0; index < len; index++) {
                String configName = mConfigNames.get(index);
                ConfigLazy configLazy = mConfigs.get(configName);
                if (configLazy == null) {
                    continue;
                }
                IDevicePushConfig config = configLazy.getConfig();
                if (config != null) {
                    config.setContext(mContext);
                    if (config.isSupport()) {
                        Log.i(TAG, "selectConfig: " + configName);
                        return config;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 关闭推送
     */
    public void stopXPush(String typeName) {
        // With no current config, the one chosen by name or by automatic scan is stopped instead.
        IDevicePushConfig config = mCurrentConfig;
        if (config == null) {
            config = selectConfig(typeName);
        }
        if (config == null) return;
        config.stopPush();
        // Cleared so that a later startXPush can select and start a config again.
        mCurrentConfig = null;
    }

    /**
     * 是否绑定，绑定了token的返回true
     */
    public boolean isBindPushToken() {
        return mTokenBinding != null && mTokenBinding.isBinding();
    }

    /**
     * 添加推送配置，同名配置会被替换并移到最后
     *
     * @param typeName 推送类型名
     * @param configLazy 配置的对应的实现
     */
    public void addPushConfig(String typeName, ConfigLazy configLazy) {
        Log.d(TAG, "addPushConfig: " + typeName);

        // Removing first keeps each name in the list only once. Re-adding "huawei" therefore
        // places it after "oppo" in the automatic scan.
        mConfigNames.remove(typeName);
        mConfigNames.add(typeName);
        mConfigs.put(typeName, configLazy);
    }

    /**
     * 执行token绑定方法
     *
     * @param pushToken  推送token
     * @param fromDevice 推送token来源
     */
    public void addToken(String pushToken, String fromDevice) {
        if (XPushLibrary.isDebug()) {
            Log.i(TAG, "addToken: token = " + pushToken + ", type = " + fromDevice);
        }
        // Tokens that arrive with no binding set, or with no current config (for example after
        // stopXPush), are logged at most and not bound.
        if (mTokenBinding != null && mCurrentConfig != null) {
            mTokenBinding.onBinding(pushToken, fromDevice);
        }
    }

    public void setPushTokenBinding(IPushTokenBinding binding) {
        mTokenBinding = binding;
    }

    @interface DeviceTypeName {
    }
}
