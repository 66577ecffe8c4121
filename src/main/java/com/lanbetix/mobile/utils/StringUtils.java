/*
 * Static helpers that turn bytes, numbers and text into display strings. They cover BCD and hex
 * conversion, splitting a 12-character time string, random digit codes, masking of names and phone
 * numbers, truncation with dots, and a star-sign lookup from a birthday. The helpers keep no state
 * and each stands alone. contactString builds on valueOf, and getUserConstellation reads its names
 * from the resources of BaseApplication.getApplication().
 */
package com.lanbetix.mobile.utils;

import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.data.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 字符串工具类
 *
 */
public class StringUtils {

	public static String IntToString(int num){
		return String.valueOf(num);
	}
  /**
   *  BCD 转字符串
   * @param b
   * @return
   */
	public static String bcd2Str(byte[] b) {
		// Each byte appends its high nibble, then its low nibble, as decimal numbers, so {0x01,
		// 0x23} builds "0123". A nibble above 9 adds two characters, e.g. 0xA adds "10".
		StringBuffer result = new StringBuffer(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			result.append((byte) ((b[i] & 0xf0) >>> 4));
			result.append((byte) (b[i] & 0xf));
		}
		String str = result.toString();
		// Only one leading zero is dropped: "0123" becomes "123" and "0012" becomes "012". The
		// array needs at least one byte, since substring(0, 1) on an empty string throws.
		String str_0 = str.substring(0, 1);
		if (str_0.equalsIgnoreCase("0")) {

			return str.substring(1);
		}
		return str;
	}
   /*
    * 把12位时间字符串格式化为 xx-xx-xx xx:xx:xx
    */
	public static String formatDateString(String timeStrng) {
		String mes = "";
		// Null or any length other than 12 gives the empty string.
		if (timeStrng != null && timeStrng.length() == 12) {
			String[] strs = new String[6];
			// Takes two characters at a time from the front, so "123456789012" becomes "12-34-56
			// 78:90:12".
			for (int i = 0; i < 6; i++) {
				strs[i] = timeStrng.substring(0, 2);
				timeStrng = timeStrng.substring(2);
			}
			mes = String.format("%s-%s-%s %s:%s:%s", strs[0], strs[1], strs[2],
					strs[3], strs[4], strs[5]);
		}
		return mes;
	}
   
     /*
      * 产生随机数字码
      */
	
	public static List<String> genCodes(int length,long number){
		// The loop index is appended as the last digit, and the limit of ten keeps it a single
		// digit. Out-of-range counts return null, not an empty list.
		if (number < 1 || number > 10) {
			return null;
		}
		List<String> codes = new ArrayList<String>();
		for (int i = 0; i < number; i++) {
			String result = "";
			Random rand = new Random();
			// Each code gets length - 1 random digits plus the index digit. With length 4 and
			// number 3, the codes end in 0, 1 and 2, so codes from one call never repeat.
			for (int j = 0; j < length - 1; j++) {
				result += String.valueOf(rand.nextInt(10));
			}
			// 该随机数不能重复
			result += String.valueOf(i);
			codes.add(result);
		}
		return codes;
	}
	
	public final static byte[] hex2byte(String hex)
			throws IllegalArgumentException {
		if (hex.length() % 2 != 0) {
			throw new IllegalArgumentException();
		}
		char[] arr = hex.toCharArray();
		byte[] b = new byte[hex.length() / 2];
		// i also advances inside the body, so each pass reads two characters. "0AFF" gives 0x0A,
		// then 0xFF stored as the signed byte -1. A non-hex character makes parseInt throw
		// NumberFormatException.
		for (int i = 0, j = 0, l = hex.length(); i < l; i++, j++) {
			String swap = "" + arr[i++] + arr[i];
			int byteint = Integer.parseInt(swap, 16) & 0xFF;
			b[j] = new Integer(byteint).byteValue();
		}
		return b;
	}
	
	public final static String byte2hex(byte[] b) {
		String hs = "";
		String stmp = "";
		if (b == null) {
			throw new IllegalArgumentException("Argument b ( byte array ) is null! ");
		}
		for (int n = 0; n < b.length; n++) {
			// Masking with 0xFF maps negative bytes to 0-255, and single digits get a leading
			// zero, so {10, -1} gives "0AFF".
			stmp = Integer.toHexString(b[n] & 0xFF);
			if (stmp.length() == 1) {
				hs = hs + "0" + stmp;
			} else {
				hs = hs + stmp;
			}
		}
		return hs.toUpperCase();
	}


