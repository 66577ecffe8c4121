/*
 * Static helpers used across the app. They cover null-tolerant list checks, unwrapping a Context
 * to its Activity, opening the photo pick and crop screens, writing bitmaps to files and to the
 * gallery followed by a media scan, date-based names, delayed finishing and animated refresh
 * triggers, phone-number formatting, version comparison, process checks and a top-activity check.
 * The name builders rely on getDataYYMMDD, the phone formatter on getMobileNum and getNationCode,
 * and isInToolsProcess on isInServiceProcess. getActivityChange keeps one static timestamp shared
 * by all callers to throttle itself, and several methods pick their path from
 * Build.VERSION.SDK_INT.
 */
package com.lanbetix.mobile.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.ArraySet;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.BSHConfig;
import com.lanbetix.mobile.GlobalConfig;
import com.lanbetix.mobile.base.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.base.app.ToolsService;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.widget.dialog.NewAgreementDialog;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Holds only static methods plus one static field, mLastTime, which getActivityChange reads and
 * writes.
 */
public class AppUtils {

    /**
     * Returns 0 for null so callers can size a possibly absent list without a separate check.
     */
    public static int sizeOf(List<?> list) {
        return list == null ? 0 : list.size();
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it reaches an Activity; null, an
     * Application, or a context that is neither Activity nor wrapper ends the walk with null.
     * Application is tested before ContextWrapper because Application is itself a ContextWrapper
     * and would otherwise be unwrapped.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;

        } else if (context instanceof Application) {
            return null;

        } else if (context instanceof Activity) {
            return (Activity) context;

        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

    /**
     * Opens a picker for gallery images; the chosen image comes back to the activity's
     * onActivityResult under request code 1.
     */
    public static void takeLocalPhoto(Activity act) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        act.startActivityForResult(intent, 1);
    }

    /**
     * Routes to the crop screen through ARouter with the source URI as a string, the scale value x
     * and the requested output size; the result returns under request code 5.
     */
    public static void cropPictureUri(Activity activity, Uri uri, float x, int outputX, int outputY) {
        ARouter.getInstance().build("/croppicture/act")
                .withString("bitmap_uri", uri.toString())
                .withFloat("scale_h_x", x)
                .withInt("outputX", outputX)
                .withInt("outputY", outputY)
                .navigation(activity, 5);
    }

    /**
     * Same crop route with scale_h_x fixed at 1.
     */
    public static void cropPictureUri(Activity activity, Uri uri, int outputX, int outputY) {
        cropPictureUri(activity, uri, 1F, outputX, outputY);
    }

    /**
     * Builds a key of prefix/ + date folder + dashless UUID + thread CPU millis + .jpg;
     * getDataYYMMDD already ends with a slash, so prefix "avatar" gives "avatar/YYYYMMDD/<32 hex
     * chars><millis>.jpg", and an empty prefix starts the key at the date folder.
     */
    public static String getUniqueObjectName(String prefix){
        String key = UUID.randomUUID().toString() + SystemClock.currentThreadTimeMillis();
        key=key.replace("-","");
        int i=new Random(SystemClock.currentThreadTimeMillis()).nextInt(5);
        if(TextUtils.isEmpty(prefix)){
            prefix=getDataYYMMDD();
        }else{
            prefix=prefix+"/"+getDataYYMMDD();
        }
        key=prefix+key;
        key=key+".jpg";
        return key;
    }

    /**
     * Takes an 8-character window from the dashless UUID at a start offset 0 to 4 picked by a
     * Random seeded with the thread's CPU time; the window ends by index 12, so it always fits and
     * holds only UUID hex characters.
     */
    public static String getUniqueFileName(){
        String key = UUID.randomUUID().toString() + SystemClock.currentThreadTimeMillis();
        key=key.replace("-","");
        int i=new Random(SystemClock.currentThreadTimeMillis()).nextInt(5);
        key=key.substring(i,i+8);
        return key;
    }

