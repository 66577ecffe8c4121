/*
 * Strips characters other than those in U+4E00–U+9FA5, ASCII letters and digits from typed or
 * pasted text; filter tests each char with isAllowed and builds a copy only once one fails.
 */
package com.lanbetix.mobile.widget.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps only Chinese characters, Latin letters and digits.
 */
public class AllowChineseNumberEnglishFilter implements InputFilter {

    static boolean isAllowed(char c) {
        return (c >= '\u4e00' && c <= '\u9fa5') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                || (c >= '0' && c <= '9');
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Stays null while all chars pass, and null tells the framework to keep the input as
        // typed; "ab!c" gives "abc".
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (!isAllowed(c)) {
                if (kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.append(c);
            }
        }
        return kept;
    }
}
