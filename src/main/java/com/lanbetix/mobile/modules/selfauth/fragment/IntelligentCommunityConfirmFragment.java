/*
 * Shows the details of a self-authentication request passed in as a SelfAuthViewData argument and
 * submits it when the next-step button is tapped. The same SelfAuthViewData object goes to the
 * data binding and to a fragment-scoped view model, so a name changed in the edit dialog is the
 * value the view model holds when commitSelfAuth runs. The view model reports back through
 * LiveData. A loading flag drives the progress indicator, a successful request opens the result
 * screen and closes the activity, and tip strings are shown as short error hints.
 */
package com.lanbetix.mobile.modules.selfauth.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.databinding.PselfauthFragmentIntelligentCommunityConfirmBinding;
import com.lanbetix.mobile.modules.authmgr.util.AuthManagerRouteUtils;
import com.lanbetix.mobile.modules.selfauth.model.SelfAuthViewData;
import com.lanbetix.mobile.modules.selfauth.utils.SelfAuthDialogCollect;
import com.lanbetix.mobile.modules.selfauth.viewmodel.SelfAuthConfirmViewModel;
import com.lanbetix.mobile.mvvm.viewmodel.IndependentBaseViewModel;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.widget.dialog.IPromptDialog;
import com.lanbetix.mobile.widget.dialog.OnDialogClickListener;
import com.lanbetix.mobile.widget.dialog.PromptEditDialog;
import com.lanbetix.mobile.widget.view.BTopBar;

public class IntelligentCommunityConfirmFragment extends BaseFragment implements View.OnClickListener, BTopBar.OnTopBarClickListener {

    PselfauthFragmentIntelligentCommunityConfirmBinding mViewBinding;
    SelfAuthConfirmViewModel mViewModel;
    SelfAuthViewData mViewData;
    PromptEditDialog mNameEditDialog;


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewBinding = PselfauthFragmentIntelligentCommunityConfirmBinding.inflate(inflater, container, false);
        return mViewBinding.getRoot();
    }

    /**
     * The navigation controller is found through a bound view, so this works only after initView
     * has inflated the binding.
     */
    public void backForward() {
        Navigation.findNavController(mViewBinding.viewDepInfo).navigateUp();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without a data argument the screen has nothing to show and goes back; returning here
        // also leaves the view model and observers unset.
        if (getArguments() == null) {
            backForward();
            return;
        }
        mViewData = getArguments().getParcelable("data");
        if (mViewData == null) {
            backForward();
            return;
        }
        // The model is scoped to this fragment, unlike the list screen's activity-scoped model, so
        // it is discarded when this screen goes away.
        mViewModel = ViewModelProviders.of(this).get(SelfAuthConfirmViewModel.class);
        mViewBinding.setViewData(mViewData);
        mViewModel.setViewData(mViewData);
        // When a card is bound, the name is fixed: its icon is removed and the label gets no click
        // listener, so the edit dialog can open only when no card is bound.
        if (mViewData.isBindCard) {
            mViewBinding.tvUserName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            mViewBinding.tvUserNameLabel.setOnClickListener(this);
        }
        mViewBinding.btnNextStep.setOnClickListener(this);
        mViewBinding.titleBar.setOnTopBarClickListener(this);
        initObservable();
    }

    void initObservable() {
        mViewModel.getLoadingLiveData().observe(IntelligentCommunityConfirmFragment.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                if (show) {
                    showLoading(null);
                } else {
                    hideLoading();
                }
            }
        });
        mViewModel.getNetRequestStateLiveData().observe(IntelligentCommunityConfirmFragment.this, new Observer<IndependentBaseViewModel.RefreshResult>() {
            @Override
            public void onChanged(IndependentBaseViewModel.RefreshResult result) {
                // Only success is handled here; failures arrive as text through the tips stream
                // below.
                if (result.success) {
                    hideLoading();
                    AuthManagerRouteUtils.goSelfAuthCommitResult();
                    finishActivity();
                }
            }
        });
        mViewModel.getTipsLiveData().observe(IntelligentCommunityConfirmFragment.this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                TopHintManager.showErrorShort(getActivity(), s);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks are also ignored while the activity is finishing, for example after a successful
        // commit has already closed it.
        if (ButtonUtils.isFastDoubleClick() || isFinishing()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btnNextStep:
                mViewModel.commitSelfAuth();
                break;
            case R.id.tvUserNameLabel:
                // The previous dialog is passed back in and the returned one is stored, and the
                // click handler reads the text from that stored field, which is assigned before
                // the dialog button can be pressed.
                mNameEditDialog = SelfAuthDialogCollect.nameEditDialog(getActivity(), mNameEditDialog, mViewData.userName, new OnDialogClickListener() {
                    @Override
                    public void onClick(IPromptDialog dialog, View view) {
                        String userName = mNameEditDialog.getEditText().getText().toString();
                        // Writes into the shared SelfAuthViewData, so the next commit uses the
                        // edited name.
                        mViewData.setUserName(userName);
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    public void onLeftClick(View v) {
        // Goes back one destination, unlike the success path, which finishes the whole activity.
        backForward();
    }

    @Override
    public void onRightClick(View v) {

    }
}
