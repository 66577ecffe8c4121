/*
 * Settings screen for the signed-in user. It shows the chosen language, a cached update-check
 * result and the Bluetooth advertising state, and routes each row tap to another screen, a web
 * page, a cache wipe or logout. initData wires an EventBus subscription and a Bluetooth state
 * receiver, and onDestroy tears both down. Version checks go through the presenter; the result
 * arrives in successCheckVersion or failedCheckVersion, which may open an update dialog. When that
 * dialog starts a download with this activity as its callback, the download then calls back into
 * the IUpdateBusiness methods at the end of the class.
 */
package com.lanbetix.mobile.modules.mine.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnelix.sdk.systemrom.SystemParm;
import com.lanbetix.mobile.BSHConfig;
import com.lanbetix.mobile.ProtocolConfig;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.base.app.BaseMVPActivity;
import com.lanbetix.mobile.business.countdata.CountDataBusiness;
import com.lanbetix.mobile.business.multilanguage.LanguageUtil;
import com.lanbetix.mobile.business.multilanguage.SPUtil;
import com.lanbetix.mobile.business.sp.BshShareBusiness;
import com.lanbetix.mobile.business.updata.CheckVersionData;
import com.lanbetix.mobile.business.updata.IUpdateBusiness;
import com.lanbetix.mobile.business.updata.UpdateBusiness;
import com.lanbetix.mobile.business.updata.VersionUpdataDialog;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.component.router.WebRouter;
import com.lanbetix.mobile.modules.MainActivity;
import com.lanbetix.mobile.modules.mine.model.ModifyPwdBean;
import com.lanbetix.mobile.modules.mine.mvp.MineSetContract;
import com.lanbetix.mobile.modules.mine.mvp.MineSetPresenter;
import com.lanbetix.mobile.modules.mine.utils.MineRouteUtils;
import com.lanbetix.mobile.services.life.IModuleLifecycleService;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.DiskUtils;
import com.lanbetix.mobile.utils.FileUtils;
import com.lanbetix.mobile.utils.SDCardUtil;
import com.lanbetix.mobile.widget.dialog.ChooseLanguageDialog;
import com.lanbetix.mobile.widget.dialog.CustomDialogListener;
import com.cytebex.smarthome.utils.ContextHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

@Route(path = "/main/minesetact")
public class MineSetAct extends BaseMVPActivity<MineSetPresenter> implements MineSetContract.View, IUpdateBusiness {
  /**
   * Built in initDialog before initUI runs, because every language-label refresh also recolours
   * this dialog's items.
   */
  ChooseLanguageDialog mLanguageDialog;
  @BindView(R.id.tv_language_right)
  TextView tvLanguageRight;
  @BindView(R.id.tv_clear_memory_right)
  TextView tvClearMemoryRight;
  /**
   * Taken once in initData and zeroed after a wipe is scheduled, so a second tap on the
   * clear-cache row skips deletion but still shows the success hint.
   */
  double cacheSize;
  @BindView(R.id.tv_check_version_right)
  TextView tvCheckVersionRight;
  /**
   * Placeholder only; initData overwrites it with the stored selection before the first initUI
   * call.
   */
  private String currentLanguage = "china";
  VersionUpdataDialog versionPromptDialog = null;

  @BindView(R.id.tv_check_ble) TextView tvBle;

  @Override public int getLayoutId(Bundle savedInstanceState) {
    return R.layout.mine_act_set;
  }

  /**
   * The receiver is registered on the application context, so it would outlive this activity
   * unless it is unregistered here; it is null when the device has no Bluetooth adapter.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }

    if (mBleReceiver != null) {
      BaseApplication.getApplication().unregisterReceiver(mBleReceiver);
    }
  }

  /**
   * initDialog must come before initUI, since initUI calls updataLanguageImetColor, which uses
   * mLanguageDialog.
   */
  @Override public void initData(Bundle savedInstanceState) {
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    cacheSize = SDCardUtil.getGlideCache(3);

    initDialog();
    currentLanguage = SPUtil.INSTANCE.getSelectLanguage(getActivity());
    Log.d(TAG, "initData: " + currentLanguage);
    initUI(currentLanguage);
    checkVersionUI();

    // The receiver and the first updateBleState call are guarded together, so updateBleState can
    // assume a non-null default adapter.
    if (BluetoothAdapter.getDefaultAdapter() != null) {
      mBleReceiver = new BluetoothStateChangeReceiver();
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
      BaseApplication.getApplication().registerReceiver(mBleReceiver, intentFilter);
      updateBleState();
    }
  }

