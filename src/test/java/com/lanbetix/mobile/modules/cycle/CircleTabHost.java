package com.lanbetix.mobile.modules.cycle;

import android.os.Bundle;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.services.door.RoomService;
import io.reactivex.observers.TestObserver;
import io.reactivex.subscribers.TestSubscriber;
import java.util.List;
import com.lanbetix.mobile.modules.cycle.widget.EmojiKeyBoard2;
import com.lanbetix.mobile.modules.main.widget.HomeInterceptorChain;
import com.lanbetix.mobile.modules.main.widget.IHomeNestedActionParent;

/**
 * Test host of the circle tab: the fragment at {@code /circle/main/fragment} needs a host giving it the shared
 * image viewer and emoji keyboard, which no activity in the tree does yet.
 */
public class CircleTabHost extends BaseActivity implements IHomeNestedActionParent {
    private ImageWatcher imageWatcher;
    private EmojiKeyBoard2 emojiKeyBoard;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(this);
        root.setId(android.R.id.primary);
        imageWatcher = new ImageWatcher(this);
        setContentView(root);
        Fragment circle = (Fragment) ARouter.getInstance().build("/circle/main/fragment").navigation();
        getSupportFragmentManager().beginTransaction().add(android.R.id.primary, circle).commitNow();
        root.addView(imageWatcher);
    }

    /**
     * Logs the seed account in, then the door platform, and picks the account's first room, as login and the
     * room picker do before the main shell shows the circle.
     */
    public static void logInWithRoom() throws Exception {
        StandIn.logIn();
        JalnelixSDKBusiness sdk = JalnelixSDKBusiness.getInstance();
        TestSubscriber<Boolean> login = sdk.loginSDK(StandIn.NATION_CODE, StandIn.MOBILE, "").test();
        StandIn.await(() -> login.valueCount() > 0 || login.errorCount() > 0);
        login.assertValue(true);
        RoomService rooms = ARouter.getInstance().navigation(RoomService.class);
        TestObserver<List<JalneLixRoom>> list = rooms.getRoomListForNetwork().test();
        StandIn.await(() -> list.valueCount() > 0 || list.errorCount() > 0);
        rooms.setRoom(list.values().get(0).get(0));
    }

    @Override public void addStartInterceptor(int index, HomeInterceptorChain.HomeInterceptor interceptor) {}
    @Override public void startChain() {}
    @Override public void dispatchTopOffset(int offset) {}
    @Override public void setBottomMenuEnable(boolean enabled) {}
    @Override public ImageWatcher getImageWatcher() { return imageWatcher; }

    @Override public EmojiKeyBoard2 getEmojiKeyBoard() {
        if (emojiKeyBoard == null) emojiKeyBoard = new EmojiKeyBoard2(this);
        return emojiKeyBoard;
    }

    @Override public EmojiKeyBoard2 getEmojiKeyBoardNoAutoCreate() { return emojiKeyBoard; }
    @Override public void requestOpenPullDownGuide() {}
    @Override public void keyPackageOptionFinish(boolean isShowRedPoint) {}
}
