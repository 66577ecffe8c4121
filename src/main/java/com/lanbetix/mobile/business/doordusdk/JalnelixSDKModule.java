/*
 * Hooks the door SDK into the app's module lifecycle. At app start it picks the SDK environment
 * from the build config, initialises the SDK, restores saved login state for a user who has logged
 * in before, and schedules the video engine start. On user logout it forces an SDK logout and
 * clears the room, door and user caches. On app exit it drops pending SDK requests and unregisters
 * from EventBus.
 */
package com.lanbetix.mobile.business.doordusdk;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.BSHConfig;
import com.lanbetix.mobile.base.modulelife.IModuleLife;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.domain.model.user.BshUser;
import com.lanbetix.mobile.events.RoomSwitchEvent;
import com.lanbetix.mobile.services.door.DoorService;
import com.lanbetix.mobile.services.door.MemoryCacheService;
import com.lanbetix.mobile.services.door.RoomService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import timber.log.Timber;

public class JalnelixSDKModule implements IModuleLife {
    /* 日志相关 */
    static final String TAG = "JalnelixSDKModule";


    @Override
    public void onAppCreate(Context context) {
        // Paired with the unregister in onAppExit. Registering first lets room-switch events
        // arrive as soon as the module exists.
        EventBus.getDefault().register(this);
        String env;
        // Only test and release have their own SDK environments. Every other build environment
        // uses BETA_SERVICE.
        switch (BSHConfig.getEnv()) {
            case test:
                env = "TEST_SERVICE";
                break;
            case release:
                env = "FORMAL_SERVICE";
                break;
            default:
                env = "BETA_SERVICE";
                break;
        }

        JalnelixSDKBusiness.initSDKKey(context, BSHConfig.getJalnelixAppId(), BSHConfig.getJalnelixSecretKey(), env);

        Timber.tag(TAG).i("userLogin %b ", UserBusiness.getInstance().isOnceLogin());

        if (UserBusiness.getInstance().isOnceLogin()) {

            JalnelixSDKBusiness.getInstance().loadLoginInfo();

            Timber.tag(TAG).i("SDKLogin %b ", JalnelixSDKBusiness.getInstance().isLoginSDK());

            if (!JalnelixSDKBusiness.getInstance().isLoginSDK()) {
                BshUser user = UserBusiness.getInstance().getUserInfo();
                String nationCode = user.getNationCode();
                String phone = user.getUserName();
            }

            // Scheduled even when the SDK is not logged in. startJalneLixEngineService checks
            // login itself when the timer fires three seconds later.
            JalnelixSDKBusiness.getInstance().autoStartJalneLixEngine();
        }
    }

    @Subscribe
    public void onRoomSwitchEvent(RoomSwitchEvent event) {


        // The null argument is passed as-is to clearRoomCache on any room switch.
        ARouter.getInstance().navigation(MemoryCacheService.class)
                .clearRoomCache(null);
    }

    @Override
    public void onUserLogin() {

    }

    @Override
    public void onUserLogout() {
        Timber.tag(TAG).i("onUserLogout: isLoginSDK[%b]", JalnelixSDKBusiness.getInstance().isLoginSDK());

        if (JalnelixSDKBusiness.getInstance().isLoginSDK()) {
            // Drops pending SDK requests before the forced logout.
            JalnelixSDKBusiness.getInstance().getApi().clearRequest();
            JalnelixSDKBusiness.getInstance()
                    .logoutForce().subscribe(new Subscriber<Boolean>() {
                @Override
                public void onSubscribe(Subscription s) {
                    // One item is enough, because logoutForce emits a single true before
                    // completing.
                    s.request(1);
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    Timber.tag(TAG).i("onNext: onUserLogout: success[%s]", String.valueOf(aBoolean));
                }

                @Override
                public void onError(Throwable t) {
                    Timber.tag(TAG).i(t,"onError: onUserLogout:");
                }

                @Override
                public void onComplete() {

                }
            });
        }

        // These cache clears run whether or not the SDK was logged in, and they do not wait for
        // the quit result.
        ARouter.getInstance().navigation(RoomService.class).clear();

        ARouter.getInstance().navigation(DoorService.class).clear();

        ARouter.getInstance().navigation(MemoryCacheService.class)
                .clearUserCache(null);
    }

    @Override
    public void onLanguageChange() {

    }

    @Override
    public void onAppExit(Context context) {
        // Pending requests are cleared only when logged in.
        if (JalnelixSDKBusiness.getInstance().isLoginSDK()) {
            JalnelixSDKBusiness.getInstance().getApi().clearRequest();
        }
        EventBus.getDefault().unregister(this);
    }
}
