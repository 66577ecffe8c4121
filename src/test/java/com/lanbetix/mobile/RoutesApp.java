package com.lanbetix.mobile;

import com.lanbetix.mobile.modules.App;

/**
 * Test application: seeds ARouter's route cache, then runs the real App.onCreate (which runs ARouter.init).
 * ARouter and the app's own "ARouter is initialised" flag are statics that outlive one test in Robolectric's
 * sandbox: both are reset first, with the last-tap and last-hint times and ButterKnife's click switch, which an
 * earlier test leaves set on its own clock (or off, with its re-enable never run), with the app's module list, the SDK's
 * current call and the call screens, the disk cache, which an earlier test opened in its own files folder (with that
 * user's rooms and keys), the user store, which holds an earlier test's preferences (its user "logged in" without a
 * token here: the start's delayed requests got 401s, which log out and open the login screen), and the event bus,
 * on which an earlier test's screens still listen (each handles the taps of this test's screens too); after the app
 * starts, the lock MQTT manager an earlier test made is disconnected and dropped.
 */
public class RoutesApp extends App {
    @Override
    public void onCreate() {
        try {
            ARouterRoutes.resetStatics();
            java.lang.reflect.Field f = Class.forName("com.lanbetix.mobile.base.BshCoreMgr$ARouterHelper")
                    .getDeclaredField("isInitARouter");
            f.setAccessible(true);
            f.set(null, false);
            ARouterRoutes.seedCache(this);
            reset(com.lanbetix.mobile.common.tip.TopHintManager.class, "lastTime", 0L);
            reset(com.lanbetix.mobile.utils.ButtonUtils.class, "sLastClickTime", 0L);
            reset(com.cytebex.smarthome.utils.ClickUtils.class, "lastClickTime", 0L);
            reset(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
            reset(com.lanbetix.mobile.data.DiskCacheUtils.class, "sInstance", null);
            reset(com.lanbetix.mobile.business.user.UserBusiness.class, "instance", null);
            reset(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
            // The request header with the app version, which an earlier test's late request may have built with the
            // version that test gave the app.
            reset(com.lanbetix.mobile.utils.BshDeviceInfoUtils.class, "sSystemInfo", null);
            // A call screen an earlier test left open keeps the scheme router in its "video call" state.
            com.lanbetix.mobile.component.router.SchemeRouterDispatcher.getInstance().setVideoCall(false);
            com.lanbetix.mobile.component.router.SchemeRouterDispatcher.getInstance().setInterceptorRouter(false);
            // The app's modules are listed once per process and the list dropped after the first start: each test's
            // start lists them again, so their onAppCreate runs as at a real start. A call an earlier test took is gone.
            reset(com.lanbetix.mobile.base.modulelife.AutoRegisterManager.class, "sIModuleLifeList", new java.util.ArrayList<>());
            com.jalnelix.sdk.JalneLixPhoneCallInfo.getInstance().reset();
            // A call screen an earlier test left open would read as a live call and swallow this test's calls.
            reset(com.lanbetix.mobile.modules.doorvideo.video.AccessVideoCallActivity.class, "sInstance", null);
            reset(com.cytebex.smarthome.ui.lockvideo.VideoMainActivity.class, "instance", null);
            // FileProvider keeps the folders it shares from its first use, and each test has folders of its own.
            reset(androidx.core.content.FileProvider.class, "sCache", new java.util.HashMap<>());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        super.onCreate();
        try {
            // The lock MQTT manager is made once per process with the app of its time: an earlier test's stays
            // connected for its user, and the platform's messages to that user would reach this test's app.
            java.lang.reflect.Field made = com.cytebex.smarthome.LockMqttManager.LockMqttManager.class
                    .getDeclaredField("mqttManager");
            made.setAccessible(true);
            com.cytebex.smarthome.LockMqttManager.LockMqttManager old =
                    (com.cytebex.smarthome.LockMqttManager.LockMqttManager) made.get(null);
            if (old != null) old.disconnect();
            made.set(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void reset(Class<?> owner, String name, Object value) throws Exception {
        java.lang.reflect.Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