	/**
	 * String 转bool类型
	 * 
	 * @param strValue
	 * @return 如果为 true, 返回 true,否则返回 false
	 */
	public static boolean toBool(String strValue) {
		try {
			// parseBoolean returns true only for "true" in any letter case, and false for null or
			// anything else.
			return Boolean.parseBoolean(strValue);
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * 获取toString()后的字串
	 * 
	 * @param obj
	 * @return
	 */
	public static String valueOf(Object obj) {
		return obj == null ? "" : obj.toString();
	}

	/**
	 * 连接字符串 使用StringBuilder 代替 + 连接。
	 * 
	 * @param sources
	 * @return
	 */
	public static String contactString(String... sources) {
		// valueOf turns null elements into empty strings, so ("a", null, "b") gives "ab".
		if (sources == null || sources.length == 0) {
			return "";
		}
		if (sources.length == 1) {
			return StringUtils.valueOf(sources[0]);
		} else {
			StringBuilder sBuilder = new StringBuilder();
			for (String info : sources) {
				sBuilder.append(StringUtils.valueOf(info));
			}
			return sBuilder.toString();
		}
	}

	/**** 
     * 限定字符串的长度 如果超过指定的长度就用“...”表示 
     *  
     * @param str 需要处理的字符串 
     * @param maxLength 字符串的最大长度 
     * @return 处理后的字符串 
     */  
    public static String assignLenAndEllipsis(String str, int maxLength) {  
        if (str == null) {  
            return null;  
        } else if (str.length() <= maxLength) {  
            return str;  
        }  
        // ("abcdef", 3) gives "abc...", which is maxLength characters plus three dots.
        return str.substring(0, maxLength) + "...";  
    }  
    
	/**
	 * 隐藏姓名（仅显示一半）
	 * @param oriName 源字符串
	 * @return
	 */
	public static String hideUserName(String oriName) {
		if (oriName == null || oriName.trim().length() < 2) {
			return valueOf(oriName);
		} 
		oriName = oriName.trim();
		StringBuilder resultName = new StringBuilder(oriName);
		// Masks the first half of the trimmed name, rounded down: "abcde" masks 5 / 2 = 2
		// characters and becomes "**cde".
		for (int count = 0; count < oriName.length() / 2; count++) {
			resultName.replace(count, count + 1, "*");
		}
		return resultName.toString();
	}
	
	public static String hidePhone(String oriPhone) {
		if (oriPhone == null || oriPhone.trim().length() == 0) {
			return "";
		} 
		oriPhone = oriPhone.trim();
		// With 11 or more characters, the four before the last four are masked: "12345678901"
		// becomes "123****8901". From 4 to 10 characters the last four are masked, and shorter
		// input comes back trimmed.
		if (oriPhone.length() >= 11) {
			StringBuilder resultPhone = new StringBuilder(oriPhone);
			resultPhone.replace(oriPhone.length() - 8, oriPhone.length() - 4, "****");
			return resultPhone.toString();
		} else if (oriPhone.length() >= 4) {
			StringBuilder resultPhone = new StringBuilder(oriPhone);
			resultPhone.replace(oriPhone.length() - 4, oriPhone.length(), "****");
			oriPhone = resultPhone.toString();
		}
		return oriPhone;
	}


	/**
	 * 计算用户星座
	 *
	 * @param brithday  yyyy-MM-dd格式的生日
	 * @return 星座名称
	 */
	public static String getUserConstellation(String brithday) {

		// Joins the text between the first and last '-' with the text after the last one, so
		// "yyyy-03-21" gives 321. Without a '-', substring throws.
		int brithdayInt = Integer.parseInt(
				brithday.substring(brithday.indexOf("-") + 1, brithday.lastIndexOf("-"))
						+ brithday.substring(brithday.lastIndexOf("-") + 1));

                 // Branches are tried in order, and values no earlier range matches, such as 1225
                 // or 105, get the Capricorn string.
                 if (brithdayInt >= 321 && brithdayInt <= 419) {
			return BaseApplication.getApplication().getResources().getString(R.string.constell_Aries);
		} else if (brithdayInt >= 420 && brithdayInt <= 520) {
			return BaseApplication.getApplication().getResources().getString(R.string.constell_Taurus);
		} else if (brithdayInt >=  521 && brithdayInt <= 621) {
			return BaseApplication.getApplication().getResources().getString(R.string.constell_Gemini);
		} else if (brithdayInt >= 622 && brithdayInt <= 722) {
			return BaseApplication.getApplication().getResources().getString(R.string.constell_Cancer);
		} else if (brithdayInt >= 723 && brithdayInt <= 822) {
			return BaseApplication.getApplication().getResources().getString(R.string.constell_Leo);
		} else if (brithdayInt >= 823 && brithdayInt <= 922) {
			return BaseApplication.getApplication().getResources().getString(R.string.constell_Virgo);
		} else if (brithdayInt >= 923 && brithdayInt <= 1023) {
			return BaseApplication.getApplication().getResources().getString(R.string.constell_Libra);
		} else if (brithdayInt >= 1024 && brithdayInt <= 1122) {
			return BaseApplication.getApplication().getResources().getString(R.string.constell_Scorpio);
		} else if (brithdayInt >= 1123 && brithdayInt <= 1221) {
			return BaseApplication.getApplication().getResources().getString(R.string.constell_Sagittarius);
		} else if (brithdayInt >= 120 && brithdayInt <= 218) {
			return BaseApplication.getApplication().getResources().getString(R.string.constell_Aquarius);
		} else if (brithdayInt >= 219 && brithdayInt <= 320) {
			return BaseApplication.getApplication().getResources().getString(R.string.constell_Pisces);
		} else if (brithdayInt < 123 && brithdayInt > 119) {
			return "";
		} else {
			return BaseApplication.getApplication().getResources().getString(R.string.constell_Capricorn);
		}
	}
}
