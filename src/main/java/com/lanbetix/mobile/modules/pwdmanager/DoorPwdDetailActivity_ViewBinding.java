/*
 * Binds DoorPwdDetailActivity's annotated views and its share-button click through Butter Knife.
 * The constructor finds each required view under the given root and casts it. unbind reverses this
 * by nulling the activity's view fields and detaching the click listener, and it may run only
 * once.
 */
package com.lanbetix.mobile.modules.pwdmanager;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class DoorPwdDetailActivity_ViewBinding implements Unbinder {
  private DoorPwdDetailActivity target;

  private View view7f0a00e5;

  @UiThread
  public DoorPwdDetailActivity_ViewBinding(DoorPwdDetailActivity target) {
    // The single-argument form uses the activity's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoorPwdDetailActivity_ViewBinding(final DoorPwdDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_pwd_code, "field 'mTvCode'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_desc, "field 'mTvTime'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ry_door_list, "field 'mRecyclerView'", RecyclerView.class);
    // The button is looked up once and serves both the field and the click handler. It is kept so
    // unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_shared, "field 'mBtnShared' and method 'onClickSend'");
    target.mBtnShared = Utils.castView(view, R.id.btn_shared, "field 'mBtnShared'", Button.class);
    view7f0a00e5 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before calling
    // onClickSend.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSend();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoorPwdDetailActivity target = this.target;
    // A second unbind fails here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCode = null;
    target.mTvTime = null;
    target.mRecyclerView = null;
    target.mBtnShared = null;

    view7f0a00e5.setOnClickListener(null);
    view7f0a00e5 = null;
  }
}
