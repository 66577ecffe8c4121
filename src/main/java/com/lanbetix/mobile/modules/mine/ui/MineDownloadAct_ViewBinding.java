/*
 * Binds MineDownloadAct's two share TextViews to their fields by layout id and clears them again
 * on unbind. The one-argument constructor searches the activity's window decor view, and unbind
 * may run only once, since a second call finds the target already cleared and throws.
 */
package com.lanbetix.mobile.modules.mine.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class MineDownloadAct_ViewBinding implements Unbinder {
  private MineDownloadAct target;

  @UiThread
  public MineDownloadAct_ViewBinding(MineDownloadAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineDownloadAct_ViewBinding(MineDownloadAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, and the
    // quoted field name appears in that error.
    target.tvShareWx = Utils.findRequiredViewAsType(source, R.id.tv_share_wx, "field 'tvShareWx'", TextView.class);
    target.tvShareWxf = Utils.findRequiredViewAsType(source, R.id.tv_share_wxf, "field 'tvShareWxf'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineDownloadAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShareWx = null;
    target.tvShareWxf = null;
  }
}
