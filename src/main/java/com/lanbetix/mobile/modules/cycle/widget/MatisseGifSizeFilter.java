/*
 * Matisse calls filter for each candidate item. constraintTypes limits needFiltering to GIF items,
 * so every other type passes, and a non-null IncapableCause blocks the item with the formatted
 * message.
 */
package com.lanbetix.mobile.modules.cycle.widget;

import android.content.Context;

import com.lanbetix.mobile.R;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.EnumSet;
import java.util.Set;

/**
 * Picker filter of the post, feedback and message pages: a GIF larger than MAX_SIZE_MB cannot be
 * chosen.
 */
public class MatisseGifSizeFilter extends Filter {
    static final int MAX_SIZE_MB = 5;

    @Override
    protected Set<MimeType> constraintTypes() {
        return EnumSet.of(MimeType.GIF);
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // Compared in bytes. The long product is 5,242,880, and a GIF of exactly that size is
        // still allowed.
        if (!needFiltering(context, item) || item.size <= MAX_SIZE_MB * 1024L * 1024L) {
            return null;
        }
        return new IncapableCause(context.getString(R.string.cycle_gif_too_large, MAX_SIZE_MB));
    }
}
