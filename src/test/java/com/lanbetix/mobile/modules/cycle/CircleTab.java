package com.lanbetix.mobile.modules.cycle;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.alioss.AliyunOssTokenManager;
import com.lanbetix.mobile.business.alioss.OssServiceInstance;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.business.repository.RepositoryManager;
import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.domain.model.circle.CircleDynamic;
import com.lanbetix.mobile.domain.model.circle.DynamicReply;
import com.lanbetix.mobile.domain.repository.ICommunityCircleRepository;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.modules.login.FirstStartTest;
import com.lanbetix.mobile.modules.mine.UserJourney;
import com.lanbetix.mobile.services.door.RoomService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.TestSubscriber;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/** Test helper: a user with a room, and the main shell's circle tab. */
public final class CircleTab {
    private CircleTab() {}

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

    /**
     * Starts the app from its launcher, taps the circle tab of the main shell it opens, and waits until the feed's
     * first load from the server is shown: the tab shows the cached posts first, and the load replaces them, so a tap
     * before it ends would act on a post that the server's older answer then puts back.
     */
    public static Activity open() throws Exception {
        long mark = StandIn.mark();
        Activity main = FirstStartTest.launch();
        FirstStartTest.click(main.findViewById(R.id.tabbar_circle));
        StandIn.line(mark, "HTTP \"POST /circle/topic-list/v18");
        View refresh = main.findViewById(R.id.ry_dynamics);
        while (!(refresh instanceof SmartRefreshLayout)) refresh = (View) refresh.getParent();
        SmartRefreshLayout feed = (SmartRefreshLayout) refresh;
        StandIn.await(() -> feed.getState() == RefreshState.None);
        return main;
    }

    /**
     * Robolectric destroys no screen a test leaves open, so their bus subscribers (the circle tab, a detail page)
     * would answer the next tests' taps too: the screens leave the bus here as their onDestroy would.
     */
    public static void leave(Activity... screens) {
        for (Activity screen : screens) {
            if (EventBus.getDefault().isRegistered(screen)) EventBus.getDefault().unregister(screen);
            for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (EventBus.getDefault().isRegistered(fragment)) EventBus.getDefault().unregister(fragment);
            }
        }
    }

    /** The circle of the seed community (depId 1001), as the server names it. */
    public static final String CIRCLE_NO = "C1001";

    public static ICommunityCircleRepository repository() {
        return RepositoryFactory.get().getCommunityCircleRepository(
                RepositoryManager.getInstance(), Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * The logged-in user posts {@code text} to the seed community's circle, with the {@link #upload uploaded}
     * pictures if any; returns the post's topicSn.
     */
    public static String post(String text, String... pictures) throws Exception {
        String names = pictures.length == 0 ? "" : "[\"" + String.join("\",\"", pictures) + "\"]";
        String sizes = pictures.length == 0 ? "" : "[" + String.join(",", Collections.nCopies(pictures.length, "\"40-30\"")) + "]";
        TestObserver<CircleDynamic> posted = repository()
                .pushNewDynamic(CIRCLE_NO, text, names, pictures.length == 0 ? "" : AliyunOssTokenManager.getBucket(), sizes).test();
        StandIn.await(() -> posted.valueCount() > 0 || posted.errorCount() > 0);
        posted.assertNoErrors();
        return posted.values().get(0).topic.topicSn;
    }

    /** Uploads a 40x30 picture of one colour to the circle's OSS folder, as the post service does; returns its name. */
    public static String upload(int color, File file) throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String name = AliyunOssTokenManager.getCircleImageDir() + "/" + file.getName();
        OssServiceInstance.getInstance().syncUploadFile(name, file.getPath());
        return name;
    }

    /**
     * The seed user posts {@code text}; a new user (a neighbour) comments {@code comment} on it; the seed user
     * with a room is logged in again. Returns the post's topicSn and the neighbour's nickname on the server.
     */
    public static String[] postCommentedByNeighbour(String text, String comment) throws Exception {
        logInWithRoom();
        String topicSn = post(text);
        UserJourney.logInByCode();
        String neighbour = UserJourney.serverUserInfo().getNiceName();
        TestObserver<DynamicReply> replied = repository().addComment(topicSn, comment, null).test();
        StandIn.await(() -> replied.valueCount() > 0 || replied.errorCount() > 0);
        replied.assertNoErrors();
        logInWithRoom();
        return new String[]{topicSn, neighbour};
    }

    /** The list's row showing a text that holds {@code text}. */
    public static View row(RecyclerView list, String text) throws Exception {
        View[] row = new View[1];
        StandIn.await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppRunner.visibleTexts(list.getChildAt(i)).stream().anyMatch(t -> t.contains(text))) return (row[0] = list.getChildAt(i)) != null;
            }
            return false;
        });
        return row[0];
    }
}