  /**
   * Three outcomes: off gives "not open", on with multiple-advertisement support gives "support",
   * on without it gives "no support".
   */
  private void updateBleState() {
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    if (adapter.isEnabled()) {
      if (adapter.isMultipleAdvertisementSupported()) {
        tvBle.setText(R.string.mine_ble_support);
      } else {
        tvBle.setText(R.string.mine_ble_no_support);
      }
    } else {
      tvBle.setText(R.string.mine_ble_not_open);
    }
  }

  BluetoothStateChangeReceiver mBleReceiver;

  class BluetoothStateChangeReceiver extends BroadcastReceiver {

    @Override public void onReceive(Context context, Intent intent) {
      if (intent.getAction() == null) return;
      switch (intent.getAction()) {
        case BluetoothAdapter.ACTION_STATE_CHANGED:
          // A missing extra defaults to 0, which matches neither case below and is ignored.
          int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
          // Only the settled ON and OFF states refresh the label; transitional states such as
          // turning on or off leave it unchanged.
          switch (blueState) {
            case BluetoothAdapter.STATE_ON:
              updateBleState();
              break;
            case BluetoothAdapter.STATE_OFF:
              updateBleState();
              break;
          }
          break;
      }
    }
  }

  /**
   * Posted over EventBus when a password change completes elsewhere; this only shows a success
   * hint.
   */
  @Subscribe public void updataInfoEvent(ModifyPwdBean bean) {
    TopHintManager.showShort(this, R.string.mine_modify_pwd_success);
  }

  /**
   * BshShareBusiness holds the newest version seen by the last check; successCheckVersion sets it
   * to the installed version when up to date, so this shows "new" only if the last check saw
   * something that compareVersion ranks above the installed version.
   */
  private void checkVersionUI() {
    String nowVersion = SystemParm.instance().getVersionName();
    if (AppUtils.compareVersion(BshShareBusiness.getBshCheckVersion(), nowVersion) > 0) {
      tvCheckVersionRight.setText(R.string.mine_version_new);
      tvCheckVersionRight.setTextColor(getResources().getColor(R.color.common_brand_color));
    } else {
      tvCheckVersionRight.setText(R.string.mine_version_lastest);
    }
  }

  /**
   * Maps a stored language flag to its label and to the dialog item index 1 to 4; an unknown flag
   * leaves both unchanged.
   */
  private void initUI(String language) {
    switch (language) {
      case "china":
        tvLanguageRight.setText(R.string.language_zh);
        updataLanguageImetColor(2);
        break;
      case "taiwan":
        tvLanguageRight.setText(R.string.language_tw);
        updataLanguageImetColor(3);
        break;
      case "english":
        tvLanguageRight.setText(R.string.language_english);
        updataLanguageImetColor(4);
        break;
      case "system":
        tvLanguageRight.setText(R.string.language_default);
        updataLanguageImetColor(1);
        break;
    }
  }

  private void initDialog() {
    mLanguageDialog = new ChooseLanguageDialog(this, null);
    mLanguageDialog.setSmartDialogListener(new CustomDialogListener() {
      @Override public void onDialogSelect(Dialog dialog, String resultId) {
        // Checks run in order 1 to 4 with contains, so the first matching digit wins. Choosing the
        // language already active returns without saving or redrawing.
        if (resultId.contains("1")) {
          if (!currentLanguage.equals("system")) {
            saveLanguageChange("system");
            initUI("system");
          } else {
            return;
          }
        } else if (resultId.contains("2")) {
          if (!currentLanguage.equals("china")) {
            saveLanguageChange("china");
            initUI("china");
          } else {
            return;
          }
        } else if (resultId.contains("3")) {
          if (!currentLanguage.equals("taiwan")) {
            saveLanguageChange("taiwan");
            initUI("taiwan");
          } else {
            return;
          }
        } else if (resultId.contains("4")) {
          if (!currentLanguage.equals("english")) {
            saveLanguageChange("english");
            initUI("english");
          } else {
            return;
          }
        }
      }
    });
  }

  /**
   * All four items are reset to the default colour first, so only one stays highlighted; a type
   * outside 1 to 4 leaves all four in the default colour.
   */
  private void updataLanguageImetColor(int type) {
    mLanguageDialog.setItemFirstColor(R.color.black_333);
    mLanguageDialog.setItemSecondColor(R.color.black_333);
    mLanguageDialog.setItemThreeColor(R.color.black_333);
    mLanguageDialog.setItemFourColor(R.color.black_333);

    switch (type) {
      case 1:
        mLanguageDialog.setItemFirstColor(R.color.common_brand_color);
        break;
      case 2:
        mLanguageDialog.setItemSecondColor(R.color.common_brand_color);
        break;
      case 3:
        mLanguageDialog.setItemThreeColor(R.color.common_brand_color);
        break;
      case 4:
        mLanguageDialog.setItemFourColor(R.color.common_brand_color);
        break;
      default:
        break;
    }
  }

