/*
 * Sends the app to in-app pages or web pages through one builder (BRouter), which the many
 * navigation overloads fill and then finish with navigation(). Two static tables, filled once in
 * static initializers, map special service URLs to in-app ARouter paths with optional extras, or
 * to local web page URLs. isBshSpecialServiceUrl checks a URL against these tables and, when
 * asked, navigates through ARouter, falling back to the scheme dispatcher. House-detail helpers
 * build page URLs that depend on the environment, and separate helpers hand URLs with listed
 * outside schemes to other apps through an ACTION_VIEW intent.
 */
package com.lanbetix.mobile.component.router;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.collection.ArrayMap;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.BSHConfig;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.base.R;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.ListUtil;
import com.lanbetix.mobile.utils.TextUtil;

import java.net.URLDecoder;
import java.nio.charset.Charset;

/**
 * 设计理念：WebRouter 保证不管是apk内部页面还是网络页面，都可以通过其相互跳转</br>
 * 规则：WebRouter 只能以静态函数的方式提供各种navigation，和处理各种类型的url，输入详细的参数，构建出相应的路由</br>
 */
public class WebRouter {

    private static final String KEY_WEB_URL = "web_url";
    /**
     * Bundle key for the page title, written by navigationHouseDetail.
     */
    public static final String KEY_TITLE_NAME = "title_name";

    private static final String HTTPS_SCHEME = "https";
    private static final String HTTP_SCHEME = "http";
    private static final String TAG = "WebRouter";

    /**
     * Both base URLs end with "?", so the parameter appended later becomes the query of the
     * fragment route; buildHouseDetailPath picks the first in the release environment and the
     * second otherwise.
     */
    private static final String HOUSE_DETAIL_BASIC_URL_RELEASE = "https://apis.backend.community-app.example/bsh_invite/index.html#/houseResource?";
    private static final String HOUSE_DETAIL_BASIC_URL = "https://apis.beta.community-app.example/bsh_invite/index.html#/houseResource?";

    /**
     * Keys are compared by exact string equality, so a service URL with extra query text or a
     * different case finds no entry.
     */
    private static final ArrayMap<String, BshServiceUrlObject> SERVICE_URL_ROUTE_MAP = new ArrayMap<>();

    /**
     * Entries built here carry null extras, so isBshSpecialServiceUrl adds nothing to the postcard
     * for them.
     */
    private static BshServiceUrlObject ofUrl(String url) {
        return new BshServiceUrlObject(url, null);
    }

    /**
     * Wraps a single int under the given key; isBshSpecialServiceUrl copies the bundle into the
     * postcard or passes it to the scheme dispatcher.
     */
    private static BshServiceUrlObject ofUrlIntValue(String url, String extValueKey, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(extValueKey, value);
        return new BshServiceUrlObject(url, bundle);
    }

    /**
     * Same as ofUrlIntValue but with a single String extra.
     */
    private static BshServiceUrlObject ofUrlStringValue(String url, String extValueKey, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(extValueKey, value);
        return new BshServiceUrlObject(url, bundle);
    }

    //添加 service url 与app internal path映射关系
    static {
        // Each key is a ServiceUrls constant; putting the same key twice would silently replace
        // the earlier entry.
        SERVICE_URL_ROUTE_MAP.put(ServiceUrls.PROPERTY_URL, ofUrl("/service/contactact"));
        SERVICE_URL_ROUTE_MAP.put(ServiceUrls.PARKING_URL, ofUrl("/parkLot/main"));
        SERVICE_URL_ROUTE_MAP.put(ServiceUrls.PROPERTY_PAY_URL, ofUrl("/propertyPay/fragment/loading"));
        SERVICE_URL_ROUTE_MAP.put(ServiceUrls.FACE_MANAGER_URL, ofUrl("/authManager/faceManager"));
        SERVICE_URL_ROUTE_MAP.put(ServiceUrls.FACE_JUMP_TO_COLLECT_FACE, ofUrl("/authManager/faceCollect"));
        SERVICE_URL_ROUTE_MAP.put(ServiceUrls.FACE_JUMP_TO_FACE_PAY, ofUrl("/authManager/fragment/faceOpenPay"));
        SERVICE_URL_ROUTE_MAP.put(ServiceUrls.HOUSE_RENT_LIST, ofUrl("/house/rentList"));
        // Unlike the other keys, this one is a relative path rather than an http-style string, yet
        // it is matched the same exact way.
        SERVICE_URL_ROUTE_MAP.put(ServiceUrls.USER_LOGOUT, ofUrl("/web/commonPage"));
    }

