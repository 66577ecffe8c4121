/*
 * Maps Android layout resource ids and root-view tag strings to the data-binding classes for this
 * app's 82 layouts. getDataBinder first turns a layout id into a local number from 1 to 82 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then picks one of two switch methods by that number, checks the
 * root view's tag against the exact string expected for that layout, and constructs the matching
 * BindingImpl. getLayoutId goes the other way, from a tag string to a layout id, through the
 * InnerLayoutIdLookup table, and convertBrIdToString reads the one-entry InnerBrLookup table.
 * Every table is filled once in a static initializer and only read after that.
 */
package com.cytebex.smarthome;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cytebex.smarthome.databinding.ActivityAddControlDeviceBindingImpl;
import com.cytebex.smarthome.databinding.ActivityAddDeviceBindingImpl;
import com.cytebex.smarthome.databinding.ActivityAddGatewayChildDeviceBindingImpl;
import com.cytebex.smarthome.databinding.ActivityAddUserBindingImpl;
import com.cytebex.smarthome.databinding.ActivityCommonAddUserBindingImpl;
import com.cytebex.smarthome.databinding.ActivityContactBindingImpl;
import com.cytebex.smarthome.databinding.ActivityDevicePowerLockBindingImpl;
import com.cytebex.smarthome.databinding.ActivityDeviceSelectListBindingImpl;
import com.cytebex.smarthome.databinding.ActivityDeviceSettingBindingImpl;
import com.cytebex.smarthome.databinding.ActivityDeviceSettingLockBindingImpl;
import com.cytebex.smarthome.databinding.ActivityDeviceSettingShareLockBindingImpl;
import com.cytebex.smarthome.databinding.ActivityDeviceSettingUseLockBindingImpl;
import com.cytebex.smarthome.databinding.ActivityDeviceUpgradeLockBindingImpl;
import com.cytebex.smarthome.databinding.ActivityElectronicLockBindingImpl;
import com.cytebex.smarthome.databinding.ActivityEnterFaceBindingImpl;
import com.cytebex.smarthome.databinding.ActivityEnterNfcBindingImpl;
import com.cytebex.smarthome.databinding.ActivityEnterNfcResultBindingImpl;
import com.cytebex.smarthome.databinding.ActivityFaceBindingImpl;
import com.cytebex.smarthome.databinding.ActivityFingerprintBindingImpl;
import com.cytebex.smarthome.databinding.ActivityFingerprintEnterBindingImpl;
import com.cytebex.smarthome.databinding.ActivityFixUserManagerBindingImpl;
import com.cytebex.smarthome.databinding.ActivityForceFingerprintBindingImpl;
import com.cytebex.smarthome.databinding.ActivityFullScreenVideoBindingImpl;
import com.cytebex.smarthome.databinding.ActivityImportContactsBindingImpl;
import com.cytebex.smarthome.databinding.ActivityLockSafeBindingImpl;
import com.cytebex.smarthome.databinding.ActivityLockStatusBindingImpl;
import com.cytebex.smarthome.databinding.ActivityMainBindingImpl;
import com.cytebex.smarthome.databinding.ActivityMainVideoBindingImpl;
import com.cytebex.smarthome.databinding.ActivityManagerPwdDetailBindingImpl;
import com.cytebex.smarthome.databinding.ActivityManuallyAddDeviceBindingImpl;
import com.cytebex.smarthome.databinding.ActivityMoveInductionBindingImpl;
import com.cytebex.smarthome.databinding.ActivityNfcDeviceBindingImpl;
import com.cytebex.smarthome.databinding.ActivityRemoteControlBindingImpl;
import com.cytebex.smarthome.databinding.ActivityResultBindingImpl;
import com.cytebex.smarthome.databinding.ActivityScanCodeResultBindingImpl;
import com.cytebex.smarthome.databinding.ActivitySmartCatEyeBindingImpl;
import com.cytebex.smarthome.databinding.ActivityTemporarilyPwdBindingImpl;
import com.cytebex.smarthome.databinding.ActivityTimerBindingImpl;
import com.cytebex.smarthome.databinding.ActivityUserDetailBindingImpl;
import com.cytebex.smarthome.databinding.ActivityUserManageBindingImpl;
import com.cytebex.smarthome.databinding.ActivityVideoPlayBindingImpl;
import com.cytebex.smarthome.databinding.ActivityWifiBindingImpl;
import com.cytebex.smarthome.databinding.ActivityWifiListBindingImpl;
import com.cytebex.smarthome.databinding.FragmentCallRemoteControlBindingImpl;
import com.cytebex.smarthome.databinding.FragmentChildDeviceBindingImpl;
import com.cytebex.smarthome.databinding.FragmentDeviceBindingImpl;
import com.cytebex.smarthome.databinding.FragmentEnterFaceOneBindingImpl;
import com.cytebex.smarthome.databinding.FragmentEnterFaceThreeBindingImpl;
import com.cytebex.smarthome.databinding.FragmentEnterFaceTwoBindingImpl;
import com.cytebex.smarthome.databinding.FragmentEnterFingerFourBindingImpl;
import com.cytebex.smarthome.databinding.FragmentEnterFingerOneBindingImpl;
import com.cytebex.smarthome.databinding.FragmentEnterFingerThreeBindingImpl;
import com.cytebex.smarthome.databinding.FragmentEnterFingerTwoBindingImpl;
import com.cytebex.smarthome.databinding.FragmentFingerCompleteBindingImpl;
import com.cytebex.smarthome.databinding.FragmentFunctionBindingImpl;
import com.cytebex.smarthome.databinding.FragmentFunctionLockBindingImpl;
import com.cytebex.smarthome.databinding.FragmentImportContact1BindingImpl;
import com.cytebex.smarthome.databinding.FragmentImportContact2BindingImpl;
import com.cytebex.smarthome.databinding.FragmentImportContact3BindingImpl;
import com.cytebex.smarthome.databinding.FragmentLeftFingerBindingImpl;
import com.cytebex.smarthome.databinding.FragmentMainBindingImpl;
import com.cytebex.smarthome.databinding.FragmentMainRemoteControlBindingImpl;
import com.cytebex.smarthome.databinding.FragmentManageRemoteSceneBindingImpl;
import com.cytebex.smarthome.databinding.FragmentRecordBindingImpl;
import com.cytebex.smarthome.databinding.FragmentRedDeviceDetailBindingImpl;
import com.cytebex.smarthome.databinding.FragmentRemoteControlListBindingImpl;
import com.cytebex.smarthome.databinding.FragmentRemoteManageChildBindingImpl;
import com.cytebex.smarthome.databinding.FragmentRightFingerBindingImpl;
import com.cytebex.smarthome.databinding.FragmentScanLockBindBindingImpl;
import com.cytebex.smarthome.databinding.FragmentScanOtherResultBindingImpl;
import com.cytebex.smarthome.databinding.FragmentScanYkqBindBindingImpl;
import com.cytebex.smarthome.databinding.FragmentSceneDeviceBindingImpl;
import com.cytebex.smarthome.databinding.FragmentSmartCatEyeBindingImpl;
import com.cytebex.smarthome.databinding.FragmentVideoIncomingBindingImpl;
import com.cytebex.smarthome.databinding.FragmentVideoIncomingWaitBindingImpl;
import com.cytebex.smarthome.databinding.FragmentVideoLookBindingImpl;
import com.cytebex.smarthome.databinding.FragmentVideoLookDefaultBindingImpl;
import com.cytebex.smarthome.databinding.FragmentVideoLookWaitBindingImpl;
import com.cytebex.smarthome.databinding.HomeManagerActivityListBindingImpl;
import com.cytebex.smarthome.databinding.LayoutSceneDeviceBindingImpl;
import com.cytebex.smarthome.databinding.LayoutVideoLookBindingImpl;
import com.cytebex.smarthome.databinding.LockvideoIncludeOutingApplyPermissionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclass of the androidx DataBinderMapper that the data-binding runtime calls to get bindings.
 * It has no instance fields, so every instance answers the same way from the static tables below.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1, not 0. SparseIntArray.get returns 0 for a key it does not hold, and
   * getDataBinder reads 0 as "layout not mapped here", so no constant may ever be 0.
   */
  private static final int LAYOUT_ACTIVITYADDCONTROLDEVICE = 1;

  private static final int LAYOUT_ACTIVITYADDDEVICE = 2;

  private static final int LAYOUT_ACTIVITYADDGATEWAYCHILDDEVICE = 3;

  private static final int LAYOUT_ACTIVITYADDUSER = 4;

  private static final int LAYOUT_ACTIVITYCOMMONADDUSER = 5;

  private static final int LAYOUT_ACTIVITYCONTACT = 6;

  private static final int LAYOUT_ACTIVITYDEVICEPOWERLOCK = 7;

  private static final int LAYOUT_ACTIVITYDEVICESELECTLIST = 8;

  private static final int LAYOUT_ACTIVITYDEVICESETTING = 9;

  private static final int LAYOUT_ACTIVITYDEVICESETTINGLOCK = 10;

  private static final int LAYOUT_ACTIVITYDEVICESETTINGSHARELOCK = 11;

  private static final int LAYOUT_ACTIVITYDEVICESETTINGUSELOCK = 12;

  private static final int LAYOUT_ACTIVITYDEVICEUPGRADELOCK = 13;

  private static final int LAYOUT_ACTIVITYELECTRONICLOCK = 14;

  private static final int LAYOUT_ACTIVITYENTERFACE = 15;

  private static final int LAYOUT_ACTIVITYENTERNFC = 16;

  private static final int LAYOUT_ACTIVITYENTERNFCRESULT = 17;

  private static final int LAYOUT_ACTIVITYFACE = 18;

  private static final int LAYOUT_ACTIVITYFINGERPRINT = 19;

  private static final int LAYOUT_ACTIVITYFINGERPRINTENTER = 20;

  private static final int LAYOUT_ACTIVITYFIXUSERMANAGER = 21;

  private static final int LAYOUT_ACTIVITYFORCEFINGERPRINT = 22;

  private static final int LAYOUT_ACTIVITYFULLSCREENVIDEO = 23;

  private static final int LAYOUT_ACTIVITYIMPORTCONTACTS = 24;

  private static final int LAYOUT_ACTIVITYLOCKSAFE = 25;

  private static final int LAYOUT_ACTIVITYLOCKSTATUS = 26;

  private static final int LAYOUT_ACTIVITYMAIN = 27;

  private static final int LAYOUT_ACTIVITYMAINVIDEO = 28;

  private static final int LAYOUT_ACTIVITYMANAGERPWDDETAIL = 29;

  private static final int LAYOUT_ACTIVITYMANUALLYADDDEVICE = 30;

  private static final int LAYOUT_ACTIVITYMOVEINDUCTION = 31;

  private static final int LAYOUT_ACTIVITYNFCDEVICE = 32;

  private static final int LAYOUT_ACTIVITYREMOTECONTROL = 33;

  private static final int LAYOUT_ACTIVITYRESULT = 34;

  private static final int LAYOUT_ACTIVITYSCANCODERESULT = 35;

  private static final int LAYOUT_ACTIVITYSMARTCATEYE = 36;

  private static final int LAYOUT_ACTIVITYTEMPORARILYPWD = 37;

  private static final int LAYOUT_ACTIVITYTIMER = 38;

  private static final int LAYOUT_ACTIVITYUSERDETAIL = 39;

  private static final int LAYOUT_ACTIVITYUSERMANAGE = 40;

  private static final int LAYOUT_ACTIVITYVIDEOPLAY = 41;

  private static final int LAYOUT_ACTIVITYWIFI = 42;

  private static final int LAYOUT_ACTIVITYWIFILIST = 43;

  /**
   * Fragment layouts continue the numbering at 44, straight after the 43 activity layouts. The
   * numbers follow the alphabetical order of the layout names as listed.
   */
  private static final int LAYOUT_FRAGMENTCALLREMOTECONTROL = 44;

  private static final int LAYOUT_FRAGMENTCHILDDEVICE = 45;

  private static final int LAYOUT_FRAGMENTDEVICE = 46;

  private static final int LAYOUT_FRAGMENTENTERFACEONE = 47;

  private static final int LAYOUT_FRAGMENTENTERFACETHREE = 48;

  private static final int LAYOUT_FRAGMENTENTERFACETWO = 49;

  /**
   * 50 is the last number served by internalGetViewDataBinding0, because (50 - 1) / 50 = 0.
   * Renumbering must keep each constant inside the range of the switch method that holds its case.
   */
  private static final int LAYOUT_FRAGMENTENTERFINGERFOUR = 50;

  /**
   * 51 is the first number sent to internalGetViewDataBinding1, because (51 - 1) / 50 = 1. This is
   * why fragment_enter_finger_four and fragment_enter_finger_one sit in different switch methods
   * even though they are neighbours.
   */
  private static final int LAYOUT_FRAGMENTENTERFINGERONE = 51;

  private static final int LAYOUT_FRAGMENTENTERFINGERTHREE = 52;

  private static final int LAYOUT_FRAGMENTENTERFINGERTWO = 53;

  private static final int LAYOUT_FRAGMENTFINGERCOMPLETE = 54;

  private static final int LAYOUT_FRAGMENTFUNCTION = 55;

  private static final int LAYOUT_FRAGMENTFUNCTIONLOCK = 56;

  private static final int LAYOUT_FRAGMENTIMPORTCONTACT1 = 57;

  private static final int LAYOUT_FRAGMENTIMPORTCONTACT2 = 58;

  private static final int LAYOUT_FRAGMENTIMPORTCONTACT3 = 59;

  private static final int LAYOUT_FRAGMENTLEFTFINGER = 60;

  private static final int LAYOUT_FRAGMENTMAIN = 61;

  private static final int LAYOUT_FRAGMENTMAINREMOTECONTROL = 62;

  private static final int LAYOUT_FRAGMENTMANAGEREMOTESCENE = 63;

  private static final int LAYOUT_FRAGMENTRECORD = 64;

  private static final int LAYOUT_FRAGMENTREDDEVICEDETAIL = 65;

  private static final int LAYOUT_FRAGMENTREMOTECONTROLLIST = 66;

  private static final int LAYOUT_FRAGMENTREMOTEMANAGECHILD = 67;

  private static final int LAYOUT_FRAGMENTRIGHTFINGER = 68;

  private static final int LAYOUT_FRAGMENTSCANLOCKBIND = 69;

  private static final int LAYOUT_FRAGMENTSCANOTHERRESULT = 70;

  private static final int LAYOUT_FRAGMENTSCANYKQBIND = 71;

  private static final int LAYOUT_FRAGMENTSCENEDEVICE = 72;

  private static final int LAYOUT_FRAGMENTSMARTCATEYE = 73;

  private static final int LAYOUT_FRAGMENTVIDEOINCOMING = 74;

  private static final int LAYOUT_FRAGMENTVIDEOINCOMINGWAIT = 75;

  private static final int LAYOUT_FRAGMENTVIDEOLOOK = 76;

  private static final int LAYOUT_FRAGMENTVIDEOLOOKDEFAULT = 77;

  private static final int LAYOUT_FRAGMENTVIDEOLOOKWAIT = 78;

  /**
   * Numbers 79 to 82 use layout-name prefixes other than activity_ and fragment_. They are looked
   * up, tag-checked and constructed exactly like the others.
   */
  private static final int LAYOUT_HOMEMANAGERACTIVITYLIST = 79;

  private static final int LAYOUT_LAYOUTSCENEDEVICE = 80;

  private static final int LAYOUT_LAYOUTVIDEOLOOK = 81;

  /**
   * 82 is the highest local number and equals the capacity of both lookup tables. A new layout
   * numbered 83 to 100 would still go to internalGetViewDataBinding1. A number of 101 or more
   * gives (101 - 1) / 50 = 2, which getDataBinder has no case for, so it would get null.
   */
  private static final int LAYOUT_LOCKVIDEOINCLUDEOUTINGAPPLYPERMISSION = 82;

  /**
   * Keys are R.layout resource ids and values are the local numbers 1 to 82. The initial capacity
   * of 82 equals the number of entries, so filling it does not make the backing arrays grow. It is
   * written only in the static block below, which Java runs once, under the class-initialization
   * lock, before any method here can read it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(82);

  static {
    // Each put pairs one R.layout id with its local constant. The same layout must also have a
    // case for that constant in a switch method and a tag key in InnerLayoutIdLookup. If the
    // pairings disagree, views are rejected or bound to the wrong class.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_add_control_device, LAYOUT_ACTIVITYADDCONTROLDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_add_device, LAYOUT_ACTIVITYADDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_add_gateway_child_device, LAYOUT_ACTIVITYADDGATEWAYCHILDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_add_user, LAYOUT_ACTIVITYADDUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_common_add_user, LAYOUT_ACTIVITYCOMMONADDUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_contact, LAYOUT_ACTIVITYCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_device_power_lock, LAYOUT_ACTIVITYDEVICEPOWERLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_device_select_list, LAYOUT_ACTIVITYDEVICESELECTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_device_setting, LAYOUT_ACTIVITYDEVICESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_device_setting_lock, LAYOUT_ACTIVITYDEVICESETTINGLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_device_setting_share_lock, LAYOUT_ACTIVITYDEVICESETTINGSHARELOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_device_setting_use_lock, LAYOUT_ACTIVITYDEVICESETTINGUSELOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_device_upgrade_lock, LAYOUT_ACTIVITYDEVICEUPGRADELOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_electronic_lock, LAYOUT_ACTIVITYELECTRONICLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_enter_face, LAYOUT_ACTIVITYENTERFACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_enter_nfc, LAYOUT_ACTIVITYENTERNFC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_enter_nfc_result, LAYOUT_ACTIVITYENTERNFCRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_face, LAYOUT_ACTIVITYFACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_fingerprint, LAYOUT_ACTIVITYFINGERPRINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_fingerprint_enter, LAYOUT_ACTIVITYFINGERPRINTENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_fix_user_manager, LAYOUT_ACTIVITYFIXUSERMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_force_fingerprint, LAYOUT_ACTIVITYFORCEFINGERPRINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_full_screen_video, LAYOUT_ACTIVITYFULLSCREENVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_import_contacts, LAYOUT_ACTIVITYIMPORTCONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_lock_safe, LAYOUT_ACTIVITYLOCKSAFE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_lock_status, LAYOUT_ACTIVITYLOCKSTATUS);
    // activity_main maps to 27, so getDataBinder serves it through internalGetViewDataBinding0.
    // The order of the puts does not affect lookups; only the key-value pairs matter.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_main_video, LAYOUT_ACTIVITYMAINVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_manager_pwd_detail, LAYOUT_ACTIVITYMANAGERPWDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_manually_add_device, LAYOUT_ACTIVITYMANUALLYADDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_move_induction, LAYOUT_ACTIVITYMOVEINDUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_nfc_device, LAYOUT_ACTIVITYNFCDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_remote_control, LAYOUT_ACTIVITYREMOTECONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_result, LAYOUT_ACTIVITYRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_scan_code_result, LAYOUT_ACTIVITYSCANCODERESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_smart_cat_eye, LAYOUT_ACTIVITYSMARTCATEYE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_temporarily_pwd, LAYOUT_ACTIVITYTEMPORARILYPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_timer, LAYOUT_ACTIVITYTIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_user_detail, LAYOUT_ACTIVITYUSERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_user_manage, LAYOUT_ACTIVITYUSERMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_video_play, LAYOUT_ACTIVITYVIDEOPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_wifi, LAYOUT_ACTIVITYWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.activity_wifi_list, LAYOUT_ACTIVITYWIFILIST);
    // The first fragment entry; from here the values carry on at 44 in the same alphabetical order
    // as the constants.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.fragment_call_remote_control, LAYOUT_FRAGMENTCALLREMOTECONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.fragment_child_device, LAYOUT_FRAGMENTCHILDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.fragment_device, LAYOUT_FRAGMENTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.fragment_enter_face_one, LAYOUT_FRAGMENTENTERFACEONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.fragment_enter_face_three, LAYOUT_FRAGMENTENTERFACETHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.fragment_enter_face_two, LAYOUT_FRAGMENTENTERFACETWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.fragment_enter_finger_four, LAYOUT_FRAGMENTENTERFINGERFOUR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.fragment_enter_finger_one, LAYOUT_FRAGMENTENTERFINGERONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.fragment_enter_finger_three, LAYOUT_FRAGMENTENTERFINGERTHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.fragment_enter_finger_two, LAYOUT_FRAGMENTENTERFINGERTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.fragment_finger_complete, LAYOUT_FRAGMENTFINGERCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.fragment_function, LAYOUT_FRAGMENTFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.fragment_function_lock, LAYOUT_FRAGMENTFUNCTIONLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.fragment_import_contact1, LAYOUT_FRAGMENTIMPORTCONTACT1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.fragment_import_contact2, LAYOUT_FRAGMENTIMPORTCONTACT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.fragment_import_contact3, LAYOUT_FRAGMENTIMPORTCONTACT3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.fragment_left_finger, LAYOUT_FRAGMENTLEFTFINGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.fragment_main_remote_control, LAYOUT_FRAGMENTMAINREMOTECONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.fragment_manage_remote_scene, LAYOUT_FRAGMENTMANAGEREMOTESCENE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.fragment_record, LAYOUT_FRAGMENTRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.fragment_red_device_detail, LAYOUT_FRAGMENTREDDEVICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.fragment_remote_control_list, LAYOUT_FRAGMENTREMOTECONTROLLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.fragment_remote_manage_child, LAYOUT_FRAGMENTREMOTEMANAGECHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.fragment_right_finger, LAYOUT_FRAGMENTRIGHTFINGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.fragment_scan_lock_bind, LAYOUT_FRAGMENTSCANLOCKBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.fragment_scan_other_result, LAYOUT_FRAGMENTSCANOTHERRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.fragment_scan_ykq_bind, LAYOUT_FRAGMENTSCANYKQBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.fragment_scene_device, LAYOUT_FRAGMENTSCENEDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.fragment_smart_cat_eye, LAYOUT_FRAGMENTSMARTCATEYE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.fragment_video_incoming, LAYOUT_FRAGMENTVIDEOINCOMING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.fragment_video_incoming_wait, LAYOUT_FRAGMENTVIDEOINCOMINGWAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.fragment_video_look, LAYOUT_FRAGMENTVIDEOLOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.fragment_video_look_default, LAYOUT_FRAGMENTVIDEOLOOKDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.fragment_video_look_wait, LAYOUT_FRAGMENTVIDEOLOOKWAIT);
    // home_manager_activity_list maps to 79 and is served by internalGetViewDataBinding1, like
    // every number above 50.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.home_manager_activity_list, LAYOUT_HOMEMANAGERACTIVITYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.layout_scene_device, LAYOUT_LAYOUTSCENEDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.layout_video_look, LAYOUT_LAYOUTVIDEOLOOK);
    // The final put, 82, fills the array to its stated capacity. A new entry here also needs a new
    // constant, a new case and a new InnerLayoutIdLookup key.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytebex.smarthome.R.layout.lockvideo_include_outing_apply_permission, LAYOUT_LOCKVIDEOINCLUDEOUTINGAPPLYPERMISSION);
  }

  /**
   * Returns the binding for a layout whose content is a single root view. For a layout id not in
   * the table, the lookup yields 0 and the method returns null without reading the view. For a
   * known id, the root view must carry a tag. A null tag throws RuntimeException before any
   * binding is constructed, and a wrong tag throws inside the switch methods.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for an absent key. That is why the next test is > 0 and why every
    // constant starts at 1. For example, an id not listed above returns 0, the if is skipped, and
    // the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so the switch methods compare the same object that
      // the null check saw.
      final Object tag = view.getTag();
      // A null tag ends here with RuntimeException, so the switch methods never receive null. A
      // non-null tag of the wrong value goes on and gets IllegalArgumentException there instead.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // [x / 50 = 0] -> [divide by 50 is 0 -> internal method 0].
      // [x / 50 = 1] -> [divide by 50 is 1 -> internal method 1].
      switch((localizedLayoutId-1) / 50) {
        // Numbers 1 to 50 come here. For example, LAYOUT_ACTIVITYMAIN = 27 gives (27 - 1) / 50 =
        // 0.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Numbers 51 to 100 come here. For example, LAYOUT_FRAGMENTMAIN = 61 gives (61 - 1) / 50 =
        // 1. With 82 as the top constant, only 51 to 82 have cases in that method.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for a layout id not in INTERNAL_LAYOUT_ID_LOOKUP, and for any quotient other than 0
    // or 1, which the current numbering never produces.
    return null;
  }

  /**
   * Variant for a layout given as an array of root views. A null or empty array returns null at
   * once. For a known layout id, the first view must carry a tag or RuntimeException is thrown.
   * After that check the method returns null in every path, because it has no switch that builds a
   * binding from several views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Checked before views[0] is read, so a zero-length array never reaches the index and cannot
    // raise ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is tested. Tags on views[1] and later views are never read.
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Both outcomes end here with null: a known layout whose first view has a tag, and a layout id
    // the table does not hold.
    return null;
  }

  /**
   * Works in the opposite direction to the tag check: turns a tag string such as
   * "layout/activity_main_0" into R.layout.activity_main. It returns 0 for a null tag or an
   * unknown string, the same value SparseIntArray uses for an absent key.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early on null means InnerLayoutIdLookup is not loaded by a call that passes null.
    if(tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup runs its static initializer, so the 82-entry HashMap
    // is built on the first non-null call rather than when this class loads. A tag that differs in
    // any character, such as a different trailing index, misses and ends as 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Auto-unboxing a null Integer would throw NullPointerException, so a miss is changed to 0
    // before the int is returned.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a BR field id into its name. Only id 0 is held, and it gives "_all". Any other id
   * returns null, because SparseArray.get yields null for a missing key and the value is passed
   * through unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first use of InnerBrLookup.sKeys loads that holder class, the same lazy step the layout
    // table takes.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on each call, holding one new mapper from the androidx base-adapters
   * library. The capacity of 1 matches that single entry. Because the list is new each time,
   * changes a caller makes to it touch no state kept here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Written fully qualified because that class has the same simple name as this one, so
    // importing it would clash with this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Handles local numbers 1 to 50. In each case the root tag must equal the exact string for that
   * layout. A match constructs the binding from the given component and view. A mismatch throws
   * IllegalArgumentException naming the layout and showing the tag received. Calling equals on the
   * literal means a tag that is not a String simply compares false and reaches the throw, rather
   * than failing a cast.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Every case label is a constant, so the switch jumps straight to the one layout. There is no
    // default branch; unmatched numbers fall to the return null at the end.
    switch(localizedLayoutId) {
      // Every case in both methods follows the same pattern: compare the tag, then construct or
      // throw. No case falls through, because each branch either returns or throws.
      case  LAYOUT_ACTIVITYADDCONTROLDEVICE: {
        // Tag strings have the form "layout/" + layout name + "_0". Each one must equal the key
        // for the same layout in InnerLayoutIdLookup, so that getLayoutId and this check accept
        // the same tag.
        if ("layout/activity_add_control_device_0".equals(tag)) {
          return new ActivityAddControlDeviceBindingImpl(component, view);
        }
        // Thrown when the tag belongs to another layout. For example, passing
        // LAYOUT_ACTIVITYADDCONTROLDEVICE with a view tagged "layout/activity_add_device_0" fails
        // the comparison and lands here.
        throw new IllegalArgumentException("The tag for activity_add_control_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDDEVICE: {
        if ("layout/activity_add_device_0".equals(tag)) {
          return new ActivityAddDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDGATEWAYCHILDDEVICE: {
        if ("layout/activity_add_gateway_child_device_0".equals(tag)) {
          return new ActivityAddGatewayChildDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_gateway_child_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDUSER: {
        if ("layout/activity_add_user_0".equals(tag)) {
          return new ActivityAddUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_user is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMMONADDUSER: {
        if ("layout/activity_common_add_user_0".equals(tag)) {
          return new ActivityCommonAddUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_common_add_user is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONTACT: {
        if ("layout/activity_contact_0".equals(tag)) {
          return new ActivityContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_contact is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICEPOWERLOCK: {
        if ("layout/activity_device_power_lock_0".equals(tag)) {
          return new ActivityDevicePowerLockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_power_lock is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICESELECTLIST: {
        if ("layout/activity_device_select_list_0".equals(tag)) {
          return new ActivityDeviceSelectListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_select_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICESETTING: {
        if ("layout/activity_device_setting_0".equals(tag)) {
          return new ActivityDeviceSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICESETTINGLOCK: {
        if ("layout/activity_device_setting_lock_0".equals(tag)) {
          return new ActivityDeviceSettingLockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_setting_lock is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICESETTINGSHARELOCK: {
        if ("layout/activity_device_setting_share_lock_0".equals(tag)) {
          return new ActivityDeviceSettingShareLockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_setting_share_lock is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICESETTINGUSELOCK: {
        if ("layout/activity_device_setting_use_lock_0".equals(tag)) {
          return new ActivityDeviceSettingUseLockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_setting_use_lock is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICEUPGRADELOCK: {
        if ("layout/activity_device_upgrade_lock_0".equals(tag)) {
          return new ActivityDeviceUpgradeLockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_upgrade_lock is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYELECTRONICLOCK: {
        if ("layout/activity_electronic_lock_0".equals(tag)) {
          return new ActivityElectronicLockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_electronic_lock is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYENTERFACE: {
        if ("layout/activity_enter_face_0".equals(tag)) {
          return new ActivityEnterFaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_enter_face is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYENTERNFC: {
        if ("layout/activity_enter_nfc_0".equals(tag)) {
          return new ActivityEnterNfcBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_enter_nfc is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYENTERNFCRESULT: {
        if ("layout/activity_enter_nfc_result_0".equals(tag)) {
          return new ActivityEnterNfcResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_enter_nfc_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFACE: {
        if ("layout/activity_face_0".equals(tag)) {
          return new ActivityFaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_face is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFINGERPRINT: {
        if ("layout/activity_fingerprint_0".equals(tag)) {
          return new ActivityFingerprintBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fingerprint is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFINGERPRINTENTER: {
        if ("layout/activity_fingerprint_enter_0".equals(tag)) {
          return new ActivityFingerprintEnterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fingerprint_enter is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFIXUSERMANAGER: {
        if ("layout/activity_fix_user_manager_0".equals(tag)) {
          return new ActivityFixUserManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fix_user_manager is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFORCEFINGERPRINT: {
        if ("layout/activity_force_fingerprint_0".equals(tag)) {
          return new ActivityForceFingerprintBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_force_fingerprint is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFULLSCREENVIDEO: {
        if ("layout/activity_full_screen_video_0".equals(tag)) {
          return new ActivityFullScreenVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_full_screen_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIMPORTCONTACTS: {
        if ("layout/activity_import_contacts_0".equals(tag)) {
          return new ActivityImportContactsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_import_contacts is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOCKSAFE: {
        if ("layout/activity_lock_safe_0".equals(tag)) {
          return new ActivityLockSafeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lock_safe is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOCKSTATUS: {
        if ("layout/activity_lock_status_0".equals(tag)) {
          return new ActivityLockStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lock_status is invalid. Received: " + tag);
      }
      // LAYOUT_ACTIVITYMAIN = 27 reaches this method through (27 - 1) / 50 = 0, then matches this
      // case.
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAINVIDEO: {
        if ("layout/activity_main_video_0".equals(tag)) {
          return new ActivityMainVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMANAGERPWDDETAIL: {
        if ("layout/activity_manager_pwd_detail_0".equals(tag)) {
          return new ActivityManagerPwdDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_manager_pwd_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMANUALLYADDDEVICE: {
        if ("layout/activity_manually_add_device_0".equals(tag)) {
          return new ActivityManuallyAddDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_manually_add_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMOVEINDUCTION: {
        if ("layout/activity_move_induction_0".equals(tag)) {
          return new ActivityMoveInductionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_move_induction is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNFCDEVICE: {
        if ("layout/activity_nfc_device_0".equals(tag)) {
          return new ActivityNfcDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_nfc_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREMOTECONTROL: {
        if ("layout/activity_remote_control_0".equals(tag)) {
          return new ActivityRemoteControlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_remote_control is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESULT: {
        if ("layout/activity_result_0".equals(tag)) {
          return new ActivityResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCANCODERESULT: {
        if ("layout/activity_scan_code_result_0".equals(tag)) {
          return new ActivityScanCodeResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scan_code_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSMARTCATEYE: {
        if ("layout/activity_smart_cat_eye_0".equals(tag)) {
          return new ActivitySmartCatEyeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_smart_cat_eye is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTEMPORARILYPWD: {
        if ("layout/activity_temporarily_pwd_0".equals(tag)) {
          return new ActivityTemporarilyPwdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_temporarily_pwd is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTIMER: {
        if ("layout/activity_timer_0".equals(tag)) {
          return new ActivityTimerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_timer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERDETAIL: {
        if ("layout/activity_user_detail_0".equals(tag)) {
          return new ActivityUserDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERMANAGE: {
        if ("layout/activity_user_manage_0".equals(tag)) {
          return new ActivityUserManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_manage is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEOPLAY: {
        if ("layout/activity_video_play_0".equals(tag)) {
          return new ActivityVideoPlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_play is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWIFI: {
        if ("layout/activity_wifi_0".equals(tag)) {
          return new ActivityWifiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wifi is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWIFILIST: {
        if ("layout/activity_wifi_list_0".equals(tag)) {
          return new ActivityWifiListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wifi_list is invalid. Received: " + tag);
      }
      // Number 44, the first fragment layout. It still lies within 1 to 50 and so belongs in this
      // method.
      case  LAYOUT_FRAGMENTCALLREMOTECONTROL: {
        if ("layout/fragment_call_remote_control_0".equals(tag)) {
          return new FragmentCallRemoteControlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_call_remote_control is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHILDDEVICE: {
        if ("layout/fragment_child_device_0".equals(tag)) {
          return new FragmentChildDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_child_device is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVICE: {
        if ("layout/fragment_device_0".equals(tag)) {
          return new FragmentDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_device is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTENTERFACEONE: {
        if ("layout/fragment_enter_face_one_0".equals(tag)) {
          return new FragmentEnterFaceOneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_enter_face_one is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTENTERFACETHREE: {
        if ("layout/fragment_enter_face_three_0".equals(tag)) {
          return new FragmentEnterFaceThreeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_enter_face_three is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTENTERFACETWO: {
        if ("layout/fragment_enter_face_two_0".equals(tag)) {
          return new FragmentEnterFaceTwoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_enter_face_two is invalid. Received: " + tag);
      }
      // The last case here, number 50, is the top of this method's range. A case for 51 or above
      // placed in this switch would never run, because getDataBinder sends those numbers to
      // internalGetViewDataBinding1.
      case  LAYOUT_FRAGMENTENTERFINGERFOUR: {
        if ("layout/fragment_enter_finger_four_0".equals(tag)) {
          return new FragmentEnterFingerFourBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_enter_finger_four is invalid. Received: " + tag);
      }
    }
    // Reached only for a number with no case here. getDataBinder passes this method only the
    // numbers 1 to 50, and each of them has a case.
    return null;
  }

  /**
   * Handles local numbers 51 to 82 with the same compare, construct or throw steps as
   * internalGetViewDataBinding0. Splitting at 50 keeps each switch to at most 50 cases.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Number 51 reaches this method because (51 - 1) / 50 = 1.
      case  LAYOUT_FRAGMENTENTERFINGERONE: {
        if ("layout/fragment_enter_finger_one_0".equals(tag)) {
          return new FragmentEnterFingerOneBindingImpl(component, view);
        }
        // The tag is already known to be non-null, because this private method's only caller
        // checks it first. The message therefore shows the tag's own string form, never "null".
        throw new IllegalArgumentException("The tag for fragment_enter_finger_one is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTENTERFINGERTHREE: {
        if ("layout/fragment_enter_finger_three_0".equals(tag)) {
          return new FragmentEnterFingerThreeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_enter_finger_three is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTENTERFINGERTWO: {
        if ("layout/fragment_enter_finger_two_0".equals(tag)) {
          return new FragmentEnterFingerTwoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_enter_finger_two is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFINGERCOMPLETE: {
        if ("layout/fragment_finger_complete_0".equals(tag)) {
          return new FragmentFingerCompleteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_finger_complete is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFUNCTION: {
        if ("layout/fragment_function_0".equals(tag)) {
          return new FragmentFunctionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_function is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFUNCTIONLOCK: {
        if ("layout/fragment_function_lock_0".equals(tag)) {
          return new FragmentFunctionLockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_function_lock is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTIMPORTCONTACT1: {
        if ("layout/fragment_import_contact1_0".equals(tag)) {
          return new FragmentImportContact1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_import_contact1 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTIMPORTCONTACT2: {
        if ("layout/fragment_import_contact2_0".equals(tag)) {
          return new FragmentImportContact2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_import_contact2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTIMPORTCONTACT3: {
        if ("layout/fragment_import_contact3_0".equals(tag)) {
          return new FragmentImportContact3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_import_contact3 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLEFTFINGER: {
        if ("layout/fragment_left_finger_0".equals(tag)) {
          return new FragmentLeftFingerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_left_finger is invalid. Received: " + tag);
      }
      // LAYOUT_FRAGMENTMAIN = 61 comes here through (61 - 1) / 50 = 1.
      case  LAYOUT_FRAGMENTMAIN: {
        if ("layout/fragment_main_0".equals(tag)) {
          return new FragmentMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAINREMOTECONTROL: {
        if ("layout/fragment_main_remote_control_0".equals(tag)) {
          return new FragmentMainRemoteControlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_remote_control is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMANAGEREMOTESCENE: {
        if ("layout/fragment_manage_remote_scene_0".equals(tag)) {
          return new FragmentManageRemoteSceneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_manage_remote_scene is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECORD: {
        if ("layout/fragment_record_0".equals(tag)) {
          return new FragmentRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_record is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREDDEVICEDETAIL: {
        if ("layout/fragment_red_device_detail_0".equals(tag)) {
          return new FragmentRedDeviceDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_red_device_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREMOTECONTROLLIST: {
        if ("layout/fragment_remote_control_list_0".equals(tag)) {
          return new FragmentRemoteControlListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_remote_control_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREMOTEMANAGECHILD: {
        if ("layout/fragment_remote_manage_child_0".equals(tag)) {
          return new FragmentRemoteManageChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_remote_manage_child is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRIGHTFINGER: {
        if ("layout/fragment_right_finger_0".equals(tag)) {
          return new FragmentRightFingerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_right_finger is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSCANLOCKBIND: {
        if ("layout/fragment_scan_lock_bind_0".equals(tag)) {
          return new FragmentScanLockBindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_scan_lock_bind is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSCANOTHERRESULT: {
        if ("layout/fragment_scan_other_result_0".equals(tag)) {
          return new FragmentScanOtherResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_scan_other_result is invalid. Received: " + tag);
      }
      // The layout name is used as it stands; the tag must match it character for character,
      // including the "_0" suffix.
      case  LAYOUT_FRAGMENTSCANYKQBIND: {
        if ("layout/fragment_scan_ykq_bind_0".equals(tag)) {
          return new FragmentScanYkqBindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_scan_ykq_bind is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSCENEDEVICE: {
        if ("layout/fragment_scene_device_0".equals(tag)) {
          return new FragmentSceneDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_scene_device is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSMARTCATEYE: {
        if ("layout/fragment_smart_cat_eye_0".equals(tag)) {
          return new FragmentSmartCatEyeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_smart_cat_eye is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIDEOINCOMING: {
        if ("layout/fragment_video_incoming_0".equals(tag)) {
          return new FragmentVideoIncomingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_incoming is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIDEOINCOMINGWAIT: {
        if ("layout/fragment_video_incoming_wait_0".equals(tag)) {
          return new FragmentVideoIncomingWaitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_incoming_wait is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIDEOLOOK: {
        if ("layout/fragment_video_look_0".equals(tag)) {
          return new FragmentVideoLookBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_look is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIDEOLOOKDEFAULT: {
        if ("layout/fragment_video_look_default_0".equals(tag)) {
          return new FragmentVideoLookDefaultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_look_default is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIDEOLOOKWAIT: {
        if ("layout/fragment_video_look_wait_0".equals(tag)) {
          return new FragmentVideoLookWaitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_look_wait is invalid. Received: " + tag);
      }
      // Number 79, the first of the four layouts with a different name prefix. It is checked the
      // same way as every other case.
      case  LAYOUT_HOMEMANAGERACTIVITYLIST: {
        if ("layout/home_manager_activity_list_0".equals(tag)) {
          return new HomeManagerActivityListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_manager_activity_list is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSCENEDEVICE: {
        if ("layout/layout_scene_device_0".equals(tag)) {
          return new LayoutSceneDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_scene_device is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIDEOLOOK: {
        if ("layout/layout_video_look_0".equals(tag)) {
          return new LayoutVideoLookBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_video_look is invalid. Received: " + tag);
      }
      // Number 82, the highest in use. A layout added after it needs a new constant, puts in both
      // lookup tables and a case in this switch, all with the same number and tag.
      case  LAYOUT_LOCKVIDEOINCLUDEOUTINGAPPLYPERMISSION: {
        if ("layout/lockvideo_include_outing_apply_permission_0".equals(tag)) {
          return new LockvideoIncludeOutingApplyPermissionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lockvideo_include_outing_apply_permission is invalid. Received: " + tag);
      }
    }
    // Reached only for numbers 83 to 100, which no constant uses yet. getDataBinder passes the
    // null straight back to its caller.
    return null;
  }

  /**
   * Holder for the BR id-to-name table. As a static nested class it is initialized on first
   * access, so the table is built only when convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 matches the single entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is named "_all". It is the only entry, so every other id passed to
      // convertBrIdToString maps to null.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-layout-id table used by getLayoutId. It is loaded on first access and
   * only read after that, so no locking is needed beyond Java's class initialization.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 82 entries, one for each local constant. HashMap rounds a capacity of 82 up to a table of
     * 128 with a resize threshold of 96, so 82 entries never trigger a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(82);

    static {
      // Keys must be the same literal strings the switch cases compare against. A typo here would
      // make getLayoutId return 0 for that layout while getDataBinder still accepted the correct
      // tag.
      sKeys.put("layout/activity_add_control_device_0", com.cytebex.smarthome.R.layout.activity_add_control_device);
      sKeys.put("layout/activity_add_device_0", com.cytebex.smarthome.R.layout.activity_add_device);
      sKeys.put("layout/activity_add_gateway_child_device_0", com.cytebex.smarthome.R.layout.activity_add_gateway_child_device);
      sKeys.put("layout/activity_add_user_0", com.cytebex.smarthome.R.layout.activity_add_user);
      sKeys.put("layout/activity_common_add_user_0", com.cytebex.smarthome.R.layout.activity_common_add_user);
      sKeys.put("layout/activity_contact_0", com.cytebex.smarthome.R.layout.activity_contact);
      sKeys.put("layout/activity_device_power_lock_0", com.cytebex.smarthome.R.layout.activity_device_power_lock);
      sKeys.put("layout/activity_device_select_list_0", com.cytebex.smarthome.R.layout.activity_device_select_list);
      sKeys.put("layout/activity_device_setting_0", com.cytebex.smarthome.R.layout.activity_device_setting);
      sKeys.put("layout/activity_device_setting_lock_0", com.cytebex.smarthome.R.layout.activity_device_setting_lock);
      sKeys.put("layout/activity_device_setting_share_lock_0", com.cytebex.smarthome.R.layout.activity_device_setting_share_lock);
      sKeys.put("layout/activity_device_setting_use_lock_0", com.cytebex.smarthome.R.layout.activity_device_setting_use_lock);
      sKeys.put("layout/activity_device_upgrade_lock_0", com.cytebex.smarthome.R.layout.activity_device_upgrade_lock);
      sKeys.put("layout/activity_electronic_lock_0", com.cytebex.smarthome.R.layout.activity_electronic_lock);
      sKeys.put("layout/activity_enter_face_0", com.cytebex.smarthome.R.layout.activity_enter_face);
      sKeys.put("layout/activity_enter_nfc_0", com.cytebex.smarthome.R.layout.activity_enter_nfc);
      sKeys.put("layout/activity_enter_nfc_result_0", com.cytebex.smarthome.R.layout.activity_enter_nfc_result);
      sKeys.put("layout/activity_face_0", com.cytebex.smarthome.R.layout.activity_face);
      sKeys.put("layout/activity_fingerprint_0", com.cytebex.smarthome.R.layout.activity_fingerprint);
      sKeys.put("layout/activity_fingerprint_enter_0", com.cytebex.smarthome.R.layout.activity_fingerprint_enter);
      sKeys.put("layout/activity_fix_user_manager_0", com.cytebex.smarthome.R.layout.activity_fix_user_manager);
      sKeys.put("layout/activity_force_fingerprint_0", com.cytebex.smarthome.R.layout.activity_force_fingerprint);
      sKeys.put("layout/activity_full_screen_video_0", com.cytebex.smarthome.R.layout.activity_full_screen_video);
      sKeys.put("layout/activity_import_contacts_0", com.cytebex.smarthome.R.layout.activity_import_contacts);
      sKeys.put("layout/activity_lock_safe_0", com.cytebex.smarthome.R.layout.activity_lock_safe);
      sKeys.put("layout/activity_lock_status_0", com.cytebex.smarthome.R.layout.activity_lock_status);
      sKeys.put("layout/activity_main_0", com.cytebex.smarthome.R.layout.activity_main);
      sKeys.put("layout/activity_main_video_0", com.cytebex.smarthome.R.layout.activity_main_video);
      sKeys.put("layout/activity_manager_pwd_detail_0", com.cytebex.smarthome.R.layout.activity_manager_pwd_detail);
      sKeys.put("layout/activity_manually_add_device_0", com.cytebex.smarthome.R.layout.activity_manually_add_device);
      sKeys.put("layout/activity_move_induction_0", com.cytebex.smarthome.R.layout.activity_move_induction);
      sKeys.put("layout/activity_nfc_device_0", com.cytebex.smarthome.R.layout.activity_nfc_device);
      sKeys.put("layout/activity_remote_control_0", com.cytebex.smarthome.R.layout.activity_remote_control);
      sKeys.put("layout/activity_result_0", com.cytebex.smarthome.R.layout.activity_result);
      sKeys.put("layout/activity_scan_code_result_0", com.cytebex.smarthome.R.layout.activity_scan_code_result);
      sKeys.put("layout/activity_smart_cat_eye_0", com.cytebex.smarthome.R.layout.activity_smart_cat_eye);
      sKeys.put("layout/activity_temporarily_pwd_0", com.cytebex.smarthome.R.layout.activity_temporarily_pwd);
      sKeys.put("layout/activity_timer_0", com.cytebex.smarthome.R.layout.activity_timer);
      sKeys.put("layout/activity_user_detail_0", com.cytebex.smarthome.R.layout.activity_user_detail);
      sKeys.put("layout/activity_user_manage_0", com.cytebex.smarthome.R.layout.activity_user_manage);
      sKeys.put("layout/activity_video_play_0", com.cytebex.smarthome.R.layout.activity_video_play);
      sKeys.put("layout/activity_wifi_0", com.cytebex.smarthome.R.layout.activity_wifi);
      sKeys.put("layout/activity_wifi_list_0", com.cytebex.smarthome.R.layout.activity_wifi_list);
      sKeys.put("layout/fragment_call_remote_control_0", com.cytebex.smarthome.R.layout.fragment_call_remote_control);
      sKeys.put("layout/fragment_child_device_0", com.cytebex.smarthome.R.layout.fragment_child_device);
      sKeys.put("layout/fragment_device_0", com.cytebex.smarthome.R.layout.fragment_device);
      sKeys.put("layout/fragment_enter_face_one_0", com.cytebex.smarthome.R.layout.fragment_enter_face_one);
      sKeys.put("layout/fragment_enter_face_three_0", com.cytebex.smarthome.R.layout.fragment_enter_face_three);
      sKeys.put("layout/fragment_enter_face_two_0", com.cytebex.smarthome.R.layout.fragment_enter_face_two);
      sKeys.put("layout/fragment_enter_finger_four_0", com.cytebex.smarthome.R.layout.fragment_enter_finger_four);
      sKeys.put("layout/fragment_enter_finger_one_0", com.cytebex.smarthome.R.layout.fragment_enter_finger_one);
      sKeys.put("layout/fragment_enter_finger_three_0", com.cytebex.smarthome.R.layout.fragment_enter_finger_three);
      sKeys.put("layout/fragment_enter_finger_two_0", com.cytebex.smarthome.R.layout.fragment_enter_finger_two);
      sKeys.put("layout/fragment_finger_complete_0", com.cytebex.smarthome.R.layout.fragment_finger_complete);
      sKeys.put("layout/fragment_function_0", com.cytebex.smarthome.R.layout.fragment_function);
      sKeys.put("layout/fragment_function_lock_0", com.cytebex.smarthome.R.layout.fragment_function_lock);
      sKeys.put("layout/fragment_import_contact1_0", com.cytebex.smarthome.R.layout.fragment_import_contact1);
      sKeys.put("layout/fragment_import_contact2_0", com.cytebex.smarthome.R.layout.fragment_import_contact2);
      sKeys.put("layout/fragment_import_contact3_0", com.cytebex.smarthome.R.layout.fragment_import_contact3);
      sKeys.put("layout/fragment_left_finger_0", com.cytebex.smarthome.R.layout.fragment_left_finger);
      sKeys.put("layout/fragment_main_0", com.cytebex.smarthome.R.layout.fragment_main);
      sKeys.put("layout/fragment_main_remote_control_0", com.cytebex.smarthome.R.layout.fragment_main_remote_control);
      sKeys.put("layout/fragment_manage_remote_scene_0", com.cytebex.smarthome.R.layout.fragment_manage_remote_scene);
      sKeys.put("layout/fragment_record_0", com.cytebex.smarthome.R.layout.fragment_record);
      sKeys.put("layout/fragment_red_device_detail_0", com.cytebex.smarthome.R.layout.fragment_red_device_detail);
      sKeys.put("layout/fragment_remote_control_list_0", com.cytebex.smarthome.R.layout.fragment_remote_control_list);
      sKeys.put("layout/fragment_remote_manage_child_0", com.cytebex.smarthome.R.layout.fragment_remote_manage_child);
      sKeys.put("layout/fragment_right_finger_0", com.cytebex.smarthome.R.layout.fragment_right_finger);
      sKeys.put("layout/fragment_scan_lock_bind_0", com.cytebex.smarthome.R.layout.fragment_scan_lock_bind);
      sKeys.put("layout/fragment_scan_other_result_0", com.cytebex.smarthome.R.layout.fragment_scan_other_result);
      sKeys.put("layout/fragment_scan_ykq_bind_0", com.cytebex.smarthome.R.layout.fragment_scan_ykq_bind);
      sKeys.put("layout/fragment_scene_device_0", com.cytebex.smarthome.R.layout.fragment_scene_device);
      sKeys.put("layout/fragment_smart_cat_eye_0", com.cytebex.smarthome.R.layout.fragment_smart_cat_eye);
      sKeys.put("layout/fragment_video_incoming_0", com.cytebex.smarthome.R.layout.fragment_video_incoming);
      sKeys.put("layout/fragment_video_incoming_wait_0", com.cytebex.smarthome.R.layout.fragment_video_incoming_wait);
      sKeys.put("layout/fragment_video_look_0", com.cytebex.smarthome.R.layout.fragment_video_look);
      sKeys.put("layout/fragment_video_look_default_0", com.cytebex.smarthome.R.layout.fragment_video_look_default);
      sKeys.put("layout/fragment_video_look_wait_0", com.cytebex.smarthome.R.layout.fragment_video_look_wait);
      // Tag and layout id for home_manager_activity_list, local number 79. It pairs with its case
      // in internalGetViewDataBinding1 through the shared tag string.
      sKeys.put("layout/home_manager_activity_list_0", com.cytebex.smarthome.R.layout.home_manager_activity_list);
      sKeys.put("layout/layout_scene_device_0", com.cytebex.smarthome.R.layout.layout_scene_device);
      sKeys.put("layout/layout_video_look_0", com.cytebex.smarthome.R.layout.layout_video_look);
      // The last entry mirrors the last put in INTERNAL_LAYOUT_ID_LOOKUP, so both tables hold the
      // same 82 layouts.
      sKeys.put("layout/lockvideo_include_outing_apply_permission_0", com.cytebex.smarthome.R.layout.lockvideo_include_outing_apply_permission);
    }
  }
}
