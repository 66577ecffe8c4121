package com.lanbetix.mobile.domain.repository;

import com.lanbetix.mobile.domain.model.selfauth.SelfAuthApplicationRecord;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthBuilding;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthDepartment;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthIdCard;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthRoom;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthRoomCheck;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthUnit;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthVerifyCode;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

/**
 * Self-service resident authentication. The lookup order is department, then building, unit and
 * room, each step taking the id from the previous one. Lookups return Observable, and the two
 * submits return Completable, so success carries no data. The safe-community submit takes
 * seventeen String parameters, so swapped arguments compile silently. gpsX and gpsY are strings
 * there, while searchDepartmentByGPS takes doubles with latitude first.
 */
public interface ISelfAuthRepository {

    /**
     * 获取部门列表  通过坐标获取附近的部门列表
     *
     * @param latitude  纬度值
     * @param longitude 经度值
     * @return Observable<List<SelfAuthDepartment>>
     */
    Observable<List<SelfAuthDepartment>> searchDepartmentByGPS(double latitude, double longitude);

    /**
     * 获取部门列表  通过关键词搜索部门列表
     *
     * @param keyword 关键词
     * @param page  分页
     * @param pageSize  每页条数
     * @return Observable<List<SelfAuthDepartment>>
     */
    Observable<List<SelfAuthDepartment>> searchDepartmentByKeyWord(String keyword, int page, int pageSize);

    /**
     * 验证身份证号是否合法或者是否实名
     *
     * @param idCardNo 身份证号
     * @return Observable<SelfAuthIdCard>
     */
    Observable<SelfAuthIdCard> verifyIDCardNo(String idCardNo);

    /**
     * 获取部门下楼栋列表
     *
     * @param depId 部门id
     * @return Observable<List<SelfAuthBuilding>>
     */
    Observable<List<SelfAuthBuilding>> getBuildingListByDep(String depId);

    /**
     * 获取楼栋下单元列表
     *
     * @param buildingId 楼栋id
     * @return Observable<List<SelfAuthUnit>>
     */
    Observable<List<SelfAuthUnit>> getUnitListByBuilding(String buildingId);

    /**
     * 获取单元下房间列表
     *
     * @param unitId 单元id
     * @return Observable<List<SelfAuthRoom>>
     */
    Observable<List<SelfAuthRoom>> getRoomListByUnit(String unitId);

    /**
     * 上传ID卡
     *
     * @param localUrl         图片本地路径
     * @param idCardImageType  :  1-正面  2-背面  3-人像
     * @return Observable<SelfAuthIdCard>
     */
    Observable<SelfAuthIdCard> ocrAndUploadIDCardImage(String localUrl, byte idCardImageType);

    /**
     * 获取认证记录
     *
     * @param page  分页
     * @param pageSize  每页条数
     * @return Observable<List<SelfAuthApplicationRecord>>
     */
    Observable<List<SelfAuthApplicationRecord>> getSelfApplicationRecordList(int page, int pageSize);

    // 智慧社区提交
    Completable submitSelfAuthIntelligentCommunity(String depId, String buildingNo, String unitNo, String roomNo,
                                       String idCardName, String mobilePhone, String idCardNo);

    // 安全社区提交
    Completable submitSelfAuthSafeCommunity(String depId, String buildingNo, String unitNo, String roomNo,
                                            String name, String idCardNo, String mobilePhone,
                                            String smsCode, String idCardFrontUrl, String idCardBackUrl,
                                            String idCardFaceUrl, String faceUrl,
                                            String authTypeForSafeCommunity,String remark,
                                            String gpsX,String gpsY, String depName);

    // 预检查 该房间内的住户信息
    Observable<SelfAuthRoomCheck> preCheckRoomState(String userId, String roomId);

    /**
     * Takes a verifyCode alongside the phone number, with the same two String parameters as
     * verifySMSCode. Check which step is being called.
     */
    Observable<SelfAuthVerifyCode> sendSMSCode(String phoneNumber, String verifyCode);

    /**
     * A wrong code can come back as false rather than as an error, so handle both outcomes.
     */
    Observable<Boolean> verifySMSCode(String phoneNumber, String verifyCode);
}