    /**
     * 外部 service url 与本地网页的映射
     */
    private static final ArrayMap<String, String> LOCAL_WEB_URLS_MAP = new ArrayMap<>(2);

    static {
        // The only entry, so asLocalWebServiceUrl returns null for every other URL.
        LOCAL_WEB_URLS_MAP.put(ServiceUrls.BAIDU_CONTENT, LocalWebUrls.BAIDU_CONTENT);
    }


    public static class ServiceUrls {
        static final String BSH_SHOP_TASK_CENTER = "http://bshTaskCenterPage";

        static final String BSH_SHOP_HOT_EVENT = "http://bshHotEventsPage";

        static final String BSH_SHOP_BRAND_SELECTION = "http://bshBrandSelectionPage";

        static final String BSH_SHOP_DAILY_HOT = "http://bshDailyHotMoneyPage";

        static final String BSH_SHOP_MATERIAL = "http://bshMaterialCirclePage";

        static final String BSH_SHOP_MUST_BUY = "http://bshMustBuyRecommendPage";

        static final String PROPERTY_URL = "http://bsh://propertyService";

        static final String PROPERTY_PAY_URL = "http://bsh://propertyPayCostService";

        static final String FACE_MANAGER_URL = "http://bshFaceRecognitionCharges";

        static final String FACE_JUMP_TO_COLLECT_FACE = "http://bsh//toJumpToCollectFace";

        static final String FACE_JUMP_TO_FACE_PAY = "http://bsh//toJumpToFacePay";

        static final String HOUSE_RENT_LIST = "http://bshHouseRentedList";

        static final String PARKING_URL = "http://bsh://parkingService";

        /**
         * Matched by prefix in isBshSpecialServiceUrl, so a query string may follow it.
         */
        static final String WECHAT_MINI_PROGRAM_URL = "http://bsh://openWeixinMiniProgramService";

        static final String BAIDU_CONTENT = "https://baiducontent.com";

        //注销账号 web 页面
        static final String USER_LOGOUT = "/app-h5/accountCancel";

    }

    /**
     * FACE_PROMOTION is a relative page path, while BAIDU_CONTENT is the full URL returned for the
     * matching service URL key.
     */
    public static class LocalWebUrls {
        public static final String FACE_PROMOTION = "/BSH_appH5/brushFaceOpen.html";
        static final String BAIDU_CONTENT = "https://cpu.baidu.com/1032/c85a5849?scid=61028";
    }


    /**
     * 获取内部房源预览页面
     *
     */
    public static String getHouseDetailPath(String param) {
        // Always uses the release environment's projectDomain, whatever environment is active, and
        // appends param unchanged.
        return BSHConfig.Env.release.projectDomain + param;
    }

    /**
     * 导航到房源预览页
     *
     */
    public static void navigationHouseDetail(Context context, String param, String titleName, String shareDesc) {
        Bundle bundle = new Bundle();
        bundle.putString(WebRouter.KEY_TITLE_NAME, titleName);
        bundle.putString("share_desc", shareDesc);
        // The id is sent as a query pair, e.g. param "42" gives a URL ending
        // "houseResource?houseId=42".
        navigationHouseDetailEx(context, "houseId=" + param, bundle);
    }

    /**
     * A caller bundle is modified in place and null is replaced by a new one; the three flags are
     * always forced to true, overwriting any caller values under the same keys.
     */
    public static void navigationHouseDetailEx(Context context, String param, Bundle extra) {
        if (extra == null) {
            extra = new Bundle();
        }
        extra.putBoolean("key_full_screen", true);
        extra.putBoolean("key_call_js_share", true);
        extra.putBoolean("no_cache", true);
        navigation(context, buildHouseDetailPath(param), extra);
    }

    public static String buildHouseDetailPath(String param) {
        // The chosen base goes through BSHConfig.toServer before the parameter is appended with no
        // encoding, so param must already be a valid query fragment.
        String baseUrl = BSHConfig.toServer(BSHConfig.getEnv() == BSHConfig.Env.release ? HOUSE_DETAIL_BASIC_URL_RELEASE : HOUSE_DETAIL_BASIC_URL);
        return baseUrl + param;
    }



