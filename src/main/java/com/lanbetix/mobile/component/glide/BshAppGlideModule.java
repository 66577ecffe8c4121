package com.lanbetix.mobile.component.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module: Glide's annotation processor generates GlideApp, GlideRequests and
 * GlideRequest in this package from it, and adds the library modules (the two OSS loaders).
 */
@GlideModule
public final class BshAppGlideModule extends AppGlideModule {

    /** All modules are found by the annotation processor, none in the manifest. */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
