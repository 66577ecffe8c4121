/*
 * Holds the relative endpoint paths that MineApi uses. Each one is a compile-time constant because
 * Java only accepts constant expressions as the @POST annotation value.
 */
package com.lanbetix.mobile.modules.mine.api;

/**
 * The paths have no leading slash, so Retrofit appends them to the base URL's path instead of
 * replacing it. Eight of the nine end in the same v18 segment.
 */
public class MineApiConfig {

    //获取房源列表
    public static final String FUNCTION_LIST="bsh/backend/function/list/v18";

    /*************************************Mine******************************************/

    //修改用户的头像，昵称，生日，性别；
    public final static String UPDATAUSERINFO= "bsh/backend/user/update/v18";

    //修改用户密码
    public final static String UPDATE_PASSWORD = "bsh/backend/user/update-password/v18";

    //反馈
    public static final String FEEDBACK="bsh/backend/feedback/v18";

    //获取帮助列表
    public static final String GET_HELPS = "bsh/backend/useassistant/list/v18";

    /**
     * 百事汇版本号 检验更新
     */
    public static final String CHECK_VERSION="bsh/backend/user/checkVersion/";




    /**
     *  绑定QQ或微信
     */
    public static final String BIND_QUICK = "bsh/backend/login-register/bind-quick/v18";


    /**
     *  解绑QQ或微信
     */
    public static final String UNBIND_QUICK = "bsh/backend/login-register/unbind-quick/v18";






    /**
     * 新的分享代码生成接口
     */
    public static final String SHARE_INFO = "bsh/backend/share-info/v18";





}
