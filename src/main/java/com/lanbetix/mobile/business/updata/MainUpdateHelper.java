/*
 * Runs an in-app version check for an activity and drives the update prompt that follows.
 * checkUpdate posts to the checkVersion endpoint, and a successful response goes to
 * successCheckVersion, which stores the version and MD5 in shared preferences and, when an update
 * is offered, builds a VersionUpdataDialog. Accepting the dialog calls downloadApp, which opens a
 * vendor app store page if a matching store is installed, or else hands the URL to
 * UpdateBusiness.downLoadFile. For forced updates this helper is passed as the IUpdateBusiness
 * callback, so loading, hints and errors come back through the activity held by the weak
 * reference.
 */
package com.lanbetix.mobile.business.updata;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.jalnelix.sdk.systemrom.SystemParm;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.business.repository.RepositoryManager;
import com.lanbetix.mobile.business.sp.BshShareBusiness;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.model.BshHttpResponse2;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.RomUtils;
import com.lanbetix.mobile.utils.RxLifecycleUtils;
import com.lanbetix.mobile.utils.RxUtils;

import io.reactivex.Flowable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

 public class MainUpdateHelper implements IUpdateBusiness {
    /**
     * Held weakly so a pending request or download does not keep a finished activity alive; each
     * use calls get() again, since the result can become null at any time.
     */
    WeakReference<BaseActivity> mActRef;
    VersionUpdataDialog promptDialog;

    /**
     * Set to true when a forced (status 2) dialog is shown; nothing in these two classes sets it
     * back to false.
     */
    public static boolean isForceUpdate = false;

    public interface UpdateApi {
        @FormUrlEncoded
        @POST("bsh/backend/user/checkVersion/")
        Flowable<BshHttpResponse2<CheckVersionData>> checkVersion(@Field("abs") String token);
    }

    public MainUpdateHelper(BaseActivity actRef) {
        mActRef = new WeakReference<>(actRef);
    }

    public void checkUpdate() {
        // singleOrError makes the subscriber get either the response or an error; errors and
        // unsuccessful responses are dropped without any message, and the lifecycle binding ties
        // the request to the activity.
        RepositoryManager.getInstance().obtainRetrofitService(UpdateApi.class)
                .checkVersion(null)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxLifecycleUtils.bindToLifecycle(mActRef.get()))
                .singleOrError()
                .subscribe((checkVersionResponse, throwable) -> {
                    if (null == throwable && checkVersionResponse.isSuccessful()) {
                        successCheckVersion(checkVersionResponse.getData());
                    }
                });
    }

    @Override
    public void showLoadingUpdate() {
        if (mActRef.get() != null) {
            mActRef.get().showLoading("", true);
        }
    }

    @Override
    public void hideLoadingUpdate() {
        if (mActRef.get() != null) {
            mActRef.get().hideLoading();
        }

        // Also closes the update dialog, so when a forced download ends, or a matching APK is
        // already on disk, the prompt goes away with the loading view; the field is cleared so a
        // later call skips this.
        if (null != promptDialog && promptDialog.isShowing()) {
            promptDialog.dismiss();
            promptDialog = null;
        }
    }

    @Override
    public void isLoadingApk() {
        if (mActRef.get() != null) {
            TopHintManager.showErrorShort(mActRef.get(), R.string.glob_downloing_promit);
        }
    }

    @Override
    public void installTip() {
        if (mActRef.get() != null) {
            TopHintManager.showShort(mActRef.get(), R.string.version_down_start);
        }
    }

    @Override
    public void downloadError() {

        if (AppUtils.checkNet(mActRef.get()))
            TopHintManager.showErrorShort(mActRef.get(), R.string.glob_downloing_error_promit);
    }

    /**
     * 显示版本更新对话框
     */
    private void showUpdataDialog(final CheckVersionData data) {
        String content = data.getDescription();
        if (!TextUtils.isEmpty(content)) {
            // The description may hold the two characters backslash and n where line breaks
            // belong; for example fix\nspeed written that way becomes two lines.
            content = content.replace("\\n", "\n");
        }
        final String version = data.getVersion();
        final int type = data.getStatus();
        final String downLoadUrl = data.getUrl();
        if(mActRef.get() == null){
           return;
        }
        promptDialog = new VersionUpdataDialog(mActRef.get(), true);
        promptDialog.setDialogTitle(R.string.common_updata_version_title);
        promptDialog.setContent(content);
        promptDialog.setVersion(version);
        // Any status other than 2 is optional, with cancel and confirm buttons. Status 2 is
        // forced: one confirm button, the static flag is set, and the back key and outside touches
        // are disabled below.
        if(type  != 2) {
            promptDialog.setNegativeButton(R.string.common_updata_version_cancel,new VersionUpdataDialog.OnClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    promptDialog.dismiss();
                }
            });
            promptDialog.setPositiveButton(R.string.common_updata_version_submit, new VersionUpdataDialog.OnClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    downloadApp(downLoadUrl, type);
                }
            });
        }else {
            isForceUpdate = true;
            promptDialog.setNeutralButtonNotDismiss(R.string.common_updata_version_submit,new  VersionUpdataDialog.OnClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    downloadApp(downLoadUrl, type);
                }
            });
        }

        if(type ==2){
            promptDialog.setCancelable(false);
            promptDialog.setCanceledOnTouchOutside(false);
        }
        promptDialog.show();
    }

    /**
     * 下载app
     */
    public void downloadApp(final String downloadUrl, int type) {
        Context context = mActRef.get();
        // Store checks run in order and the first match wins; on an Oppo ROM the newer store
        // package is tried before the older one. A store branch opens the app's listing and does
        // not use downloadUrl; only the final branch downloads directly.
        if (RomUtils.isFlyme() && isInstallPackage(context, "com.meizu.mstore")) {
            launchAppDetail(context, "com.banshenghuo.mobile", "com.meizu.mstore");
        } else if (RomUtils.isHuawei() && isInstallPackage(context, "com.huawei.appmarket")) {
            launchAppDetail(context, "com.banshenghuo.mobile", "com.huawei.appmarket");
        } else if (RomUtils.isMiui() && isInstallPackage(context, "com.xiaomi.market")) {
            //小米应用进行app更新检测
            launchAppDetail(context, "com.banshenghuo.mobile", "com.xiaomi.market");
        } else if (RomUtils.isOppo() && isInstallPackage(context, "com.heytap.market")) {
            launchAppDetail(context, "com.banshenghuo.mobile", "com.heytap.market");
        } else if (RomUtils.isOppo() && isInstallPackage(context, "com.oppo.market")) {
            launchAppDetail(context, "com.banshenghuo.mobile", "com.oppo.market");
        } else if (RomUtils.isVivo() && isInstallPackage(context, "com.bbk.appstore")) {
            launchAppDetail(context, "com.banshenghuo.mobile", "com.bbk.appstore");
        } else {
            // Only a forced update passes this helper as callback, so the download manages its
            // loading view and dialog; an optional update passes null and UpdateBusiness falls
            // back to toasts.
            UpdateBusiness.downLoadFile(downloadUrl, type == 2 ? this : null);
        }
    }


    /**
     * 判断包名是否已经安装
     *
     * @return true 表示已经安装
     */
    public boolean isInstallPackage(Context mContext, String pkgName) {
        // Collects every installed package name and looks for an exact match; if the package
        // manager returns null the list stays empty and the result is false.
        List<PackageInfo> packInfos = mContext.getPackageManager().getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (packInfos != null) {
            for (int i = 0; i < packInfos.size(); i++) {
                packageNames.add(packInfos.get(i).packageName);
            }
        }
        return packageNames.contains(pkgName);
    }

    /**
     * 跳转到应用商店的APP详情页进行更新
     *
     * @param context         上下文
     * @param importAppPkg    想要要跳转的APP包名
     * @param marketPkgSource 应用商店的包名
     */
    public void launchAppDetail(Context context, String importAppPkg, String marketPkgSource) {
        try {
            if (TextUtils.isEmpty(importAppPkg)) {
                return;
            }

            // With a store package set, the intent goes only to that store; without one, any app
            // handling market links may answer.
            Uri uri = Uri.parse("market://details?id=" + importAppPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkgSource)) {
                intent.setPackage(marketPkgSource);
            }
            // Needed when the context is not an activity; if no app handles the intent, the
            // exception is caught and only printed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void successCheckVersion(CheckVersionData data) {
        final int status = data.getStatus();
        String versionName = SystemParm.instance().getVersionName();
        // Status 0 means no update is offered: the installed version name is stored and no dialog
        // appears.
        if (status == 0) {
            BshShareBusiness.setBshCheckVersion(versionName);
        } else {
            String version = data.getVersion();
            // An offered update with no version or no MD5 is dropped before anything is stored;
            // the MD5 saved next is what UpdateBusiness compares the APK file against.
            if (TextUtils.isEmpty(version) || TextUtils.isEmpty(data.getMd5()))
                return;
            BshShareBusiness.setBshApkMd5(data.getMd5());
            BshShareBusiness.setBshCheckVersion(version);
            showUpdataDialog(data);
        }
    }
}
