/*
 * Holds the two views of the fragment_enter_finger_three layout, a FingerPrintView and a BTopBar,
 * and offers inflate and bind entry points. The overloads without a component pass
 * DataBindingUtil's default component into the deprecated forms. Those forms call inflateInternal
 * or bind with the layout id.
 */
package com.cytebex.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbetix.mobile.widget.view.BTopBar;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.widget.FingerPrintView;

public abstract class FragmentEnterFingerThreeBinding extends ViewDataBinding {
    /**
     * Typed as FingerPrintView, so the layout's view at this id must be that class or a cast fails
     * when the binding is built.
     */
    @NonNull
    public final FingerPrintView fingerMainView;
    @NonNull
    public final BTopBar toolbar;

	public static FragmentEnterFingerThreeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	public static FragmentEnterFingerThreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static FragmentEnterFingerThreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		return (FragmentEnterFingerThreeBinding)ViewDataBinding
			.<FragmentEnterFingerThreeBinding>inflateInternal(
					inflater,
					R.layout.fragment_enter_finger_three,
					root,
					attachToRoot,
					component
					);
	}
	/**
	 * Inflates without a parent, so the root is returned detached.
	 */
	@Deprecated
	public static FragmentEnterFingerThreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
		return (FragmentEnterFingerThreeBinding)ViewDataBinding
			.<FragmentEnterFingerThreeBinding>inflateInternal(
					inflater,
					R.layout.fragment_enter_finger_three,
					null,
					false,
					component
					);
	}
	public static @Nullable FragmentEnterFingerThreeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
	}
	/**
	 * Returns the binding for a view already inflated from this layout, casting the result of the
	 * base bind to this type.
	 */
	@Deprecated
	public static @Nullable FragmentEnterFingerThreeBinding bind(@NonNull View view, @Nullable Object component) {
		return (FragmentEnterFingerThreeBinding)bind(component, view, R.layout.fragment_enter_finger_three);
	}
    /**
     * Stores both views in final fields after the base constructor has taken the root and the
     * field count.
     */
    protected FragmentEnterFingerThreeBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull FingerPrintView fingerMainView
        , @NonNull BTopBar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fingerMainView = fingerMainView;
        this.toolbar = toolbar;
    }
}
