/*
 * Binds ServiceCommunityDetailAct.webview to the layout view with id webview, using the activity's
 * decor view when no source is given. It throws if that view is missing or is not a WebView.
 * unbind clears the field and throws if called a second time.
 */
package com.lanbetix.mobile.modules.service.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class ServiceCommunityDetailAct_ViewBinding implements Unbinder {
  private ServiceCommunityDetailAct target;

  public ServiceCommunityDetailAct_ViewBinding(ServiceCommunityDetailAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceCommunityDetailAct_ViewBinding(ServiceCommunityDetailAct target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    ServiceCommunityDetailAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
