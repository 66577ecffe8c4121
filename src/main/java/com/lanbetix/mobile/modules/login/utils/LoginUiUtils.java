/*
 * Static helpers for the login screens. Most of the logic is a per-account failed-login counter,
 * kept as one JSON list of LoginFailData in ShareUtils under LOGIN_FAIL_DATA. getLoginFailData
 * reads and parses it, the update methods find the matching record, change it and save the whole
 * list back, getLoginFailTimes reads a count, and resetLoginFailData drops records older than 12
 * hours. The other helpers mask emails, force the default typeface on text, map entry-page codes
 * to request type strings, give a phone length per country code, and forward to AppUtils,
 * InputMethodUtils and NationCodeDialog.
 */
package com.lanbetix.mobile.modules.login.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.MetricAffectingSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbetix.mobile.data.ShareUtils;
import com.lanbetix.mobile.modules.login.model.LoginFailData;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.GsonUtils;
import com.lanbetix.mobile.utils.InputMethodUtils;
import com.lanbetix.mobile.widget.dialog.NationCodeDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LoginUiUtils {
    /**
     * 登录失败次数数据的存储
     */
    public static final String LOGIN_FAIL_DATA = "login_fail_data";

    /**
     * 修改当前登录失败的次数
     */
    public static void updateLoginFailData(String loginAccount){
        // A null account records nothing.
        if (loginAccount == null){
            return;
        }
        // An account containing "@" is treated as an email and matched against loginEmail. Any
        // other account is reduced by getMoibleNum and matched against loginPhoneNumber.
        if (!loginAccount.contains("@")){
            loginAccount = LoginUiUtils.getMoibleNum(loginAccount);
        }
        List<LoginFailData> loginFailDataList = getLoginFailData();
        for (int i = 0;i<loginFailDataList.size();i++) {
            LoginFailData loginFailData = loginFailDataList.get(i);
            String account = loginAccount.contains("@")?loginFailData.loginEmail:loginFailData.loginPhoneNumber;
            if (loginAccount.equals(account)){
                loginFailData.loginTimes++;
                loginFailData.loginTimeStap = System.currentTimeMillis();

                saveLoginFailData(loginFailDataList);
                return;
            }
        }
        LoginFailData loginFailData = new LoginFailData();
        //第一次登录失败
        loginFailData.loginTimes = 1;
        loginFailData.loginTimeStap = System.currentTimeMillis();
        if (loginAccount.contains("@")){
            loginFailData.loginEmail = loginAccount;
        }else {
            loginFailData.loginPhoneNumber = loginAccount;
        }
        loginFailDataList.add(loginFailData);

        saveLoginFailData(loginFailDataList);
    }

    /*
    * 登录成功后重置当前账户登录失败次数
    * */
    public static void updateLoginsSuccessData(String loginAccount){
        // loginAccount must be non-null. If the account has no record, nothing is saved.
        if (!loginAccount.contains("@")){
            loginAccount = LoginUiUtils.getMoibleNum(loginAccount);
        }
        List<LoginFailData> loginFailDataList = getLoginFailData();
        for (int i = 0;i<loginFailDataList.size();i++) {
            LoginFailData loginFailData = loginFailDataList.get(i);
            String account = loginAccount.contains("@")?loginFailData.loginEmail:loginFailData.loginPhoneNumber;
            if (loginAccount.equals(account)){
                // Only the count is reset. The record and its last failure time stay until
                // resetLoginFailData drops them after 12 hours.
                loginFailData.loginTimes = 0;
                saveLoginFailData(loginFailDataList);
                return;
            }
        }
    }

    /**
     * 保存当前账户登录失败次数
     */
    public static void saveLoginFailData(List<LoginFailData> loginFailDataList) {
        // The whole list is written each time, replacing the stored JSON.
        String jsonString = GsonUtils.toJson(loginFailDataList);
        Log.i("myinfo"," --- saveLoginFailData-jsonString --- "+jsonString);
        ShareUtils.get().put(LOGIN_FAIL_DATA, jsonString);
    }

    /**
     * 获取当前登录失败次数的数据
     */
    public static List<LoginFailData> getLoginFailData() {
        String str = ShareUtils.get().getString(LOGIN_FAIL_DATA);
        // 使用GSON
        List<LoginFailData> loginFailDataList = LoginUiUtils.parseObj(str, new TypeToken<List<LoginFailData>>() {
        }.getType());
        // Gson returns null for a missing or empty stored string, so callers always get a mutable
        // list, empty on first use.
        if (loginFailDataList == null)
            return new ArrayList<>();
        return loginFailDataList;
    }

    /**
     * 重置超过12小时的登录失败次数的数据
     */
    public static void resetLoginFailData() {
        List<LoginFailData> loginFailDataList = getLoginFailData();
        if (loginFailDataList != null && loginFailDataList.size() != 0) {
            // Walks backwards so that removing an entry does not shift the entries still to be
            // visited.
            for (int i = loginFailDataList.size()-1;i >= 0; i--) {
                LoginFailData data = loginFailDataList.get(i);
                long loginTimeStap = data.loginTimeStap;
                // 12 * 60 * 60 * 1000 is 43,200,000 ms, which fits in an int. A record is kept if
                // its last failure is at most 12 hours old.
                if (System.currentTimeMillis() - loginTimeStap > 12 * 60 * 60 * 1000) {
                    loginFailDataList.remove(i);
                }
            }
            // Saved only when something was read, so an empty store is never rewritten.
            saveLoginFailData(loginFailDataList);
        }
    }

    /**
     *获取当前账户登录失败次数
     */
    public static int getLoginFailTimes(String loginAccount){
        // Normalised the same way as the update methods, so lookups match what they stored.
        if (loginAccount != null && !loginAccount.contains("@")){
            loginAccount = LoginUiUtils.getMoibleNum(loginAccount);
        }
        List<LoginFailData> loginFailDataList = getLoginFailData();
        for (int i = 0;i<loginFailDataList.size();i++) {
            LoginFailData loginFailData = loginFailDataList.get(i);
            String account = loginAccount.contains("@")?loginFailData.loginEmail:loginFailData.loginPhoneNumber;
            if (loginAccount.equals(account)){
                return loginFailData.loginTimes;
            }
        }
        // No record means zero failures.
        return 0;
    }

    /**
     * 解析GSON字符串
     */
    public static <E> E parseObj(String string, Type type) {
        // The cast to E is unchecked, so the caller's type must match the stored JSON.
        Gson gson = new Gson();
        return gson.fromJson(string, type);
    }

    /**
     * 设置样式为 DEFAULT
     */
    public static CharSequence getNormalStyleSpan(CharSequence source) {
        // Null or empty text is returned unchanged, without a span.
        if (source == null || source.length() == 0)
            return source;

        SpannableString string = new SpannableString(source);
        // EXCLUSIVE_INCLUSIVE extends the span to text added at the end, so that text also gets
        // the default typeface.
        string.setSpan(new StyleNormalSpan(), 0, source.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return string;
    }

    /**
     * Sets Typeface.DEFAULT for both measuring and drawing, replacing whatever typeface the paint
     * had.
     */
    static class StyleNormalSpan extends MetricAffectingSpan {
        @Override
        public void updateMeasureState(TextPaint tp) {
            apply(tp, Typeface.NORMAL);
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            apply(tp, Typeface.NORMAL);
        }

        /**
         * The style argument is not read; the typeface set is always DEFAULT.
         */
        private static void apply(Paint paint, int style) {
            paint.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * 获取手机号区号
     */
    public static String getNationCode(String account) {
        return AppUtils.getNationCode(account);
    }

    /**
     * 获取手机号
     */
    public static String getMoibleNum(String account) {
        return AppUtils.getMobileNum(account);
    }

    /**
     * 手机号中间加空格
     */
    public static String getMobileNumInsertSpace(String countryCode, String userAccount) {
        return AppUtils.getMobileNumInsertSpace(countryCode, userAccount);
    }

    /**
     * 获取邮箱的显示样式
     */
    public static String getEmailStr(String email) {
        String str = "";
        // Returns an empty string when the email is three characters or fewer or has no "@".
        if (email.length() > 3 && email.contains("@")) {
            String[] split = email.split("@");
            String first = split[0];
            if (first == null) {
                return str;
            }
            if (first.length() == 1 || first.length() == 2) {
                str = "**@" + split[1];
            } else if (first.length() == 3) {
                str = first.substring(0, 1) + "**" + first.substring(1, 2) + "@" + split[1];
            } else if(first.length() >= 9){//9位及以上的显示前三位和第七位起的部分
                str = first.substring(0, 3) + "**" + first.substring(6,first.length()) + "@" + split[1];
            } else {//4到8位的显示首位和末位
                str = first.substring(0, 1) + "**" + first.substring(first.length() - 1) + "@" + split[1];
            }
        }
        return str;
    }


    /**
     * 从登录页面跳转到验证码页面，获取登录类型
     */
    public static String getLoginType(boolean isPhoneLogin) {
        if (isPhoneLogin) {//手机号登录
            return "phone";
        } else {
            return "email";
        }
    }

    /**
     * 验证登录重置密码
     * tap ： 页面入口（1、注册 2、关联账号 3、验证码登录 4、忘记密码）
     */
    public static String getResetPwdTypeByComefrom(int comeFrom) {
        // Any code outside 1 to 4 yields an empty string.
        switch (comeFrom) {
            case 1:
                return "register";
            case 2:
                return "quick-bind";
            case 3:
                return "vail-login";
            case 4:
                return "reset-pwd";
        }
        return "";
    }

    /**
     * 获取验证码
     * tap ： 页面入口（1、注册 2、关联账号 3、验证码登录 4、忘记密码）
     */
    public static String getVerifyCodeTypeByComefrom(int comeFrom) {
        // Codes 1 and 3 give the same type string; codes outside 1 to 4 give an empty string.
        switch (comeFrom) {
            case 1:
                return "login-register";
            case 2:
                return "quick-bind";
            case 3:
                return "login-register";
            case 4:
                return "reset-pwd";
        }
        return "";
    }

    /**
     * 判断网络是否连接
     */
    public static boolean checkNet(Context context) {
        // A null context counts as connected, and no check is made.
        return context == null || AppUtils.checkNet(context);
    }

    /**
     * 主动弹出键盘
     */
    public static void openSoftKey(EditText editText, Activity activity) {
        InputMethodUtils.openSoftKey(editText, activity);
    }

    /**
     * 禁止复制粘贴
     */
    public static void disableCopyAndPaste(EditText mEditText) {
        InputMethodUtils.disableCopyAndPaste(mEditText);
    }

    /**
     * 获取选中的国际区号的位置
     */
    public static int getNationDialogIndex(String nationCodeView) {
        return NationCodeDialog.getNationDialogIndex(nationCodeView);
    }

    /**
     * 根据国际区号获取手机号码的最大长度
     */
    public static int getNumberLength(String nationCodeView) {
        // An empty or null code falls back to 13.
        if (TextUtils.isEmpty(nationCodeView)) {
            return 13;
        }
        // Example: "+852" becomes "852" and gives 8; any code not listed gives 13.
        if (nationCodeView.contains("+")) {
            nationCodeView = nationCodeView.replace("+", "");
        }
        switch (nationCodeView) {
            case "852":
            case "853":
                return 8;
            case "886":
                return 9;
            case "65":
                return 8;
            case "62":
                return 12;
        }
        return 13;
    }

    public static void addLayoutListener(View main, View scroll) {
    }
}
