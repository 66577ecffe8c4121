/*
 * Wraps one SharedPreferences file with untyped read and write helpers, plus named getters and
 * setters for app settings. These cover update-check versions, home ids and names, the MQTT URL
 * and topics, per-device upgrade times and video audio states. getShareValue picks the getter from
 * a type code and takes an optional default. saveShare picks the putter from the value's runtime
 * class. checkShare opens the file on first use and keeps it in a static field.
 */
package com.lanbetix.mobile.business.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbetix.mobile.base.BaseApplication;

import java.util.List;

/**
 * @Description: BshShare 操作类
 */

public class BshShareBusiness {

  private static SharedPreferences share;

  /**
   * Type codes: 0 int, 1 String, 2 boolean, 3 long; any other code returns null. A default must
   * match the code's type or the cast throws. With no default, int gives 0, String null, boolean
   * false and long 0.
   */
  public static Object getShareValue(String key,int type,Object... objects){
    checkShare();
    Object object = null;
    Object defaultValue = objects!=null&&objects.length > 0?objects[0]:null;
    switch (type){
      case 0:
        object = share.getInt(key,defaultValue!=null?(int)defaultValue:0);
        break;
      case 1:
        object = share.getString(key,defaultValue!=null?(String) defaultValue:null);
        break;
      case 2:
        object = share.getBoolean(key,defaultValue!=null?(Boolean) defaultValue:false);
        break;
      case 3:
        object = share.getLong(key,defaultValue!=null?(Long) defaultValue:0L);
        break;
    }
    return object;
  }
  /**
   * An empty key or null value is ignored, so a key cannot be cleared with null. A value of
   * another type, such as Double, stores nothing, though commit still runs. commit writes
   * synchronously before returning.
   */
  public static void saveShare(String key,Object value){
    if (TextUtils.isEmpty(key)||value == null)
      return;
    checkShare();
    SharedPreferences.Editor editor = share.edit();
    if (value instanceof Integer){
      editor.putInt(key, (int) value);
    }else if (value instanceof Long){
      editor.putLong(key, (long) value);
    }else if (value instanceof String){
      editor.putString(key, (String) value);
    }else if (value instanceof Boolean){
      editor.putBoolean(key, (boolean) value);
    }else if (value instanceof Float){
      editor.putFloat(key, (float) value);
    }
    editor.commit();
  }

  private static void checkShare(){
    if (share == null){
      // Opened once with the application context; later calls reuse the handle.
      share = BaseApplication.getApplication().getSharedPreferences(BshShareConfig.SHARED_NAME, Context.MODE_MULTI_PROCESS);
    }
  }
  public static boolean userIsFirst() {
    return false;
  }

  public static String getBshCheckVersion(){
    // Passes no default, so this returns null when nothing is stored.
    return (String) getShareValue(BshShareConfig.LAST_CHECK_VERSION_NAME,1);
  }

  public static void setBshCheckVersion(String mqtvUrl){
    saveShare(BshShareConfig.LAST_CHECK_VERSION_NAME,mqtvUrl);
  }

  public static void setBshCheckMobileVersion(String checkVersion){
    saveShare(BshShareConfig.BSH_MOBILE_UPDATE_VERSION,checkVersion);
  }
  public static String getBshCheckMobileVersion(){
    return  (String) getShareValue(BshShareConfig.BSH_MOBILE_UPDATE_VERSION,1);
  }


  public static int getBshCheckMobileVersionOld(){
    // The default 0 keeps the unboxing cast from meeting null.
    return (int) getShareValue(BshShareConfig.BSH_MOBILE_UPDATE_VERSION_OLD,0,0);
  }

  public static void mdfUserFirst(boolean isFirst){
    saveShare(BshShareConfig.USER_ISFIRST,isFirst);
  }

  public static void setOssBucketName(String bucketName){
    saveShare(BshShareConfig.Oss_Aliyun_BucketName,bucketName);
  }

  public static String getOssBucketName(){
    // Returns this bucket name until another is saved.
    return  (String) getShareValue(BshShareConfig.Oss_Aliyun_BucketName,1,"bk-u-biz-app");
  }

  public static String getBshApkMd5(){
    return  (String) getShareValue(BshShareConfig.BSH_APK_MD5,1,"");
  }

