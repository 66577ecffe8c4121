/*
 * Binds the activity's ClipImageLayout view to its field and clears that field on unbind; a second
 * unbind is rejected.
 */
package com.lanbetix.mobile.modules.croppicture;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.croppicture.widget.ClipImageLayout;

public class CropPictureAct_ViewBinding implements Unbinder {
    private CropPictureAct target;

    public CropPictureAct_ViewBinding(CropPictureAct target) {
        // Uses the window's decor view as the root to search for the view.
        this(target, target.getWindow().getDecorView());
    }

    public CropPictureAct_ViewBinding(CropPictureAct target, View source) {
        this.target = target;

        // ButterKnife throws here if no view with this id exists or it is not a ClipImageLayout.
        target.clipImageLayout = Utils.findRequiredViewAsType(source, R.id.clipImageLayout, "field 'clipImageLayout'", ClipImageLayout.class);
    }

    @Override
    public void unbind() {
        CropPictureAct target = this.target;
        // The target is cleared on the first unbind, so a second call throws instead of unbinding
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clipImageLayout = null;
    }
}
