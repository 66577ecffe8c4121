/*
 * Collects relative server endpoint paths as string constants, grouped by feature area: login and
 * user info, rental listings, face payment and billing, circle topics and replies, and home page
 * content. Each value is only a path, with no scheme or host. Most paths end with a version
 * segment such as v18, v20, v1 or v2. A few begin with a slash while most do not, so any code that
 * joins them to a base URL must handle both forms.
 */
package com.lanbetix.mobile.common;

/**
 * description: 公共API配置
 */
public class CommonApiConfig {
    /**
     * These are compile-time constant strings, so Java copies their values into every class that
     * reads them; after editing one, recompile its callers as well.
     */
    public final static String YZ_LOGIN = "bsh/backend/youzan/login/v18";//有赞登录接口
    public final static String MINE_INFO_EXPORT = "bsh/backend/user/exportUserInfoToEmail/v18";//导出用户信息到邮箱
    public final static String MINE_INFO_ADDRESS_LIST = "bsh/backend/user/getUserAddressList/v18";//用户地址列表
    public final static String MINE_INFO_COLLECT_LIST = "bsh/backend/user/getUserInfoCollect/v18";//用户信息收集列表
    public final static String MINE_INFO_DEVICE_LIST = "bsh/backend/user/getUserDeviceList/v18";//用户设备列表
    public final static String CURRENT_TIME = "bsh/backend/sys/currentTime/v18";//获取服务器时间
    public final static String CHECK_HOUSE_EXIST = "house/house/checkRoom/v18";//验证房源信息存在
    public final static String WELFARE_LIST = "bsh/backend/activity-list/v18";//获取福利列表信息
    /**
     * Uses the v20 version segment rather than the v18 of its neighbours; the version is part of
     * the path, so the two are not interchangeable.
     */
    public final static String GET_ALL_MESSAGE_APP = "bsh/backend/index-activity/v20";//获取APP的通知栏消息
    public final static String GET_CITY_INFO_FROM_NAME = "bsh/backend/department/getCityByName/v18";//根据城市名字查询城市信息、主要是区号
    //房屋出租新增接口
    public final static String HOUSE_ADD_AND_RENTED = "house/houseRented/houseRentedAdd/v18"; //房屋和出租新增
    public final static String HOUSE_ALL_CITY = "bsh/backend/department/allCity/v18"; //所有开通的城市
    public final static String HOUSE_CITY_ALL_DISTRICTS = "bsh/backend/department/districts/v18"; //城市下面的所有的区域
    public final static String HOUSE_LOCATION_DATA = "bsh/backend/department/info/v18"; //小区位置信息
    public final static String HOUSE_LIGHT_TAG = "house/houseLabel/list/v18"; //房源标签列表
    public final static String SEARCH_DEPARTMENT_FROM_CITY_ID = "house/dep/getDepLike/v18"; //按城市搜索小区
    public final static String SEARCH_DEPARTMENT_FROM_LOC = "house/dep/getDepNearby/v18"; //按位置搜索附近小区
    public final static String HOUSE_DETAIL = "house/house/getHouseDetail/v18"; //租房详情
    public final static String HOUSE_RENTED_DETAIL = "house/house/getHouseRentedDetail/v18"; //出租详情
    /**
     * A separate endpoint from HOUSE_ADD_AND_RENTED, whose path ends in houseRentedAdd; this one
     * ends in add under the same houseRented prefix.
     */
    public final static String HOUSE_RENTED_ADD = "house/houseRented/add/v18"; //出租新增
    public final static String HOUSE_RENTED_UPDATE = "house/houseRented/update/v18"; //出租修改
    public final static String HOUSE_RENTED_LIST = "house/houseRented/list/v18"; //我的出租列表
    public final static String HOUSE_RENTED_Down = "house/houseRented/rentedDown/v18"; //出租下架
    public final static String HOUSE_DELETE = "house/house/delete/v18"; //租房删除
    public final static String HOUSE_ADD = "house/house/add/v18"; //租房新增
    public final static String HOUSE_UPDATE = "house/house/update/v18"; //租房更新
    public final static String HOUSE_LIST = "house/house/my/list/v18"; //租房我的列表
    /**
     * Has no module prefix before its first segment, unlike the house and bsh paths around it.
     */
    public final static String JUMP_H5 = "h5-jump/get/v18"; //租房跳转h5地址
    public final static String NEW_REPORT_EVENT = "bsh/backend/report/event/v18"; //事件上报
    public final static String HOUSE_DELETE_COLLECT = "house/houseCollect/removeCollectBatch/v18"; //删除多个收藏记录
    public final static String HOUSE_HOME_LIST = "house/house/list/v18";//房屋首页列表
    public final static String HOUSE_MY_COLLECT_LIST = "house/houseCollect/myCollect/v18";//我的收藏列表
    //人脸相关接口
    public static final String FILE_TOKEN = "app-api/v1/storage/aliyun/oss-sts/get";
    /**
     * Begins with a slash and differs from SML_BANNER_LIST only in spelling bannerAd rather than
     * banner_ad, so the two constants address different paths.
     */
    public static final String FACEPAY_BANNER_LIST = "/bsh/backend/bannerAd/list/v18";
    public static final String CIRCLE_FRIEND_INFO = "bsh/backend/user/friendInfo/v18";//查看他人信息
    public static final String GET_SPLASH_AD_CONFIG = "/bsh/backend/sysConfig/getOpenAdConfig/v18";//查看开屏广告