  @OnClick({
      R.id.btn_outlogin, R.id.cl_check_version, R.id.cl_clear_memory, R.id.tv_about,
      R.id.tv_download, R.id.tv_introduce, R.id.cl_language, R.id.tv_modify_pwd,
      R.id.tv_feedback, R.id.tv_permission_manage, R.id.cl_user_destroy, R.id.tv_privacy_policy,
      R.id.tv_message_list, R.id.tv_personal_info_collect, R.id.tv_personal_info_export
  }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_modify_pwd:
        MineRouteUtils.gotoMineModifyPwdAct();
        break;
      case R.id.cl_clear_memory:
        // The deletion runs on the computation scheduler without waiting for it, so the success
        // hint appears before the files are gone.
        if (cacheSize > 0) {
          Schedulers.computation().scheduleDirect(() -> {
            FileUtils.deleteAllFiles(new File(DiskUtils.getCachePath(this)));
          });
          cacheSize = 0;
        }
        Timber.tag(TAG).e("cacheSize = " + cacheSize);

        TopHintManager.showShort(this, getString(R.string.mine_clean_succ));

        break;
      case R.id.cl_language:
        mLanguageDialog.show();
        break;
      case R.id.tv_about:
        MineRouteUtils.gotoMineAboutAct();
        break;
      case R.id.tv_introduce:
        MineRouteUtils.gotoMineIntroduceAct();
        break;
      case R.id.tv_download:
        MineRouteUtils.gotoMineDownloadAct();
        break;
      case R.id.cl_check_version:
        mPresenter.checkVersion(this);
        break;
      case R.id.btn_outlogin:
        // The login screen opens only after a fixed 2000 ms delay on the main thread, while the
        // loading indicator is shown.
        UserBusiness.getInstance().outLogin();
        showLoading(getString(R.string.mine_out_logining));
        ARouter.getInstance().navigation(IModuleLifecycleService.class).notifyUserLogout();

        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
          @Override public void run() {
            hideLoading();
            ContextHolder.INSTANCE.logoutClearCache();
            // NEW_TASK with CLEAR_TASK drops the existing back stack, so Back from the login
            // screen cannot return to signed-in screens.
            ARouter.getInstance()
                .build("/login/loginact")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation();
            finish();
          }
        }, 2000, TimeUnit.MILLISECONDS);

        break;
      case R.id.cl_user_destroy: //注销账号
        // Both flags are read by the web screen reached through WebRouter; the URL picks between
        // two expressions by build environment.
        Bundle extras_destroy = new Bundle();
        extras_destroy.putBoolean("isnot_share", true);
        extras_destroy.putBoolean("no_cache", true);
        WebRouter.navigation(this, BSHConfig.getEnv() == BSHConfig.Env.release
            ? "https://api.example/"
            + ProtocolConfig.BSH_USER_DESTROY
            : "https://api.example/"
                + ProtocolConfig.BSH_USER_DESTROY, extras_destroy);
        break;
      case R.id.tv_feedback://用户反馈
        MineRouteUtils.gotoMineAdviceAct();
        // Records a feature-access count alongside opening the feedback screen.
        CountDataBusiness.countDataAccessFunction(1, "12");
        break;
      case R.id.tv_permission_manage://权限管理
        MineRouteUtils.gotoMinePermissionManageAct();
        break;
      case R.id.tv_privacy_policy://隐私权政策
        String url = ProtocolConfig.BSH_PRIVACY;
        String title = getString(R.string.login_bsh_secret);
        Bundle extras = new Bundle();
        extras.putString("title_name", title);
        extras.putBoolean("isnot_share", true);
        // The privacy page differs from the message page only by this extra flag and its title.
        extras.putBoolean("is_show_revocation", true);
        WebRouter.navigation(this, url, extras);
        break;
      case R.id.tv_message_list://消息列表
        String urlMessage = ProtocolConfig.BSH_PERSONAL_INFO;
        String title_massage = getString(R.string.message_list);
        Bundle extras_Message = new Bundle();
        extras_Message.putString("title_name", title_massage);
        extras_Message.putBoolean("isnot_share", true);
        WebRouter.navigation(this, urlMessage, extras_Message);
        break;
      case R.id.tv_personal_info_export://个人信息导出
        MineRouteUtils.gotoMinePersonalInfoAct();
        break;
      case R.id.tv_personal_info_collect:
        MineRouteUtils.gotoMineInfoCollectAct();
        break;
      default:
        break;
    }
  }

  /**
   * Delegates to LanguageUtil, passing MainActivity as the screen class it is given.
   */
  private void saveLanguageChange(String languageFlag) {
    LanguageUtil.switchLanguage(languageFlag, getActivity(), MainActivity.class);
  }

  private void showUpdataDialog(CheckVersionData bean) {
    String des = bean.getDescription();
    // Turns literal backslash-n pairs from the server text into real line breaks, so "a\nb"
    // written with a backslash shows as two lines.
    if (!TextUtils.isEmpty(des)) des = des.replace("\\n", "\n");
    String version = bean.getVersion();
    int status = bean.getStatus();
    final String url = bean.getUrl();
    versionPromptDialog = new VersionUpdataDialog(this, true);
    versionPromptDialog.setDialogTitle(R.string.common_updata_version_title);
    versionPromptDialog.setContent(des);
    versionPromptDialog.setVersion(version);
    // Status 2 builds a dialog with a single button that does not close it and that the user
    // cannot cancel; other statuses get Cancel and Update buttons.
    if (status != 2) {
      versionPromptDialog.setNegativeButton(R.string.common_updata_version_cancel,
          new VersionUpdataDialog.OnClickListener() {
            @Override public void onClick(Dialog dialog, View view) {
              versionPromptDialog.dismiss();
            }
          });
      versionPromptDialog.setPositiveButton(R.string.common_updata_version_submit,
          new VersionUpdataDialog.OnClickListener() {
            @Override public void onClick(Dialog dialog, View view) {
              // In this branch status is never 2, so downLoadFile is given null rather than this
              // activity as its callback.
              UpdateBusiness.downLoadFile(url, status == 2 ? MineSetAct.this : null);
            }
          });
    } else {
      versionPromptDialog.setNeutralButtonNotDismiss(R.string.common_updata_version_submit,
          new VersionUpdataDialog.OnClickListener() {
            @Override public void onClick(Dialog dialog, View view) {
              // Here status is always 2, so this activity is passed as the IUpdateBusiness
              // callback.
              UpdateBusiness.downLoadFile(url, status == 2 ? MineSetAct.this : null);
            }
          });
    }
    if (status == 2) {
      versionPromptDialog.setCancelable(false);
      versionPromptDialog.setCanceledOnTouchOutside(false);
    }
    versionPromptDialog.show();
  }

  /**
   * Hides the loading indicator first on every path. A null payload shows a generic network error.
   */
  @Override public void successCheckVersion(Object data, int code, String msg) {
    hideLoading();
    if (data == null) {
      TopHintManager.showErrorShort(this, getString(R.string.common_net_unknow_error));
      return;
    }
    CheckVersionData versionData = (CheckVersionData) data;
    int status = versionData.getStatus();
    String nowVersion = SystemParm.instance().getVersionName();
    // Storing the installed version makes checkVersionUI compare equal and show "latest".
    if (status == 0) { //最新版本不需要下载
      TopHintManager.showShort(this, R.string.mine_version_lastest);
      BshShareBusiness.setBshCheckVersion(nowVersion);
    } else {
      String version = versionData.getVersion();
      // An update with no version or no MD5 shows nothing, and neither value is stored.
      if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty(versionData.getMd5())) {
        BshShareBusiness.setBshApkMd5(versionData.getMd5());
        BshShareBusiness.setBshCheckVersion(version);
        showUpdataDialog(versionData);
      }
    }
  }

  @Override public void failedCheckVersion(Object data, int code, String msg) {
    hideLoading();
    TopHintManager.showErrorShort(this, msg);
  }

  /**
   * Shows the loading indicator with an empty message.
   */
  @Override public void showLoading(boolean canOutTouch) {
    showLoading("", canOutTouch);
  }

  /**
   * Passes true as the canOutTouch flag.
   */
  @Override public void showLoadingUpdate() {
    showLoading(true);
  }

  /**
   * Also closes any open update dialog and clears the reference, so a later check builds a new
   * one.
   */
  @Override public void hideLoadingUpdate() {
    hideLoading();
    if (versionPromptDialog != null && versionPromptDialog.isShowing()) {
      versionPromptDialog.dismiss();
      versionPromptDialog = null;
    }
  }

  @Override public void isLoadingApk() {
    TopHintManager.showErrorShort(this, R.string.glob_downloing_promit);
  }

  @Override public void installTip() {
    TopHintManager.showShort(this, R.string.version_down_start);
  }

  @Override public void downloadError() {
    // The download error hint appears only if AppUtils.checkNet passes; otherwise nothing is
    // shown.
    if (AppUtils.checkNet(this)) {
      TopHintManager.showErrorShort(MineSetAct.this, R.string.glob_downloing_error_promit);
    }
  }
}
