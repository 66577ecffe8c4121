/*
 * Binds the activity's four view fields by resource id from a root view, and clears them again
 * when unbinding.
 */
package com.lanbetix.mobile.modules.visitorphoto;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ielse.imagewatcher.ImageWatcher;
import com.lanbetix.mobile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VisitorPhotoActivity2_ViewBinding implements Unbinder {

    private VisitorPhotoActivity2 target;

    public VisitorPhotoActivity2_ViewBinding(VisitorPhotoActivity2 target) {
        // Without an explicit root, the window's decor view is searched, which covers the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public VisitorPhotoActivity2_ViewBinding(VisitorPhotoActivity2 target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is absent or, for typed
        // lookups, the view has another class.
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ry_visitor, "field 'mRecyclerView'", RecyclerView.class);
        target.mImageWatcher = Utils.findRequiredViewAsType(source, R.id.image_watcher, "field 'mImageWatcher'", ImageWatcher.class);
        target.mShadowView = Utils.findRequiredView(source, R.id.view_shadow, "field 'mShadowView'");
    }

    @Override
    public void unbind() {
        VisitorPhotoActivity2 target = this.target;
        // Unbinding twice throws; the target reference is cleared before the fields so that a
        // second call hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
        target.mImageWatcher = null;
        target.mShadowView = null;
    }
}
