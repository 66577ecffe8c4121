/*
 * Face capture screen whose state lives in a FaceCollectViewModel from ViewModelFactory. The
 * launching intent's extras are handed to the view model, and on process restore the saved bundle
 * is handed over again. Up navigation is passed to the NavController of my_nav_host_fragment.
 */
package com.lanbetix.mobile.modules.authmgr.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.modules.authmgr.viewmodel.FaceCollectViewModel;
import com.lanbetix.mobile.modules.authmgr.viewmodel.ViewModelFactory;

/**
 * 人脸录入/采集
 */
@Route(path = "/authManager/faceCollect")
public class FaceCollectActivity extends BaseActivity {
  private FaceCollectViewModel mViewModel;

  @Override
  public int getLayoutId(Bundle savedInstanceState) {
    return R.layout.authmgr_activity_face;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    setTranslucentStatus();
    mViewModel = ViewModelProviders.of(this,
        ViewModelFactory.get()).get(FaceCollectViewModel.class);
    // The extras carry the keys set by AuthManagerRouteUtils.goFaceCollect, so this screen expects
    // to be opened through that route.
    mViewModel.parseBundleArgs(getIntent().getExtras());
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Lets the view model write its own state, because state held only in the view model would be
    // lost if the process were killed.
    mViewModel.saveToBundle(outState);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Reparses from the saved bundle, which overrides what initData parsed from the intent extras.
    mViewModel.parseBundleArgs(savedInstanceState);
  }

  @Override
  public boolean onSupportNavigateUp() {
    NavController navController = Navigation.findNavController(this, R.id.my_nav_host_fragment);
    // Returns false when the graph is already at its start destination, so the default up handling
    // can take over.
    return navController.navigateUp();
  }
}
