/*
 * Removes code points that isEmoji flags from typed or pasted text; filter walks the input by code
 * point so a surrogate pair is judged and copied as one unit, and creates a copy only once
 * something is dropped.
 */
package com.lanbetix.mobile.widget.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops emoji (characters outside the Basic Multilingual Plane, and the symbol and dingbat blocks
 * emoji use) from what is typed or pasted.
 */
public class ForbidEmojiFilter implements InputFilter {

    static boolean isEmoji(int codePoint) {
        return Character.isSupplementaryCodePoint(codePoint)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D || codePoint == 0x20E3;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; ) {
            int codePoint = Character.codePointAt(source, i);
            int count = Character.charCount(codePoint);
            // Example: "a😀b" starts the copy as "a" at the two-char emoji, then adds 'b'; with
            // nothing flagged, the null return keeps the input unchanged.
            if (isEmoji(codePoint)) {
                if (kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.appendCodePoint(codePoint);
            }
            i += count;
        }
        return kept;
    }
}
