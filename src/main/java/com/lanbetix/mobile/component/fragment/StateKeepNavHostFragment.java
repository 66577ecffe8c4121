package com.lanbetix.mobile.component.fragment;

import androidx.navigation.fragment.NavHostFragment;

/**
 * The navigation host of the app's multi-page flows. Its child pages share view models scoped
 * to it (e.g. the page report helper of BaseFragment), which live as long as the host.
 */
public class StateKeepNavHostFragment extends NavHostFragment {
}
