/*
 * Connects a ModuleTitleViewHolder to its layout. The constructor finds the name and description
 * views, binds tv_right_button as both a field and a click target, and attaches a click target for
 * view_more_click, which has no field. Each click target forwards to the holder's method through a
 * debouncing listener, and unbind nulls the fields and detaches both listeners.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class ModuleTitleViewHolder_ViewBinding implements Unbinder {
  private ModuleTitleViewHolder target;

  private View rightButtonView;

  /**
   * Kept so unbind can remove the listener, since the holder has no field for this view.
   */
  private View moreClickView;

  public ModuleTitleViewHolder_ViewBinding(final ModuleTitleViewHolder target, View source) {
    this.target = target;

    View view;
    target.tvModuleName = Utils.findRequiredViewAsType(source, R.id.tv_module_name, "field 'tvModuleName'", TextView.class);
    target.tvModuleDesc = Utils.findRequiredViewAsType(source, R.id.tv_module_desc, "field 'tvModuleDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_button, "field 'tvRightButton' and method 'onClickRightButton'");
    target.tvRightButton = Utils.castView(view, R.id.tv_right_button, "field 'tvRightButton'", TextView.class);
    rightButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted reset runs. This is in
    // addition to the ButtonUtils checks inside the holder's methods.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickRightButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_more_click, "method 'onClickMore'");
    moreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMore();
      }
    });
  }

  @Override
  public void unbind() {
    ModuleTitleViewHolder target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvModuleName = null;
    target.tvModuleDesc = null;
    target.tvRightButton = null;

    // The listeners reference the holder, so removing them keeps the views from holding on to it.
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
    moreClickView.setOnClickListener(null);
    moreClickView = null;
  }
}
