/*
 * Records usage statistics as rows in a local database and later uploads them in one batch to a
 * reporting API. Each record is a text line of the form type:timestamp-depId-..., where the
 * timestamp is local seconds corrected by a server offset saved by countTime. Recording happens
 * only while a room with a non-empty depId is current; the user number and depId are read on the
 * caller's thread, and the insert is queued through BshSqlitOperQueue. sendCountDate reads a
 * user's rows, joins them with commas and posts them; rows are deleted by id only after a
 * successful response.
 */
package com.lanbetix.mobile.business.countdata;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.business.db.BshSqlitOperQueue;
import com.lanbetix.mobile.business.db.DBCountDataBusiness;
import com.lanbetix.mobile.business.db.model.CountDataModel;
import com.lanbetix.mobile.business.repository.RepositoryManager;
import com.lanbetix.mobile.business.sp.BshShareBusiness;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.model.BshBaseMapPars;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.NetWorkUtils;
import com.lanbetix.mobile.utils.RxUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class CountDataBusiness {

    public static final int FROM_TYPE_APP = 1;
    public static final int FROM_TYPE_H5 = 2;

    public static final int CONTENT_TYPE_LIST = 1;
    public static final int CONTENT_TYPE_PAPER = 2;

    /**
     * Both annotations are kept at source level only and declare no members, so they mark
     * parameters without restricting the ints passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FromType {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ContentType {

    }

    final static String TAG = "CountData";

    /**
     * Stored as type 44; an empty service name records nothing.
     */
    public static void countDataEnterCircle(@ContentType int contentType, String serviceName) {
        if (TextUtils.isEmpty(serviceName)) {
            return;
        }

        countNewData(44, contentType, serviceName);
    }

    /**
     * Only "1", matched without case, gives the service label; any other id, null included, gets
     * the business-circle label.
     */
    static String getServiceType(String serviceId) {
        if ("1".equalsIgnoreCase(serviceId)) {
            return "服务应用";
        } else {
            return "商圈应用";
        }
    }

    static String getFromType(@FromType int type) {
        if (type == FROM_TYPE_APP) {
            return "App";
        } else {
            return "H5";
        }
    }

    static String getContentType(@ContentType int type) {
        if (type == CONTENT_TYPE_LIST) {
            return "列表";
        } else {
            return "应用";
        }
    }

    /**
     * Empty serviceId or serviceName are replaced with "0" so the record keeps its field count,
     * but an empty channelId drops the event entirely (type 45).
     */
    public static void countDataChannelPush(String channelId, @FromType int fromType, @ContentType int contentType, String serviceName, String serviceId) {
        if (TextUtils.isEmpty(serviceId)) {
            serviceId = "0";
        }
        if (TextUtils.isEmpty(serviceName)) {
            serviceName = "0";
        }
        if (TextUtils.isEmpty(channelId)) {
            return;
        }

        countNewData(45, channelId, fromType, contentType, serviceName, serviceId);
    }

    /**
     * Only the action is checked; a null serviceId passes through to countNewData, whose queued
     * task then stores nothing.
     */
    public static void countDataAccessService(String serviceId, @FromType int fromType, String actiion) {
        if (TextUtils.isEmpty(actiion)) {
            return;
        }

        countNewData(46, serviceId, fromType, actiion);
    }

    public static void countDataAccessServicePlate(String plate, String actionDesc) {
        if (TextUtils.isEmpty(actionDesc)) {
            return;
        }

        countNewData(47, plate, actionDesc);
    }

    public static void countDataAccessFunction(@FromType int fromType, String funId) {
        if (TextUtils.isEmpty(funId)) {
            return;
        }

        countNewData(48, fromType, funId);
    }

    /**
     * Switching on a String throws NullPointerException for a null id; ids outside "1" to "12"
     * give the unknown label.
     */
    static String getFunName(String funId) {
        switch (funId) {
            case "1":
                return "密码开门";

            case "2":
                return "门禁视频";

            case "3":
                return "开门记录";

            case "4":
                return "钥匙管理";

            case "5":
                return "呼叫转移";

            case "6":
                return "勿扰模式";

            case "7":
                return "家人授权";

            case "8":
                return "自助授权";

            case "9":
                return "屏管家";

            case "10":
                return "联系物业";

            case "11":
                return "使用帮助";

            case "12":
                return "反馈建议";

            default:
                return "未知";

        }
    }

    /**
     * The int tab id is boxed, so the contents are never empty and a record is queued whenever a
     * room is set.
     */
    public static void countDataClickTab(int tabId) {
        countNewData(49, tabId);
    }

    /**
     * Returns true once the insert task is queued, which is not proof that a row is written.
     * Example: type 48 with contents 1 and "3", depId "D", user "U" and corrected time 1490 gives
     * "48:1490-D-U-1-3".
     */
    public static boolean countNewData(int type, Object... contents) {
        if (contents == null || contents.length == 0) {
            return false;
        }
        // The user and room are read now, on the caller's thread, so a later room change does not
        // alter this record.
        String userNo = UserBusiness.getInstance().getUserInfo().getUserNo();
        RoomService roomService = ARouter.getInstance().navigation(RoomService.class);

        if (roomService != null && roomService.getRoom() != null && !TextUtils.isEmpty(roomService.getRoom().depId)) {
            String depId = roomService.getRoom().depId;
            BshSqlitOperQueue.addTask(new Runnable() {
                @Override
                public void run() {
                    long timeDiff = BshShareBusiness.getServerTimeDiff();

                    // Subtracting the saved offset turns local seconds into server time; with an
                    // offset of 10, local second 1500 becomes "1490".
                    String timestamp = String.valueOf(System.currentTimeMillis() / 1000 - timeDiff);

                    StringBuffer sb = new StringBuffer("").append(type).append(":").append(timestamp).append("-").append(depId);
                    sb.append("-").append(userNo);
                    for (Object object : contents) {
                        // One null content discards the whole record rather than writing a partial
                        // line.
                        if (object == null) {
                            return;
                        }
                        sb.append("-").append(String.valueOf(object));
                    }

                    String dataInfo = sb.toString();
                    CountDataModel model = new CountDataModel();
                    model.dep_id = depId;
                    model.count_type = String.valueOf(type);
                    model.data_info = dataInfo;
                    model.user_no = userNo;
                    DBCountDataBusiness.insertOrUpdataData(model);

                }
            });


            return true;
        }
        return false;

    }

    /**
     * 插入漫游统计数据
     */
    public static void countDate(int countType, Object... args) {

        // Unlike countNewData, the user number goes only into the model's user_no and not into
        // data_info, and the line is shaped per type by getCountInfo.
        String userNo = UserBusiness.getInstance().getUserInfo().getUserNo();
        RoomService roomService = ARouter.getInstance().navigation(RoomService.class);

        if (roomService != null && roomService.getRoom() != null && !TextUtils.isEmpty(roomService.getRoom().depId)) {

            String depId = roomService.getRoom().depId;

            BshSqlitOperQueue.addTask(new Runnable() {
                @Override
                public void run() {
                    String dataInfo = getCountInfo(depId, countType, args);
                    CountDataModel model = new CountDataModel();
                    model.dep_id = depId;
                    model.count_type = String.valueOf(countType);
                    model.data_info = dataInfo;
                    model.user_no = userNo;
                    DBCountDataBusiness.insertOrUpdataData(model);

                }
            });

        }

    }

    /**
     * 封装漫游统计数据格式：[类型标识]:[时间戳]-[部门ID]
     */
    public static String getCountInfo(String depId, int countType, Object... args) {
        // The offset is read when the queued task runs, not when the event was counted.
        long timeDiff = BshShareBusiness.getServerTimeDiff();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000 - timeDiff);

        StringBuffer sb = new StringBuffer("").append(countType).append(":").append(timestamp).append("-").append(depId);


        // Types without a case keep only the type, timestamp and depId prefix.
        switch (countType) {

            case 40:
                // The casts need Integer arguments; another boxed type throws ClassCastException,
                // while null becomes 0. Example: level 2 and 5 give "40:1490-D-1-2-5".
                int level1 = (args[0] != null) ? (int) args[0] : 0;
                int level2 = (args[1] != null) ? (int) args[1] : 0;
                sb.append("-1").append("-").append(level1).append("-").append(level2);
                break;

            case 41:

                String list = (args[0] != null) ? (String) args[0] : "";
                sb.append("-").append(list);
                break;

            case 42:

                int applist = (args[0] != null) ? (int) args[0] : 0;
                sb.append("-").append(applist);
                break;

            case 43:

                String serviceId = (args[0] != null) ? (String) args[0] : "";
                sb.append("-").append(1).append("-").append(serviceId);
                break;
            case 12:
                // args needs at least two elements and a non-null args[1]; codes 0, 1 and 2 choose
                // the banner, keys and startup tags, and args[0] or "0" follows the tag.
                if (Integer.valueOf(args[1].toString()) == 0) {
                    sb.append("-ckbanner-");
                } else if (Integer.valueOf(args[1].toString()) == 1) {
                    sb.append("-ckkeys-");
                } else if ((Integer.valueOf(args[1].toString()) == 2)) {
                    sb.append("-ckstartup-");
                }
                if (args[0] == null) {
                    sb.append("0");
                } else {
                    sb.append(args[0]);
                }
                break;

            case 11:
                // Only a null args[0] adds "-keys-0"; a non-null argument leaves the line as the
                // bare prefix.
                if (args[0] == null) {
                    sb.append("-keys-").append("0");
                }
                break;
        }


        return sb.toString();


    }


    /**
     * 上传漫游统计
     */
    public static void sendCountDate(String userNo) {

        // Without a network connection nothing is read or sent, and the rows wait for a later
        // call.
        if (!NetWorkUtils.isNetWorkEnable(BaseApplication.getApplication())) {
            return;
        }
        BshSqlitOperQueue.addTask(() -> {

            List<CountDataModel> list = DBCountDataBusiness.selectData(userNo);

            if (list == null || list.size() == 0) {
                return;
            }

            StringBuffer listInfo = new StringBuffer("");
            int len = list.size();
            List<Long> idList = new ArrayList<>(len);


            for (int i = 0; i < len; i++) {
                // Every id is collected before the dep_id check, so rows with dep_id "0" are left
                // out of the payload but still deleted when an upload succeeds.
                idList.add(list.get(i).getId());
                if (list.get(i) == null || "0".equals(list.get(i).dep_id)) {
                    continue;
                }

                if (listInfo.length() > 0) {
                    listInfo.append(",");
                }

                listInfo.append(list.get(i).data_info);
            }

            // When every row has dep_id "0", nothing is posted and all rows stay stored.
            if (listInfo.length() > 0) {
                CountDataBusiness.sendToSever(listInfo.toString(), idList);
                Log.e("CountDataBusiness", "~~~countData~~~~~~" + listInfo.toString());
            }

        });

    }

    public static void sendToSever(String countData, List<Long> idList) {
        // The token is read when the request is built, and singleOrError expects exactly one
        // response.
        String token = BshBaseMapPars.token;
        RepositoryManager.getInstance().obtainRetrofitService(CountDataApi.class).reportData(countData, token)
                .compose(RxUtils.rxSchedulerHelper()).singleOrError()
                .subscribe((respone, error) -> {
                    // Stored records are cleared only after the upload succeeds. On an error or a
                    // failure code they stay for the next upload.
                    if (error == null && respone.isSuccessful()) {
                        clearCountDate(idList);
                    }
                });
    }

    public static void countTime() {
        // A failed request is ignored, leaving the previously saved offset unchanged.
        String token = BshBaseMapPars.token;
        RepositoryManager.getInstance().obtainRetrofitService(CountDataApi.class).currentTime(token)
                .compose(RxUtils.rxSchedulerHelper()).singleOrError()
                .subscribe((respone, error) -> {
                    if (error == null) {
                        // Stored as local minus server seconds; local 1000 against server 990
                        // saves 10, which getCountInfo and countNewData subtract later.
                        BshShareBusiness.saveServerTimeDiff(System.currentTimeMillis() / 1000 - respone.getData().timestamp);
                    }
                });
    }

    /**
     * 清除已上传的统计数据
     */

    public static void clearCountDate(List<Long> idList) {

        // Deletes only the ids gathered for the upload, so rows inserted after the upload was read
        // are kept.
        BshSqlitOperQueue.addTask(() -> DBCountDataBusiness.cleanDataFromID(idList.toArray(new Long[0])));

    }
}
