package com.lanbetix.mobile.component.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module: Glide's annotation processor generates GlideApp, GlideRequests and
 * GlideRequest in this package from it. The two OSS loaders are library modules of the same build,
 * which the processor cannot index in one compilation, so they are registered here.
 */
@GlideModule
public final class BshAppGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        new com.lanbetix.mobile.business.alioss.glide.OssGlideModule().registerComponents(context, glide, registry);
        new com.lanbetix.mobile.business.doordusdk.glideoss.OssGlideModule().registerComponents(context, glide, registry);
    }

    /** All modules are registered above, none in the manifest. */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
