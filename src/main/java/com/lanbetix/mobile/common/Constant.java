/*
 * Gathers shared constants: string tags named UMENG_, int bit flags for extra page behaviour, the
 * http and https scheme names, host names paired with tag strings, key names for values such as
 * titles, web URLs, share text and full-screen options, and, in ModuleRouter, the route paths that
 * name pages. The EXTRA_ flags are distinct powers of two (1, 2, 4, 8), so they combine with
 * bitwise OR and are tested with AND. For example, EXTRA_CURRENT_NEED_AUTH |
 * EXTRA_PERMISSION_DOOR_VIDEO gives 2 | 4 = 6, and 6 & EXTRA_NO_ROUTER is 0, so that combination
 * does not carry the no-router flag.
 */
package com.lanbetix.mobile.common;

public class Constant {
    /**
     * The UMENG_ tags mix lower-case and capitalised values (service, FindAD, Neighbours), and
     * string comparison is case-sensitive, so copy them exactly when matching.
     */
    public static final String UMENG_SERVICE = "service";
    public static final String UMENG_SALE = "sale";
    public static final String UMENG_FINDAD = "FindAD";
    public static final String UMENG_NEIGHBOURS = "Neighbours";
    public static final String UMENG_BUSINESS = "business";
    public static final String UMENG_HELP = "help";
    public static final String UMENG_ACTIVITY = "activity";
    public static final String UMENG_DOOR_AUTHORITY_HELP = "door_authority_help";
    // 扩展属性：不走路由
    public static final int EXTRA_NO_ROUTER = 1;
    // 扩展属性：进入时须要权限校验
    public static final int EXTRA_CURRENT_NEED_AUTH = 1 << 1;
    // 扩展属性：需要门禁视频权限
    public static final int EXTRA_PERMISSION_DOOR_VIDEO = 1 << 2;
    // 扩展属性：需要密码开门权限
    public static final int EXTRA_PERMISSION_PASSWORD_OPEN = 1 << 3;

    /**
     * Scheme names without the colon or slashes, suited to comparing against a parsed URI scheme
     * rather than against a whole URL prefix.
     */
    public static final String HTTPS_SCHEME = "https";
    public static final String HTTP_SCHEME = "http";
    /**
     * jd_laike
     */
    public static final String HOST_JD_LAIKE = "lk.jddglobal.com";
    /**
     * Tag string paired with the host constant just above; each host and its tag sit next to each
     * other, as with the pair that follows.
     */
    public static final String TAG_JD_LAI_KE = "1";
    /**
     * 中草铺
     */
    public static final String HOST_ZHONGCAOPU = "partner.zhongcaopu.cn";
    public static final String TAG_ZHONG_CAO_PU = "zhongcaopu";

    /**
     * These two constants have no paired host or tag beside them, unlike the two pairs above.
     */
    public final static String TAG_YOUZAN = "youzanshangcheng";
    public final static String HOST_HUIJIA = "dataforest.com.cn";
    /**
     * 分享描述
     */
    public final static String KEY_DESC = "share_desc";
    /**
     * The KEY_ values mix camelCase (houseId, fromType, navId) and snake_case (title_name,
     * web_url); lookups by string are exact, so reuse the constant rather than retyping the text.
     */
    public final static String KEY_FRAGMENT_PATH = "path";
    public final static String KEY_HOUSE_ID = "houseId";
    public final static String KEY_ROOM_ID = "roomId";
    public final static String KEY_TITLE_NAME = "title_name";
    public final static String KEY_WEB_URL = "web_url";
    public final static String KEY_NO_CACHE = "no_cache";
    public final static String KEY_IS_SHOW_REVOCATION = "is_show_revocation";
    public final static String KEY_IS_SHOW_FACE_PRIVACY = "is_show_face_privacy";
    public final static String KEY_CALL_JS_SHARE = "key_call_js_share";
    /**
     * Holds the same string as KEY_ISNOT_SHARE, so a value stored under either name is read back
     * under the other.
     */
    public static final String KEY_HIDE_SHARE = "isnot_share";
    public final static String KEY_SHOW_TIPS = "general_show_tips";
    public final static String KEY_SHOW_TIPS_IS_ERROR = "general_show_tips_is_error";
    public final static String KEY_FULL_SCREEN = "key_full_screen";
    public final static String KEY_TITLE_TRAN_WITH_FULL_SCREEN = "key_title_tran_with_full_screen";
    public final static String KEY_FROM_TYPE = "fromType";
    public final static String KEY_UMENG_NAME = "umeng_name";
    public final static String KEY_UMENG_ID = "umeng_id";
    public final static String KEY_UMENG_PUSH_NAME = "umeng_push_name";
    public static final String KEY_LAYOUT_ID = "customLayoutId";
    public static final String KEY_NEW_ROUTER_URL = "newRouterUrl";
    public static final String KEY_NAV_ID = "navId";
    /**
     * 短视频前台带参数使用平台id:playId
     */
    public static final String SHORT_PLAY_ID = "playId";

