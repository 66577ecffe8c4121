/*
 * An activity base class that creates a presenter for the subclass's generic type P, found by
 * reflection, and attaches it to getModel() and to this view. The presenter is attached before
 * super.onCreate runs, so code triggered from BaseActivity's onCreate can already use mPresenter.
 * If P is a ViewModel, the instance is taken from ViewModelProviders and its teardown is left to
 * that provider. Any other presenter has onDestroy called in this activity's onDestroy.
 */
package com.lanbetix.mobile.base.app;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.mvp.IModel;
import com.lanbetix.mobile.mvp.IPresenter;
import com.lanbetix.mobile.mvp.IView;
import com.lanbetix.mobile.utils.ReflectUtil;

public abstract class BaseMVPActivity<P extends IPresenter> extends BaseActivity
    implements IView {

  protected P mPresenter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    // A null presenter, caused by a failed lookup or failed construction, is allowed, and
    // attaching is skipped.
    mPresenter = newPresenterInstance();
    if (mPresenter != null) {
      mPresenter.attach(getModel(), this);
    }
    super.onCreate(savedInstanceState);
  }

  @SuppressWarnings("unchecked")
  @Nullable
  protected Class<P> getPresenterClass() {
    try {
      // Any failure to resolve the generic type returns null, which means the activity runs with
      // no presenter.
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
    // A ViewModel presenter comes from the activity's ViewModelStore and is reused across
    // configuration changes. If that lookup throws, the code falls through to plain construction.
    if (ViewModel.class.isAssignableFrom(pPresenterClazz)) {
      try {
        return (P) ViewModelProviders.of(this).get((Class<? extends ViewModel>) pPresenterClazz);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    try {
      // Plain construction needs an accessible no-argument constructor. Failures are logged and
      // null is returned.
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

  @Nullable public IModel getModel() {
    return null;
  }

  @Override public void showLoading() {
    showLoading(null);
  }

  @Override public void showMessage(String message) {
    // Null or empty messages are ignored.
    if (!TextUtils.isEmpty(message)) {
      TopHintManager.showShort(this, message);
    }
  }

  @Override public void showErrorMessage(String errorMessage) {
    if (!TextUtils.isEmpty(errorMessage)) {
      TopHintManager.showErrorShort(this, errorMessage);
    }
  }

  @Override public void killMyself() {
    this.finish();
  }

  @SuppressWarnings("NullableProblems")
  @Override public Activity getActivity() {
    return this;
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // ViewModel presenters are skipped because the ViewModelStore that owns them clears them.
    if (mPresenter != null && !(mPresenter instanceof ViewModel)) {
      mPresenter.onDestroy();
    }
    mPresenter = null;
  }
}
