package com.lanbetix.mobile.widget.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Caps the text at getMax() characters. Unlike InputFilter.LengthFilter the cap can change
 * (setMax) or be computed by a subclass (override getMax); with no cap given there is none.
 */
public class LengthInputFilter implements InputFilter {
    private int mMax;

    public LengthInputFilter() {
        this(Integer.MAX_VALUE);
    }

    public LengthInputFilter(int max) {
        mMax = max;
    }

    public int getMax() {
        return mMax;
    }

    public void setMax(int max) {
        mMax = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int keep = getMax() - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            return "";
        } else if (keep >= end - start) {
            return null;
        } else {
            keep += start;
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }
}
