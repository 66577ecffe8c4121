/*
 * Connects GuideActivity's annotated fields to views looked up by id and sends the experience
 * button's clicks to onViewClicked; unbind undoes all of it. The one-argument constructor searches
 * the activity's decor view. Every lookup is required, so a missing id fails with the quoted field
 * description. The click listener is debounced, and the button view is kept here so unbind can
 * detach it.
 */
package com.lanbetix.mobile.modules;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View guidExperienceView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.guideViewPager = Utils.findRequiredViewAsType(source, R.id.guide_viewPager, "field 'guideViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.guid_experience, "field 'guidExperience' and method 'onViewClicked'");
    target.guidExperience = Utils.castView(view, R.id.guid_experience, "field 'guidExperience'", Button.class);
    guidExperienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.ivIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_icon_1, "field 'ivIcon1'", ImageView.class);
    target.ivIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_icon_2, "field 'ivIcon2'", ImageView.class);
    target.ivIcon3 = Utils.findRequiredViewAsType(source, R.id.iv_icon_3, "field 'ivIcon3'", ImageView.class);
    target.llGuideIcon = Utils.findRequiredViewAsType(source, R.id.ll_guide_icon, "field 'llGuideIcon'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind throws, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets the activity's view fields and the click listener be released
    // together, and the activity is no longer referenced from here.
    this.target = null;

    target.guideViewPager = null;
    target.guidExperience = null;
    target.ivIcon1 = null;
    target.ivIcon2 = null;
    target.ivIcon3 = null;
    target.llGuideIcon = null;

    guidExperienceView.setOnClickListener(null);
    guidExperienceView = null;
  }
}