    /**
     * 通知是否可以分享
     */
    public static final String KEY_ISNOT_SHARE = "isnot_share";
    /**
     * 模块跳转
     */
    public interface ModuleRouter {
        //主界面
        String PAGE_MAIN = "/home/main/act";
        //home 登录页面
        String PAGE_LOGIN_HOME = "/login/loginact";
        //首页
        String PAGE_HOME = "/home/home";
        //更多业务
        String PAGE_HOME_MORE_CONTAINER = "/home/morePageContainer";
        //首页管理列表
        String PAGE_HOME_MANAGER_LIST = "/home/managerList";
        //消息
        String PAGE_HOME_MESSAGE = "/main/message";
        //我的
        String PAGE_HOME_MINE = "/main/mine";
        //短视频播放
        String PAGE_SHORT_PLAY = "/short/play";
        //短视频列表播放
        String PAGE_SHORT_PLAY_LIST = "/short/play/list";
        //选择房号
        String PAGE_PICK_ROOM = "/pick/room";
        //查找小区
        String PAGE_SEARCH_DEPARTMENT = "/pick/search";
        //支付记录
        String PAGE_PAY_TRACK = "/authManager/payTrack";
        //租房出租
        String PAGE_HOUSE_COLLECT_LIST = "/house/collectList"; //我的收藏
        /**
         * Members of an interface are implicitly public static final, so each route here is a
         * compile-time constant like the top-level fields; the house routes all begin with
         * /house/.
         */
        String PAGE_MY_HOUSE_LIST = "/house/myHouseList"; //我的房源
        String PAGE_HOUSE_EDIT = "/house/houseInfoEdit"; //编辑房源
        String PAGE_HOUSE_RENTING_EDIT = "/house/houseRentingInfoEdit"; //编辑出租
        String PAGE_HOUSE_SEARCH_DEP = "/house/searchDep"; //房屋搜索小区
        String PAGE_HOUSE_RENT_LIST = "/house/rentList"; //全量出租列表
        String PAGE_HOUSE_CITY_LIST = "/house/cityList"; //开通城市列表
        String PAGE_HOUSE_SEARCH_CITY = "/house/searchCity"; //搜索城市
        //公共模块FragmentContainer
        String PAGE_FRAGMENT = "/commonPage/fragmentContainer";
        /**
         * Same string as PAGE_FRAGMENT, so both constants name one route.
         */
        String PAGE_AUTH_FRAGMENT_CONTAINER = "/commonPage/fragmentContainer";
        /**
         * Container route for the property pay module, whose page routes below all start with
         * /propertyPay/fragment/.
         */
        String PAGE_PROPERTYPAY_FRAGMENT_CONTAINER = "/propertyPay/fragmentContainer";

