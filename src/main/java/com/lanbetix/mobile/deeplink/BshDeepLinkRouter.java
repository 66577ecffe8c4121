package com.lanbetix.mobile.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.business.countdata.CountDataBusiness;
import com.lanbetix.mobile.business.dialog.DialogBusiness;
import com.lanbetix.mobile.business.repository.RepositoryManager;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.component.router.SchemeRouterDispatcher;
import com.lanbetix.mobile.component.router.WebRouter;
import com.lanbetix.mobile.component.rxjava.AbsFlowableSubscriber;
import com.lanbetix.mobile.deeplink.bean.DeepLinkH5Bean;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.model.BshHttpResponse;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.modules.SplashActivity;
import com.lanbetix.mobile.services.cycle.CycleService;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.CycleRouterUtils;
import com.lanbetix.mobile.utils.LogUtils;
import com.lanbetix.mobile.utils.RxUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscription;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class BshDeepLinkRouter {

    static final String TAG = "BshDeepLinkRouter";
    /**
     * Scheme and host are compared case-insensitively in handleUri; any other pair makes both
     * router and preRouter return false.
     */
    static final String SCHEME = "lanbetix";
    static final String HOST = "bshhost";
    static final String KEY_TYPE = "type";
    /**
     * handleUri drops msgType when it rebuilds a houseDetail query; handleWebAction sends it, with
     * actionType and id, to the H5 jump endpoint.
     */
    static final String KEY_MSG_TYPE = "msgType";
    static final String KEY_ACTION_TYPE = "actionType";
    static final String KEY_ID = "id";

    /**
     * The activity that received the link, used as the navigation context and finished once a
     * route navigates.
     */
    private Activity mContext;

    public BshDeepLinkRouter(Activity context) {
        mContext = context;
    }

    public Activity getContext() {
        return mContext;
    }

    /**
     * True also covers the login and room redirects, not only a matched type; false means no data
     * URI, a wrong scheme or host, or a missing or unhandled type.
     */
    public boolean router(Intent intent) {
        return handleActionIntent(intent, false);
    }

    /**
     * Gives the same true or false decision as router without showing anything or navigating,
     * though a pending H5 request is still cancelled.
     */
    public boolean preRouter(Intent intent) {
        return handleActionIntent(intent, true);
    }

    public void gotoTranslucentPageProcessIntent(Intent intent) {
        // Only the data URI goes into the new intent; extras and flags of the incoming intent are
        // not copied.
        Intent transIntent = new Intent(getContext(), DeepLinkTranslucentAct.class);
        transIntent.setData(intent.getData());
        getContext().startActivity(transIntent);
    }

    public void destroy() {
        // Cancelling stops a pending H5 request, so its callbacks can no longer navigate or finish
        // the activity.
        if (mSubscription != null) {
            mSubscription.cancel();
            mSubscription = null;
        }
    }

    private boolean handleActionIntent(Intent intent, boolean back) {
        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }

        return handleUri(back, uri);
    }

    boolean handleUri(boolean back, Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();

        if (!SCHEME.equalsIgnoreCase(scheme)
                || !HOST.equalsIgnoreCase(host)) {
            return false;
        }

        // A new link replaces any earlier request, so a late onNext from that request cannot
        // navigate over this route.
        if (mSubscription != null) {
            mSubscription.cancel();
            mSubscription = null;
        }


        // The hint appears at once, and the jump to login waits 1200 ms on the main thread so the
        // hint is visible before gotoLogin finishes the activity.
        if (!UserBusiness.getInstance().isOnceLogin()) {
            if (!back) {
                if (getContext() instanceof BaseActivity) {
                    ((BaseActivity) getContext()).hideLoading();
                }
                TopHintManager.showErrorShort(getContext(), R.string.deeplink_login_tips);
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        gotoLogin();
                    }
                }, 1200, TimeUnit.MILLISECONDS);
            }

            return true;
        }

        RoomService roomService = ARouter.getInstance().navigation(RoomService.class);
        // A missing RoomService or no current room is handled like a missing login: the link is
        // claimed, a hint is shown, and room picking follows after a delay.
        if (roomService == null || roomService.getRoom() == null) {
            if (!back) {

                if (getContext() instanceof BaseActivity) {
                    ((BaseActivity) getContext()).hideLoading();
                }
                TopHintManager.showErrorShort(getContext(), R.string.deeplink_no_room_tips);
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        gotoPickRoom();
                    }
                }, 1200, TimeUnit.MILLISECONDS);
            }

            return true;
        }

        String type = uri.getQueryParameter(KEY_TYPE);
        // Without a type the link is not claimed, even though the login and room checks have
        // already passed.
        if (type == null) {
            return false;
        }


        final String TYPE_HOUSE_LIST = "houseRentList";
        final String TYPE_CONTACT = "contact";
        final String TYPE_HOUSE_DETAIL = "houseDetail";
        final String TYPE_HELP = "helpList";
        final String TYPE_CIRCLE = "circle";
        final String TYPE_SELF_AUTH = "selfAuth";
        final String TYPE_WEB = "webH5";
        switch (type) {
            case TYPE_HOUSE_LIST:
                if (!back) {
                    // 租房管家
                    gotoPath("/house/rentList", null);
                }
                return true;
            case TYPE_CONTACT:
                if (!back) {
                    // 联系客服
                    Bundle bundle = new Bundle();
                    // The contact and self-auth routes both pass countDataFromType as 2 in the
                    // extras bundle.
                    bundle.putInt("countDataFromType", 2);
                    gotoPath("/service/contactact", bundle);
                }

                return true;
            case TYPE_HOUSE_DETAIL:
                if (!back) {
                    // 跳转房屋详情
                    StringBuilder builder = new StringBuilder();
                    int i = 0;
                    for (String query : uri.getQueryParameterNames()) {
                        if (KEY_MSG_TYPE.equals(query)) {
                            continue;
                        }
                        if (i != 0) {
                            builder.append("&");
                        }
                        builder.append(Uri.encode(query)).append("=")
                                .append(Uri.encode(uri.getQueryParameter(query)));
                        i++;
                    }
                    Bundle fullScreen = new Bundle();
                    fullScreen.putBoolean("key_full_screen", true);
                    gotoPath(WebRouter.buildHouseDetailPath(builder.toString()), fullScreen);
                }

                return true;
            case TYPE_HELP:
                if (!back) {
                    // 帮助与反馈
                    gotoPath("/main/minehelpact", null);
                    // This statistics call runs after gotoPath has asked the activity to finish.
                    CountDataBusiness.countDataAccessFunction(2, "11");

                }

                return true;

            case TYPE_CIRCLE:
                // 社区
                CycleService cycleService = ARouter.getInstance().navigation(CycleService.class);

                if (!ARouter.getInstance().navigation(RoomService.class).isAuthRoom()) {
                    // The no-auth dialog's click leads to gotoApp; the link counts as handled
                    // whether or not the dialog is dismissed.
                    if (!back) {
                        DialogBusiness.showNoAuthDialog(getContext(), true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gotoApp();
                            }
                        });
                    }

                    return true;
                }

                if (cycleService != null && cycleService.getStatusCode() != null) {
                    switch (cycleService.getStatusCode()) {
                        // For these two codes the optional hint message is shown, and delayGotoApp
                        // finishes the activity after 2 s. The break then leads to the return true
                        // below.
                        case "72007":
                        case "72015": {
                            if (!back) {
                                if (!TextUtils.isEmpty(cycleService.getTopHintMessage())) {
                                    TopHintManager.showErrorShort(getContext(), cycleService.getTopHintMessage());
                                    delayGotoApp();
                                } else {
                                    delayGotoApp();
                                }
                            }
                            break;
                        }
                        // Code "0" and any code not listed above open the community main page,
                        // record the entry with the cycle number, and finish.
                        case "0":
                        default: {
                            if (!back) {
                                CycleRouterUtils.gotoCycleMainPage(getContext());
                                CountDataBusiness.countDataEnterCircle(2, cycleService.getCycleNo());
                                getContext().finish();
                            }
                            return true;
                        }
                    }
                    return true;
                }


                // With no CycleService or no status code, the circle link is not claimed, in both
                // modes.
                return false;

            case TYPE_SELF_AUTH:
                if (!back) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("countDataFromType", 2);
                    gotoPath("/selfauth/selfauthauthact", bundle);
                }
                return true;

            case TYPE_WEB:
                if (!back) {
                    String h5Url = uri.getQueryParameter("url");
                    // The url check runs only when back is false, so preRouter claims a webH5 link
                    // even when its url is empty.
                    if (TextUtils.isEmpty(h5Url)) {
                        return false;
                    }

                    LogUtils.d("Linx", "getQueryParameter:" + h5Url);
                    // drop a leading '/'
                    StringBuilder builder = new StringBuilder();
                    // Only a slash at index 0 is skipped. For example, "/h5/page" becomes
                    // "h5/page", and "//x" becomes "/x".
                    char[] _urlCharArray = h5Url.toCharArray();
                    for (int i = 0; i < _urlCharArray.length; i++) {
                        if (i != 0 || _urlCharArray[i] != '/') {
                            builder.append(_urlCharArray[i]);
                        }
                    }
                    Bundle fullScreen = new Bundle();
                    fullScreen.putBoolean("key_full_screen", true);
                    gotoPath(WebRouter.getHouseDetailPath(builder.toString()), fullScreen);
                }
                return true;
            default:
                return false;
        }
    }

    private void gotoLogin() {
        // The login page receives the same tip string as the hint already shown, and the deep-link
        // activity then finishes.
        ARouter.getInstance().build("/login/loginact")
                .withString("general_show_tips", getContext().getString(R.string.deeplink_login_tips))
                .navigation();
        getContext().finish();
    }

    private void gotoPickRoom() {
        ARouter.getInstance().build("/pick/room")
                .withString("general_show_tips", getContext().getString(R.string.deeplink_no_room_tips))
                .navigation();
        getContext().finish();
    }

    private void delayGotoApp() {
        // When this activity is the only one in the app manager's list, the splash screen starts
        // first so finishing it does not leave the app with no page. The finish then waits 2000 ms
        // so the hint can be read.
        if (BaseApplication.getAppManager().getActivityList().size() <= 1) {
            Intent startHomeActIntent = new Intent(getContext(), SplashActivity.class);
            getContext().startActivity(startHomeActIntent);
        }

        AppUtils.activityDelayFinish(getContext(), 2000);
    }

    void gotoApp() {
        // When this is the only activity, the app goes home through gotoPath, which already
        // finishes it; finish is then called again in both cases.
        if (BaseApplication.getAppManager().getActivityList().size() <= 1) {
            gotoPath("/home/main/act", null);
        }
        getContext().finish();
    }

    /**
     * @param path 路由地址
     */
    private void gotoPath(String path, Bundle extra) {
        // Every gotoPath caller ends the deep-link page, because dispatching is always followed by
        // finishing the current activity.
        SchemeRouterDispatcher.getInstance()
                .dispatchUrl(getContext(), path, true, false, extra);
        getContext().finish();
    }

    /**
     * A form-encoded POST. depIds is the comma-joined list of room depId values built in
     * handleWebAction.
     */
    public interface DeepLinkApi {

        @POST("h5-jump/get/v18")
        @FormUrlEncoded
        Flowable<BshHttpResponse<DeepLinkH5Bean>> getJumph5Info(@Field("msgType") String msgType,
                                                                @Field("actionType") String actionType,
                                                                @Field("id") String id,
                                                                @Field("depIds") String depIds);
    }

    /**
     * Set in onSubscribe of the H5 request and reset to null whenever it is cancelled.
     */
    private Subscription mSubscription;

    private void handleWebAction(Uri uri) {
        // Outside DeepLinkActivity, the URI is handed to a new DeepLinkActivity and this activity
        // finishes without making a request.
        if (!(getContext() instanceof DeepLinkActivity)) {
            Intent intent = new Intent(getContext(), DeepLinkActivity.class);
            intent.setData(uri);
            getContext().startActivity(intent);
            getContext().finish();
            return;
        }
        final DeepLinkActivity activity = (DeepLinkActivity) getContext();
        final String msgType = uri.getQueryParameter(KEY_MSG_TYPE);
        final String msgActionType = uri.getQueryParameter(KEY_ACTION_TYPE);
        final String msgId = uri.getQueryParameter(KEY_ID);

        // Joins the depId of every room with commas; for example, rooms with depId 5 and 9 give
        // "5,9". The result is empty when there is no service or no rooms.
        StringBuilder depIdBuilder = new StringBuilder();
        RoomService roomService = ARouter.getInstance().navigation(RoomService.class);
        if (roomService != null) {
            List<JalneLixRoom> roomList = roomService.getRoomList();
            if (!AppUtils.isEmpty(roomList)) {
                int roomSize = roomList.size();
                for (int i = 0; i < roomSize; i++) {
                    JalneLixRoom room = roomList.get(i);
                    if (i != 0) {
                        depIdBuilder.append(",");
                    }
                    depIdBuilder.append(room.depId);
                }
            }
        }
        final String deptIds = depIdBuilder.toString();

        if (mSubscription != null) {
            mSubscription.cancel();
            mSubscription = null;
        }

        // Scheduler and result handling come from RxUtils, and errors pass through the activity's
        // error-view handler before reaching the subscriber.
        RepositoryManager.getInstance().obtainRetrofitService(DeepLinkApi.class)
                .getJumph5Info(msgType, msgActionType, msgId, deptIds)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handlerNetResult())
                .onErrorResumeNext(activity.autoHandleFlowableErrorView())
                .subscribe(new AbsFlowableSubscriber<DeepLinkH5Bean>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        super.onSubscribe(s);
                        // Storing the subscription lets destroy, handleUri or a later call cancel
                        // this request.
                        mSubscription = s;
                    }

                    @Override
                    public void onError(BshCustomException e) {
                        // Code 72003 shows the no-auth text and 72016 shows the invalid-url text
                        // in the error view. Any other code shows the server message as a hint and
                        // places the generic error view at the top.
                        boolean errorViewTop = false;
                        String errorViewTipText = activity.getString(R.string.web_error_text);
                        if (e.getCode() == 72003) {
                            errorViewTipText = activity.getString(R.string.deeplink_no_auth);
                        } else if (e.getCode() == 72016) {
                            errorViewTipText = activity.getString(R.string.deeplink_url_invalid);
                        } else {
                            errorViewTop = true;
                            TopHintManager.showErrorShort(BshDeepLinkRouter.this.getContext(), e.getMessage());
                        }

                        activity.showErrorView(errorViewTipText, errorViewTop);
                        activity.hideLoading();
                    }

                    @Override
                    public void onNext(DeepLinkH5Bean bean) {
                        // Opens the returned h5url with its title, records statistics for msgType
                        // 1, 2 or 3 (other values record nothing), then finishes the activity.
                        WebRouter.navigation(BshDeepLinkRouter.this.getContext(), bean.h5url, bean.title, true);
                        // 数据统计
                        if ("1".equalsIgnoreCase(bean.msgType)) {
                            CountDataBusiness.countDataChannelPush(bean.imPushUserName, 2, 2, bean.activityId, bean.materialId);
                        } else if ("2".equalsIgnoreCase(bean.msgType)) {
                            CountDataBusiness.countDataAccessService("2", 2, bean.appId);
                        } else if ("3".equalsIgnoreCase(bean.msgType)) {
                            CountDataBusiness.countDataAccessService("3", 2, bean.appId);
                        }
                        BshDeepLinkRouter.this.getContext().finish();
                    }
                });
    }

    /**
     * Repeats the type strings that handleUri declares locally; the switch there uses its own
     * local copies.
     */
    final static class TypeCollection {
        static final String TYPE_HOUSE_LIST = "houseRentList";
        static final String TYPE_CONTACT = "contact";
        static final String TYPE_HOUSE_DETAIL = "houseDetail";
        static final String TYPE_HELP = "helpList";
        static final String TYPE_CIRCLE = "circle";
        static final String TYPE_SELF_AUTH = "selfAuth";

        static final String TYPE_WEB = "webH5";
    }

}
