/*
 * Gathers every ARouter jump of the authorization module. Some methods open activity routes
 * directly. Others open fragments through the shared "/commonPage/fragmentContainer", passing the
 * fragment route under Constants.KEY_FRAGMENT_PATH. Screens drawn from a custom layout are opened
 * through "/authManager/navigationContainer" with Constants.KEY_LAYOUT_ID. Arguments travel as
 * Bundle extras whose keys come from Constants or from plain string literals, which the receiving
 * pages must read under the same names.
 */
package com.lanbetix.mobile.modules.authmgr.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.domain.model.facemanager.RoomFaceInfo;

@SuppressWarnings("unused")
public class AuthManagerRouteUtils {
  /**
   * Fragment routes from here to AUTH_OTHER_EDIT_INTELLIGENT are hosted by the fragment container,
   * not opened as activities, except SELF_AUTH_APPLY_LIST.
   */
  public static final String FACE_MANAGER = "/authManager/fragment/faceManager";
  public static final String MY_ROOM = "/authManager/fragment/myRoom";
  public static final String FACE_PAY = "/authManager/fragment/faceOpenPay";
  public static final String FACE_PAY_RESULT = "/authManager/fragment/faceOpenPayResult";
  public static final String FACE_COLLECT_RESULT = "/authManager/fragment/faceResult";
  /**
   * Opened with goPath as an activity route, not through the fragment container.
   */
  public static final String SELF_AUTH_APPLY_LIST = "/selfHelpAuth/applyList";
  public static final String SELF_AUTH_COMMIT_RESULT = "/selfauth/fragment/commitResult";
  public static final String AUTH_AWARD_SUCCESS = "/appauth/fragment/awardSuccess";
  public static final String AUTH_OTHER_CHOOSE_ROOM = "/appauth/fragment/chooseOwnerRoom";
  public static final String AUTH_MODIFY_TIME = "/appauth/fragment/modifyAuthTime";
  public static final String AUTH_OTHER_PEOPLE = "/appauth/fragment/authOther";
  public static final String AUTH_OTHER_PEOPLE_DETAIL = "/appauth/fragment/authOtherDetail";
  public static final String AUTH_OTHER_EDIT_INTELLIGENT = "/appauth/fragment/editIntelligent";

  public static void goAuthManager() {
    ARouter.getInstance().build("/appauth/manager").navigation();
  }

  public static void goFaceManager() {
    ARouter.getInstance().build("/authManager/faceManager").navigation();
  }

  public static void goAuthFamily() {
    ARouter.getInstance().build("/authManager/authFamily").navigation();
  }
  public static void goAuthRoom() {
    goFragment(AuthManagerRouteUtils.MY_ROOM);
  }

  /**
   * The depIdm value is stored under KEY_DEP_ID. All seven values are passed as strings, and
   * FaceCollectActivity reads them back when its view model parses the extras.
   */
  public static void goFaceCollect(String depIdm, String unitId, String roomId, String faceQuality,
                                   String blur, String faceAngle, String faceScale) {
    ARouter.getInstance().build("/authManager/faceCollect")
        .withString(Constants.KEY_DEP_ID, depIdm)
        .withString(Constants.KEY_ROOM_ID, roomId)
        .withString(Constants.KEY_UNIT_ID, unitId)
        .withString(Constants.KEY_FACE_QUALITY, faceQuality)
        .withString(Constants.KEY_BLUR, blur)
        .withString(Constants.KEY_FACE_ANGLE, faceAngle)
        .withString(Constants.KEY_FACE_SCALE, faceScale)
        .navigation();
  }

  public static void goFaceCollectResult(String roomId, String unitId, String depId,
                                         RoomFaceInfo data) {
    // The ids are only added when data is non-null, so a null data also drops depId, roomId and
    // unitId from the result page.
    Bundle bundle = null;
    if (data != null) {
      bundle = new Bundle();
      bundle.putString(Constants.KEY_DEP_ID, depId);
      bundle.putString(Constants.KEY_ROOM_ID, roomId);
      bundle.putString(Constants.KEY_UNIT_ID, unitId);
      bundle.putSerializable(Constants.KEY_DATA, data);
    }
    goFragment(AuthManagerRouteUtils.FACE_COLLECT_RESULT, bundle);
  }

  public static void goPayTrack() {
    ARouter.getInstance().build("/authManager/payTrack").navigation();
  }

