/*
 * Declares typed view fields for the fragment_enter_finger_one layout and the static ways to get
 * an instance of it. Each inflate overload funnels into inflateInternal with that layout id, and
 * bind attaches to an already inflated view. The one- and three-argument forms only add the
 * default component from DataBindingUtil. The protected constructor just stores the five views
 * that a subclass resolves.
 */
package com.cytebex.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbetix.mobile.widget.view.BTopBar;
import com.cytebex.smarthome.R;

public abstract class FragmentEnterFingerOneBinding extends ViewDataBinding {
    @NonNull
    public final Button btNext;
    @NonNull
    public final ImageView fingerBeginView;
    @NonNull
    public final BTopBar toolbar;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvTitleMsg;

	public static FragmentEnterFingerOneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	public static FragmentEnterFingerOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	/**
	 * With attachToRoot false, root is used only for layout parameters; with true, the inflated
	 * view is added to it.
	 */
	@Deprecated
	public static FragmentEnterFingerOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		return (FragmentEnterFingerOneBinding)ViewDataBinding
			.<FragmentEnterFingerOneBinding>inflateInternal(
					inflater,
					R.layout.fragment_enter_finger_one,
					root,
					attachToRoot,
					component
					);
	}
	/**
	 * With no parent, the root view gets no layout parameters from a container and is not
	 * attached.
	 */
	@Deprecated
	public static FragmentEnterFingerOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
		return (FragmentEnterFingerOneBinding)ViewDataBinding
			.<FragmentEnterFingerOneBinding>inflateInternal(
					inflater,
					R.layout.fragment_enter_finger_one,
					null,
					false,
					component
					);
	}
	/**
	 * Declared nullable, so check the result before reading its fields.
	 */
	public static @Nullable FragmentEnterFingerOneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static @Nullable FragmentEnterFingerOneBinding bind(@NonNull View view, @Nullable Object component) {
		return (FragmentEnterFingerOneBinding)bind(component, view, R.layout.fragment_enter_finger_one);
	}
    /**
     * Every view argument is marked NonNull and stored in a final field, so these references never
     * change after construction.
     */
    protected FragmentEnterFingerOneBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull Button btNext
        , @NonNull ImageView fingerBeginView
        , @NonNull BTopBar toolbar
        , @NonNull TextView tvTitle
        , @NonNull TextView tvTitleMsg
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btNext = btNext;
        this.fingerBeginView = fingerBeginView;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
        this.tvTitleMsg = tvTitleMsg;
    }
}
