/*
 * Shows the department-choice screen of the self-authentication flow. Tapping its search area
 * opens the department search through the navigation graph, and a fast double tap is ignored. The
 * top bar's app-bar offset listeners and total scroll range are passed on through
 * IAppBarOffsetController, so a host can follow the bar as it collapses. The top bar's left button
 * closes the hosting activity.
 */
package com.lanbetix.mobile.modules.selfauth.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.Navigation;

import com.google.android.material.appbar.AppBarLayout;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseFragment;
import com.lanbetix.mobile.modules.selfauth.utils.IAppBarOffsetController;
import com.lanbetix.mobile.utils.ButtonUtils;
import com.lanbetix.mobile.widget.view.BTopBar;

public class SelfAuthChooseDepartmentFragment extends BaseFragment
        implements IAppBarOffsetController, BTopBar.OnTopBarClickListener {

    BTopBar mTopBar;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.selfauth_fragment_choose_dep, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mTopBar is only set here, so addListener, removeListener and getTotalScrollRange hit a
        // null reference if called before onViewCreated.
        mTopBar = view.findViewById(R.id.title_bar);
        view.findViewById(R.id.fl_search).setOnClickListener((v) -> {
            // Rapid repeat taps are filtered so the same navigate action is not pushed twice.
            if (!ButtonUtils.isFastDoubleClick()) {
                try {
                    // An exception from navigate is caught and dropped, so the tap then leaves the
                    // screen unchanged.
                    Navigation.findNavController(v).navigate(R.id.go_search_dep);
                } catch (Exception e) {
                }
            }
        });
        mTopBar.setOnTopBarClickListener(this);
    }

    @Override
    public void addListener(AppBarLayout.OnOffsetChangedListener listener) {
        mTopBar.addOnOffsetChangedListener(listener);
    }

    @Override
    public void removeListener(AppBarLayout.OnOffsetChangedListener listener) {
        mTopBar.removeOnOffsetChangedListener(listener);
    }

    @Override
    public int getTotalScrollRange() {
        return mTopBar.getTotalScrollRange();
    }

    @Override
    public void onLeftClick(View view) {
        // The back arrow finishes the whole hosting activity rather than popping this fragment.
        finishActivity();
    }

    @Override
    public void onRightClick(View view) {

    }
}
