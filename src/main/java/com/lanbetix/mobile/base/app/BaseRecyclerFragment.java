/*
 * A fragment base class that keeps its root view across view recreations and runs firstInitData
 * only once per instance. It does this through a flag, however often initData is called.
 */
package com.lanbetix.mobile.base.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unused")
public abstract class BaseRecyclerFragment extends BaseFragment {

  private View rootView;

  private boolean isInitData;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle saveInstanceState) {

    // The first call inflates through BaseFragment. Later calls detach the cached view from its
    // old parent, because a view cannot be added to a second parent.
    if (rootView == null) {
      rootView = super.onCreateView(inflater, container, saveInstanceState);
    } else if (rootView.getParent() != null) {
      ((ViewGroup) rootView.getParent()).removeView(rootView);
    }

    return rootView;
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    // The flag lives on the instance, so a recreated view does not reload data.
    if (!isInitData) {
      isInitData = true;
      firstInitData();
    }
  }

  public abstract void firstInitData();
}
