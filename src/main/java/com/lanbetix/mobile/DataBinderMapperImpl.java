/*
 * Maps Android layout resource ids to this module's data-binding classes, so the data binding
 * library can turn an inflated view tree into the matching binding object. A static SparseIntArray
 * first turns an R.layout id into a small local id from 1 to 18. Each getDataBinder overload then
 * checks that the root view's tag reads "layout/<name>_0" before it constructs the binding.
 * Unknown layouts yield null rather than an error, which lets the library ask the mappers returned
 * by collectDependencies instead. Two lazily loaded holder classes give the reverse lookups: from
 * a tag string to a layout id, and from a binding-property id to a property name.
 */
package com.lanbetix.mobile;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanbetix.mobile.databinding.ActivitySmartDoorBindingImpl;
import com.lanbetix.mobile.databinding.PappauthFragmentApplicationAwardSuccessBindingImpl;
import com.lanbetix.mobile.databinding.PappauthFragmentAuthOtherListBindingImpl;
import com.lanbetix.mobile.databinding.PappauthFragmentChooseDepBindingImpl;
import com.lanbetix.mobile.databinding.PappauthFragmentIntelligentDepEditBindingImpl;
import com.lanbetix.mobile.databinding.PappauthFragmentModifyAuthTimeBindingImpl;
import com.lanbetix.mobile.databinding.PappauthFragmentSafeDepConfirmBindingImpl;
import com.lanbetix.mobile.databinding.PappauthFragmentSafeDepEditBindingImpl;
import com.lanbetix.mobile.databinding.PcallrecordFragmentDetailBindingImpl;
import com.lanbetix.mobile.databinding.PmineActCollectExplainBindingImpl;
import com.lanbetix.mobile.databinding.PmineActLoginDeviceBindingImpl;
import com.lanbetix.mobile.databinding.PmineActMyAddrBindingImpl;
import com.lanbetix.mobile.databinding.PselfauthFragmentApplicationSuccessBindingImpl;
import com.lanbetix.mobile.databinding.PselfauthFragmentAuthRecordDetailBindingImpl;
import com.lanbetix.mobile.databinding.PselfauthFragmentEditStartupBindingImpl;
import com.lanbetix.mobile.databinding.PselfauthFragmentIntelligentCommunityConfirmBindingImpl;
import com.lanbetix.mobile.databinding.PselfauthFragmentSafeCommunityConfirmBindingImpl;
import com.lanbetix.mobile.databinding.PselfauthViewAlreadyBindInfoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  /**
   * Local ids run from 1 to 18 with no gaps or repeats. 0 is left unused because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as "not one of this
   * module's layouts". A new layout needs four things: a new number here, an entry in the static
   * block, a switch case, and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYSMARTDOOR = 1;

  private static final int LAYOUT_PAPPAUTHFRAGMENTAPPLICATIONAWARDSUCCESS = 2;

  private static final int LAYOUT_PAPPAUTHFRAGMENTAUTHOTHERLIST = 3;

  private static final int LAYOUT_PAPPAUTHFRAGMENTCHOOSEDEP = 4;

  private static final int LAYOUT_PAPPAUTHFRAGMENTINTELLIGENTDEPEDIT = 5;

  private static final int LAYOUT_PAPPAUTHFRAGMENTMODIFYAUTHTIME = 6;

  private static final int LAYOUT_PAPPAUTHFRAGMENTSAFEDEPCONFIRM = 7;

  private static final int LAYOUT_PAPPAUTHFRAGMENTSAFEDEPEDIT = 8;

  private static final int LAYOUT_PCALLRECORDFRAGMENTDETAIL = 9;

  private static final int LAYOUT_PMINEACTCOLLECTEXPLAIN = 10;

  private static final int LAYOUT_PMINEACTLOGINDEVICE = 11;

  private static final int LAYOUT_PMINEACTMYADDR = 12;

  private static final int LAYOUT_PSELFAUTHFRAGMENTAPPLICATIONSUCCESS = 13;

  private static final int LAYOUT_PSELFAUTHFRAGMENTAUTHRECORDDETAIL = 14;

  private static final int LAYOUT_PSELFAUTHFRAGMENTEDITSTARTUP = 15;

  private static final int LAYOUT_PSELFAUTHFRAGMENTINTELLIGENTCOMMUNITYCONFIRM = 16;

  private static final int LAYOUT_PSELFAUTHFRAGMENTSAFECOMMUNITYCONFIRM = 17;

  private static final int LAYOUT_PSELFAUTHVIEWALREADYBINDINFO = 18;

  /**
   * Keyed by R.layout id, with the local ids above as values. The initial capacity of 18 matches
   * the number of entries put in the static block, so it is only a sizing hint.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // Filled once when the class is initialised, before any getDataBinder call can read it. Each
    // R.layout id appears once, so no put overwrites another.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_smart_door, LAYOUT_ACTIVITYSMARTDOOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pappauth_fragment_application_award_success, LAYOUT_PAPPAUTHFRAGMENTAPPLICATIONAWARDSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pappauth_fragment_auth_other_list, LAYOUT_PAPPAUTHFRAGMENTAUTHOTHERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pappauth_fragment_choose_dep, LAYOUT_PAPPAUTHFRAGMENTCHOOSEDEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pappauth_fragment_intelligent_dep_edit, LAYOUT_PAPPAUTHFRAGMENTINTELLIGENTDEPEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pappauth_fragment_modify_auth_time, LAYOUT_PAPPAUTHFRAGMENTMODIFYAUTHTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pappauth_fragment_safe_dep_confirm, LAYOUT_PAPPAUTHFRAGMENTSAFEDEPCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pappauth_fragment_safe_dep_edit, LAYOUT_PAPPAUTHFRAGMENTSAFEDEPEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pcallrecord_fragment_detail, LAYOUT_PCALLRECORDFRAGMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pmine_act_collect_explain, LAYOUT_PMINEACTCOLLECTEXPLAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pmine_act_login_device, LAYOUT_PMINEACTLOGINDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pmine_act_my_addr, LAYOUT_PMINEACTMYADDR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pselfauth_fragment_application_success, LAYOUT_PSELFAUTHFRAGMENTAPPLICATIONSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pselfauth_fragment_auth_record_detail, LAYOUT_PSELFAUTHFRAGMENTAUTHRECORDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pselfauth_fragment_edit_startup, LAYOUT_PSELFAUTHFRAGMENTEDITSTARTUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pselfauth_fragment_intelligent_community_confirm, LAYOUT_PSELFAUTHFRAGMENTINTELLIGENTCOMMUNITYCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pselfauth_fragment_safe_community_confirm, LAYOUT_PSELFAUTHFRAGMENTSAFECOMMUNITYCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pselfauth_view_already_bind_info, LAYOUT_PSELFAUTHVIEWALREADYBINDINFO);
  }

  /**
   * Returns the binding for a single root view. For example, R.layout.pmine_act_my_addr gives
   * local id 12, so the view's tag must equal "layout/pmine_act_my_addr_0", and then a
   * PmineActMyAddrBindingImpl is built. A layout id from another module gives 0, skips the switch
   * and returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout is not in this module's table, and falling through to null lets the
    // caller move on instead of failing.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view without a tag fails at once with a RuntimeException, before any layout-specific
      // check, rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSMARTDOOR: {
          // The tag must match the whole string exactly, including the layout/ prefix and the "_0"
          // suffix. Any other tag raises IllegalArgumentException with the received tag in its
          // message.
          if ("layout/activity_smart_door_0".equals(tag)) {
            return new ActivitySmartDoorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_smart_door is invalid. Received: " + tag);
        }
        case  LAYOUT_PAPPAUTHFRAGMENTAPPLICATIONAWARDSUCCESS: {
          if ("layout/pappauth_fragment_application_award_success_0".equals(tag)) {
            return new PappauthFragmentApplicationAwardSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pappauth_fragment_application_award_success is invalid. Received: " + tag);
        }
        case  LAYOUT_PAPPAUTHFRAGMENTAUTHOTHERLIST: {
          if ("layout/pappauth_fragment_auth_other_list_0".equals(tag)) {
            return new PappauthFragmentAuthOtherListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pappauth_fragment_auth_other_list is invalid. Received: " + tag);
        }
        case  LAYOUT_PAPPAUTHFRAGMENTCHOOSEDEP: {
          if ("layout/pappauth_fragment_choose_dep_0".equals(tag)) {
            return new PappauthFragmentChooseDepBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pappauth_fragment_choose_dep is invalid. Received: " + tag);
        }
        case  LAYOUT_PAPPAUTHFRAGMENTINTELLIGENTDEPEDIT: {
          if ("layout/pappauth_fragment_intelligent_dep_edit_0".equals(tag)) {
            return new PappauthFragmentIntelligentDepEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pappauth_fragment_intelligent_dep_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_PAPPAUTHFRAGMENTMODIFYAUTHTIME: {
          if ("layout/pappauth_fragment_modify_auth_time_0".equals(tag)) {
            return new PappauthFragmentModifyAuthTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pappauth_fragment_modify_auth_time is invalid. Received: " + tag);
        }
        case  LAYOUT_PAPPAUTHFRAGMENTSAFEDEPCONFIRM: {
          if ("layout/pappauth_fragment_safe_dep_confirm_0".equals(tag)) {
            return new PappauthFragmentSafeDepConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pappauth_fragment_safe_dep_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_PAPPAUTHFRAGMENTSAFEDEPEDIT: {
          if ("layout/pappauth_fragment_safe_dep_edit_0".equals(tag)) {
            return new PappauthFragmentSafeDepEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pappauth_fragment_safe_dep_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_PCALLRECORDFRAGMENTDETAIL: {
          if ("layout/pcallrecord_fragment_detail_0".equals(tag)) {
            return new PcallrecordFragmentDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pcallrecord_fragment_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_PMINEACTCOLLECTEXPLAIN: {
          if ("layout/pmine_act_collect_explain_0".equals(tag)) {
            return new PmineActCollectExplainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pmine_act_collect_explain is invalid. Received: " + tag);
        }
        case  LAYOUT_PMINEACTLOGINDEVICE: {
          if ("layout/pmine_act_login_device_0".equals(tag)) {
            return new PmineActLoginDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pmine_act_login_device is invalid. Received: " + tag);
        }
        case  LAYOUT_PMINEACTMYADDR: {
          if ("layout/pmine_act_my_addr_0".equals(tag)) {
            return new PmineActMyAddrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pmine_act_my_addr is invalid. Received: " + tag);
        }
        case  LAYOUT_PSELFAUTHFRAGMENTAPPLICATIONSUCCESS: {
          if ("layout/pselfauth_fragment_application_success_0".equals(tag)) {
            return new PselfauthFragmentApplicationSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pselfauth_fragment_application_success is invalid. Received: " + tag);
        }
        case  LAYOUT_PSELFAUTHFRAGMENTAUTHRECORDDETAIL: {
          if ("layout/pselfauth_fragment_auth_record_detail_0".equals(tag)) {
            return new PselfauthFragmentAuthRecordDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pselfauth_fragment_auth_record_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_PSELFAUTHFRAGMENTEDITSTARTUP: {
          if ("layout/pselfauth_fragment_edit_startup_0".equals(tag)) {
            return new PselfauthFragmentEditStartupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pselfauth_fragment_edit_startup is invalid. Received: " + tag);
        }
        case  LAYOUT_PSELFAUTHFRAGMENTINTELLIGENTCOMMUNITYCONFIRM: {
          if ("layout/pselfauth_fragment_intelligent_community_confirm_0".equals(tag)) {
            return new PselfauthFragmentIntelligentCommunityConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pselfauth_fragment_intelligent_community_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_PSELFAUTHFRAGMENTSAFECOMMUNITYCONFIRM: {
          if ("layout/pselfauth_fragment_safe_community_confirm_0".equals(tag)) {
            return new PselfauthFragmentSafeCommunityConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pselfauth_fragment_safe_community_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_PSELFAUTHVIEWALREADYBINDINFO: {
          if ("layout/pselfauth_view_already_bind_info_0".equals(tag)) {
            // Unlike every other case, this binding's constructor takes a View array, so the
            // single view is wrapped in one. The same class is also built by the View[] overload
            // below.
            return new PselfauthViewAlreadyBindInfoBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for pselfauth_view_already_bind_info is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from the lookup, since every local id from 1 to 18 has a
    // case that either returns or throws.
    return null;
  }

  /**
   * Multi-root variant: the tag is read only from views[0], and only
   * pselfauth_view_already_bind_info is handled. Any other layout, even one in this module's
   * table, finds no matching case and returns null, as does a null or empty array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before indexing, so views[0] below cannot throw on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_PSELFAUTHVIEWALREADYBINDINFO: {
          if ("layout/pselfauth_view_already_bind_info_0".equals(tag)) {
            return new PselfauthViewAlreadyBindInfoBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for pselfauth_view_already_bind_info is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag to its R.layout id. A null tag, or a tag not in
   * InnerLayoutIdLookup, gives 0, the same "unknown" value used elsewhere. The first call here
   * triggers the one-time static initialisation of InnerLayoutIdLookup.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check guards the unboxing, since auto-unboxing a missing entry would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding-property id to its name through InnerBrLookup. For example, 25 gives
   * "viewModel", while any id outside 0 to 25 gives null, because SparseArray.get returns null for
   * a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers the library consults for layouts this one returns null for: the
   * library's base-adapters mapper and the mapper of a second module. A new list with new mapper
   * instances is built on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cytebex.smarthome.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeping the property-id table in a nested class means its 26 strings are created only when
   * convertBrIdToString is first called, through Java's lazy class initialisation.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(26);

    static {
      // Ids run densely from 0 to 25, with "_all" at 0 and the remaining names in ASCII order. The
      // capacity of 26 equals the entry count.
      sKeys.put(0, "_all");
      sKeys.put(1, "authBeginDate");
      sKeys.put(2, "authEndDate");
      sKeys.put(3, "authTypeName");
      sKeys.put(4, "authUserName");
      sKeys.put(5, "authUserPhone");
      sKeys.put(6, "birthday");
      sKeys.put(7, "cardAddress");
      sKeys.put(8, "cardFaceFile");
      sKeys.put(9, "cardGroupFile");
      sKeys.put(10, "cardNationalEmblemFile");
      sKeys.put(11, "faceError");
      sKeys.put(12, "gender");
      sKeys.put(13, "groupError");
      sKeys.put(14, "idNumber");
      sKeys.put(15, "nation");
      sKeys.put(16, "nationCode");
      sKeys.put(17, "nationalEmblemError");
      sKeys.put(18, "ownerName");
      sKeys.put(19, "ownerPhone");
      sKeys.put(20, "ownerSMSCode");
      sKeys.put(21, "roomFullName");
      sKeys.put(22, "userName");
      sKeys.put(23, "validityDate");
      sKeys.put(24, "viewData");
      sKeys.put(25, "viewModel");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder: each key is exactly the tag string a case compares
   * against, so a tag accepted there resolves here to the same R.layout id. The table is loaded
   * lazily on the first getLayoutId call.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      sKeys.put("layout/activity_smart_door_0", R.layout.activity_smart_door);
      sKeys.put("layout/pappauth_fragment_application_award_success_0", R.layout.pappauth_fragment_application_award_success);
      sKeys.put("layout/pappauth_fragment_auth_other_list_0", R.layout.pappauth_fragment_auth_other_list);
      sKeys.put("layout/pappauth_fragment_choose_dep_0", R.layout.pappauth_fragment_choose_dep);
      sKeys.put("layout/pappauth_fragment_intelligent_dep_edit_0", R.layout.pappauth_fragment_intelligent_dep_edit);
      sKeys.put("layout/pappauth_fragment_modify_auth_time_0", R.layout.pappauth_fragment_modify_auth_time);
      sKeys.put("layout/pappauth_fragment_safe_dep_confirm_0", R.layout.pappauth_fragment_safe_dep_confirm);
      sKeys.put("layout/pappauth_fragment_safe_dep_edit_0", R.layout.pappauth_fragment_safe_dep_edit);
      sKeys.put("layout/pcallrecord_fragment_detail_0", R.layout.pcallrecord_fragment_detail);
      sKeys.put("layout/pmine_act_collect_explain_0", R.layout.pmine_act_collect_explain);
      sKeys.put("layout/pmine_act_login_device_0", R.layout.pmine_act_login_device);
      sKeys.put("layout/pmine_act_my_addr_0", R.layout.pmine_act_my_addr);
      sKeys.put("layout/pselfauth_fragment_application_success_0", R.layout.pselfauth_fragment_application_success);
      sKeys.put("layout/pselfauth_fragment_auth_record_detail_0", R.layout.pselfauth_fragment_auth_record_detail);
      sKeys.put("layout/pselfauth_fragment_edit_startup_0", R.layout.pselfauth_fragment_edit_startup);
      sKeys.put("layout/pselfauth_fragment_intelligent_community_confirm_0", R.layout.pselfauth_fragment_intelligent_community_confirm);
      sKeys.put("layout/pselfauth_fragment_safe_community_confirm_0", R.layout.pselfauth_fragment_safe_community_confirm);
      sKeys.put("layout/pselfauth_view_already_bind_info_0", R.layout.pselfauth_view_already_bind_info);
    }
  }
}
