/*
 * Registers a before-interceptor on the scheme router dispatcher at app start, and it sends any
 * URI the deep-link router accepts to DeepLinkActivity. The other lifecycle callbacks do nothing.
 */
package com.lanbetix.mobile.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.base.modulelife.IModuleLife;
import com.lanbetix.mobile.component.router.SchemeRouterDispatcher;
import com.lanbetix.mobile.utils.AppUtils;

public class DeepLinkModule implements IModuleLife {
    @Override
    public void onAppCreate(Context context) {
        SchemeRouterDispatcher.getInstance().addBeforeInterceptor(new SchemeRouterDispatcher.IInterceptor() {
            @Override
            public boolean process(Context source, SchemeRouterDispatcher.Request request, SchemeRouterDispatcher.RouterChain chain) {
                // The activity comes from the source context, or else from the top activity; with
                // neither, the request passes on unchanged.
                Activity activity = AppUtils.getActivity(source);
                if (activity == null) {
                    activity = BaseApplication.getAppManager().getTopActivity();
                }
                // handleUri is called with true for this URI. On true, DeepLinkActivity opens with
                // the URI as its data, and returning true stops the chain; otherwise chain.next()
                // lets later interceptors handle the request.
                if (activity != null && new BshDeepLinkRouter(activity).handleUri(true, request.uri)) {
                    Log.i("Bsh.SchemeDispatcher", "process: DeepLink");
                    Intent intent = new Intent(activity, DeepLinkActivity.class);
                    intent.setData(request.uri);
                    activity.startActivity(intent);
                    return true;
                }
                return chain.next();
            }
        });
    }

    @Override
    public void onAppExit(Context context) {

    }

    @Override
    public void onUserLogin() {

    }

    @Override
    public void onUserLogout() {

    }

    @Override
    public void onLanguageChange() {

    }
}
