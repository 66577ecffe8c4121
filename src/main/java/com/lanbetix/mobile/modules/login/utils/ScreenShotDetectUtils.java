/*
 * Watches the MediaStore video tables for new rows and shows a privacy toast when the newest row
 * looks like a screen capture. The constructor starts a background HandlerThread and registers two
 * ContentObservers that deliver their callbacks on it. Each change passes a 3-second debounce,
 * posts a storage-permission request to the UI thread, then queries the newest row. The row is
 * kept only if it was taken within the last 5 seconds and its path contains a capture keyword. The
 * context must be an Activity because of the casts, and onDestroy must be called to unregister the
 * observers and stop the thread.
 */
package com.lanbetix.mobile.modules.login.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.lanbetix.mobile.component.CheckPermissionUtils;
import com.lanbetix.mobile.component.PermissionCheckDialog;
import com.lanbetix.mobile.utils.PermissionUtil;

import io.reactivex.functions.Consumer;

public class ScreenShotDetectUtils {


    private static final String TAG = "ScreenShotDetectUtils";
    private Context mContext;

    /**
     * Static, so the 3-second debounce window is shared by both observers and by every instance of
     * this class.
     */
    private static long mLastTime;
    private ContentObserver mVideoExternalObserver;//外部存储录屏监听
    private ContentObserver mVideoInternalObserver;//内部存储录屏监听
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    private Dialog mPermissionHint;

    // 截屏依据中的路径判断关键字 //用于监听视频是否是录屏 如果包含screenshot 认定为录屏并且响应截屏函数
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap"};
    /**
     * Indexes matter: 0 is the file path, 1 is the capture time tested against the 5-second
     * window, and 2 is the sort column for picking the newest row.
     */
    private static final String[] IMAGE_PROJECTIONS = {
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.DATE_ADDED
    };

    public ScreenShotDetectUtils(Context context) {
        mContext = context;
        initData();
    }

    protected void initData() {
        //用来监听录屏改变
        mHandlerThread = new HandlerThread("Screen_Shot_Observer");
        // The thread must be started before getLooper is called, and the observers get a Handler
        // on that looper so onChange runs off the UI thread.
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        mVideoInternalObserver = new MediaContentObserver(MediaStore.Video.Media.INTERNAL_CONTENT_URI, mHandler);
        mVideoExternalObserver = new MediaContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mHandler);
        mContext.getContentResolver().registerContentObserver(MediaStore.Video.Media.INTERNAL_CONTENT_URI, false, mVideoInternalObserver);
        mContext.getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, false, mVideoExternalObserver);
    }


    /**
     * Call once when the owner is torn down; it unregisters both observers before quitting the
     * thread, so no later callback is posted to a dead looper.
     */
    public void onDestroy() {
        mContext.getContentResolver().unregisterContentObserver(mVideoInternalObserver);
        mContext.getContentResolver().unregisterContentObserver(mVideoExternalObserver);
        mHandlerThread.quit();
    }

    /**
     * Written by the observer just before handleMediaChange and read in handleMediaRowData to pick
     * the toast text; a URI containing neither "images" nor "video" leaves the previous value.
     */
    private boolean isScreenShot;

    private void handleMediaChange(Uri mImageUri) {
        //根据Uri查询最新添加的一条媒体记录
        Cursor cursor = null;
        try {
            // The "desc limit 1" suffix in the sort argument limits the result to the single most
            // recently added row.
            cursor = mContext.getContentResolver().query(
                    mImageUri,
                    IMAGE_PROJECTIONS, null, null,
                    IMAGE_PROJECTIONS[2] + " desc limit 1");
            if (cursor == null) {
                return;
            }
            if (!cursor.moveToFirst()) {
                return;
            }

            int dataIndex = cursor.getColumnIndex(IMAGE_PROJECTIONS[0]);//截屏文件路径
            int dateTakenIndex = cursor.getColumnIndex(IMAGE_PROJECTIONS[1]);//截屏时间

            String data = cursor.getString(dataIndex);//录屏存储文件名
            // DATE_TAKEN is compared with System.currentTimeMillis(), so it is treated as
            // milliseconds; with now 10000 and dateTaken 4000 the gap is 6000, above 5000, so the
            // row is ignored.
            long dateTaken = cursor.getLong(dateTakenIndex);//录屏时间

            // 处理截屏逻辑 时间大于5s不认定为截屏
            if ((System.currentTimeMillis() - dateTaken) > (5 * 1000L)) {
                return;
            }
            handleMediaRowData(data, dateTaken);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }


    /**
     * Only rows whose path matches a keyword produce a toast; other new videos are silently
     * dropped.
     */
    private void handleMediaRowData(String video, long dateTaken) {
        if (checkScreenShot(video, dateTaken)) {
            Log.d(TAG, " --- handleMediaRowData --- " + video + " " + dateTaken);
            // 获取到录屏后在这里进行相应的逻辑处理 例如提示录屏
            if (isScreenShot) {
                Toast.makeText(mContext, "Your phone is taking a screenshot. Mind your privacy", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "Your phone is recording the screen. Mind your privacy", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * 判断文件是否是录屏：依据路径中的关键字
     */
    private boolean checkScreenShot(String data, long dateTaken) {
        // Lowercasing makes "Screen_Capture" match "screen_capture"; a null path throws here, and
        // the exception is caught and printed by handleMediaChange.
        data = data.toLowerCase();
        for (String keyWork : KEYWORDS) {
            if (data.contains(keyWork)) {
                return true;
            }
        }
        return false;
    }


    /**
     * ContentObserver进行录屏监听
     */
    private class MediaContentObserver extends ContentObserver {
        private Uri mContentUri;

        /**
         * The handler decides which thread onChange is delivered on; here it is always the
         * HandlerThread's looper.
         */
        public MediaContentObserver(Uri contentUri, Handler handler) {
            super(handler);
            mContentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            //内容观察者接收到消息是执行
            Log.d(TAG, " --- onChange --- " + mContentUri.toString());
            long stamp = System.currentTimeMillis();
            // With a previous change at 1000 and a new one at 3500, the gap is 2500, under 3000,
            // so the change is skipped and mLastTime stays 1000.
            if (stamp - mLastTime < 3 * 1000L) {
                // 判断抖动 设定3s的间隔时间 间隔内旧数据不读取
                return;
            }
            mLastTime = stamp;
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Without album permission the user first sees an explanation dialog, and the
                    // system request is made only after they tap its confirm button.
                    if (!CheckPermissionUtils.isGetAlbumPermission(mContext)) {
                        PermissionCheckDialog checkDialog = new PermissionCheckDialog();
                        checkDialog.checkRecordVideoPermission(mContext, new PermissionCheckDialog.OnDialogClickListener() {
                            @Override
                            public void onSureClick() {
                                requestPermission();

                            }
                        });
                    } else {
                        requestPermission();
                    }
                }
            });

            // The permission request is only posted, so the query below runs straight away on this
            // thread without waiting for the user's answer.
            String urlString = mContentUri.toString();
            //根据Uri区分截屏还是录屏
            if (urlString.contains("images")){
                isScreenShot = true;
            }else if (urlString.contains("video")){
                isScreenShot = false;
            }
            handleMediaChange(mContentUri);
        }
    }

    /**
     * The RxJava result is consumed and ignored, so a denied storage permission does not change
     * what the observer does next.
     */
    private void requestPermission() {
        PermissionUtil.requestStorage((Activity) mContext)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // 申请结果暂不处理
                        aBoolean.booleanValue();
                    }
                });
    }
}