        //门禁管理  首页
        String PAGE_KEY_MANAGER_HOME = "/keymanager/home";
        //应用钥匙
        String PAGE_KEY_MANAGER_APP = "/keymanager/appkey/fragment";
        //卡钥匙
        String PAGE_KEY_MANAGER_ENTRY = "/keymanager/entry/fragment";
        //修改钥匙别名
        String PAGE_KEY_ALIAS_MODIFY = "/keymanager/appkey/modify";
        //卡钥匙详情
        String PAGE_ENTRY_CARD_DETAIL = "/keymanager/entry/detail";
        //门禁密码列表
        String PAGE_DOOR_PWD_LIST = "/pwdmanager/list";
        //门禁密码详情
        String PAGE_DOOR_PWD_DETAIL = "/pwdmanager/detail";
        //门禁开门视频
        String PAGE_DOOR_VIDEO_LIST = "/doorvideo/list";
        //门禁开门视频呼叫
        String PAGE_DOOR_VIDEO_CALL = "/doorvideo/call";
        //门禁开门视频呼入等待
        String PAGE_VIDEO_INCOMING_WAIT = "/doorvideo/callincome/wait";
        //门禁开门视频呼入视频
        String PAGE_VIDEO_INCOMING_VIDEO = "/doorvideo/callincome/video";
        //门禁开门视频呼出等待
        String PAGE_VIDEO_OUTING_WAIT = "/doorvideo/callout/wait";
        //门禁开门视频呼出视频
        String PAGE_VIDEO_OUTING_VIDEO = "/doorvideo/callout/video";
        //通话记录模块
        String PAGE_CALL_RECORD = "/callrecord/list";

        //通话设置 一键静音
        String PAGE_SETTING_ONEKEY_NOT_DISTURB = "/callsetting/disturb/onekey";
        //设置 室内机免打扰
        String PAGE_SETTING_ROOM_DISTURB = "/callsetting/disturb/room";
        //设置 转接手机
        String PAGE_SETTING_TRANSFER_PHONE = "/callsetting/transfer/phone";

        //访客照片
        String PAGE_VISITOR_PHOTO_HOME = "/visitorphoto/list";
        //开门指引list
        String PAGE_OPPEN_DOOR_GUIDE = "/oppendoor/guide";
        //开门指引详情
        String PAGE_OPPEN_DOOR_GUIDE_DETAIL = "/oppendoor/guide/detail";

        // 只显示WebViewFragment, 可通过URL构造参数去除页面样式
        String PAGE_WEB = "/web/commonPage";
        // 启动页
        String PAGE_SELF_AUTH_STARTUP = "/selfauth/selfauthauthact";
        // 自助授权ID授权记录
        String PAGE_SELF_AUTH_APPLICATION_RECORD = "/selfHelpAuth/applyList";
        // 智能家居首页
        String PAGE_SMART_HOME = "/smart/home";
        // 周边跳转
        String PAGE_NAVIGATION = "/commonPage/navigation";
        /**
         * Lives under /authManager/, while PAGE_NAVIGATION above sits under /commonPage/; the two
         * are distinct routes.
         */
        String PAGE_AUTH_NAVIGATION_CONTAINER = "/authManager/navigationContainer";

