/*
 * Connects MineSetAct to its layout. It finds four TextViews and fifteen clickable views by id,
 * assigns the text views straight into the activity's package-visible fields, and sends every
 * click to onViewClicked, which tells the rows apart by view id. Each clickable view is kept in a
 * field so unbind can detach its listener later. The activity must not use the bound text views
 * after unbind, because unbind sets them to null.
 */
package com.lanbetix.mobile.modules.mine.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class MineSetAct_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which uses it to detect a second call.
   */
  private MineSetAct target;

  /**
   * Each of the fifteen view fields holds its click target only so that unbind can remove the
   * listener and drop the reference.
   */
  private View viewModifyPwd;

  private View viewLanguage;

  private View viewAbout;

  private View viewIntroduce;

  private View viewDownload;

  private View viewClearMemory;

  private View viewCheckVersion;

  private View viewOutLogin;

  private View viewUserDestroy;

  private View viewFeedback;

  private View viewPermissionManage;

  private View viewPrivacyPolicy;

  private View viewMessageList;

  private View viewPersonalInfoExport;

  private View viewPersonalInfoCollect;

  /**
   * Uses the window's decor view as the search root, so every id may sit anywhere in the
   * activity's content. The content view must already be set, or the required lookups fail.
   */
  public MineSetAct_ViewBinding(MineSetAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineSetAct_ViewBinding(final MineSetAct target, View source) {
    this.target = target;

    // Reused for each click target in turn, while the matching field keeps a lasting reference to
    // each one.
    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not a TextView, and
    // names the field in the message. A layout change that drops one of these ids therefore fails
    // at bind time instead of later with a null field.
    target.tvLanguageRight =
        Utils.findRequiredViewAsType(source, R.id.tv_language_right, "field 'tvLanguageRight'",
            TextView.class);
    target.tvClearMemoryRight =
        Utils.findRequiredViewAsType(source, R.id.tv_clear_memory_right, "field 'tvClearMemoryRight'",
            TextView.class);
    target.tvCheckVersionRight =
        Utils.findRequiredViewAsType(source, R.id.tv_check_version_right, "field 'tvCheckVersionRight'",
            TextView.class);
    target.tvBle = Utils.findRequiredViewAsType(source, R.id.tv_check_ble, "field 'tvBle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_modify_pwd, "method 'onViewClicked'");
    viewModifyPwd = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all such listeners
    // and ignores clicks that arrive before the previous one has been handled. This stops a fast
    // double tap from running onViewClicked twice, for example scheduling the delayed logout task
    // two times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_language, "method 'onViewClicked'");
    viewLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onViewClicked'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_introduce, "method 'onViewClicked'");
    viewIntroduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download, "method 'onViewClicked'");
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_clear_memory, "method 'onViewClicked'");
    viewClearMemory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_check_version, "method 'onViewClicked'");
    viewCheckVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_outlogin, "method 'onViewClicked'");
    viewOutLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_user_destroy, "method 'onViewClicked'");
    viewUserDestroy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onViewClicked'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_permission_manage, "method 'onViewClicked'");
    viewPermissionManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message_list, "method 'onViewClicked'");
    viewMessageList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_personal_info_export, "method 'onViewClicked'");
    viewPersonalInfoExport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_personal_info_collect, "method 'onViewClicked'");
    viewPersonalInfoCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clearing the target first makes a second call throw IllegalStateException instead of touching
   * fields that are already cleared. Afterwards the four text view fields on the activity are
   * nulled, and each click listener is removed so the views no longer refer back to the activity
   * through it.
   */
  @Override public void unbind() {
    MineSetAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLanguageRight = null;
    target.tvClearMemoryRight = null;
    target.tvCheckVersionRight = null;
    target.tvBle = null;

    viewModifyPwd.setOnClickListener(null);
    viewModifyPwd = null;
    viewLanguage.setOnClickListener(null);
    viewLanguage = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewIntroduce.setOnClickListener(null);
    viewIntroduce = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewClearMemory.setOnClickListener(null);
    viewClearMemory = null;
    viewCheckVersion.setOnClickListener(null);
    viewCheckVersion = null;
    viewOutLogin.setOnClickListener(null);
    viewOutLogin = null;
    viewUserDestroy.setOnClickListener(null);
    viewUserDestroy = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewPermissionManage.setOnClickListener(null);
    viewPermissionManage = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
    viewMessageList.setOnClickListener(null);
    viewMessageList = null;
    viewPersonalInfoExport.setOnClickListener(null);
    viewPersonalInfoExport = null;
    viewPersonalInfoCollect.setOnClickListener(null);
    viewPersonalInfoCollect = null;
  }
}
