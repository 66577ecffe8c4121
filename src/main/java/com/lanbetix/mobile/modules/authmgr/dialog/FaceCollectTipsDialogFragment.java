/*
 * Shows the face-capture tips as a transparent dialog with no title that covers the whole screen.
 * Tapping anywhere on the root view dismisses it, while the rounded card has its own click handler
 * so taps on it do not reach the root. onViewCreated sizes the root to the display's pixel size
 * and lifts the card by the status bar height.
 */
package com.lanbetix.mobile.modules.authmgr.dialog;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.utils.EmptyClickAndLongClick;
import com.lanbetix.mobile.widget.dialog.BaseDialogFragment;

/**
 * 打开相机时的采集提示
 */
public class FaceCollectTipsDialogFragment extends BaseDialogFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.authmgr_dialog_face_camera, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both flags are set after the dialog exists, so a setCancelable(false) made by the caller
        // before show() is overridden, and back or an outside touch still closes it.
        getDialog().setCanceledOnTouchOutside(true);
        setCancelable(true);
        view.setOnClickListener(v -> dismiss());
        View frameLayout = view.findViewById(R.id.roundCornerFrameLayout);
        // Any click listener makes the card clickable, so its taps are consumed here and never
        // trigger the root's dismiss.
        frameLayout.setOnClickListener(new EmptyClickAndLongClick());
        DisplayMetrics dm = getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            // The root is not attached to a parent at this point, so it may have no params yet.
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        layoutParams.width = dm.widthPixels;
        layoutParams.height = dm.heightPixels;
        view.setLayoutParams(layoutParams);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) frameLayout.getLayoutParams();
        // Before KitKat the margin is 0.
        marginLayoutParams.bottomMargin = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? ImmersionBar.getStatusBarHeight(getActivity()) : 0;
        frameLayout.setLayoutParams(marginLayoutParams);
    }

}