    /**
     * Writes the bitmap as PNG, where the quality value is ignored, to GlobalConfig.PATH_CAMERA +
     * filename, replacing any existing file; returns false for a null bitmap or any I/O error. The
     * path is plain concatenation, so PATH_CAMERA must end with a separator for the file to land
     * inside that folder.
     */
    public static boolean saveToPathCamera(Bitmap loadedImage, String filename) {
        boolean saveSuccess = false;
        if (loadedImage == null) {
            return saveSuccess;
        }

        File dirFile = new File(GlobalConfig.PATH_CAMERA);
        if (!dirFile.exists()) {
            // The mkdirs result is not checked; a folder that can't be made surfaces later as
            // FileNotFoundException and a false return.
            dirFile.mkdirs();
        }

        File file = new File(GlobalConfig.PATH_CAMERA + filename);
        if (file.isFile() && file.exists()) {
            file.delete(); //删除原图
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            /**压缩并存储*/
            loadedImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

            // Reached only when compress, flush and close all completed without an IOException.
            saveSuccess = true;

        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return saveSuccess;
    }

    public static int compressBmpToFile(Bitmap bitmap, File file, int size) {
        return compressBmpToFile(bitmap, file, 80, size);
    }

    /**
     * Encodes to JPEG in memory, retries at lower quality while the result is over size KB, then
     * writes the last bytes to file and returns the quality that produced them. Write failures are
     * rethrown as RuntimeException, so callers don't get a quality value for an unwritten file.
     */
    public static int compressBmpToFile(Bitmap bmp, File file, int quality, int size) {
        int options = quality;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        long time = System.currentTimeMillis();
        bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Size is in KB, using integer division: 1535 bytes counts as 1 KB. Each round lowers
        // quality by 5, so from the default 80 there are at most 17 attempts (80, 75, ... 0). If
        // quality 0 still exceeds the target, the quality 0 result is written.
        while ((baos.toByteArray().length / 1024) > size && options > 0) {
            baos.reset();
            // Math.max keeps quality from going negative: a start of 83 steps 78, 73, ... 3, then
            // 0, and the loop stops there.
            options = Math.max(options - 5, 0);
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        FileOutputStream f = null;
        try {
            f = new FileOutputStream(file);
            f.write(baos.toByteArray());
            f.flush();

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);

        } finally {
            if (f != null) {
                try {
                    f.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The written length is only logged, at error level under tag AppUtils; it doesn't affect
        // the return value.
        long len = com.lanbetix.mobile.utils.FileUtils.getFileLength(file);
        Timber.tag("AppUtils").e("compressBmpToFile: len[%d]", len);

        return options;
    }

    /**
     * Same write path as the size-limited overload, but at fixed quality 100, with no size target
     * and nothing returned.
     */
    public static void compressBmpToFile(Bitmap bitmap, File file) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        long time = System.currentTimeMillis();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        FileOutputStream f = null;
        try {
            f = new FileOutputStream(file);
            f.write(baos.toByteArray());
            f.flush();

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);

        } finally {
            if (f != null) {
                try {
                    f.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        long len = com.lanbetix.mobile.utils.FileUtils.getFileLength(file);
        Timber.tag("AppUtils").e("compressBmpToFile: len[%d]", len);

        return;
    }


    /**
     * 保存照片到相册
     */
    public static void saveImageFile2Gallery(Context context, File srcFile, String filename) {
        // 首先保存图片
        String path = SDCardUtil.getBshDCIMPath();
        // The target is SDCardUtil.getBshDCIMPath() plus filename + ".jpg"; the folder is created
        // before the copy so the copy has somewhere to write.
        DiskUtils.makeDirs(path);
        File file = null;
        try {
            file = new File(path, filename + ".jpg");
            Timber.tag("AppUtils").e("save file: [%s]",file.toString());
            FileUtils.copyFile(srcFile, file);

        } catch (Exception e) {
            // A failed copy is logged and the gallery scan is skipped.
            e.printStackTrace();
            return;
        }

        // 最后通知图库更新
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11 and later: indexing is handed to SDCardUtil.refreshPic with the absolute
            // path.
            SDCardUtil.refreshPic(context, file.getAbsolutePath());
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // KitKat through Android 10: MediaScannerConnection scans the absolute path with no
            // MIME type and no completion callback.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        } else {
            // Before KitKat: a scan broadcast carries a URI from the app's own FileProvider helper
            // rather than a file path.
            final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = com.lanbetix.mobile.utils.FileProvider.getUriForFile(context, file);
            intent.setData(uri);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Encodes the bitmap as JPEG quality 100 into the DCIM folder as filename.jpg, then sends the
     * scan broadcast on every API level, without the version branches of saveImageFile2Gallery. An
     * exception while opening or writing returns before any broadcast.
     */
    public static void saveBmp2Gallery(Context context, Bitmap bmp, String filename) {
        // 首先保存图片
        String path = SDCardUtil.getBshDCIMPath();
        DiskUtils.makeDirs(path);
        File file = null;
        FileOutputStream fos = null;
        try {
            file = new File(path, filename + ".jpg");
            Timber.tag("AppUtils").e("save file: [%s]",file.toString());
            fos = new FileOutputStream(file.toString());
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            // The finally block closes the stream on both the normal and the early-return path.
            try {
                if(fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 最后通知图库更新
        final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = com.lanbetix.mobile.utils.FileProvider.getUriForFile(context, file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    /**
     * 保存照片到相册，成功时返回文件路径，失败返回null
     */
    public static String saveBmp2GalleryOnce(Context context, Bitmap bmp, String filename) {
        // 首先保存图片
        String path = SDCardUtil.getBshDCIMPath();
        // Same save as saveBmp2Gallery, but it returns the absolute path, or null when opening or
        // writing throws, and it scans with the same per-version branches as
        // saveImageFile2Gallery.
        DiskUtils.makeDirs(path);
        File file = null;
        FileOutputStream fos = null;
        try {
            file = new File(path, filename + ".jpg");
            Timber.tag("AppUtils").e("save file: [%s]",file.toString());
            fos = new FileOutputStream(file.toString());
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if(fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 最后通知图库更新
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SDCardUtil.refreshPic(context, file.getAbsolutePath());
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        } else {
            final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = com.lanbetix.mobile.utils.FileProvider.getUriForFile(context, file);
            intent.setData(uri);
            context.sendBroadcast(intent);
        }

        // The returned path is the same one handed to the scanner, so callers refer to the indexed
        // file.
        return file.getAbsolutePath();
    }

    /**
     * Builds year + zero-padded month + zero-padded day + "/" from the default-locale calendar.
     * Calendar.MONTH counts from 0, hence the +1: the fifth day of March in year Y yields Y +
     * "0305/".
     */
    public static String getDataYYMMDD(){
        Calendar rightNow = Calendar.getInstance();
        String month="";
        int monthI=rightNow.get(Calendar.MONTH)+1;
        if(monthI<10){
            month="0"+monthI;
        }else{
            month=monthI+"";
        }
        String day="";
        int dayI=rightNow.get(Calendar.DAY_OF_MONTH);
        if(dayI<10){
            day="0"+dayI;
        }else{
            day=dayI+"";
        }
        return rightNow.get(Calendar.YEAR)+month+day+"/";
    }

    /**
     * Posts finish to the main thread after delay milliseconds. isFinishing is checked again when
     * the task runs because the activity may have finished meanwhile. The returned Disposable is
     * discarded, so nothing cancels the task and the activity stays referenced until it fires.
     */
    public static final void activityDelayFinish(Activity activity, int delay) {
        if (activity != null && !activity.isFinishing()) {
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }, delay, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 主动刷新<br>
     * 主动刷新SwipeRefreshLayout、带动画
     */
    public static void showSwipeRefreshLayout(Activity activity, SwipeRefreshLayout srl, SwipeRefreshLayout.OnRefreshListener listener) {
        // post runs the block on the UI thread through the view's queue, so the spinner is set
        // from the thread that owns the view.
        if (srl != null) {
            srl.post(() ->{
                // Skipping when a refresh is already showing avoids a second onRefresh for the
                // same load.
                if (!activity.isFinishing() && !srl.isRefreshing()) {
                    srl.setRefreshing(true);
                    // The listener runs 200 ms after the spinner appears, so the animation is on
                    // screen before loading starts; the activity is checked again then, since it
                    // may have finished in between.
                    Single.timer(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                            .subscribe((t) -> {
                                if (activity.isFinishing()) {
                                    return ;
                                }

                                if (listener != null) {
                                    listener.onRefresh();
                                }
                            });
                }
            });
        }
    }

    /**
     * Fragment variant: isAdded takes the place of isFinishing, both before showing the spinner
     * and before calling the listener.
     */
    public static void showSwipeRefreshLayout(Fragment fragment, SwipeRefreshLayout srl, SwipeRefreshLayout.OnRefreshListener listener) {
        if (srl != null) {
            srl.post(() ->{
                if (fragment.isAdded() && !srl.isRefreshing()) {
                    srl.setRefreshing(true);
                    Single.timer(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                            .subscribe((t) -> {
                                if (!fragment.isAdded()) {
                                    return ;
                                }

                                if (listener != null) {
                                    listener.onRefresh();
                                }
                            });
                }
            });
        }
    }

    /**
     * True only for a BaseActivity whose router path equals /pick/room, ignoring case.
     */
    public static boolean isPickAct(Activity activity) {
        return activity!=null && activity instanceof BaseActivity &&
                "/pick/room".equalsIgnoreCase(((BaseActivity) activity).getRouterPath());
    }

    /**
     * openMode "1" prepends BSHConfig.getProjectDomain() to url; any other value returns url
     * unchanged, and a null openMode throws NullPointerException.
     */
    public static String formatUrlWithOpenMode(String openMode, String url) {
        return openMode.equals("1") ? BSHConfig.getProjectDomain() + url : url;
    }

    /**
     * Off-hook or ringing counts as a call and idle does not; a missing TelephonyManager or any
     * other state also gives false.
     */
    public static boolean isTelephonyCalling(Context context) {
        boolean isTelephony = false;
        TelephonyManager tm =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            int state = tm.getCallState();
            switch (state) {
                // 通话状态
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    isTelephony = true;
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    isTelephony = true;
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    isTelephony = false;
                    break;
            }
        }

        return isTelephony;
    }

    /**
     * Checks whether the current process is the one the manifest assigns to ToolsService.
     */
    public static boolean isInToolsProcess(Context context) {
        return isInServiceProcess(context, ToolsService.class);
    }

    /**
     * Compares the manifest process of serviceClass with the name of the running process that has
     * the current pid. Returns false if package or service info can't be read, if the service
     * shares the main process, or if no running entry matches the pid.
     */
    public static boolean isInServiceProcess(Context context, Class<? extends Service> serviceClass) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
        } catch (Exception e) {
            Log.e("AppUtils", String.format("Could not get package info for %s", context.getPackageName()), e);
            return false;
        }

        String mainProcess = packageInfo.applicationInfo.processName;

        ComponentName component = new ComponentName(context, serviceClass);
        ServiceInfo serviceInfo;
        try {
            serviceInfo = packageManager.getServiceInfo(component, 0);
        } catch (PackageManager.NameNotFoundException ignored) {
            return false;
        }

        // When the service runs in the main process the names can't tell the processes apart, so
        // that case is reported as false.
        if (serviceInfo.processName.equals(mainProcess)) {
            Log.d("AppUtils", String.format("Did not expect service %s to run in main process %s", serviceClass, mainProcess));
            return false;
        }

        int myPid = android.os.Process.myPid();
        ActivityManager.RunningAppProcessInfo myProcess = null;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may return null; that is handled like a pid with no matching
        // entry.
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
        if (runningProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo runningInfo : runningProcesses) {
                if (runningInfo.pid == myPid) {
                    myProcess = runningInfo;
                    break;
                }
            }
        }
        if (myProcess == null) {
            Log.d("AppUtils", String.format("Could not find running process for %d", myPid));
            return false;
        }

        return myProcess.processName.equals(serviceInfo.processName);
    }

    /**
     * Until the new agreement is accepted this returns true without asking ActivityManager. After
     * that, it is true only if the entry for the current pid carries processName; other processes
     * of the app are not looked at.
     */
    public static boolean appIsrunning(Context context, String processName) {
        if(!NewAgreementDialog.isAcceptNewAgreement()){
            return true;
        }

        boolean bExist = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
        if (runningProcesses == null) {
            return false;
        }

        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo runningInfo : runningProcesses) {
            if (runningInfo.pid == myPid) {
                if (processName.equals(runningInfo.processName)) {
                    bExist = true;
                    break;
                }
            }
        }

        return bExist;
    }

    /**
     * The long error hint appears only when the context is an Activity; any other context just
     * gets the result.
     */
    public static boolean checkNet(Context context){
        boolean hasNet = NetWorkUtils.isNetWorkEnable(context);
        if(!hasNet && context instanceof Activity){
            TopHintManager.showErrorLong((Activity) context,R.string.common_net_un_enable);
        }
        return hasNet;
    }

    /**
     * Strips spaces, treats an empty country code as 86, and for 86 (with or without "+") splits
     * the number 3-4-rest. Example: "138 1234 5678" becomes "13812345678", then gets a space at
     * index 3 and, counting that space, at index 8: "138 1234 5678". Input of fewer than 7
     * characters makes the second insert throw StringIndexOutOfBoundsException.
     */
    public static String getMobileNumInsertSpace(String countryCode, String userAccount) {
        if(TextUtils.isEmpty(userAccount)) {
            return null;
        }

        String fideldValue = AppUtils.getMobileNum(userAccount);
        countryCode = TextUtils.isEmpty(countryCode)? "86" : countryCode;

        if(!TextUtils.isEmpty(fideldValue) && AppUtils.getNationCode(countryCode).equals("86")) {
            StringBuilder sbTemp = new StringBuilder(fideldValue);
            sbTemp.insert(3, " ").insert(8, " ");
            fideldValue = sbTemp.toString();
        }

        return fideldValue;
    }

    /**
     * Trims the ends, then removes every remaining space; null or empty input gives null.
     */
    public static String getMobileNum(String phone){
        if(TextUtils.isEmpty(phone)){
            return null;
        }
        phone=phone.trim();

        return phone.replace(" ","");
    }

    /**
     * Removes every plus sign, not only a leading one; null or empty input gives null.
     */
    public static String getNationCode(String nationCode){
        if(TextUtils.isEmpty(nationCode)){
            return null;
        }
        return nationCode.contains("+")?nationCode.replace("+",""):nationCode;
    }


    /**
     * Gets the rooms from the routed RoomService and joins their distinct non-null depId values
     * with commas, in the set's iteration order rather than room-list order. Returns null when the
     * service is absent or the list is null or empty; rooms that all lack depId give an empty
     * string.
     */
    public static String getAuthDepIds(){
        RoomService camService = ARouter.getInstance().navigation(RoomService.class);
        String result=null;
            if(camService!=null){
                List<JalneLixRoom> duRoomList = camService.getRoomList();
                if(duRoomList!=null &&!duRoomList.isEmpty()){
                    Set<String> depIds=new ArraySet<String>();
                    for(JalneLixRoom duRoom:duRoomList){
                        if(duRoom==null || duRoom.depId==null){
                            continue;
                        }
                        depIds.add(duRoom.depId);
                    }
                    int index=0;
                    StringBuilder stringBuilder = new StringBuilder();
                    for(String str:depIds){
                        if(index!=0){
                            stringBuilder.append(",");
                        }
                        stringBuilder.append(str);
                        index++;
                    }
                    result=stringBuilder.toString();
                }
            }
        return result;
    }

    /**
     * 比较版本大小：v1<v2,返回负数;v1>v2,返回正数;v1=v2,返回0
     * 版本形式不限,实例：5.6.1.5/5.6
     */
    public static  int compareVersion(String v1, String v2) {
        // A null v1 sorts lower even when v2 is also null.
        if (v1 == null) {
            return -1;
        }
        if (v2 == null) {
            return 1;
        }
        if (v1.equals(v2)) {
            return 0;
        }
        // Splits on literal dots and compares the shared segments in order. "5.6.10" vs "5.6.9":
        // the first two match and 10 > 9 gives 1. "5.6" vs "5.6.0": all shared segments match, so
        // the longer string wins and the result is -1.
        String[] version1Array = v1.split("\\.");
        String[] version2Array = v2.split("\\.");

        int lengthV1 = version1Array.length;
        int lengthV2 = version2Array.length;
        int minLength=lengthV1>lengthV2?lengthV2:lengthV1;
        for (int i = 0; i < minLength; i++) {
            if(!version1Array[i].equals(version2Array[i])){
                // 数字段按数值比较，否则按字符串比较
                try {
                    // Parsing as numbers makes "10" beat "9" and treats "05" and "5" as equal, so
                    // the loop moves on. If either segment is not a number the strings are
                    // compared directly, returning compareTo's raw difference rather than just 1
                    // or -1.
                    long part1 = Long.parseLong(version1Array[i]);
                    long part2 = Long.parseLong(version2Array[i]);
                    if (part1 != part2) {
                        return part1 > part2 ? 1 : -1;
                    }
                } catch (NumberFormatException e) {
                    return version1Array[i].compareTo(version2Array[i]);
                }
            }
        }

        if (lengthV1 == lengthV2) {
            return 0;
        } else {
            return lengthV1 > lengthV2 ? 1 : -1;
        }
    }

    /**
     * 应用防劫持检测提示
     */
    public static void activityHijackPrompt(Activity activity) {

            //如果是未同意最新协议。则不提示
        if(!NewAgreementDialog.isAcceptNewAgreement()){
            return;
        }

        // The toast appears when getActivityChange reports another screen on top. A throttled call
        // returns true and so shows nothing.
        if (!getActivityChange(activity, activity.getClass().getSimpleName())) {
            Toast.makeText(activity, R.string.prompt_hijack, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Time of the last unthrottled getActivityChange call, shared by every caller in the process.
     */
    private static long mLastTime = 0;
    /**
     * Reads the top activity of the first running task. It returns true when that activity belongs
     * to the fixed package below but isn't thisClass, or belongs to a listed system permission
     * screen. It returns false for the calling screen, for other apps, and when no task is
     * reported. A call within 1000 ms of the last unthrottled one returns true without checking.
     */
    public static boolean getActivityChange(Context context, String thisClass) {
        Log.i("myinfo", " --- AppUtils-应用防劫持检测-getRunningTasks --- ");
        long nowTime = System.currentTimeMillis();
        // 防抖动 - 1秒内重复调用不执行
        if(nowTime - mLastTime <1000l) {
            return true;
        }
        mLastTime = nowTime;

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);

        boolean isChange = false;
        if (tasks != null && !tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            String packageName = topActivity.getPackageName();
            String className = topActivity.getClassName();

            boolean myPackage = packageName.equals("com.banshenghuo.mobile");

            // 系统权限弹窗等界面
            boolean isOpenAllowPermissionPrompt =
                    packageName.equals("com.android.permissioncontroller") //权限控制器
                            || packageName.contains("com.android.packageinstaller") //权限控制器
                            // 小米机型选框
                            || packageName.contains("com.lbe.security.miui")
                            || packageName.contains("com.miui.contentcatcher")

                    ;

            // For the own package the top class name only has to contain thisClass, so a top class
            // named MainActivityNew still counts as unchanged when thisClass is MainActivity.
            if(myPackage) {
                isChange = !className.contains(thisClass);
            } else if(isOpenAllowPermissionPrompt){
                isChange = isOpenAllowPermissionPrompt;
            }

            Log.i("myinfo", " --- AppUtils-myPackage,PackageName --- "+ myPackage + ", "+topActivity.getPackageName());
            Log.i("myinfo", " --- AppUtils-isChange,thisClass,getClass --- "+ isChange + ", "+ thisClass +", "+ topActivity.getClassName());
        }

        return isChange;
    }

    /**
     * Joins manufacturer and model with a hyphen and turns every space into a hyphen: manufacturer
     * "A" and model "B 2" give "A-B-2".
     */
    public static String getDeviceName() {
        String brand = android.os.Build.MANUFACTURER;//手机厂商
        String model = android.os.Build.MODEL;//手机型号
        String result = brand+"-"+model;

        if(TextUtils.isEmpty(result)){
            result = "Android设备";
        }

        return result.replaceAll(" ","-");
    }


    /**
     * Registers a receiver that only broadcasts sent from inside this app reach. RECEIVER_NOT_EXPORTED
     * does that from API 33; below that the flag is ignored, so a permission that only this app holds
     * keeps other senders out.
     */
    public static void registerOwnReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below API 33, senders must hold packageName + ".permission.OWN_BROADCAST" for their
            // broadcasts to reach the receiver.
            context.registerReceiver(receiver, filter, context.getPackageName() + ".permission.OWN_BROADCAST", null);
        }
    }
}
