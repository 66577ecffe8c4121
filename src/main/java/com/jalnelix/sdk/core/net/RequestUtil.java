/*
 * Builds request signature pieces with two independent static helpers and no shared state: SHA1
 * hashes a string joined with a secret into lowercase hex, and mapSort turns a parameter map into
 * a key-sorted query string encoded in Base64.
 */
package com.jalnelix.sdk.core.net;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class RequestUtil {

    public static String SHA1(String decript, String appSecret) throws DigestException {
        String data = decript + appSecret;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            // getBytes() uses the platform default charset, so non-ASCII input can hash
            // differently across devices.
            digest.update(data.getBytes());
            byte messageDigest[] = digest.digest();
            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            // 字节数组转换为 十六进制 数
            for (int i = 0; i < messageDigest.length; i++) {
                String shaHex = Integer.toHexString(messageDigest[i] & 0xFF);
                // Pads single-digit bytes, so byte 0x0A becomes "0a" and the result is always 40
                // characters.
                if (shaHex.length() < 2) {
                    hexString.append(0);
                }
                hexString.append(shaHex);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            throw new DigestException("签名错误！");
        }
    }

    public static String mapSort(HashMap<String, String> dataMap) {
        StringBuilder stringBuilder = new StringBuilder();
        // 为list赋值
        Set<String> keySet = dataMap.keySet();
        List<String> list = new ArrayList<String>(keySet);
        // 为list排序
        Collections.sort(list);
        for (int i = 0; i < list.size(); i++) {
            // Keys go in ascending String order; a null value is appended as the text "null".
            stringBuilder.append(list.get(i)).append("=").append(dataMap.get(list.get(i))).append("&");
        }
        // Drops the trailing '&'; Math.max keeps an empty map as "" instead of a negative index.
        String string = stringBuilder.toString().substring(0, Math.max(0, stringBuilder.toString().length() - 1));
        String encodeToString = "";
        try {
            byte[] bytes2 = string.trim().getBytes("UTF-8");
            encodeToString = Base64.encodeToString(bytes2, Base64.DEFAULT).trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Base64.DEFAULT wraps lines every 76 characters, so removing '\n' gives one line; an
        // encoding failure returns "".
        return encodeToString.trim().replace("\n", "");
    }
}
