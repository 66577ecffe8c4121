/*
 * Limits an edit field to mMaxLen weighted units, with weight counting a char in U+4E00–U+9FA5 as
 * two; filter sums what stays of the old text, then admits new chars while the sum fits.
 */
package com.lanbetix.mobile.widget.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Caps the text at a length where a Chinese character counts as two and any other as one.
 */
public class ChineseLenInputFilter implements InputFilter {
    private final int mMaxLen;

    public ChineseLenInputFilter(int maxLen) {
        mMaxLen = maxLen;
    }

    static int weight(char c) {
        return c >= '\u4e00' && c <= '\u9fa5' ? 2 : 1;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int used = 0;
        for (int i = 0; i < dest.length(); i++) {
            if (i < dstart || i >= dend) {
                used += weight(dest.charAt(i));
            }
        }
        // Example: max 10 with 8 already kept and "中a" typed, 中 reaches 10 and fits, a makes 11,
        // so only "中" is kept; null means all of it fits.
        int i = start;
        for (; i < end; i++) {
            used += weight(source.charAt(i));
            if (used > mMaxLen) {
                break;
            }
        }
        return i == end ? null : source.subSequence(start, i);
    }
}
