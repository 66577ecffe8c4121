/*
 * Converts network results into the model classes the public callbacks return. map copies one
 * object, mapList copies a list element by element, and each public overload only picks the target
 * class, in a few cases patching fields by hand after the copy. All methods are static and keep no
 * state. A null single value comes back as null, while a null list comes back as an empty list.
 */
package com.jalnelix.sdk.core.mapper;

import com.google.gson.Gson;
import com.jalnelix.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the v2 models of IJalnelixAPIManagerV2 into the v1 models of IJalnelixAPIManager. A value
 * is carried over by its JSON name: the v2 object is written with the SDK's Gson and read back as
 * the v1 class, so fields of the same name (or a v1 field's alternate names) keep their values.
 */
public class DataMapper {

    /**
     * Serialises the source to a JsonElement tree and reads it back as type, so fields are matched
     * by their JSON names. A source field with no same-named target field is dropped, and a target
     * field with no source stays unset. A null source returns null before Gson is touched.
     */
    private static <T> T map(Object source, Class<T> type) {
        if (source == null) {
            return null;
        }
        // The same Gson instance writes and reads, so both halves of the copy follow one set of
        // naming rules.
        Gson gson = Utils.getGSON();
        return gson.fromJson(gson.toJsonTree(source), type);
    }

    /**
     * The result has the same size and order as the source: element i maps to element i, and a
     * null element stays a null entry instead of being skipped. A null source yields a new empty
     * ArrayList, so callers can iterate the result without a null check.
     */
    private static <T> List<T> mapList(List<?> source, Class<T> type) {
        List<T> list = new ArrayList<>();
        if (source != null) {
            for (Object item : source) {
                list.add(map(item, type));
            }
        }
        return list;
    }

    /**
     * If data is null, map returns null and the hand-copied block is skipped, so the getters are
     * never called on null.
     */
    public static com.jalnelix.sdk.model.CallTransferData mapper(com.jalnelix.sdk.modelv2.CallTransferData data) {
        com.jalnelix.sdk.model.CallTransferData result = map(data, com.jalnelix.sdk.model.CallTransferData.class);
        // the v2 fields travel under their wire names (transferMobile, setPermission, isMobileNo), which the JSON copy does not carry over
        if (result != null) {
            result.setTransferNumber(data.getTransferNumber());
            result.setPermission(data.getPermission());
            result.setNumberType(data.getIsMobileNo());
        }
        return result;
    }

    public static List<com.jalnelix.sdk.model.Room> mapperRoomList(List<com.jalnelix.sdk.modelv2.Room> list) {
        return mapList(list, com.jalnelix.sdk.model.Room.class);
    }

    /**
     * roomId comes from the caller and is set after the copy, so it overrides any roomId the JSON
     * copy produced. With null data the result is null and roomId is dropped.
     */
    public static com.jalnelix.sdk.model.KeyListInfo mapper(com.jalnelix.sdk.modelv2.KeyListInfo data, String roomId) {
        com.jalnelix.sdk.model.KeyListInfo info = map(data, com.jalnelix.sdk.model.KeyListInfo.class);
        if (info != null) {
            info.setRoomId(roomId);
        }
        return info;
    }

    public static com.jalnelix.sdk.model.PasswordOpenData mapper(com.jalnelix.sdk.modelv2.PasswordOpenData data) {
        return map(data, com.jalnelix.sdk.model.PasswordOpenData.class);
    }

    public static List<com.jalnelix.sdk.model.NoticeInfo> mapperNoticeList(List<com.jalnelix.sdk.modelv2.NoticeInfo> list) {
        return mapList(list, com.jalnelix.sdk.model.NoticeInfo.class);
    }

    /**
     * getCallRecordList already returns v1 CallRecordInfo, so input and output share one class and
     * the result is a new list of fresh copies, not the caller's objects.
     */
    public static List<com.jalnelix.sdk.model.CallRecordInfo> mapperCallRecordList(List<com.jalnelix.sdk.model.CallRecordInfo> list) {
        return mapList(list, com.jalnelix.sdk.model.CallRecordInfo.class);
    }

    /**
     * Same class on both sides, matching getNotReadCallRecordCount's v1 reply type, so this
     * returns a copy made through JSON.
     */
    public static com.jalnelix.sdk.model.NotReadCallRecordInfo mapper(com.jalnelix.sdk.model.NotReadCallRecordInfo data) {
        return map(data, com.jalnelix.sdk.model.NotReadCallRecordInfo.class);
    }

    /**
     * Also v1 to v1, matching getNearestRoom's reply type; nested objects are copied too, since
     * the whole tree is rebuilt.
     */
    public static com.jalnelix.sdk.model.NearestRoomList mapper(com.jalnelix.sdk.model.NearestRoomList data) {
        return map(data, com.jalnelix.sdk.model.NearestRoomList.class);
    }

    public static com.jalnelix.sdk.model.NoticeDetailData mapper(com.jalnelix.sdk.modelv2.NoticeDetailData data) {
        return map(data, com.jalnelix.sdk.model.NoticeDetailData.class);
    }

    public static List<com.jalnelix.sdk.model.VisitorsInfo> mapperVisitorList(List<com.jalnelix.sdk.modelv2.VisitorsInfo> list) {
        return mapList(list, com.jalnelix.sdk.model.VisitorsInfo.class);
    }

    public static List<com.jalnelix.sdk.model.Cardinfo> mapperCardList(List<com.jalnelix.sdk.modelv2.CardInfo> list) {
        return mapList(list, com.jalnelix.sdk.model.Cardinfo.class);
    }

    /**
     * Each room entry is copied into v1 DisturbInfo by mapList after the top-level copy, so a null
     * room list becomes an empty list rather than null.
     */
    public static com.jalnelix.sdk.model.DisturbData mapper(com.jalnelix.sdk.modelv2.DisturbData data) {
        com.jalnelix.sdk.model.DisturbData result = map(data, com.jalnelix.sdk.model.DisturbData.class);
        // the rooms travel under their wire name (records), which the JSON copy does not carry over
        if (result != null) {
            result.setRoomDisturbList(mapList(data.getRoomDisturbList(), com.jalnelix.sdk.model.DisturbInfo.class));
        }
        return result;
    }

    public static com.jalnelix.sdk.model.RoomDisturbData mapper(com.jalnelix.sdk.modelv2.RoomDisturbData data) {
        return map(data, com.jalnelix.sdk.model.RoomDisturbData.class);
    }

    public static com.jalnelix.sdk.model.AllDisturbData mapper(com.jalnelix.sdk.modelv2.AllDisturbData data) {
        return map(data, com.jalnelix.sdk.model.AllDisturbData.class);
    }

    public static List<com.jalnelix.sdk.model.SearchDepartment> mapperSearchDepList(List<com.jalnelix.sdk.modelv2.SearchDepartment> list) {
        return mapList(list, com.jalnelix.sdk.model.SearchDepartment.class);
    }

    public static List<com.jalnelix.sdk.model.SearchDepartmentNew> mapperSearchDepNewList(List<com.jalnelix.sdk.modelv2.SearchDepartmentNew> list) {
        return mapList(list, com.jalnelix.sdk.model.SearchDepartmentNew.class);
    }

    public static List<com.jalnelix.sdk.model.SearchRoom> mapperSearchRoomList(List<com.jalnelix.sdk.modelv2.SearchRoom> list) {
        return mapList(list, com.jalnelix.sdk.model.SearchRoom.class);
    }

    public static List<com.jalnelix.sdk.model.CityInfo> mapperCityList(List<com.jalnelix.sdk.modelv2.CityInfo> list) {
        return mapList(list, com.jalnelix.sdk.model.CityInfo.class);
    }

    public static List<com.jalnelix.sdk.model.DepartmentInfo> mapperDepartmentList(List<com.jalnelix.sdk.modelv2.DepartmentInfo> list) {
        return mapList(list, com.jalnelix.sdk.model.DepartmentInfo.class);
    }

    public static List<com.jalnelix.sdk.model.BuildingInfo> mapperBuildingList(List<com.jalnelix.sdk.modelv2.BuildingInfo> list) {
        return mapList(list, com.jalnelix.sdk.model.BuildingInfo.class);
    }

    /**
     * SelfAuthRoom and RoomInfo are different classes, so only fields whose JSON names match
     * between them carry over.
     */
    public static List<com.jalnelix.sdk.model.RoomInfo> mapperSelfAuthRoomInfoList(List<com.jalnelix.sdk.modelv2.SelfAuthRoom> list) {
        return mapList(list, com.jalnelix.sdk.model.RoomInfo.class);
    }

    public static com.jalnelix.sdk.model.IDCardData mapper(com.jalnelix.sdk.modelv2.IDCardData data) {
        return map(data, com.jalnelix.sdk.model.IDCardData.class);
    }

    public static List<com.jalnelix.sdk.model.MobilePhoneInfo> mapperOwnerPhoneList(List<com.jalnelix.sdk.modelv2.MobilePhoneInfo> list) {
        return mapList(list, com.jalnelix.sdk.model.MobilePhoneInfo.class);
    }

    public static List<com.jalnelix.sdk.model.AuthApplyRecordInfo> mapperAuthApplyRecordList(List<com.jalnelix.sdk.modelv2.AuthApplyRecordInfo> list) {
        return mapList(list, com.jalnelix.sdk.model.AuthApplyRecordInfo.class);
    }

    public static List<com.jalnelix.sdk.model.AnswerRecordInfo> mapperAnswerRecordList(List<com.jalnelix.sdk.modelv2.AnswerRecordInfo> list) {
        return mapList(list, com.jalnelix.sdk.model.AnswerRecordInfo.class);
    }

    public static com.jalnelix.sdk.model.UserFaceInfo mapper(com.jalnelix.sdk.modelv2.UserFaceInfo data) {
        return map(data, com.jalnelix.sdk.model.UserFaceInfo.class);
    }

    public static List<com.jalnelix.sdk.model.FaceSupportRoomInfo> mapperFaceRoomList(List<com.jalnelix.sdk.modelv2.FaceSupportRoomInfo> list) {
        return mapList(list, com.jalnelix.sdk.model.FaceSupportRoomInfo.class);
    }

    public static List<com.jalnelix.sdk.model.UnitInfo> mapperUnitList(List<com.jalnelix.sdk.modelv2.UnitInfo> list) {
        return mapList(list, com.jalnelix.sdk.model.UnitInfo.class);
    }

    /**
     * UserRoom, OwnerRoom and v2 Room all map into the same v1 Room. A Room field is filled only
     * when the source in question has a field of that JSON name.
     */
    public static List<com.jalnelix.sdk.model.Room> mapperUserRoomList(List<com.jalnelix.sdk.modelv2.UserRoom> list) {
        return mapList(list, com.jalnelix.sdk.model.Room.class);
    }

    public static com.jalnelix.sdk.model.SelfAuthRoomCheckInfo mapper(com.jalnelix.sdk.modelv2.AuthRoomCheckInfo data) {
        return map(data, com.jalnelix.sdk.model.SelfAuthRoomCheckInfo.class);
    }

    public static List<com.jalnelix.sdk.model.Room> mapperOwnerRoomList(List<com.jalnelix.sdk.modelv2.OwnerRoom> list) {
        return mapList(list, com.jalnelix.sdk.model.Room.class);
    }

    public static List<com.jalnelix.sdk.model.OtherAuthInfo> mapperOtherAuthList(List<com.jalnelix.sdk.modelv2.OtherAuthInfo> list) {
        return mapList(list, com.jalnelix.sdk.model.OtherAuthInfo.class);
    }

    public static List<com.jalnelix.sdk.model.SelfAuthApplicationRecordInfo> mapperSelfAuthApplicationList(List<com.jalnelix.sdk.modelv2.SelfAuthInfo> list) {
        return mapList(list, com.jalnelix.sdk.model.SelfAuthApplicationRecordInfo.class);
    }

    /**
     * Both other-auth detail kinds, binding here and application below, land in one v1
     * OtherAuthDetail. Fields that only one source has stay unset in results from the other.
     */
    public static com.jalnelix.sdk.model.OtherAuthDetail mapper(com.jalnelix.sdk.modelv2.OtherAuthBindDetail data) {
        return map(data, com.jalnelix.sdk.model.OtherAuthDetail.class);
    }

    public static com.jalnelix.sdk.model.OtherAuthDetail mapper(com.jalnelix.sdk.modelv2.OtherAuthApplicationDetail data) {
        return map(data, com.jalnelix.sdk.model.OtherAuthDetail.class);
    }
}