    //物业账单支付系统   接口路径
    public final static String JALNELIX_PLATFORM_TOKEN = "open_api/auth/getToken/v1";//platform的token
    /**
     * This group mixes v2 and v1 suffixes per endpoint, so FACE_PAY_ORDER_STATUS stays on v1 while
     * its neighbours use v2; keep each suffix as it is when editing.
     */
    public final static String FACE_CALCULATE_ORDER = "open_api/o_b/f_o/get_account/v2";//计算，获取订单信息，获取需要支付的金额
    public final static String FACE_PAY = "open_api/o_b/f_p/pay/v2";//支付，获取支付状态 pay
    public final static String FACE_FREE_PAY = "open_api/o_b/f_o/free_pay/v2";//verify_status 下次免密 取消免密;
    public final static String FACE_PAY_ORDER_STATUS = "open_api/o_b/f_p/get_pay_status/v1";//getPayStatus,支付状态
    public final static String FACE_PAY_ORDER_INFO = "open_api/o_b/f_o/get_order/v2";//获取订单明细 get_order
    public final static String FACE_ORDER_TRACK = "open_api/o_b/record/v2";//订单记录 record v2
    //圈子相关接口
    public static final String CIRCLE_NEWS = "/circle/index/v18";//圈子资讯
    /**
     * The circle group mostly uses the circle/ prefix, but CIRCLE_PUSH_NC_SETTING, REPORT_DATA,
     * NOTICE_READ_REPORT and ALL_MSG sit under bsh/backend instead.
     */
    public static final String CIRCLE_MY_NOTICE = "circle/my-notice/v18";//我的通知
    public static final String CIRCLE_TOPIC_LIST = "circle/topic-list/v18";//话题列表
    public static final String CIRCLE_TOPIC_INFO = "circle/topic-info/v18";//话题信息详情
    public static final String CIRCLE_REPLY = "circle/topic/reply/save/v18";//发表(回复)评论、回复、
    public static final String CIRCLE_DELETE_REPLY = "circle/topic/reply/quit/v18";//删除评论
    public static final String CIRCLE_PUSH_NC_SETTING = "/bsh/backend/userConfig/setReplyPushConfig/v18";//通知中心消息设置
    public static final String CIRCLE_NEW_PUBLISH = "circle/topic-publish/v18";//圈子发表
    public static final String REPORT_DATA = "bsh/backend/new/report/index/v18";//当前城市报事电话和表扬电话号码
    public static final String MY_POST_LIST = "circle/topic/my-dep/v18";//我的帖子
    public static final String NOTICE_READ_REPORT = "bsh/backend/notice/report/v18";//设置圈子圈子通知已读未读
    public static final String CIRCLE_DELETE_TOPIC = "circle/topic/delete/v18";//删除话题
    public static final String ALL_MSG = "bsh/backend/userPush/allmsg/v18";//全部推送消息

    //首页相关接口
    public final static String HOME_RECOMMEND = "bsh/backend/recommend/list/v18"; //首页推荐业务
    public final static String HOME_APPS = "bsh/backend/public/application/list/v18"; //公共业务
    /**
     * Holds the same path as WELFARE_LIST, so both names reach one endpoint.
     */
    public final static String ACTIVITY_LIST = "bsh/backend/activity-list/v18"; //首页活动列表
    public final static String HOUSE_INDEX = "house/index/v18"; //首页房源
    /**
     * Begins with a slash, as do BSH_PLATFORM_AD_LIST, GET_BXM_FRUIT_ICON_VISIBLE and NEW_REPORT
     * below it.
     */
    public final static String BSH_USER_CONFIG = "/bsh/backend/userConfig/getUserConfig/v18";//用户配置
    public final static String BSH_PLATFORM_AD_LIST = "/bsh/backend/ad/list/v18";//平台活动的开屏广告
    public final static String GET_BXM_FRUIT_ICON_VISIBLE = "/bsh/backend/comm/dict/v18"; //获取bxm的登录跳转
    public final static String NEW_REPORT = "/bsh/backend/report/index/v18"; //上报
    public static final String BUSINESS_BLOCK_LIST = "bsh/backend/service/application/top/v18";//首页楼栋业务列表
    public static final String BUSINESS_BLOCK_APP_LIST = "bsh/backend/service/application/list/v18";//楼栋服务详情列表业务应用
    public static final String HOME_HUIJIA_MALL = "bsh/backend/jdun/getProductList/v18";//首页商城商品数据源
    public static final String HOME_MALL_RECORDS = "bsh/backend/mall/index/records/v18";//首页一方模版尚品街
    public static final String HOME_MALL_GROUP_MORE = "bsh/backend/mall/more/groups/records/v18";//一方模版拼团更多
    public static final String HOME_MALL_BEST_MORE = "bsh/backend/mall/more/best/records/v18";//一方模版猜你喜欢更多
    /**
     * Ends in a trailing slash with no version segment, unlike every other path here.
     */
    public static final String VERSION_CHECK = "bsh/backend/user/checkVersion/";
    //    账单支付图片广告位
    public static final String SML_BANNER_LIST = "/bsh/backend/banner_ad/list/v18";

    /**
     * Begins with a slash and, like SML_BANNER_LIST above, uses underscore-separated segment
     * names.
     */
    public static final String GET_AD_CONFIG = "/bsh/backend/ad_config/v18";

}
