/*
 * Static helpers for the authorization screens: masking a phone number, formatting an amount,
 * building InputFilter chains for name, ID-number and address fields, running such a chain over a
 * whole string, loading a local image file, mapping auth type codes to text, and checking a picked
 * date against today and another date. The methods share no state except the DecimalFormat, and
 * the date check returns an error message or null rather than throwing.
 */
package com.lanbetix.mobile.modules.authmgr.util;

import android.content.res.Resources;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.component.glide.GlideApp;
import com.lanbetix.mobile.utils.StringUtils;
import com.lanbetix.mobile.utils.TextUtil;
import com.lanbetix.mobile.utils.TimeUtils;
import com.lanbetix.mobile.widget.filter.AllowChineseNumberEnglishFilter;
import com.lanbetix.mobile.widget.filter.ForbidEmojiFilter;
import com.lanbetix.mobile.widget.filter.LengthInputFilter;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 授权管理页面使用的字符串操作工具类
 */
public class AuthManagerStringUtil {
  /**
   * The pattern gives at least one integer digit and at most two decimals with trailing zeros
   * dropped, so 10.50 prints "10.5", 7.0 prints "7" and 3.456 prints "3.46".
   */
  static DecimalFormat mDecimalFormat = new DecimalFormat("#0.##");

  public static String formatPhone(String phone) {
    return StringUtils.hidePhone(phone);
  }

  public static String formatAmount(String amount) {
    // The string is converted with 0 passed as the fallback value before formatting.
    double value = TextUtil.asDouble(amount, 0);
    return mDecimalFormat.format(value);
  }

  /**
   * Applies edit-text filters to a whole string outside an EditText: the whole source is the
   * typed range and dest is empty.
   */
  public static String filter(InputFilter[] filters, String source) {
    // With no filters the source comes back untouched.
    if (null == filters || filters.length == 0) {
      return source;
    }
    for (InputFilter filter : filters) {
      try {
        // Each filter receives the previous filter's output, so array order matters: a later
        // length filter counts only the text the earlier filters kept.
        CharSequence filtered = filter.filter(source, 0, source.length(), new SpannedString(""), 0, 0);
        // null is a filter's "keep the text as it is"
        source = filtered == null ? source : String.valueOf(filtered);
      } catch (Exception e) {
        // A filter that throws is skipped and the text from the filters before it is kept.
        e.printStackTrace();
      }
    }
    return source;
  }

  // 名字格式 filter
  public static InputFilter[] getNameInputFilters(int legthLimit) {
    // Emoji, spaces and special characters are stripped before the allowed-character filter, and
    // the length limit comes last.
    return new InputFilter[]{
        new ForbidEmojiFilter(),
        TextUtil.getEditTextInhibitInputSpace(),
        TextUtil.getEditTextInhibitInputSpeChat(),
        new AllowChineseNumberEnglishFilter(),
        new LengthInputFilter(legthLimit)
    };
  }

  // 身份证格式filter
  public static InputFilter[] getIdNumberInputFilters() {
    return new InputFilter[]{
        new InputFilter() {
          //用于将身份证中填入的中文和输入法自带的表情输入禁止
          Pattern pattern = Pattern.compile("[^0-9Xx]");
          @Override
          public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The whole source is scanned regardless of start and end.
            Matcher matcher = pattern.matcher(source);
            // Every character other than a digit, X or x is removed, so "1101x 9中" becomes
            // "1101x9".
            return matcher.replaceAll("").trim();
          }
        },
        TextUtil.getEditTextInhibitInputSpace(),
        new LengthInputFilter(18)
    };
  }

  // 居住地址格式(证件地址)
  public static InputFilter[] getCardAddressInputFilters(int legthLimit) {
    return new InputFilter[]{
        new ForbidEmojiFilter(),
        new InputFilter() {
          @Override
          public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source != null) {
              String sourceStr = source.toString();
              // Only "\r\n" pairs are removed, so a lone "\n" stays in the text.
              String v = sourceStr.replaceAll("\r\n", "");
              v = v.replaceAll(" ", "");
              // For example "Road\r\nNo 5" becomes "RoadNo5".
              return v.trim();
            }
            // Returning null keeps the typed text unchanged.
            return null;
          }
        },
        TextUtil.getEditTextInhibitInputSpace(),
        new LengthInputFilter(legthLimit)
    };
  }

  /**
   * 加载本地图片文件, 路径为空时清空图片
   */
  public static void setLocalImage(ImageView imageView, String localPath) {
    // Null or empty paths clear the view so a reused ImageView shows no earlier image.
    if (TextUtils.isEmpty(localPath)) {
      imageView.setImageDrawable(null);
    } else {
      GlideApp.with(imageView).load(new File(localPath)).into(imageView);
    }
  }

  /**
   * 标签 "authType": "0",//0业主，1家人，2租客，3访客，4代理人
   */
  public static String getAuthType(String type, Resources resources) {
    // Codes other than "0" to "4", including null, are returned as they came in.
    if ("0".equals(type)) {
      type = resources.getString(R.string.auth_type_owner);
    } else if ("1".equals(type)) {
      type = resources.getString(R.string.auth_type_family);
    } else if ("2".equals(type)) {
      type = resources.getString(R.string.auth_type_tenant);
    } else if ("3".equals(type)) {
      type = resources.getString(R.string.auth_type_guest);
    } else if ("4".equals(type)) {
      type = resources.getString(R.string.auth_type_proxy);
    }
    return type;
  }

  /**
   * 比较授权时间是否合理
   * return message 如果开始时间 大于结束时间或者过去时间返回
   * return null
   */
  public static String compareAuthTime(String change, String start, boolean isStart) {
    if (!TextUtils.isEmpty(change) && !TextUtils.isEmpty(start)) {
      // Today is formatted and its dashes turned into slashes, and all dates are then compared as
      // plain strings, so the inputs must use the same slash layout for the order to hold.
      String today = TimeUtils.getDateFormat1().format(new Date()).replaceAll(
          "-", "/");
      // A start pick earlier than today fails; for an end pick the start date itself is checked
      // against today.
      if (isStart && change.compareTo(today) < 0) {
        return BaseApplication.getApplication().getString(R.string.auth_edit_choose_right_time3);
      }
      if (!isStart && start.compareTo(today) < 0) {
        return BaseApplication.getApplication().getString(R.string.auth_edit_choose_right_time4);
      }
      // The first failed check wins; a start earlier than change gives the message chosen by
      // isStart.
      if (start.compareTo(change) < 0) {
        String message = "";
        if (isStart) {
          message = BaseApplication.getApplication().getString(R.string.auth_edit_choose_right_time);
        } else {
          message = BaseApplication.getApplication().getString(R.string.auth_edit_choose_right_time2);
        }
        return message;
      }
    }
    // Null means no problem was found, including when either date is empty.
    return null;
  }

}