    /**
     * 本方法用来避免频繁调用底层导航接口，接受字符串传参
     *
     * @param context   用于导航的context
     * @param path      目标页的path
     * @param ext 额外信息
     */
    public static void navigation(Context context, String path, Bundle ext) {
        // Only path and extras are set; every other builder field keeps its default.
        BRouter.build(context)
                .setPath(path)
                .setExt(ext)
                .navigation();
    }

    /**
     * 本方法用来避免频繁调用底层导航接口 ，接受Uri 传参
     * {@link #navigation(Context, String, String, boolean)}
     *
     * @param context      用于导航的context
     * @param uri          目标页面的url
     */
    public static void navigation(Context context, Uri uri, Bundle extra, boolean noARouter) {
        // Delegates to the full overload with no title, description, tags or statistics, and -1
        // for both transition animations.
        navigation(context, uri, null, null, null, null, null, extra, noARouter, -1, -1);
    }


    /**
     * 以 path 导航，可设置标题以及是否不使用 ARouter
     *
     * @param context
     * @param path
     * @param title
     * @param noARouter
     */
    public static void navigation(Context context, String path, String title, boolean noARouter) {
        // Sharing stays allowed, so no extras bundle is created.
        navigation(context, path, title, noARouter, false);
    }

    public static void navigation(Context context, String path, String title, boolean noARouter, boolean notShare) {
        // The bundle stays null unless sharing is disabled, so setExt receives null in the common
        // case.
        Bundle bundle = null;
        if (notShare) {
            bundle = new Bundle();
            bundle.putBoolean("isnot_share", true);
        }
        BRouter.build(context)
                .setPath(path)
                .setTitle(title)
                .setNoARouter(noARouter)
                .setExt(bundle)
                .navigation();
    }


    //添加 full screen 支持
    public static void navigation(Context context, String path, String title, boolean fullScreen, Bundle extra) {
        // A bundle is created only when the caller passed none; a caller-supplied bundle is used
        // as is, so it must carry the full-screen flag itself.
        if(fullScreen && extra==null){
            extra = new Bundle();
            extra.putBoolean("key_full_screen", true);
        }
        BRouter.build(context)
                .setPath(path)
                .setTitle(title)
                .setExt(extra)
                .navigation();
    }


    /**
     * {@link #navigation(Context, Uri, Bundle, boolean)}
     *
     * @param context      用于导航的context
     * @param url          目标页面的url
     * @param title        目标页面的标题
     * @param specialTag   特殊tag
     * @param noARouter
     */
    public static void navigation(Context context, String url, String title, String specialTag, boolean noARouter) {
        // The null check keeps Uri.parse from being called with null; a null url is forwarded as a
        // null Uri.
        navigation(context, url == null ? null : Uri.parse(url), title, null, specialTag, null, null, null, noARouter, -1, -1);
    }

    /**
     *
     * @param context
     * @param uri       url
     * @param title     标题
     * @param desc      描述
     * @param umengName 友盟的描述
     * @param umengId   友盟的编号
     */
    public static void navigationUmeng(Context context, Uri uri, String title, String desc, String umengName, String umengId) {
        // Always skips ARouter (noARouter true) and uses default transitions.
        navigation(context, uri, title, desc, null, umengName, umengId, null, true, -1, -1);
    }

    /**
     * 通用导航方法
     *
     * @param context            用于Intent导航的Context
     * @param uri                跳转的目标页面url：path or 网络url
     * @param title              输入的title
     * @param desc               跳转的目标页面desc
     * @param specialTag         特殊tag
     * @param umengName          友盟统计的描述
     * @param umengId            友盟统计的对应的id
     * @param bundle             页面的extra
     * @param noARouter          是否使用Native 的Intent 还是 ARouter
     * @param inRes              进入动画
     * @param outRes             退出动画
     */
    public static void navigation(Context context, Uri uri, String title,
                                  String desc, String specialTag,
                                  String umengName, String umengId,
                                  Bundle bundle, boolean noARouter,
                                  int inRes, int outRes) {
        //数据统计逻辑，两者任意属性非空就进行统计
        if (!TextUtils.isEmpty(umengId) || !TextUtils.isEmpty(umengName)) {
            // The statistics keys are added when either value is non-empty, and both are written
            // even if one is empty; a caller bundle is modified in place.
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("umeng_name", umengName);
            bundle.putString("umeng_id", umengId);
        }

        // All arguments are forwarded; the shorter overloads pass -1 for both transitions.
        BRouter.build(context)
                .setUri(uri)
                .setExt(bundle)
                .setTitle(title)
                .setSpecialTag(specialTag)
                .setDescription(desc)
                .setNoARouter(noARouter)
                .setTransition(inRes, outRes)
                .navigation();
    }

