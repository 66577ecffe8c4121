/*
 * Routes a URL string through an ordered chain of interceptors owned by one process-wide instance.
 * Callers register interceptor factories in a before list and an after list, and may set one web
 * factory. On each dispatchUrl call every factory is asked for an interceptor, and the results run
 * as a chain in which each interceptor decides whether to call next. Two externally set flags can
 * end dispatch before the chain is built, and a static helper relaunches the app when it is not
 * active.
 */
package com.lanbetix.mobile.component.router;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lanbetix.mobile.base.AppManager;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.utils.ListUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SchemeRouterDispatcher {
    /**
     * Holder idiom: INSTANCE is built when Holder is first loaded, which is on the first
     * getInstance call, and class loading makes that construction happen once across threads.
     */
    private static class Holder {
        static final SchemeRouterDispatcher INSTANCE = new SchemeRouterDispatcher();
    }

    public static SchemeRouterDispatcher getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * While set, dispatchUrl rejects everything except web URLs that are not native schemes, and
     * those only relaunch the app.
     */
    private boolean interceptorRouter;
    /**
     * While set, any URL that is not a native scheme returns true without running an interceptor.
     */
    private boolean isVideoCall;
    /**
     * Created on the first add, so null means nothing is registered; these run before the after
     * list in dispatchUrl.
     */
    private List<InterceptorFactory> mBeforeInterceptors;
    private List<InterceptorFactory> mAfterInterceptors;
    private InterceptorFactory mWebRouterInterceptorFactory;

    public synchronized void addBeforeInterceptor(IInterceptor interceptor) {
        if (interceptor == null) {
            return;
        }
        // A new FixedFactory is made on each call, and FixedFactory keeps Object equality, so the
        // contains check never matches it; the same interceptor passed twice is registered twice.
        addBeforeInterceptor(new FixedFactory(interceptor), -1);
    }

    public synchronized void addBeforeInterceptor(InterceptorFactory factory, int index) {
        if (factory == null) {
            return;
        }
        if (mBeforeInterceptors == null) {
            mBeforeInterceptors = new LinkedList<>();
        }
        // contains uses equals, so a factory already in the list stays at its old position and the
        // new index is ignored.
        if (!mBeforeInterceptors.contains(factory)) {
            // A negative index appends; an index greater than the list size makes LinkedList.add
            // throw IndexOutOfBoundsException.
            if (index >= 0) {
                mBeforeInterceptors.add(index, factory);
            } else {
                mBeforeInterceptors.add(factory);
            }
        }
    }

    public synchronized void addAfterInterceptor(InterceptorFactory factory) {
        if (factory == null) {
            return;
        }
        if (mAfterInterceptors == null) {
            mAfterInterceptors = new LinkedList<>();
        }
        if (!mAfterInterceptors.contains(factory)) {
            mAfterInterceptors.add(factory);
        }
    }

    public synchronized void addAfterInterceptor(IInterceptor interceptor) {
        if (interceptor == null) {
            return;
        }
        addAfterInterceptor(new FixedFactory(interceptor));
    }

    public void setInterceptorRouter(boolean interceptorRouter) {
        this.interceptorRouter = interceptorRouter;
    }

    public void setVideoCall(boolean videoCall) {
        isVideoCall = videoCall;
    }

    /**
     * Its interceptor is placed after all before and after interceptors, and only when dispatchUrl
     * is called with isWeb true.
     */
    public void setWebRouterInterceptorFactory(InterceptorFactory factory) {
        mWebRouterInterceptorFactory = factory;
    }

    /**
     * Called once per dispatchUrl, so a factory may return a new interceptor each time; a null
     * result from a before or after factory is skipped.
     */
    public interface InterceptorFactory {
        IInterceptor getInterceptor();
    }

    public static class FixedFactory implements InterceptorFactory {
        private final IInterceptor mInterceptor;

        public FixedFactory(IInterceptor interceptor) {
            mInterceptor = interceptor;
        }

        @Override
        public IInterceptor getInterceptor() {
            return mInterceptor;
        }
    }

    public interface IInterceptor {
        /**
         * If process returns without calling chain.next, the later interceptors do not run; the
         * first interceptor's return value is what dispatchUrl returns.
         */
        boolean process(Context context, Request uri, RouterChain chain);
    }

    public interface RouterChain {
        boolean next();

        Bundle getExtras();

        void setExtras(Bundle extras);

        /**
         * Returns the negation of the isNativeScheme argument given to dispatchUrl.
         */
        boolean canRouterUrl();
    }

    /**
     * Each accessor and toString return null when uri is null, so interceptors get null instead of
     * an exception.
     */
    public static class Request {
        public Uri uri;

        public Request(Uri uri) {
            this.uri = uri;
        }

        public String getPath() {
            if (uri == null) {
                return null;
            }
            return uri.getPath();
        }

        public String getHost() {
            if (uri == null) {
                return null;
            }
            return uri.getHost();
        }

        public String getScheme() {
            if (uri == null) {
                return null;
            }
            return uri.getScheme();
        }

        @Override
        public String toString() {
            if (uri == null) {
                return null;
            }
            return uri.toString();
        }
    }


    /**
     * Does nothing while the app manager reports the app active; otherwise starts the launcher
     * activity from the application context.
     */
    public static void startApp() {
        if (!BaseApplication.getAppManager().isActive()) {
            final Context context = BaseApplication.getApplication();
            context.startActivity(getStartAppByLauncher(context, context.getPackageName()));
        }
    }

    /**
     * Builds an explicit intent for the first launcher activity the package manager finds, and
     * falls back to getLaunchIntentForPackage on any exception.
     */
    private static Intent getStartAppByLauncher(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);

            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(packageInfo.packageName);

            List<ResolveInfo> resolveInfoList = context.getPackageManager()
                    .queryIntentActivities(resolveIntent, 0);

            // When the list is empty, next throws NoSuchElementException, and the catch below
            // leads to the fallback intent.
            ResolveInfo resolveInfo = resolveInfoList.iterator().next();
            if (resolveInfo != null) {
                String packageNameClass = resolveInfo.activityInfo.packageName;
                String className = resolveInfo.activityInfo.name;
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                ComponentName cn = new ComponentName(packageNameClass, className);
                // NEW_TASK is needed because startApp launches from the application context, which
                // has no activity task of its own.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.setComponent(cn);
                return intent;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    private static class RouterChainImpl implements RouterChain {
        private List<IInterceptor> mInterceptors;
        /**
         * Index of the running interceptor; start sets it to 0 and each next call moves it up by
         * one.
         */
        private int index;
        private Request mUri;
        private Context mContext;
        private boolean isParserUrl;
        private Bundle mBundle;

        RouterChainImpl(Context context, List<IInterceptor> interceptors, String uri, boolean isParserUrl, Bundle bundle) {
            mInterceptors = interceptors;
            mUri = new Request(Uri.parse(uri));
            mContext = context;
            this.isParserUrl = isParserUrl;
            mBundle = bundle;
        }

        @Override
        public boolean canRouterUrl() {
            return !isParserUrl;
        }

        /**
         * Example: with three interceptors that each call next, start runs index 0, then next runs
         * 1 and 2, and the third next raises index to 3 and returns false, which each caller may
         * pass back unchanged.
         */
        public boolean start() {
            index = 0;
            if (ListUtil.sizeOf(mInterceptors) > 0) {
                return mInterceptors.get(index).process(mContext, mUri, this);
            }

            return false;
        }

        @Override
        public boolean next() {
            index++;
            if (index < ListUtil.sizeOf(mInterceptors)) {
                return mInterceptors.get(index).process(mContext, mUri, this);
            }

            return false;
        }

        @Override
        public Bundle getExtras() {
            return mBundle;
        }

        @Override
        public void setExtras(Bundle extras) {
            mBundle = extras;
        }

    }

    public synchronized boolean dispatchUrl(Context context, String url, boolean isWeb, boolean isNativeScheme, Bundle bundle) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (interceptorRouter) {
            Log.d("Bsh.Scheme", "拦截，正在新手引导");
            // Under the onboarding flag a non-web or native-scheme URL is refused; a web URL only
            // relaunches the app and counts as handled.
            if (!isWeb || isNativeScheme) {
                return false;
            }

            startApp();
            return true;
        }

        // Native schemes pass this check even during a video call; other URLs are reported as
        // handled without routing.
        if (isVideoCall && !isNativeScheme) {
            Log.d("Bsh.Scheme", "拦截，正在视频通话");
            if (!BaseApplication.getAppManager().isActive()) {
                startApp();
            }
            return true;
        }

        // Capacity is the two list sizes plus one slot for the web interceptor; for 2 before and 1
        // after factories it is 4.
        List<IInterceptor> interceptors = new ArrayList<>(ListUtil.sizeOf(mBeforeInterceptors) + ListUtil.sizeOf(mAfterInterceptors) + 1);
        if (mBeforeInterceptors != null) {
            for (InterceptorFactory factory : mBeforeInterceptors) {
                IInterceptor interceptor = factory.getInterceptor();
                if (interceptor != null) {
                    interceptors.add(interceptor);
                }
            }
        }
        if (mAfterInterceptors != null) {
            for (InterceptorFactory factory : mAfterInterceptors) {
                IInterceptor interceptor = factory.getInterceptor();
                if (interceptor != null) {
                    interceptors.add(interceptor);
                }
            }
        }
        // Added last, so the web interceptor gets the URL only if every earlier interceptor calls
        // next.
        if (isWeb && mWebRouterInterceptorFactory != null) {
            interceptors.add(mWebRouterInterceptorFactory.getInterceptor());
        }

        AppManager appManager = BaseApplication.getAppManager();
        // If the app is in the background but still has activities, the task of its top activity
        // is brought to the front before routing; a failure is only printed, and routing
        // continues.
        if (!appManager.isActive()&&!appManager.getActivityList().isEmpty()) {
            ActivityManager activityManager =  (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            try {
                int topTaskId = appManager.getTopActivity().getTaskId();
                activityManager.moveTaskToFront(topTaskId, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // isNativeScheme becomes isParserUrl, so canRouterUrl is false for native-scheme
        // dispatches.
        RouterChainImpl chain = new RouterChainImpl(context, interceptors, url, isNativeScheme, bundle);
        return chain.start();
    }
}
