/*
 * Declares typed fields for the ten views of the fragment_finger_complete layout, plus static
 * inflate and bind entry points. The views include a button, an image, a plain View, a
 * LinearLayout and several TextViews. Every entry point ends in inflateInternal or the base bind
 * with this layout id, and overloads without a component supply DataBindingUtil's default. The
 * protected constructor assigns each view, so a subclass decides which inflated view fills which
 * field.
 */
package com.cytebex.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbetix.mobile.widget.view.BTopBar;
import com.cytebex.smarthome.R;

public abstract class FragmentFingerCompleteBinding extends ViewDataBinding {
    @NonNull
    public final Button btFinish;
    @NonNull
    public final ImageView ivResultImg;
    /**
     * Declared as a plain View, so any view class at this id fits without a cast failure.
     */
    @NonNull
    public final View line;
    @NonNull
    public final LinearLayout llInput;
    @NonNull
    public final BTopBar toolbar;
    @NonNull
    public final TextView tvFaceTitle;
    @NonNull
    public final TextView tvFingerName;
    @NonNull
    public final TextView tvFinishTitle;
    @NonNull
    public final TextView tvResultMsg;
    @NonNull
    public final TextView tvTitle;

	/**
	 * Inflates detached, with no parent to supply layout parameters.
	 */
	public static FragmentFingerCompleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	public static FragmentFingerCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	/**
	 * Marked deprecated; the component is accepted as Object and passed to inflateInternal
	 * unchanged.
	 */
	@Deprecated
	public static FragmentFingerCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		return (FragmentFingerCompleteBinding)ViewDataBinding
			.<FragmentFingerCompleteBinding>inflateInternal(
					inflater,
					R.layout.fragment_finger_complete,
					root,
					attachToRoot,
					component
					);
	}
	@Deprecated
	public static FragmentFingerCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
		return (FragmentFingerCompleteBinding)ViewDataBinding
			.<FragmentFingerCompleteBinding>inflateInternal(
					inflater,
					R.layout.fragment_finger_complete,
					null,
					false,
					component
					);
	}
	/**
	 * Looks up the binding for a view already inflated from this layout; the result is nullable.
	 */
	public static @Nullable FragmentFingerCompleteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static @Nullable FragmentFingerCompleteBinding bind(@NonNull View view, @Nullable Object component) {
		return (FragmentFingerCompleteBinding)bind(component, view, R.layout.fragment_finger_complete);
	}
    /**
     * Parameters follow field declaration order, so a caller must keep the ten views in that
     * order. For example, tvFinishTitle and tvResultMsg are both TextViews and would swap silently
     * if misordered.
     */
    protected FragmentFingerCompleteBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull Button btFinish
        , @NonNull ImageView ivResultImg
        , @NonNull View line
        , @NonNull LinearLayout llInput
        , @NonNull BTopBar toolbar
        , @NonNull TextView tvFaceTitle
        , @NonNull TextView tvFingerName
        , @NonNull TextView tvFinishTitle
        , @NonNull TextView tvResultMsg
        , @NonNull TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btFinish = btFinish;
        this.ivResultImg = ivResultImg;
        this.line = line;
        this.llInput = llInput;
        this.toolbar = toolbar;
        this.tvFaceTitle = tvFaceTitle;
        this.tvFingerName = tvFingerName;
        this.tvFinishTitle = tvFinishTitle;
        this.tvResultMsg = tvResultMsg;
        this.tvTitle = tvTitle;
    }
}