    /**
     * 方法允许根据service url 获取本地网页
     *
     * @param externalUrl
     */
    public static String asLocalWebServiceUrl(String externalUrl) {
        // Returns null when the URL has no local page mapping, including for null input.
        return LOCAL_WEB_URLS_MAP.get(externalUrl);
    }

    /**
     * convert externalUrl to implicityPath
     *
     * @param externalUrl
     * @param navigation
     */
    public static boolean isBshSpecialServiceUrl(Context context, String externalUrl, boolean navigation) {
        // The return value only tells whether the URL is recognised; navigation decides whether a
        // jump also happens.
        if (externalUrl == null) return false;

        BshServiceUrlObject serviceUrlObject = SERVICE_URL_ROUTE_MAP.get(externalUrl);
        if (serviceUrlObject != null) {
            String path = serviceUrlObject.path;
            if (navigation) {
                //navigation now
                Postcard navigate = null;
                // Set to true when ARouter cannot build a postcard or cannot complete it, such as
                // when the path has no registered route; the scheme dispatcher then takes over.
                boolean preNavigateSupport = false;
                try {
                    navigate = ARouter.getInstance().build(path);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (navigate != null) {
                    try {
                        // completion resolves the route target and throws if none is registered,
                        // so this call probes routability before any real navigation.
                        LogisticsCenter.completion(navigate);
                    } catch (Exception e) {
                        preNavigateSupport = true;
                        e.printStackTrace();
                    }
                } else {
                    preNavigateSupport = true;
                }

                if (preNavigateSupport) {
                    //ARouter 无法处理时交给 scheme 分发
                    SchemeRouterDispatcher.getInstance().dispatchUrl(context, path, true, false, serviceUrlObject.extra);
                } else {
                    //按 path 补充 navigate 的其他参数
                    switch (path) {
                        // The no-op animation is used for both enter and exit.
                        case "/propertyPay/fragment/loading":
                            navigate.withTransition(R.anim.common_no_animator, R.anim.common_no_animator);
                            break;

                        //以 fragment 容器承载该 path 并进行参数的构建
                        case "/authManager/fragment/faceOpenPay":{
                            // Replaces the probed postcard with one for the fragment container and
                            // passes the real target path as the "path" string; routability was
                            // checked on the original path, not the container.
                            navigate = ARouter.getInstance().build("/commonPage/fragmentContainer");
                            navigate.withString("path",path);
                            //房屋相关逻辑的加入
                            addRoomInfo(navigate);
                            break;
                        }
                        // The face collection page receives the current room identifiers directly
                        // on its own postcard.
                        case "/authManager/faceCollect":{
                            //添加房屋
                            addRoomInfo(navigate);
                            break;
                        }
                    }

                    // Applied after the switch, so extras reach whichever postcard is finally
                    // used, including the container.
                    if (serviceUrlObject.extra != null) {
                        navigate.with(serviceUrlObject.extra);
                    }

                    // Navigates with the Activity found by unwrapping the context, or null when
                    // there is none.
                    navigate.navigation(context != null ? getActivity(context) : null);
                }
            }
            // Returned for any mapped URL, whether or not navigation was requested.
            return true;
        }

        if (externalUrl.startsWith(ServiceUrls.WECHAT_MINI_PROGRAM_URL)) {
            String query = externalUrl.substring("http://".length());
            Uri uri = null;
            try {
                uri = Uri.parse(query);
            } catch (Exception e) {
            }

            // A link without a non-empty userName parameter is rejected with false.
            if (uri != null && !TextUtils.isEmpty(uri.getQueryParameter("userName"))) {
                String miniprogramType = uri.getQueryParameter("miniprogramType");
                String path = uri.getQueryParameter("path");
                if (!TextUtils.isEmpty(path)) {
                    try {
                        byte[] bytes = Base64.decode(path, Base64.DEFAULT);
                        String pathStr = new String(bytes, Charset.forName("UTF-8"));
                        pathStr = URLDecoder.decode(pathStr);
                    } catch (Exception e) {
                    }
                }

                // An absent or empty type passes; a present type must be all digits, so "1"
                // returns true while "a1" returns false.
                if (!TextUtils.isEmpty(miniprogramType) && !TextUtils.isDigitsOnly(miniprogramType)) {
                    //错误的参数值
                    return false;
                } else if (navigation) {
                    TextUtil.asInt(miniprogramType);
                }
                return true;
            } else {
                //错误的链接
                return false;
            }

        }

        // Neither an exact table entry nor the mini program prefix matched.
        return false;
    }

    /**
     * Requires RoomService to be registered and getRoom() to return a non-null room; a null room
     * makes the field reads below throw NullPointerException.
     */
    private static void addRoomInfo(Postcard navigate) {
        JalneLixRoom room = ARouter.getInstance().navigation(RoomService.class).getRoom();
        String roomId = room.roomId;
        String depId  = room.depId;
        String unitId = room.unitId;

        navigate.withString("depId", depId)
                .withString("roomId", roomId)
                .withString("unitId", unitId
                );
    }

    private static void navigationWeChatMiniProgram(final Context context, String link, String miniProgramUserName,
                                                    int miniprogramType) {
        if (TextUtils.isEmpty(link)) {
            return;
        }

        if (context == null) {
            BaseApplication.getApplication();
        }
    }

    /**
     * Pairs an in-app route path with optional extras; the private constructor limits creation to
     * the factory methods above.
     */
    static class BshServiceUrlObject {
        public String path;
        public Bundle extra;

        private BshServiceUrlObject(String path, Bundle extra) {
            this.path = path;
            this.extra = extra;
        }
    }



    /**
     * Recursively unwraps ContextWrapper layers until an Activity is found; an Application,
     * although itself a ContextWrapper, stops the search with null, as do null and any other
     * non-wrapper context.
     */
    public static Activity getActivity(Context c) {
        if (c instanceof Application) return null;
        return c instanceof Activity ? (Activity) c : (c instanceof ContextWrapper ? getActivity(((ContextWrapper) c).getBaseContext()) : null);
    }


    /**
     * 支持第三方app或者第三方页面加载
     */


    final static String OUT_SCHEME[] = {"weixin://", "weijia://", "taobao://", "openApp.jdMobile://", "openapp.jdmobile://","alipay://","sinaweibo://","itms-apps://","wechat://","tmall://","pinduoduo://","tbopen://"};

    /**
     * Null or empty strings return false without being parsed.
     */
    public static boolean navigationOtherApp(Context context, String uriString) {
        if (!TextUtils.isEmpty(uriString)) {
            return navigationOtherApp(context, Uri.parse(uriString));
        }
        return false;
    }

    /**
     * Jumps only when the scheme is listed and at least one installed activity resolves the
     * intent; context must be non-null because its package manager is used.
     */
    public static boolean navigationOtherApp(Context context, Uri uri) {
        boolean jumped = false;
        if (isSupportOtherAppUrl(uri)) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            // Starting an activity from an Application context requires FLAG_ACTIVITY_NEW_TASK;
            // Activity contexts start it in their own task.
            if (context instanceof Application) {//只对Application Context 添加新任务栈。
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (!ListUtil.isEmpty(context.getPackageManager().queryIntentActivities(intent, 0))) {
                context.startActivity(intent);
                jumped = true;
            }
        }
        return jumped;
    }


    /**
     * uri 是否是外部支持的协议
     * @param uriString uriString
     * @return
     */
    public static boolean isSupportOtherAppUrl(String uriString) {
        // Prefix matching is case-sensitive, which is why one scheme is listed in two casings; any
        // other casing returns false.
        if (!TextUtils.isEmpty(uriString)) {
            for (String scheme : OUT_SCHEME) {
                if (uriString.startsWith(scheme)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * uri 是否是外部支持的协议
     * @param uri uri
     * @return
     */
    public static boolean isSupportOtherAppUrl(Uri uri) {
        // Null returns false; otherwise the full string form is checked against the scheme list.
        if (uri == null) {
            return false;
        }
        return isSupportOtherAppUrl(uri.toString());
    }

}