  public static void goPay(String depId, String unitId, String roomId) {
    Bundle bundle = new Bundle();
    bundle.putString(Constants.KEY_DEP_ID, depId);
    bundle.putString(Constants.KEY_ROOM_ID, roomId);
    bundle.putString(Constants.KEY_UNIT_ID, unitId);
    goFragment(AuthManagerRouteUtils.FACE_PAY, bundle);
  }

  public static void goPayResult(String jsonString) {
    Bundle bundle = new Bundle();
    bundle.putString("data", jsonString);
    goFragment(AuthManagerRouteUtils.FACE_PAY_RESULT, bundle);
  }

  public static void goAuthAwardSuccess(String jsonString) {
    Bundle bundle = new Bundle();
    bundle.putString("data", jsonString);
    goFragment(AUTH_AWARD_SUCCESS, bundle);
  }

  public static void goModifyAuthTime(String appId) {
    Bundle bundle = new Bundle();
    bundle.putBoolean("isModify", true);
    bundle.putString("recordId", appId);
    goFragment(AUTH_MODIFY_TIME, bundle);
  }

  /**
   * Opens the same fragment as goModifyAuthTime but without the isModify flag. The roomInfo
   * argument is stored under the "authType" key.
   */
  public static void goConfirmAuth(String recordId, String name, String phone, String roomInfo) {
    Bundle bundle = new Bundle();
    bundle.putString("recordId", recordId);
    bundle.putString("name", name);
    bundle.putString("authPhone", phone);
    bundle.putString("authType", roomInfo);
    goFragment(AUTH_MODIFY_TIME, bundle);
  }

  /**
   * No fragment path is sent here. The navigation container is told which layout to inflate
   * through KEY_LAYOUT_ID.
   */
  public static void goChooseOwnerRoom() {
    Bundle bundle = new Bundle();
    bundle.putInt(Constants.KEY_LAYOUT_ID, R.layout.appauth_activity_auth_other_start);
    // Opens the navigation container route with the layout id in the extras, so the chosen layout
    // decides which screen is shown first.
    goPath("/authManager/navigationContainer", bundle);
  }

  public static void goAuthOtherDetail(Parcelable roomInfo) {
    Bundle bundle = new Bundle();
    bundle.putParcelable("data", roomInfo);
    bundle.putInt(Constants.KEY_LAYOUT_ID, R.layout.appauth_activity_confirm_auth);
    goPath("/authManager/navigationContainer", bundle);
  }

  public static void goSelfAuth() {
    ARouter.getInstance().build("/selfauth/selfauthauthact").navigation();
  }

  public static void goAuthApplyList() {
    goPath(SELF_AUTH_APPLY_LIST);
  }

  public static void goSelfAuthCommitResult() {
    goFragment(SELF_AUTH_COMMIT_RESULT);
  }

  public static void goPickDepartment(Activity activity) {
    Bundle bundle = new Bundle();
    bundle.putInt(Constants.KEY_LAYOUT_ID, R.layout.selfauth_activity_choose_department);
    // Started for a result, so the chosen department is returned to the given activity's
    // onActivityResult with request code 1200.
    goPathForResult(activity, "/authManager/navigationContainer", 1200, bundle);
  }

  // ----简易 path 路由跳转函数定义----
  public static void goPath(String path) {
    ARouter.getInstance().build(path).navigation();
  }

  public static void goPath(String path, Bundle bundle) {
    ARouter.getInstance().build(path).with(bundle).navigation();
  }

  public static void goPathForResult(Activity activity, String path, int requestCode, Bundle bundle) {
    ARouter.getInstance().build(path).with(bundle).navigation(activity, requestCode);
  }

  // ----简易 fragment 路由跳转函数定义----
  public static void goFragment(String path) {
    // Sends only the fragment path, so the hosted fragment gets no other arguments.
    ARouter.getInstance().build("/commonPage/fragmentContainer")
        .withString(Constants.KEY_FRAGMENT_PATH, path).navigation();
  }

  public static void goFragment(String path, Bundle bundle) {
    // The path is added after with(bundle), so it ends up in the same extras as the caller's
    // arguments and overrides any "path" entry the bundle already holds.
    ARouter.getInstance().build("/commonPage/fragmentContainer")
        .with(bundle).withString(Constants.KEY_FRAGMENT_PATH, path).navigation();
  }

  public static void goFragmentForResult(Activity activity, String path, Bundle bundle, int resultCode) {
    // The value passed as resultCode is handed to navigation as its request code, so that is the
    // value the calling activity's onActivityResult receives.
    ARouter.getInstance().build("/commonPage/fragmentContainer")
        .with(bundle).withString(Constants.KEY_FRAGMENT_PATH, path).navigation(activity, resultCode);
  }
}
