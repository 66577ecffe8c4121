package com.lanbetix.mobile.widget.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.LruCache;

import com.lanbetix.mobile.BaseAppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The circle emoji set and the turning of their codes in text into pictures.
 * <p>
 * The set is made of the app's drawables named ee_1, ee_2, ... (up to the first missing one); the
 * code of ee_n is "[ee_n]". A code whose drawable is missing stays plain text.
 */
public final class EmojiconUtils {
    private static final String PREFIX = "ee_";
    private static final Pattern CODE = Pattern.compile("\\[(" + PREFIX + "\\d+)\\]");
    private static BshEmojicon[] sData;
    private static final LruCache<String, Spannable> sSpannableCache = new LruCache<>(200);

    private EmojiconUtils() {
    }

    public static synchronized BshEmojicon[] getData() {
        if (sData == null) {
            Context context = BaseAppConfig.getApplication();
            List<BshEmojicon> list = new ArrayList<>();
            for (int i = 1; ; i++) {
                String name = PREFIX + i;
                if (context.getResources().getIdentifier(name, "drawable", context.getPackageName()) == 0) {
                    break;
                }
                list.add(new BshEmojicon("[" + name + "]", name));
            }
            sData = list.toArray(new BshEmojicon[0]);
        }
        return sData;
    }

    /**
     * source with each emoji code drawn as its picture, size pixels square. Returns source itself
     * when it holds no code.
     */
    public static CharSequence getSmiledTextWithSize(Context context, CharSequence source, int size) {
        if (source == null || source.length() == 0) {
            return source;
        }
        String key = size + ":" + source;
        Spannable cached = sSpannableCache.get(key);
        if (cached != null) {
            return cached;
        }
        Matcher matcher = CODE.matcher(source);
        SpannableString result = null;
        while (matcher.find()) {
            int id = context.getResources().getIdentifier(matcher.group(1), "drawable", context.getPackageName());
            if (id == 0) {
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(id);
            drawable.setBounds(0, 0, size, size);
            if (result == null) {
                result = new SpannableString(source);
            }
            result.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (result == null) {
            return source;
        }
        sSpannableCache.put(key, result);
        return result;
    }

    public static void clearEmojiSpannableCache() {
        sSpannableCache.evictAll();
    }
}
