package com.lanbetix.mobile.widget.span;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.TypedValue;

import com.lanbetix.mobile.widget.emoji.EmojiconUtils;

/**
 * Text sizes of the circle pages and the making of post texts with their emoji pictures.
 */
public final class SpanUtils {

    private SpanUtils() {
    }

    private static int sp(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    public static int getTextSize12(Context context) {
        return sp(context, 12);
    }

    public static int getTextSize14(Context context) {
        return sp(context, 14);
    }

    public static int getTextSize16(Context context) {
        return sp(context, 16);
    }

    /** A paint for measuring text in the 16 size. */
    public static TextPaint getTextPaint16(Context context) {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextSize(getTextSize16(context));
        return paint;
    }

    /**
     * content with its emoji codes drawn as pictures of emojiSize pixels; null for null content.
     */
    public static Spannable processContent(Context context, CharSequence content, int emojiSize) {
        return processContent(context, content, emojiSize, null, false, false);
    }

    /**
     * As above, with prefix put before the content when given, the content trimmed when trim is
     * set, and its web addresses made links when linkify is set.
     */
    public static Spannable processContent(Context context, CharSequence content, int emojiSize, CharSequence prefix,
                                           boolean trim, boolean linkify) {
        if (content == null) {
            return null;
        }
        CharSequence text = trim ? content.toString().trim() : content;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(prefix)) {
            builder.append(prefix);
        }
        builder.append(EmojiconUtils.getSmiledTextWithSize(context, text, emojiSize));
        Spannable result = new SpannableString(builder);
        if (linkify) {
            Linkify.addLinks(result, Linkify.WEB_URLS);
        }
        return result;
    }
}
