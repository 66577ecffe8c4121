/*
 * Binds the key-name TextView and the alias EditText of KeyAliasModifyActivity, looking each up by
 * id as a required view of the stated type, and nulls both fields on unbind.
 */
package com.lanbetix.mobile.modules.keymanager;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;

public class KeyAliasModifyActivity_ViewBinding implements Unbinder {

    private KeyAliasModifyActivity target;

    public KeyAliasModifyActivity_ViewBinding(KeyAliasModifyActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public KeyAliasModifyActivity_ViewBinding(KeyAliasModifyActivity target, View source) {
        this.target = target;

        target.mTvKeyName = Utils.findRequiredViewAsType(source, R.id.tv_key_name, "field 'mTvKeyName'", TextView.class);
        target.mEtAlias = Utils.findRequiredViewAsType(source, R.id.et_alias, "field 'mEtAlias'", EditText.class);
    }

    @Override
    public void unbind() {
        KeyAliasModifyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so a second unbind throws IllegalStateException.
        this.target = null;

        target.mTvKeyName = null;
        target.mEtAlias = null;
    }
}
