/*
 * Binds the three @BindView fields of ServiceMsgHistoryAct to views looked up by id in a given
 * root view, and sets them back to null on unbind.
 */
package com.lanbetix.mobile.modules.service.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ielse.imagewatcher.ImageWatcher;
import com.lanbetix.mobile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ServiceMsgHistoryAct_ViewBinding implements Unbinder {
  private ServiceMsgHistoryAct target;

  public ServiceMsgHistoryAct_ViewBinding(ServiceMsgHistoryAct target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceMsgHistoryAct_ViewBinding(ServiceMsgHistoryAct target, View source) {
    this.target = target;

    // ButterKnife's required lookup fails with an error naming the field if the id is missing or
    // has the wrong type.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mImageWatcher = Utils.findRequiredViewAsType(source, R.id.image_watcher, "field 'mImageWatcher'", ImageWatcher.class);
  }

  @Override
  public void unbind() {
    ServiceMsgHistoryAct target = this.target;
    // Unbinding works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.mSmartRefreshLayout = null;
    target.mImageWatcher = null;
  }
}
