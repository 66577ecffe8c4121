/*
 * Converts loosely typed values (Number instances, or any other object through its trimmed
 * toString) to primitives, falling back to a default. It also builds InputFilters that reject
 * spaces or punctuation as they are typed.
 */
package com.lanbetix.mobile.utils;

import android.text.InputFilter;

import java.util.regex.Pattern;

/**
 * Lenient number parsing (a number or its text; anything else gives the default) and input
 * filters for edit texts.
 */
public final class TextUtil {

    /**
     * Matches ASCII and full-width punctuation, plus a backslash; letters, digits and spaces
     * aren't matched.
     */
    private static final Pattern SPECIAL_CHARS =
            Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\]");

    private TextUtil() {
    }

    public static int asInt(Object value) {
        return asInt(value, 0);
    }

    public static int asInt(Object value, int defaultValue) {
        if (value instanceof Number) {
            // Narrowing truncates, e.g. 3.9 gives 3, and a long beyond the int range wraps as
            // intValue() does.
            return ((Number) value).intValue();
        }
        try {
            // Trimming lets " 42 " parse to 42; "4.5" and "abc" fail to parse and give the
            // default, as does null.
            return value == null ? defaultValue : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long asLong(Object value, long defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? defaultValue : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float asFloat(Object value, float defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        try {
            // parseFloat also accepts forms such as "1e3" and "NaN".
            return value == null ? defaultValue : Float.parseFloat(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double asDouble(Object value, double defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? defaultValue : Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** A filter that drops typed spaces. */
    public static InputFilter getEditTextInhibitInputSpace() {
        // Returning "" drops the inserted text and null keeps it. Only an insertion of exactly one
        // space matches, so pasting "a b" gets through.
        return (source, start, end, dest, dstart, dend) -> " ".contentEquals(source) ? "" : null;
    }

    /** A filter that drops typed punctuation and symbols. */
    public static InputFilter getEditTextInhibitInputSpeChat() {
        // find() scans the whole insertion, so pasting "abc!" rejects all of it, not just the "!".
        return (source, start, end, dest, dstart, dend) ->
                SPECIAL_CHARS.matcher(source.toString()).find() ? "" : null;
    }
}
