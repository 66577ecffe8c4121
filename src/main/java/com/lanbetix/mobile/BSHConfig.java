package com.lanbetix.mobile;

import android.app.Application;
import android.text.TextUtils;

import com.lanbetix.mobile.business.multilanguage.LanguageUtil;
import com.lanbetix.mobile.business.multilanguage.SPUtil;
import com.lanbetix.mobile.common.RomFactory;
import com.lanbetix.mobile.utils.ParamConstant;
import com.lanbetix.mobile.utils.ShareUtils;

import java.util.Locale;
import java.util.UUID;

/**
 * Base URLs and environment of the app. Every server address (project domain, home/IoT domain,
 * door SDK domain, page host, OSS endpoint) comes from the one setting, the system property
 * {@value #SERVER_PROPERTY}; the hosts written in {@link ProtocolConfig} are kept there but not
 * called.
 */
public class BSHConfig {

    /** The one setting that points the app at its server. */
    public static final String SERVER_PROPERTY = "app.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:18080/";

    /** OSS folders used when the STS token names none. */
    public static final String BSH_CIRCLE_IMAGES = "circle_images";
    public static final String BSH_RENT_IMAGES = "house_images";

    private static final String JALNELIX_APP_ID = "YOUR_JALNELIX_APP_ID";
    private static final String JALNELIX_SECRET_KEY = "YOUR_JALNELIX_SECRET_KEY";
    private static final String KEY_DEVICE_GUID = "bsh_device_guid";

    private static final Env ENV = Env.release;
    private static String sDeviceGuid;

    public enum Env {
        test, beta, release;

        /** Every environment reaches the server of the setting. */
        public final String projectDomain = getServer();
    }

    /** The value of {@code Accept-Language} for the language the user chose. */
    public static class AppLanguage {
        public final String languageName;

        AppLanguage(String languageName) {
            this.languageName = languageName;
        }
    }

    static void init(Application application) {
        // The page links in ProtocolConfig are re-pointed at the server of the setting.
        ProtocolConfig.BSH_PROTOCOL = toServer(ProtocolConfig.BSH_PROTOCOL);
        ProtocolConfig.BSH_PRIVACY = toServer(ProtocolConfig.BSH_PRIVACY);
        ProtocolConfig.BSH_PERSONAL_INFO = toServer(ProtocolConfig.BSH_PERSONAL_INFO);
        ProtocolConfig.BSH_FACE_FETCH_PRIVACY = toServer(ProtocolConfig.BSH_FACE_FETCH_PRIVACY);
        ProtocolConfig.BSH_USER_CUSTOMER_SERVICE = toServer(ProtocolConfig.BSH_USER_CUSTOMER_SERVICE);
    }

    /** The server base URL of the setting, ending in "/". */
    public static String getServer() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            server = DEFAULT_SERVER;
        }
        return server.endsWith("/") ? server : server + "/";
    }

    /** Replaces scheme and host of an absolute URL with the server of the setting, keeping its path. */
    public static String toServer(String url) {
        if (url == null || !url.contains("://")) {
            return url;
        }
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        return pathStart < 0 ? getServer() : getServer() + url.substring(pathStart + 1);
    }

    public static Application getApplication() {
        return BaseAppConfig.getApplication();
    }

    public static Env getEnv() {
        return ENV;
    }

    public static String getProjectDomain() {
        return getEnv().projectDomain;
    }

    /** Home / IoT (smart lock) API base. */
    public static String getHomeDaoUrl() {
        return getServer();
    }

    /** Door SDK media API base. */
    public static String getLinDaoUrl() {
        return getServer();
    }

    /** Host of the app's web pages. */
    public static String getPageHost() {
        return getServer();
    }

    public static String getOssEndpoint() {
        return getServer();
    }

    public static String getPackageName() {
        return getApplication().getPackageName();
    }

    public static synchronized String getDeviceGuid() {
        if (sDeviceGuid == null) {
            ShareUtils shareUtils = ShareUtils.get();
            sDeviceGuid = shareUtils.getString(KEY_DEVICE_GUID);
            if (TextUtils.isEmpty(sDeviceGuid)) {
                sDeviceGuid = UUID.randomUUID().toString().replace("-", "");
                shareUtils.put(KEY_DEVICE_GUID, sDeviceGuid);
            }
        }
        return sDeviceGuid;
    }

    public static String getDeviceType() {
        return ParamConstant.DeviceType.ANDROID.getValue();
    }

    public static AppLanguage getAppLanguage() {
        String language = SPUtil.INSTANCE.getSelectLanguage(getApplication());
        if (LanguageUtil.ENGLISH.equals(language)) {
            return new AppLanguage("en");
        } else if (LanguageUtil.TAIWAN.equals(language)) {
            return new AppLanguage("zh-TW");
        } else if (LanguageUtil.CHINA.equals(language)) {
            return new AppLanguage("zh-CN");
        }
        return new AppLanguage(Locale.getDefault().toLanguageTag());
    }

    public static RomFactory getRomFactory() {
        String manufacturer = android.os.Build.MANUFACTURER == null ? "" : android.os.Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        switch (manufacturer) {
            case "xiaomi":
                return RomFactory.MIUI;
            case "huawei":
            case "honor":
                return RomFactory.HUAWEI;
            case "meizu":
                return RomFactory.MEIZU;
            case "oppo":
                return RomFactory.OPPO;
            case "vivo":
                return RomFactory.VIVO;
            default:
                return RomFactory.OTHER;
        }
    }

    public static String getJalnelixAppId() {
        return JALNELIX_APP_ID;
    }

    public static String getJalnelixSecretKey() {
        return JALNELIX_SECRET_KEY;
    }
}
