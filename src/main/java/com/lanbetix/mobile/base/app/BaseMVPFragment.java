/*
 * A fragment base class that reflectively creates a presenter for its generic type P and attaches
 * it with a null model. Unlike the activity version, the presenter is created after
 * super.onCreate. Its onDestroy is called for every non-null presenter, including presenters
 * obtained as ViewModels. When the fragment is detached, messages are dropped and killMyself does
 * nothing.
 */
package com.lanbetix.mobile.base.app;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.mvp.IPresenter;
import com.lanbetix.mobile.mvp.IView;
import com.lanbetix.mobile.utils.ReflectUtil;

public abstract class BaseMVPFragment<P extends IPresenter> extends BaseFragment
    implements IView {

  /**
   * 如果当前页面逻辑简单, Model 层的逻辑可以省略, 那么就不需要创建 Model, 所以将 Model 返回 null
   */
  protected P mPresenter;

  @SuppressWarnings("unchecked")
  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after the base onCreate, so the presenter does not yet exist while BaseFragment's
    // onCreate executes.
    mPresenter = newPresenterInstance();
    if (mPresenter != null) {
      // The model argument is always null, so presenters here must work without a model.
      mPresenter.attach(null, this);
    }
  }

  @SuppressWarnings("unchecked")
  @Nullable
  protected Class<P> getPresenterClass() {
    try {
      return (Class<P>) ReflectUtil.getGenericsType(getClass());
    } catch (Exception exception) {
      return null;
    }
  }

  @SuppressWarnings("unchecked")
  protected P newPresenterInstance() {
    Class<P> pPresenterClazz = getPresenterClass();
    if (pPresenterClazz == null) {
      return null;
    }
    // The ViewModel is scoped to this fragment, so a recreated fragment receives the same
    // presenter instance.
    if (ViewModel.class.isAssignableFrom(pPresenterClazz)) {
      try {
        return (P) ViewModelProviders.of(this).get((Class<? extends ViewModel>) pPresenterClazz);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    try {
      // Needs an accessible no-argument constructor. Errors are logged and the method returns
      // null.
      return pPresenterClazz.newInstance();
    } catch (Fragment.InstantiationException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (java.lang.InstantiationException e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override public void showLoading() {
    showLoading(null);
  }

  @Override public void showMessage(String message) {
    if (getActivity() != null) {
      // The text is passed on unchecked, including null or empty values.
      TopHintManager.showShort(getActivity(), message);
    }
  }

  @Override public void showErrorMessage(String errorMessage) {
    if (getActivity() != null) {
      TopHintManager.showErrorShort(getActivity(), errorMessage);
    }
  }

  @Override public void killMyself() {
    if (getActivity() != null && !getActivity().isFinishing()) {
      getActivity().finish();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Unlike the activity, this calls onDestroy even on a ViewModel presenter.
    if (mPresenter != null) {
      mPresenter.onDestroy();
    }
    mPresenter = null;
  }
}
