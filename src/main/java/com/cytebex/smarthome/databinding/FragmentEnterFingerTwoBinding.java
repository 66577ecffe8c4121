/*
 * Exposes the image, toolbar and title views of the fragment_enter_finger_two layout as final
 * fields, with static factories that create or look up the binding. The short overloads delegate
 * to the deprecated ones with DataBindingUtil's default component. Those call inflateInternal or
 * the base bind with the same layout id.
 */
package com.cytebex.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbetix.mobile.widget.view.BTopBar;
import com.cytebex.smarthome.R;

public abstract class FragmentEnterFingerTwoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivImg;
    @NonNull
    public final BTopBar toolbar;
    @NonNull
    public final TextView tvTitle;

	/**
	 * Inflates with no parent, through the two-argument overload.
	 */
	public static FragmentEnterFingerTwoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	/**
	 * attachToRoot true adds the new view to root; false uses root only for layout parameters.
	 */
	public static FragmentEnterFingerTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	/**
	 * The component argument is typed Object here and passed on as is.
	 */
	@Deprecated
	public static FragmentEnterFingerTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		return (FragmentEnterFingerTwoBinding)ViewDataBinding
			.<FragmentEnterFingerTwoBinding>inflateInternal(
					inflater,
					R.layout.fragment_enter_finger_two,
					root,
					attachToRoot,
					component
					);
	}
	@Deprecated
	public static FragmentEnterFingerTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
		return (FragmentEnterFingerTwoBinding)ViewDataBinding
			.<FragmentEnterFingerTwoBinding>inflateInternal(
					inflater,
					R.layout.fragment_enter_finger_two,
					null,
					false,
					component
					);
	}
	/**
	 * Uses the default component; check the nullable result.
	 */
	public static @Nullable FragmentEnterFingerTwoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static @Nullable FragmentEnterFingerTwoBinding bind(@NonNull View view, @Nullable Object component) {
		return (FragmentEnterFingerTwoBinding)bind(component, view, R.layout.fragment_enter_finger_two);
	}
    /**
     * Subclasses resolve the three views and pass them here in the order image, toolbar, title.
     */
    protected FragmentEnterFingerTwoBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull ImageView ivImg
        , @NonNull BTopBar toolbar
        , @NonNull TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImg = ivImg;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
    }
}
