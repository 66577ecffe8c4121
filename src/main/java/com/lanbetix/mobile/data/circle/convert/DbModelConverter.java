/*
 * Converts stored dynamic rows (LocalDynamicModel) to domain LocalDynamic objects and back, either
 * one object or a whole list at a time. Scalar fields are copied unchanged. The two image lists
 * live in the row as JSON text, and GsonUtils decodes or encodes them on each pass.
 */
package com.lanbetix.mobile.data.circle.convert;

import com.google.gson.reflect.TypeToken;
import com.lanbetix.mobile.data.circle.db.model.LocalDynamicModel;
import com.lanbetix.mobile.domain.model.circle.LocalDynamic;
import com.lanbetix.mobile.utils.GsonUtils;
import com.lanbetix.mobile.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class DbModelConverter {

    public static LocalDynamic dbToApi(LocalDynamicModel dbModel){
        LocalDynamic dynamic = new LocalDynamic();
        dynamic.id = dbModel.id;
        dynamic.userId = dbModel.userId;
        dynamic.content = dbModel.content;
        // Local image paths come back as a String array. The OSS URLs below need a TypeToken
        // because List<String> loses its element type at runtime. Each decode shape must match
        // what apiToDb wrote.
        dynamic.localImageFiles = GsonUtils.fromJson(dbModel.localImageFiles,String[].class);
        dynamic.bucket = dbModel.bucket;
        dynamic.ossImageUrls = GsonUtils.fromJson(dbModel.ossImageUrls, new TypeToken<List<String>>(){}.getType());
        dynamic.pushTime = dbModel.pushTime;
        dynamic.depId = dbModel.depId;
        dynamic.circleNo = dbModel.circleNo;
        dynamic.pushState = dbModel.pushState;
        dynamic.ext = dbModel.ext;
        return  dynamic;
    }

    public static LocalDynamicModel apiToDb(LocalDynamic dynamic){
        LocalDynamicModel dbModel = new LocalDynamicModel();
        dbModel.id = dynamic.id;
        dbModel.userId = dynamic.userId;
        dbModel.content = dynamic.content;
        // Both image collections are serialised to JSON strings so that each fits in one text
        // column.
        dbModel.localImageFiles = GsonUtils.toJson(dynamic.localImageFiles);
        dbModel.bucket = dynamic.bucket;
        dbModel.ossImageUrls = GsonUtils.toJson(dynamic.ossImageUrls);
        dbModel.pushTime = dynamic.pushTime;
        dbModel.depId = dynamic.depId;
        dbModel.circleNo = dynamic.circleNo;
        dbModel.pushState = dynamic.pushState ;
        dbModel.ext = dynamic.ext;
        return dbModel;
    }

    /**
     * The result keeps the input order and is presized to the input count. Each element goes
     * through the single-object overload.
     */
    public static List<LocalDynamic> dbToApi(List<LocalDynamicModel> dbList){
        List<LocalDynamic> apiList = new ArrayList<>(ListUtil.sizeOf(dbList));
        for (int i = 0; i < ListUtil.sizeOf(dbList); i++) {
            apiList.add(dbToApi(dbList.get(i)));
        }
        return apiList;
    }

    public static List<LocalDynamicModel> apiToDb(List<LocalDynamic> apiList){
        List<LocalDynamicModel> dbList = new ArrayList<>(ListUtil.sizeOf(apiList));
        for (int i = 0; i < ListUtil.sizeOf(apiList); i++) {
            dbList.add(apiToDb(apiList.get(i)));
        }
        return dbList;
    }
}
