/*
 * Attaches MinePersonalInfoExport's views to its fields and sends clicks on its clear icon to
 * onClickView, and unbind undoes both. The one-argument constructor searches the activity's whole
 * window, while the two-argument one searches a given root view. The clear icon is kept in
 * exportClearView so that unbind can still detach its listener after the target's fields are
 * nulled.
 */
package com.lanbetix.mobile.modules.mine.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.widget.view.CollapsingTopBar;

public class MinePersonalInfoExport_ViewBinding implements Unbinder {
  private MinePersonalInfoExport target;

  private View exportClearView;

  public MinePersonalInfoExport_ViewBinding(MinePersonalInfoExport target) {
    this(target, target.getWindow().getDecorView());
  }

  public MinePersonalInfoExport_ViewBinding(final MinePersonalInfoExport target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CollapsingTopBar.class);
    target.mailEd = Utils.findRequiredViewAsType(source, R.id.export_mail_ed, "field 'mailEd'", EditText.class);
    // A single lookup serves both the clearImg field and the click listener, so the id is resolved
    // only once.
    view = Utils.findRequiredView(source, R.id.export_clear, "field 'clearImg' and method 'onClickView'");
    target.clearImg = Utils.castView(view, R.id.export_clear, "field 'clearImg'", ImageView.class);
    exportClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MinePersonalInfoExport target = this.target;
    // Because the first call sets target to null, a second call fails here instead of clearing
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mailEd = null;
    target.clearImg = null;

    exportClearView.setOnClickListener(null);
    exportClearView = null;
  }
}
