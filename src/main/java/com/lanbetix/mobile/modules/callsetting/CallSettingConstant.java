/*
 * Holds the keys and state strings used to pass call settings between screens, and formats a
 * transfer number for display. The state strings are "0" for closed, "1" for open and "2" for
 * night open.
 */
package com.lanbetix.mobile.modules.callsetting;

public class CallSettingConstant {

    // 呼叫状态
    public static final String CALL_STATE = "callState";

    // 通话模式 - 自动接入  1 开启   0关闭
    public static final String APP_STATE = "appState";

    /** 值 -0 关闭 */
    public static final String STATE_CLOSE = "0";
    /** 值 - 1 开启 */
    public static final String STATE_OPEN = "1";
    /** 值 - 2 夜间开启 */
    public static final String STATE_NIGHT_OPEN = "2";

    // 房间号
    public static final String ROOM_ID = "roomId";
    //=========================================房间电话绑定设置=======================================================
    /** 国家号 */
    public static final String TRANSFORM_NATION = "nation";
    /** 手机号 */
    public static final String TRANSFORM_NUMBER = "number";

    /** 显示的内容做格式化 -86 3-4-4 电话 */
    public static String updateTextDisplay(String transferPhoneNumber, String currentNation){
        // Null or empty input returns null, not an empty string.
        if(transferPhoneNumber==null || transferPhoneNumber.isEmpty()){
            return null;
        }
        // 1.先删除空格再拼接
        String stripped = transferPhoneNumber.replace(" ","");
        // 2.再加判断
        if("86".equals(currentNation)){
            StringBuilder sb = new StringBuilder(stripped);
            // for循环只执行两次切片，其它国家直接返回默认电话号码
            for(int i=sb.length()-1; i>=0; i--){
                if(i==7 || i==3){
                    sb.insert(i," ");
                }
            }
            transferPhoneNumber = sb.toString();
        }
        return transferPhoneNumber;
    }

}
