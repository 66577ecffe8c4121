/*
 * Butter Knife binding for SearchDepartmentActivity that fills its refresh layout, list, keyword
 * field and clear icon, and sends cancel-view clicks to onClickCancel. unbind reverses all of this
 * and may be called once.
 */
package com.lanbetix.mobile.modules.pickroom;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchDepartmentActivity_ViewBinding implements Unbinder {
  private SearchDepartmentActivity target;

  private View cancelView;

  public SearchDepartmentActivity_ViewBinding(SearchDepartmentActivity target) {
    // Binds against the window's decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  public SearchDepartmentActivity_ViewBinding(final SearchDepartmentActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or of the wrong type, so layout mismatches fail at
    // bind time.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ry_search_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mEtKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'mEtKeyword'", EditText.class);
    target.mIvClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
    cancelView = view;
    // Debouncing filters repeated clicks before onClickCancel runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickCancel();
      }
    });
  }

  @Override public void unbind() {
    // The target is copied to a local and cleared first, so a second unbind throws.
    SearchDepartmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEtKeyword = null;
    target.mIvClear = null;

    // The click listener is removed so the view no longer calls back into the activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
