/*
 * Registers two interceptors with the dispatcher singleton when the module's app-create hook runs:
 * a gate inserted first in the before list, and the web interceptor used for web dispatches. The
 * gate stops the chain and launches the app unless the user has logged in once, has accepted the
 * agreement and has a room selected; otherwise it calls next(). The web interceptor, for
 * non-native-scheme dispatches, makes sure the home page is open, launching it with the URL if it
 * is not. It then tries a registered ARouter route, then special service URLs, then plain
 * http/https navigation through WebRouter. checkMainPageIsOpen is also public for use by other
 * callers.
 */
package com.lanbetix.mobile.component.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.base.AppManager;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.base.modulelife.IModuleLife;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.widget.dialog.NewAgreementDialog;

/**
 * 当前组件协同 Applink, 打开APP 的时候, 触发对应的路由操作
 * 该类主要用来封装业务拦截器
 */
public class SchemeRouterModule implements IModuleLife {

    @Override
    public void onAppCreate(Context context) {
        // Constructor references produce a new interceptor on each dispatch. Index 0 puts the gate
        // ahead of any before-interceptors already registered, though a later insert at 0 would go
        // in front of it.
        SchemeRouterDispatcher.getInstance().addBeforeInterceptor(LoginAndAgreementInterceptor::new, 0);
        SchemeRouterDispatcher.getInstance().setWebRouterInterceptorFactory(WebRouterInterceptor::new);
    }

    @Override
    public void onAppExit(Context context) {

    }

    @Override
    public void onLanguageChange() {

    }

    @Override
    public void onUserLogin() {

    }

    @Override
    public void onUserLogout() {

    }

    private static class LoginAndAgreementInterceptor implements SchemeRouterDispatcher.IInterceptor {
        @Override
        public boolean process(Context context, SchemeRouterDispatcher.Request request, SchemeRouterDispatcher.RouterChain chain) {
            // do/while(false) lets each failed check break to the shared return false, which ends
            // the chain so no later interceptor runs.
            do {
                if(!UserBusiness.getInstance().isOnceLogin()){
                    Log.d("Bsh.Scheme", "App未登陆");
                    SchemeRouterDispatcher.startApp();
                    break;
                }

                if(!NewAgreementDialog.isAcceptNewAgreement()){
                    Log.d("Bsh.Scheme", "App未同意协议");
                    SchemeRouterDispatcher.startApp();
                    break;
                }

                RoomService roomService = ARouter.getInstance().navigation(RoomService.class);
                if(roomService.getRoom() == null){
                    Log.d("Bsh.Scheme", "App未选择房间");
                    SchemeRouterDispatcher.startApp();
                    break;
                }

                // 未进行特定的路由，则继续后续逻辑
                return chain.next();
            } while (false);

            // 直接完成拦截
            return false;
        }
    }

    /**
     * Web Router 的拦截处理
     */
    private static class WebRouterInterceptor implements SchemeRouterDispatcher.IInterceptor{

        @Override
        public boolean process(Context context, SchemeRouterDispatcher.Request request, SchemeRouterDispatcher.RouterChain chain) {
            // The method returns true on every path, including when nothing was navigated, and it
            // never calls next().
            do {
                // 仅关注使用路由的场景
                if (!chain.canRouterUrl()) {
                    break;
                }

                // 需要检查首页是否打开，未打开则直接完成拦截
                if(!checkMainPageIsOpen(context, request.uri, chain.getExtras())){
                    break;
                }

                boolean routerParser = false;
                // 尝试去拦截已经注册的路由
                if(!BRouter.isNotNativeRouterPath(request.getPath())){
                    try {
                        Postcard postcard = ARouter.getInstance().build(request.uri);
                        // completion throws when no route is registered for the URI; the catch
                        // then leaves routerParser false so the fallbacks below run.
                        LogisticsCenter.completion(postcard);
                        WebRouter.navigation(context,request.uri,chain.getExtras(),false);
                        // 已处理原生路由
                        routerParser = true;
                    } catch (Exception e){
                        // 未注册的路由，交由后续处理
                    }
                }

                // Fallback order: a special service URL first; otherwise only http/https schemes
                // navigate, and any other scheme is dropped.
                if(!routerParser){
                    // 尝试去拦截特殊服务
                    if(!WebRouter.isBshSpecialServiceUrl(context,request.toString(), true)){
                        // http/https 跳转，需走 navigate
                        if("http".equals(request.getScheme()) || "https".equals(request.getScheme())){
                            WebRouter.navigation(context,request.uri,chain.getExtras(),true);
                        }
                    }
                }
            } while (false);

            return true;
        }
    }

    /**
     * 检查是否可以去继续处理 Router
     * - 首页是否打开
     *   1、未打开则拉起首页，并在首页处理对应的Router。
     *   2、已打开则继续后面操作，处理 Router。
     */
    public static boolean checkMainPageIsOpen(Context context, final Uri uri, Bundle bundle){
        // Returns true, meaning continue, when AppManager is null or a live home activity exists.
        // Otherwise it launches the home page with the bundle and a newRouterUrl extra, and
        // returns false.
        AppManager appManager = BaseApplication.getAppManager();
        if (appManager != null) {
            boolean mainIsOpen = false;
            do {
                // 自己就是首页
                if("/home/main/act".equals(uri.getPath())){
                    mainIsOpen = false;
                    break;
                }

                // The inner break leaves only the for loop; the do/while(false) ends right after
                // anyway.
                for (Activity activity : appManager.getActivityList()){
                    if(activity instanceof BaseActivity){
                        BaseActivity baseActivity = (BaseActivity) activity;
                        if("/home/main/act".equals(baseActivity.getRouterPath())){
                            // 确定当前未被销毁
                            if(!baseActivity.isDestroyed() && !baseActivity.isFinishing()){
                                mainIsOpen = true;
                                break;
                            }
                        }
                    }
                }
            } while (false);

            if(mainIsOpen){
                return true;
            }

            String url = uri.toString();
            String newRouterUrl;
            // Compares the whole URL string. A bare "/home/main/act" gives a null newRouterUrl so
            // home is not told to route to itself, while a URL with a scheme, host or query is
            // passed on unchanged.
            if("/home/main/act".equals(url)){
                newRouterUrl = null;
            } else {
                newRouterUrl = url;
            }

            // 直接拉起首页, 并带上对应的新的路由路径
            ARouter.getInstance()
                    .build("/home/main/act")
                    .with(bundle)
                    .withString("newRouterUrl", newRouterUrl)
                    .navigation(context);
            return false;
        }
        return true;
    }
}
