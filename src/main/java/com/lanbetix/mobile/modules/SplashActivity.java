/*
 * Launch screen that decides where the app opens. On start it refreshes the saved login tokens in
 * the background. When other activities already exist, it forwards a widget or notification launch
 * and closes. Otherwise it runs a notification-permission step and then routes. Routing needs
 * three flags to be true together: the permission step is complete, canJumpImmediately is set, and
 * the activity is resumed. routerPage schedules realRouterPage after routerDelay, and the call
 * that finds all three true routes to a notification target, the guide, the main page or login,
 * then finishes.
 */
package com.lanbetix.mobile.modules;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnelix.sdk.TokenManager;
import com.jalnelix.sdk.modelv2.TokenInfoData;
import com.google.gson.JsonObject;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.business.login.api.LoginApi;
import com.lanbetix.mobile.business.repository.LoginRepositoryManager;
import com.lanbetix.mobile.business.sp.BshShareBusiness;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.utils.AppTimeCompat;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.JalneLixNotificationUtils;
import com.lanbetix.mobile.utils.FileUtils;
import com.lanbetix.mobile.utils.LogUtils;
import com.lanbetix.mobile.utils.PermissionUtil;
import com.lanbetix.mobile.utils.RxUtils;
import com.lanbetix.mobile.utils.ShareUtils;
import com.lanbetix.mobile.utils.TokenUtils;
import com.lanbetix.mobile.widget.abnormal.IAbnormalController;
import com.lanbetix.mobile.widget.dialog.NewAgreementDialog;
import com.lanbetix.mobile.widget.dialog.PromptDialog;
import com.cytebex.smarthome.bean.RefreshAccessTokenBean;
import com.cytebex.smarthome.utils.ContextHolder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class SplashActivity extends BaseActivity {

	static String TAG = "SplashActivity";

	/**
	 * Message code sent to baseHandler when the permission step ends, whether the prompt was
	 * shown, skipped or dismissed.
	 */
	private static final int ACTION_PERMISSION_COMPLETE = 0x01;
	/**
	 * Preference key holding how many times the notification prompt has been shown, capped at 3 in
	 * checkPermission.
	 */
	static final String KEY_PERMISSION = "notify_permission_get";


	// set on the first jump attempt; the second attempt actually routes
	public boolean canJumpImmediately = false;
	/**
	 * True between onResume and onPause; realRouterPage does nothing while it is false, so routing
	 * never runs while paused.
	 */
	public boolean activityResume = false;
	/**
	 * Set by the permission-complete message and cleared by realRouterPage before it routes.
	 */
	public boolean bshRouterToPageStep = false;
	CountDownLatch mDownLatch;

	/**
	 * Set when the user agrees to open settings, so the dialog's dismiss does not complete the
	 * step and the next onResume sends the completion instead.
	 */
	boolean toGetNotifyPermission;

	@Override
	public boolean needStartJalnelixEngine() {
		return false;
	}

	@Override
	protected void startHomePageIfNeed() {

	}

	@Override
	protected IAbnormalController createAbnormalController() {
		return null;
	}

	@Override
	public int getLayoutId(Bundle savedInstanceState) {
		return 0;
	}

	@Override
	public void initData(Bundle bundle) {
		// Called before the branch below, so tokens are refreshed on every launch, including
		// widget and notification launches that finish immediately.
		refreshToken();
		// More than one tracked activity means the app is already running, so this screen only
		// forwards the launch and closes without the permission or guide steps.
		if (AppUtils.sizeOf(BaseApplication.getAppManager().getActivityList()) > 1) {
			//if user click widget
			Bundle fromWidgetArgument = getFromBshWidgetArgument();
			if (fromWidgetArgument != null) {
				Log.d(TAG, "initData: from widget ");
				ARouter.getInstance().build("/home/main/act").with(fromWidgetArgument).navigation();
			} else {
				Log.d(TAG, "initData: from notice ");
				JalneLixNotificationUtils.routerFromBundle(this, getIntent().getExtras());
				JalneLixNotificationUtils.isSystemPushClicked = false;
			}
			finish();
			return;
		}
		AppTimeCompat.printTime("Splash:initData");
		JalnelixSDKBusiness.getInstance().cancelAutoStartJalneLixEngine();
		// Starts the normal path: permission step plus the first jump attempt.
		inData();
	}

	private void startAppWeb(Intent intent) {
		if (intent != null && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) {
			Uri uri = intent.getData();
			if (uri != null && Objects.equals(uri.getScheme(), "lanbetix")) {
				LogUtils.d(TAG, "startAppWeb: ");
			}
		}
	}

	/**
	 * A user who never logged in routes with no delay. Otherwise the request is sent
	 * asynchronously and routing keeps the 800 ms delay without waiting for the result.
	 */
	private void refreshToken() {
		if (!UserBusiness.getInstance().isOnceLogin()) {
			routerDelay = 0;
			return;
		}
		String refreshToken = TokenUtils.INSTANCE.getRefreshToken();
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("refreshToken", refreshToken);
		LoginRepositoryManager.getInstance()
		  .obtainRetrofitService(LoginApi.class)
		  .refreshAccessToken(jsonObject)
		  .compose(RxUtils.reShedulerHelper())
		  .compose(RxUtils.handlerNetResultObservable())
		  .subscribe(new Observer<RefreshAccessTokenBean>() {
			  @Override
			  public void onSubscribe(Disposable d) {
			  }

			  @Override
			  public void onNext(RefreshAccessTokenBean refreshAccessTokenBean) {
				  // The new tokens go both to local storage through TokenUtils and to the SDK
				  // TokenManager, so both hold the same access token and expiry.
				  TokenUtils.INSTANCE.saveAccessToken(refreshAccessTokenBean.getAccessToken());
				  TokenUtils.INSTANCE.saveRefreshToken(refreshAccessTokenBean.getRefreshToken());
				  TokenUtils.INSTANCE.saveAccessTokenExpires(refreshAccessTokenBean.getAccessTokenExpires());
				  TokenInfoData tokenInfoData = new TokenInfoData();
				  tokenInfoData.setAccessToken(refreshAccessTokenBean.getAccessToken());
				  tokenInfoData.setAccessTokenExpires(refreshAccessTokenBean.getAccessTokenExpires());
				  TokenManager.getInstance().saveToken(tokenInfoData);

			  }

			  @Override
			  public void onError(Throwable e) {
				  // Only a BshCustomException logs the user out and clears the cache. Any other
				  // error is ignored and the saved tokens stay as they were.
				  if (e instanceof BshCustomException) {
					  BshCustomException bshCustomException = (BshCustomException) e;
					  ContextHolder.INSTANCE.logoutClearCache();
					  ARouter.getInstance().build("/login/loginact")
					    .withString("msg", bshCustomException.getMessage())
					    .withBoolean("bLogout", true)
					    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
					    .navigation();
				  }
			  }

			  @Override
			  public void onComplete() {
				  Log.d(TAG, "onNext: ");
			  }
		  });
	}

	/**
	 * Milliseconds routerPage waits before realRouterPage; refreshToken sets it to 0 when the user
	 * never logged in.
	 */
	private int routerDelay = 800;

	@Override
	protected void handleMessage(Message message) {
		if (message.what == ACTION_PERMISSION_COMPLETE) {
			if (mDownLatch != null) {
				try {
					mDownLatch.await();
				} catch (InterruptedException e) {

				}
			}
			bshRouterToPageStep = true;
			// Marks the permission step done before scheduling, so realRouterPage sees it when it
			// runs.
			routerPage();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back from the settings screen after agreeing completes the permission step here
		// instead of in the dialog's dismiss listener.
		if (toGetNotifyPermission) {
			baseHandler.sendEmptyMessage(ACTION_PERMISSION_COMPLETE);
		}
		activityResume = true;
		// Only retries the jump after inData's first attempt has set the flag; the first attempt
		// itself never routes.
		if (canJumpImmediately) {
			jumpWhenCanClick();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void jumpWhenCanClick() {
		if (this.canJumpImmediately) {
			routerPage();
		} else {
			this.canJumpImmediately = true;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		activityResume = false;
	}

	/**
	 * Left empty so Back cannot leave the splash before routing.
	 */
	@Override
	public void onBackPressed() {
	}

	private void inData() {
		clearData();
		jumpWhenCanClick();
	}

	void clearData() {

		int lastVer = BshShareBusiness.getBshCheckMobileVersionOld();
		String currentVer = BshShareBusiness.getBshCheckMobileVersion();
		if (lastVer == 0 && currentVer == null) {
			UserBusiness.getInstance().isOnceLogin();
		}
		// Without an accepted agreement the prompt is skipped and the step completes at once.
		if (NewAgreementDialog.isAcceptNewAgreement()) {
			checkPermission();
		} else {
			baseHandler.sendEmptyMessage(ACTION_PERMISSION_COMPLETE);
		}
	}

	void clearDB() {
		String parentPath = getFilesDir().getParent() + "/databases/";
		FileUtils.deleteAllFiles(new File(parentPath + "bsh_db"));
		FileUtils.deleteAllFiles(new File(parentPath + "jalnelix_db"));
		FileUtils.deleteAllFiles(new File(parentPath + "sql_user"));
	}

	/**
	 * The prompt shows at most three times across launches. For example, a stored count of 2 with
	 * notifications off saves 3 and shows the dialog, and the next launch reads 3 and skips it.
	 */
	void checkPermission() {
		int guideCount = ShareUtils.get().getInt(KEY_PERMISSION);
		if (guideCount < 3 && !PermissionUtil.isNotificationEnabled(getApplication())) {
			ShareUtils.get().put(KEY_PERMISSION, guideCount + 1);
			showNotificationPermission(this);
		} else {
			baseHandler.sendEmptyMessage(ACTION_PERMISSION_COMPLETE);
		}

	}

	/**
	 * Opens a dialog offering the app's system settings page. Completion then comes from onDismiss
	 * when the user did not agree, or from onResume after they return from settings.
	 */
	void showNotificationPermission(Context context) {
		PromptDialog promptDialog = new PromptDialog(context);
		promptDialog.setDialogTitle(R.string.notify_permission_title);
		promptDialog.setContent(R.string.notify_permission_content);
		promptDialog.setPositiveButton(R.string.common_agree, new PromptDialog.OnClickListener() {
			@Override
			public void onClick(Dialog dialog, View view) {
				toGetNotifyPermission = true;
				Intent intent = new Intent();
				// On KitKat the details intent is built with the default category and a parsed
				// package URI; other versions use NEW_TASK and Uri.fromParts.
				if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
					intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					intent.setData(Uri.parse("package:" + context.getPackageName()));
				} else {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					intent.setData(Uri.fromParts("package", context.getPackageName(), null));
				}
				// If no activity handles the intent, it is rebuilt with NEW_TASK and a fromParts
				// package URI and started anyway.
				if (getPackageManager().resolveActivity(intent, 0) != null) {
					context.startActivity(intent);
				} else {
					intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					intent.setData(Uri.fromParts("package", context.getPackageName(), null));
					context.startActivity(intent);
				}
			}
		});
		promptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (!toGetNotifyPermission) {
					baseHandler.sendEmptyMessage(ACTION_PERMISSION_COMPLETE);
				}
			}
		});
		promptDialog.setNegativeButton(R.string.cancel, null);
		promptDialog.show();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent current, so realRouterPage reads the extras of the latest launch.
		setIntent(intent);
	}

	void routerPage() {
		// Each call posts its own delayed task on the main thread; duplicates are filtered out by
		// the guard in realRouterPage.
		AndroidSchedulers.mainThread().scheduleDirect(() -> realRouterPage(), routerDelay, TimeUnit.MILLISECONDS);
	}

	private void realRouterPage() {
		if (bshRouterToPageStep && this.canJumpImmediately && activityResume) {
			// Both the resume and the permission step schedule a route: only the first one routes.
			bshRouterToPageStep = false;
			// Notification extras take priority: if routerFromBundle handles them, the guide, main
			// and login routes are skipped.
			if (JalneLixNotificationUtils.routerFromBundle(this, getIntent().getExtras())) {
				JalneLixNotificationUtils.isSystemPushClicked = false;
			} else {
				// checkVersionForGuide always returns false, so only the first-use flag shows the
				// guide.
				if (checkVersionForGuide() || BshShareBusiness.userIsFirst()) {
					ARouter.getInstance().build("/home/guide/act").navigation(this);
					// Cleared after navigating so the guide is shown once.
					BshShareBusiness.mdfUserFirst(false);
					Timber.tag(TAG).d("routerPage: first guide");
				} else {
					if (UserBusiness.getInstance().isOnceLogin()) {
						Timber.tag(TAG).d("routerPage: main page");
						ARouter.getInstance().build("/home/main/act")
						  .with(getIntent().getExtras())
						  .navigation(this);
					} else {
						Timber.tag(TAG).d("routerPage: login");
						ARouter.getInstance().build("/login/loginact").navigation(this);

					}
				}
			}
			AppTimeCompat.printTime("Splash:routerPage");
			// Finishes this screen 120 ms after navigation starts.
			AppUtils.activityDelayFinish(this, 120);
		}
	}

	/**
	 * Returns the launch extras only when fromType is "widget"; any other value, or none, yields
	 * null.
	 */
	private Bundle getFromBshWidgetArgument() {
		String fromType = getIntent().getStringExtra("fromType");
		if ("widget".equals(fromType)) {
			return getIntent().getExtras();
		}
		return null;
	}

	boolean checkVersionForGuide() {
		return false;
	}
}