        /**
         * Its first segment is /appauth/, not /authManager/ like the auth routes after it.
         */
        String PAGE_AUTH_MANAGER = "/appauth/manager";     //认证管理 (卡钥匙、人脸、开门方式)
        String PAGE_AUTH_FAMILY = "/authManager/authFamily";     //认证管理 家庭权限
        String PAGE_AUTH_ROOM = "/authManager/authRoom";     //认证管理 房产认证
        String PAGE_FACE_MANAGER = "/authManager/faceManager";     //认证管理 人脸管理
        /**
         * Shares the /main/ prefix with PAGE_HOME_MESSAGE and PAGE_HOME_MINE.
         */
        String PAGE_BSH_MANAGER = "/main/mineBshManager";
        String PAGE_COMMUNITY_NOTICE = "/service/communityact";     //社区公告列表
        String PAGE_COMMUNITY_NOTICE_DETAIL = "/service/communitydetailact";     //社区公告详情
        String PAGE_CONTACT_SERVICE = "/service/contactact";     //联系管家
        /**
         * The parking routes from here through PAGE_PARKLOT_OUT_CONFIRM share the /parkLot/
         * prefix.
         */
        String PAGE_PARKLOT_FRAGMENT = "/parkLot/fragment/container";     //停车场页面容器
        String PAGE_PARKLOT_MAIN = "/parkLot/main";     //停车场首页
        String PAGE_PARKLOT_MONTH_CARD_LIST = "/parkLot/monthCard/list";     //停车场月租卡列表
        String PAGE_PARKLOT_MONTH_CARD_INFO = "/parkLot/monthCard/info";     //停车场月租卡
        String PAGE_PARKLOT_ORDER_DETAIL= "/parkLot/order/detail";     //停车场订单详情
        String PAGE_PARKLOT_PAY_ORDER_LIST= "/parkLot/payOrder/list";     //停车场订单列表
        String PAGE_PARKLOT_MONTH_CARD_APPLY = "/parkLot/monthCard/apply";     //停车场月租卡申请
        String PAGE_PARKLOT_MONTH_CARD_ORDER = "/parkLot/monthCard/oder";     //停车场月租卡订单
        String PAGE_PARKLOT_SCANNER = "/parkLot/scanner/qr";     //停车场扫码功能
        String PAGE_PARKLOT_SCANNER_RESULT = "/parkLot/scanner/result";     //停车场扫码结果
        String PAGE_PARKLOT_ENTER_CONFIRM = "/parkLot/enter/confirm";     //停车场进场确认
        String PAGE_PARKLOT_OUT_CONFIRM= "/parkLot/out/confirm";     //停车场出场确认
        String PAGE_SMART_CONTROL_MAIN = "/smartControl/main";     //智能联动主页


        //账单支付
        String PAGE_PROPERTYPAY_LOADING = "/propertyPay/fragment/loading";
        String PAGE_PROPERTYPAY_REMIND = "/propertyPay/fragment/remind";
        String PAGE_PROPERTYPAY_DESC = "/propertyPay/fragment/desc";
        String PAGE_PROPERTYPAY_BILL_LIST = "/propertyPay/fragment/billList";
        String PAGE_PROPERTYPAY_BILL_DETAIL = "/propertyPay/fragment/billDetail";
        String PAGE_PROPERTYPAY_BILL_PAY_ALL = "/propertyPay/fragment/billPayAll";
        String PAGE_PROPERTYPAY_PAY_RESULT = "/propertyPay/fragment/payResult";
        // 有赞商城浏览页面
        String PAGE_YOUZAN_SHOP = "/youzan/shopBrowser";
        //圈子频道
        String PAGE_CYCLE_MAIN_FRAGMENT = "/circle/main/fragment";
        // 圈子动态详情
        String PAGE_CYCLE_DYNAMIC_DETAIL = "/cycle/dynamic/detail";
        // 圈子发帖
        String PAGE_CYCLE_PUSH_NEW = "/cycle/push/new";
        //我的发帖列表
        String PAGE_PUBLISH_MY_LIST = "/cycle/publish/mylist";
        //新消息列表
        String PAGE_CYCLE_NEW_MSG_LIST = "/cycle/newmsg/list";
        // 刷脸支付展开页面
        String PAGE_FACE_PAY_FRAGMENT =  "/authManager/fragment/faceOpenPay";
        /**
         * Lives under /authManager/ like PAGE_FACE_PAY_FRAGMENT above, though the circle routes
         * around it use /cycle/ and /circle/.
         */
        String PAGE_FACE_COLLECT =  "/authManager/faceCollect";   //人脸录入
        //圈子用户详情
        String PAGE_CYCLE_USER_DETAIL = "/cycle/user/detail";
    }
}
