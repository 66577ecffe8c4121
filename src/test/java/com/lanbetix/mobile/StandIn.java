package com.lanbetix.mobile;

import com.lanbetix.mobile.business.login.LoginBusiness;
import com.lanbetix.mobile.business.login.api.LoginApi;
import com.lanbetix.mobile.business.login.interfaces.ILoginVertifyProcess;
import com.lanbetix.mobile.business.repository.LoginRepositoryManager;
import com.lanbetix.mobile.business.repository.RepositoryManager;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.model.BshBaseMapPars;
import com.lanbetix.mobile.modules.login.model.LoginData;
import com.lanbetix.mobile.utils.ArmsUtils;
import io.reactivex.disposables.Disposable;
import java.io.RandomAccessFile;
import java.util.function.BooleanSupplier;

/**
 * Test helper for the server stand-in (stubs/server): its log, the seed account's login, and waiting for
 * answers that come back on io threads and are delivered on the paused main looper.
 */
public final class StandIn {
    private StandIn() {}

    public static final String NATION_CODE = "86";
    public static final String MOBILE = "13800000001";
    public static final String PASSWORD = "123456";
    public static final String USER_ID = "9001";
    public static final String ROOM_ID = "4001";

    /** Runs the main looper until {@code done} holds; fails after 15 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer within 15 s");
            AppRunner.idle(100);
            Thread.sleep(20);
        }
    }

    /** The length of the server log now: lines after it are the ones this test caused. */
    public static long mark() throws Exception {
        try (RandomAccessFile log = new RandomAccessFile(logPath(), "r")) {
            return log.length();
        }
    }

    /** The first line written after {@code mark} that starts with {@code prefix}, waiting for it up to 15 s. */
    public static String line(long mark, String prefix) throws Exception {
        String[] found = new String[1];
        await(() -> (found[0] = find(mark, prefix)) != null);
        return found[0];
    }

    private static String find(long mark, String prefix) {
        try (RandomAccessFile log = new RandomAccessFile(logPath(), "r")) {
            log.seek(mark);
            for (String l = log.readLine(); l != null; l = log.readLine()) {
                if (l.startsWith(prefix)) return l;
            }
            return null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String logPath() {
        return System.getProperty("app.server.log", "/tmp/app-server.log");
    }

    /** What an ILoginVertifyProcess was told. */
    public static class Answer implements ILoginVertifyProcess {
        public volatile Boolean success;
        public volatile Object data;
        public volatile int code;
        public volatile String message;

        @Override public void addDisposeCallback(Disposable disposable) {}

        @Override public void successVertifyProcess(Object data, int code, String message) {
            this.data = data; this.code = code; this.message = message; success = true;
        }

        @Override public void failedVertifyProcess(Object data, int code, String message) {
            this.data = data; this.code = code; this.message = message; success = false;
        }

        public Answer await() throws InterruptedException {
            StandIn.await(() -> success != null);
            return this;
        }
    }

    /**
     * Logs the seed account in by password and saves its user info, as the login screen does; the app stores
     * the tokens.
     */
    public static Answer logIn() throws Exception {
        BshBaseMapPars pars = new BshBaseMapPars();
        pars.put("mobile", MOBILE);
        pars.put("nationCode", NATION_CODE);
        pars.put("pwd", ArmsUtils.enMD5LoginPwd(PASSWORD));
        pars.put("loginType", "phone");
        Answer answer = new Answer();
        LoginBusiness.login(LoginRepositoryManager.getInstance().obtainRetrofitService(LoginApi.class), answer, pars);
        answer.await();
        if (!answer.success) throw new AssertionError("login refused: " + answer.code + " " + answer.message);
        Answer user = new Answer();
        LoginBusiness.getUserInfo(RepositoryManager.getInstance().obtainRetrofitService(LoginApi.class), user);
        user.await();
        if (!user.success) throw new AssertionError("no user info: " + user.code + " " + user.message);
        UserBusiness.getInstance().saveUserInfo((LoginData) user.data);
        return answer;
    }
}