  public static void setBshApkMd5(String md5){
    saveShare(BshShareConfig.BSH_APK_MD5,md5);
  }

  public static long getServerTimeDiff(){
    return (long) getShareValue(BshShareConfig.BSH_SERVER_DIFF_TIME,3,(long)0);
  }

  public static void saveServerTimeDiff(Long diffTime){
    saveShare(BshShareConfig.BSH_SERVER_DIFF_TIME,diffTime);
  }


  public static String getCurrentHomeId(){
    return (String) getShareValue(BshShareConfig.BSH_CURRENT_HOME_ID,1,"");
  }

  public static String getCurrentHomeName(){
    return (String) getShareValue(BshShareConfig.BSH_CURRENT_HOME_NAME,1,"");
  }

  public static void saveCurrentHome(String HomeId){
    saveShare(BshShareConfig.BSH_CURRENT_HOME_ID,HomeId);
  }

  public static void saveCurrentHomeName(String HomeName){
    saveShare(BshShareConfig.BSH_CURRENT_HOME_NAME,HomeName);
  }

  /**
   * Writes to the BSH_MAIN_HOME_NAME key, so getMainHomeName returns the id saved here.
   */
  public static void saveMainHomeId(String HomeId){
    saveShare(BshShareConfig.BSH_MAIN_HOME_NAME,HomeId);
  }

  public static String getMainHomeName(){
    return (String) getShareValue(BshShareConfig.BSH_MAIN_HOME_NAME,1,"");
  }

  public static String getUserId(){
    return (String) getShareValue(BshShareConfig.BSH_CURRENT_USERID_NAME,1,"");
  }


  public static void setUserId(String userId){
    saveShare(BshShareConfig.BSH_CURRENT_USERID_NAME,userId);
  }


  public static void setMqtvUrl(String url){
    saveShare(BshShareConfig.BSH_CURRENT_URL_NAME,url);
  }

  public static String getMqtvUrl(){
    return (String) getShareValue(BshShareConfig.BSH_CURRENT_URL_NAME,1,"");
  }

  public static void setMqtvTopic(String topics){
    saveShare(BshShareConfig.BSH_CURRENT_TOPIC_NAME,topics);
  }

  /**
   * Stored as a JSON array string that getMqttTopics parses back. With the empty default, Gson
   * returns null, so getMqttTopics yields null when nothing is saved.
   */
  public static void setMqtvTopics(List<String> topics){
    Gson gson = new Gson();
    String jsonTopics = gson.toJson(topics);
    saveShare(BshShareConfig.BSH_CURRENT_TOPICS_NAME,jsonTopics);
  }

  public static List<String> getMqttTopics(){
    Gson gson = new Gson();
    String jsonTopics = (String) getShareValue(BshShareConfig.BSH_CURRENT_TOPICS_NAME,1,"");
    return gson.fromJson(jsonTopics,new TypeToken<List<String>>(){}.getType());
  }

  public static String getMqtvTopic(){
    return (String) getShareValue(BshShareConfig.BSH_CURRENT_TOPIC_NAME,1,"");
  }

  public static void setUpgradeTime(long time,String deviceMac){
    // The device MAC itself is the key, giving each device its own entry; getUpgradeTime returns
    // -1 when that device has none.
    saveShare(deviceMac,time);
  }
  public static long getUpgradeTime(String deviceMac){
    return (long) getShareValue(deviceMac,3,new Long(-1));
  }

  public static void setVideoVoiceStatus(int status){
    saveShare(BshShareConfig.BSH_CURRENT_VIDEO_VOICE,status);
  }
  public static int getVideoVoiceStatus(){
    return (int) getShareValue(BshShareConfig.BSH_CURRENT_VIDEO_VOICE,0,0);
  }

  public static void setVideoMicStatus(int status){
    saveShare(BshShareConfig.BSH_CURRENT_VIDEO_MIC,status);
  }
  public static int getVideoMicStatus(){
    return (int) getShareValue(BshShareConfig.BSH_CURRENT_VIDEO_MIC,0,0);
  }

  /**
   * Clears by writing empty strings, because saveShare ignores null. Current home id, user id and
   * topics keep their values.
   */
  public static void outLogin(){
    saveMainHomeId("");
    saveCurrentHomeName("");
    setMqtvUrl("");
  }
}
