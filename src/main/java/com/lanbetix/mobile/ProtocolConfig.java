/*
 * Constant strings for the app's network endpoints and web pages: API hosts for test, beta and
 * release setups, the same hosts again as bare domain names, agreement and privacy pages, and a
 * few template URLs. Nothing here picks one environment; callers choose the constant they need.
 * The release and beta host pairs are split into a general gateway host and a separate lock/home
 * host. The six fields in the agreement group are not final, so any code can reassign them at
 * runtime, while the rest are compile-time constants.
 */
package com.lanbetix.mobile;

public class ProtocolConfig {
    /**
     * Every host ends with a slash, so paths are appended without a leading slash.
     */
    public static final String TEST_BSH_HTTP_HOST = "http://app-api.vendor.example/";
    public static final String RELEASE_BSH_HTTP_HOST = "https://api-gateway.vendor.example/";
    public static final String RELEASE_BSH_HTTP_LOCK_HOST_HOME = "https://iot.vendor.example/";

    public static final String BETA_BSH_HTTP_HOST =  "https://api-gateway.staging.example/";
    public static final String BETA_BSH_HTTP_LOCK_HOST_HOME = "https://house-api.staging.example/";


    public static String BSH_PROTOCOL = "https://static-files.vendor.example/privacy/service_agreement.html";
    public static String BSH_PRIVACY = "https://static-files.vendor.example/privacy/privacy_policy.html";
    /**
     * Unlike its neighbours this is a relative path, not a full URL, so it must be joined to one
     * of the hosts above before use.
     */
    public static String BSH_USER_DESTROY = "app-h5/accountCancel";
    public static String BSH_PERSONAL_INFO = "https://static-files.vendor.example/privacy/personal_information.html";
    public static String BSH_USER_CUSTOMER_SERVICE = "https://example-tenant.sobot.com/chat/h5/v2/index.html?sysnum=YOUR_SOBOT_SYSNUM&source=2";
    public static String BSH_FACE_FETCH_PRIVACY = "https://static-files.vendor.example/privacy/aiface_privacy.html";

    /**
     * These are the host constants without the scheme, for places that need only the domain; each
     * one keeps the trailing slash.
     */
    public static final String BETA_BSH_DOMAIN_NAME = "api-gateway.staging.example/";
    public static final String BETA_LOCK_DOMAIN_NAME_HOME = "house-api.staging.example/";
    public static final String TEST_BSH_DOMAIN_NAME = "app-api.vendor.example/";
    public static final String RELEASE_BSH_DOMAIN_NAME = "api-gateway.vendor.example/";
    public static final String RELEASE_LOCK_DOMAIN_NAME_HOME = "iot.vendor.example/";

    public final static String LD_BETA_URL = "http://203.0.113.44:9003/";
    public final static String LD_RELEASE_URL = "https://sdk.lindaomedia.com/";


    /**
     * Both end with "?", so query parameters are appended directly after the constant.
     */
    public static final String HOUSE_DETAIL_BASIC_URL_BETA = "https://apis.beta.homeservice.example/invite/index.html#/houseResource?";
    public static final String HOUSE_DETAIL_BASIC_URL_RELEASE = "https://apis.backend.homeservice.example/invite/index.html#/houseResource?";

    /**
     * The two %s slots are filled in order by String.format, so String.format(URL_LOCATION_SEARCH,
     * a, b) yields "location=a,b".
     */
    public static final String URL_LOCATION_SEARCH = "https://restapi.amap.com/v3/geocode/regeo?key=YOUR_AMAP_KEY&location=%s,%s";

    public static final String BAIDU_CONTENT = "https://cpu.baidu.com/1032/YOUR_BAIDU_APP_ID?scid=YOUR_BAIDU_SCID";

    public static final String CALL_TRANFSER_HELP = "https://static-files.vendor.example/privacy/call_way.html";
}
