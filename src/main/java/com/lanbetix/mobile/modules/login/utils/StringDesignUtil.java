/*
 * Static helpers that build colored text, either as a SpannableStringBuilder with
 * ForegroundColorSpan ranges or as a Spanned that Html.fromHtml parses from font color tags. The
 * int overloads take color values directly and skip any range, keyword or index they cannot color.
 * The String overloads splice HTML into the text, so the input text is itself parsed as HTML. When
 * keywords or texts outnumber colors, the extras stay uncolored, or are dropped in the joined HTML
 * form.
 */
package com.lanbetix.mobile.modules.login.utils;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * @description <p>
 * 设置字符串颜色
 */
public class StringDesignUtil {

    /**
     * 设置字体颜色
     *
     * @param text     原始文字
     * @param colorRes 颜色
     * @param start    开始位置
     * @param end      结束位置(开区间)
     * @return 最终文字
     */
    public static SpannableStringBuilder getSpannableStringBuilder(String text, int colorRes, int start, int end) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // Invalid or empty ranges return the text unstyled instead of throwing; for "Hello", start
        // 0 and end 2 color "He", while end 6 colors nothing.
        if (start >= 0 && end > start && end <= text.length()) {
            // The value goes straight to ForegroundColorSpan, which takes a packed ARGB color, not
            // a resource id.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorRes);
            spannableStringBuilder.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }


    /**
     * 设置字体颜色
     *
     * @param text      原始文字
     * @param keywords  关键词数组
     * @param colorRess 颜色数组,colorRess需要和keywords数目一致，colorRess[1]是keywords[1]的颜色
     * @return 最终文字
     */
    public static SpannableStringBuilder getSpannableStringBuilder(String text, String[] keywords, int[] colorRess) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        if (keywords != null) {
            for (int i = 0; i < keywords.length; i++) {
                String keyWord = keywords[i];
                if (!TextUtils.isEmpty(keyWord) && text.contains(keyWord) && colorRess != null && colorRess.length > i) {
                    // indexOf finds only the first occurrence, so in "a-b-a" with keyword "a" only
                    // the first "a" is colored; keywords past the end of colorRess are skipped.
                    int startNum = text.indexOf(keyWord);
                    int endNum = startNum + keyWord.length();
                    // Always true once the keyword is non-empty and found, since it then ends
                    // inside text.
                    if (endNum > startNum && endNum <= text.length()) {
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorRess[i]);
                        spannableStringBuilder.setSpan(colorSpan, startNum, endNum, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        return spannableStringBuilder;
    }

    /**
     * 连接字符串，设置不同字符串颜色
     *
     * @param texts     文字数组
     * @param colorRess 颜色数组,colorRess需要和texts数目一致，colorRess[1]是texts[1]的颜色
     * @return 最终文字
     */
    public static SpannableStringBuilder getSpannableStringBuilder(String[] texts, int[] colorRess) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (texts != null) {
            for (int i = 0; i < texts.length; i++) {
                // Each span covers exactly the piece just appended: for {"Hi ", "Bob"} the spans
                // are [0,3) and [3,6); texts with no matching color are still appended, unstyled.
                int startNum = spannableStringBuilder.length();
                spannableStringBuilder.append(texts[i]);
                if (colorRess != null && colorRess.length > i) {
                    int endNum = spannableStringBuilder.length();
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorRess[i]);
                    spannableStringBuilder.setSpan(colorSpan, startNum, endNum, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannableStringBuilder;
    }

    /**
     * 设置字体颜色
     *
     * @param text     原始文字
     * @param keyword  关键词
     * @param colorRes 颜色字符串,如"#FFFFFF"
     * @return Spanned
     */
    public static Spanned getSpanned(String text, String keyword, String colorRes) {
        // String.replace wraps every occurrence, unlike the span overloads: "a+a" with keyword "a"
        // gets two font-wrapped "a"s.
        text = text.replace(keyword, "<font color=" + colorRes + ">" + keyword + "</font>");
        return Html.fromHtml(text);
    }

    /**
     * 设置字体颜色
     *
     * @param text      原始文字
     * @param keywords  关键词数组
     * @param colorRess Sting颜色数组,如"#FFFFFF",需要和keywords数目一致，colorRess[1]是keywords[1]的颜色
     * @return Spanned
     */
    public static Spanned getSpanned(String text, String[] keywords, String[] colorRess) {
        if (keywords != null && colorRess != null) {
            for (int i = 0; i < keywords.length; i++) {
                if (colorRess.length > i) {
                    // Replacements run in array order on text that earlier iterations have already
                    // rewritten.
                    text = text.replace(keywords[i], "<font color=" + colorRess[i] + ">" + keywords[i] + "</font>");
                }
            }
        }
        return Html.fromHtml(text);
    }

    /**
     * 连接字符串，设置不同字符串颜色
     *
     * @param texts     文字数组
     * @param colorRess Sting颜色数组,如"#FFFFFF",需要和texts数目一致，colorRess[1]是texts[1]的颜色
     * @return Spanned
     */
    public static Spanned getSpanned(String[] texts, String[] colorRess) {
        StringBuffer stringBuffer = new StringBuffer();
        if (texts != null && colorRess != null) {
            for (int i = 0; i < texts.length; i++) {
                // A text whose index has no color is not appended at all, so {"a","b"} with one
                // color yields only "a".
                if (colorRess.length > i) {
                    stringBuffer.append("<font color=" + colorRess[i] + ">" + texts[i] + "</font>");
                }
            }
        }
        return Html.fromHtml(stringBuffer.toString());
    }


}
