/*
 * Writes door-access call-forwarding numbers into the device contacts as an RxJava chain. The
 * chain requests contact read and write permission, fetches the numbers as comma-separated text
 * from the SDK's Rx API and then runs the contact check on a lazily created one-thread scheduler.
 * A static writing flag is raised when the chain is built and lowered when the write finishes or
 * any step fails; reset() also lowers it.
 */
package com.lanbetix.mobile.business.contact;

import android.content.Context;
import android.util.Log;

import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.utils.ContactUtil;
import com.lanbetix.mobile.utils.PermissionUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 通讯录
 */
public class ContactBusiness {

    private static final String TAG = "Bsh.Contact";

    /**
     * Shared by every call to writeContact and created on first use, so contact writes from
     * separate calls queue on the same thread.
     */
    private static Scheduler sScheduler;
    /**
     * 是否正在写入通讯录
     */
    private static boolean writing;

    /**
     * Building the chain raises the writing flag at once, even before anything subscribes; it is
     * lowered only by a finished write, an error or reset().
     */
    public static Observable<Object> writeContact(BaseActivity activity) {
        writing = true;
        // The background callable captures the application context rather than the activity
        // itself.
        Context ctx = activity.getApplication();
        return PermissionUtil.contactsReadAndWrite(activity).flatMap(new Function<Boolean, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(Boolean granted) throws Exception {
                Log.i(TAG, "requestPermission result " + granted);
                if (granted) {
                    // The rest of the chain runs only after the SDK emits the number text; a
                    // denial ends it with PermissionDeniedException instead.
                    return JalnelixSDKBusiness.getInstance().getRxApi().getContactNumber();
                } else {
                    return Observable.error(new PermissionDeniedException());
                }
            }
        }).observeOn(Schedulers.single()).flatMap(new Function<String, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(String numbersText) throws Exception {
                // String.split drops trailing empty parts, so an empty text still gives one empty
                // element; the length-zero branch fires only for text made only of commas, such as
                // ",,".
                String[] numbers = numbersText.split(",");
                Log.i(TAG, "contact numbers len " + numbers.length);
                if (numbers.length == 0) {
                    // 不应该发生的逻辑
                    Log.e(TAG, "门禁转接号码组为空");
                    return Observable.error(new Exception("No call forwarding numbers"));
                }
                // Created once under the class lock. The single-thread pool runs contact writes
                // one at a time.
                synchronized (ContactBusiness.class) {
                    if (sScheduler == null) {
                        sScheduler = Schedulers.from(Executors.newScheduledThreadPool(1));
                    }
                }
                return Observable.fromCallable(new Callable<Boolean>() {
                            @Override
                            public Boolean call() throws Exception {
                                Thread.sleep(200);
                                ContactUtil.checkBshContactNumber(ctx, numbers);
                                // The flag is cleared here only on success; a thrown exception
                                // reaches the doOnError below instead.
                                writing = false;
                                return true;
                            }
                        }).subscribeOn(sScheduler)
                        .timeout(60, TimeUnit.SECONDS, Schedulers.computation(), Observable.error(new Exception("Saving to contacts timed out")));
            }
        }).doOnError(e -> writing = false);
    }

    /**
     * Lowers the flag without touching any running write.
     */
    public static void reset() {
        writing = false;
    }

    /**
     * Lets subscribers tell a permission denial apart from SDK, empty-number and timeout errors.
     */
    public static class PermissionDeniedException extends Exception {

    }

}
