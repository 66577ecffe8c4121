/*
 * Downloads and installs an update APK in the background and reports the outcome on the main
 * thread. downLoadFile refuses to start while GlobalConfig.downloadingApk is set, installs at once
 * when the file already on disk matches the stored MD5, and otherwise streams the URL to
 * GlobalConfig.UPDATE_APK_PATH on an RxJava io thread. The worker only posts message codes to a
 * main-looper handler, which calls updateApk, shows toasts or calls the optional IUpdateBusiness
 * callback. updateApk hands the file to the system installer through a FileProvider URI.
 */
package com.lanbetix.mobile.business.updata;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanbetix.mobile.GlobalConfig;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.business.sp.BshShareBusiness;
import com.lanbetix.mobile.utils.FileProvider;
import com.lanbetix.mobile.utils.IOUtils;
import com.lanbetix.mobile.utils.Md5Coder;
import com.lanbetix.mobile.utils.UICommon;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateBusiness {

    private static final int OPEN_APK_NOTICE = 100;
    private static final int DOWNLOAD_FAIL = 105;
    private static final int DOWNLOAD_BUSINESS_ERROR = 106;
    private static final int DOWNLOAD_BUSINESS_HIDE_LOADING = 107;


    /**
     * 初始化Handler
     */
    private static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case OPEN_APK_NOTICE:
                    // Argument 1 makes updateApk check the new file's MD5 again before installing.
                    updateApk(1);
                    break;

                case DOWNLOAD_FAIL:
                    UICommon.showShortToast(UICommon.TipType.error, R.string.version_down_fail, 0);
                    break;
                // msg.obj is the callback given to downLoadFile; when that was null the instanceof
                // test fails and this error shows nothing.
                case DOWNLOAD_BUSINESS_ERROR:
                    //检查更新， 下载apk错误时候
                    if (msg.obj instanceof IUpdateBusiness) {
                        ((IUpdateBusiness) msg.obj).downloadError();
                    }
                    break;

                case DOWNLOAD_BUSINESS_HIDE_LOADING:
                    //检查更新， 下载apk隐藏loading界面
                    if (msg.obj instanceof IUpdateBusiness) {
                        ((IUpdateBusiness) msg.obj).hideLoadingUpdate();
                    }

                    break;

            }
        }
    };

    /**
     * 下载文件
     *
     * @param httpUrl 下载路径
     */
    public static void downLoadFile(final String httpUrl, final IUpdateBusiness iUpdateBusiness) {

        // The flag is static and shared, so a second call while a download runs only shows a hint,
        // through the callback when given or as a toast.
        if (GlobalConfig.downloadingApk) {

            if (iUpdateBusiness != null) {
                iUpdateBusiness.isLoadingApk();
            } else {
                UICommon.showShortToast(UICommon.TipType.error, R.string.glob_downloing_promit, 0);
            }

            return;
        }

        //显示loading框
        if (iUpdateBusiness != null) {
            iUpdateBusiness.showLoadingUpdate();
        }

        File appDir = new File(GlobalConfig.APP_DIR);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        //已下载的安装包与最新版本md5一致时直接安装
        String newApkMd5 = BshShareBusiness.getBshApkMd5();
        String apkMd5 = Md5Coder.getFileMd5(GlobalConfig.UPDATE_APK_PATH);
        if (newApkMd5.equalsIgnoreCase(apkMd5)) {
            // Argument 0 skips the second MD5 check, since the match was just confirmed, and no
            // network request is made.
            updateApk(0);
            if (iUpdateBusiness != null) {
                //隐藏loading框
                iUpdateBusiness.hideLoadingUpdate();
            }
            return;
        }

        // Set on the calling thread before the worker is scheduled, so a call right after this one
        // is already refused; the finally block clears it whatever the outcome.
        GlobalConfig.downloadingApk = true;

        if (iUpdateBusiness != null) {
            iUpdateBusiness.installTip();
        } else {
            UICommon.showShortToast(UICommon.TipType.error, R.string.version_down_start, 0);
        }

        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                File file = new File(GlobalConfig.UPDATE_APK_PATH);
                if (file.exists() && file.isFile()) {
                    file.delete();
                }
                InputStream is = null;
                FileOutputStream fos = null;
                int size = 0;
                int len = 0;
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(httpUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    int code = conn.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        // HttpURLConnection returns -1 here when the server sends no length.
                        size = conn.getContentLength();// 根据响应获取文件大小
                        is = conn.getInputStream();// 获取到文件的输入流
                        fos = new FileOutputStream(file);
                        byte[] buf = new byte[1024];

                        int ch;

                        while ((ch = is.read(buf)) != -1) {
                            fos.write(buf, 0, ch);
                            len += ch;
                        }
                        // Install only when the bytes read match the declared length, or the
                        // length is unknown (-1); for example 5000000 declared and 4999000 read
                        // posts nothing here, leaving only the hide-loading message from finally.
                        if (size == len || size < 0) {

                            handler.obtainMessage(OPEN_APK_NOTICE).sendToTarget();
                        }
                    } else {
                        handler.sendEmptyMessage(DOWNLOAD_FAIL);
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, such as a bad URL or a broken stream, goes to the callback's
                    // downloadError; a non-200 status takes the generic toast above instead.
                    handler.sendMessage(Message.obtain(handler, DOWNLOAD_BUSINESS_ERROR, iUpdateBusiness));
                } finally {
                    IOUtils.close(is);
                    IOUtils.close(fos);
                    if (conn != null) {
                        conn.disconnect();
                    }
                    GlobalConfig.downloadingApk = false;

                    // Posted after success, failure and error alike, so the callback's loading
                    // view and dialog close in every case.
                    handler.sendMessage(Message.obtain(handler, DOWNLOAD_BUSINESS_HIDE_LOADING, iUpdateBusiness));
                }
            }
        });
    }

    /**
     * 更新apk包
     */
    public static boolean updateApk(int checkApkMd5) {
        // Argument 1 re-reads the stored MD5 and compares it with the file; a mismatch returns
        // before the installer starts.
        if (checkApkMd5 == 1) {
            String newApkMd5 = BshShareBusiness.getBshApkMd5();
            String apkMd5 = Md5Coder.getFileMd5(GlobalConfig.UPDATE_APK_PATH);
            if (!newApkMd5.equalsIgnoreCase(apkMd5)) {
                //md5不相同
                return false;
            }
        }


        try {
            File apkfile = new File(GlobalConfig.UPDATE_APK_PATH);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);

            // Sets the intent's data to the APK through the app's FileProvider helper with the
            // package-archive MIME type; any failure here or in starting the installer is caught
            // and printed.
            FileProvider.setIntentDataAndType(BaseApplication.getApplication(), intent, "application/vnd.android.package-archive", apkfile, true);
            BaseApplication.getApplication().startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;

    }
}
