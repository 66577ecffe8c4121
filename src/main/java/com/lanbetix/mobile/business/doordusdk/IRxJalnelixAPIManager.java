package com.lanbetix.mobile.business.doordusdk;

import com.jalnelix.sdk.model.AllDisturbData;
import com.jalnelix.sdk.model.AnswerRecordInfo;
import com.jalnelix.sdk.model.AuthApplyRecordInfo;
import com.jalnelix.sdk.model.BuildingInfo;
import com.jalnelix.sdk.model.CallRecordInfo;
import com.jalnelix.sdk.model.CallTransferData;
import com.jalnelix.sdk.model.CardType;
import com.jalnelix.sdk.model.Cardinfo;
import com.jalnelix.sdk.model.CityInfo;
import com.jalnelix.sdk.model.DepMessage;
import com.jalnelix.sdk.model.DepartmentInfo;
import com.jalnelix.sdk.model.DisturbData;
import com.jalnelix.sdk.model.ElevatorData;
import com.jalnelix.sdk.model.FaceSupportRoomInfo;
import com.jalnelix.sdk.model.FaceUploadResult;
import com.jalnelix.sdk.model.IDCardData;
import com.jalnelix.sdk.model.IdCardVerifyInfo;
import com.jalnelix.sdk.model.KeyListInfo;
import com.jalnelix.sdk.model.MobilePhoneInfo;
import com.jalnelix.sdk.model.NearestRoomList;
import com.jalnelix.sdk.model.NotReadCallRecordInfo;
import com.jalnelix.sdk.model.NoticeDetailData;
import com.jalnelix.sdk.model.NoticeInfo;
import com.jalnelix.sdk.model.OpenDoorPermissionData;
import com.jalnelix.sdk.model.OpenTypeData;
import com.jalnelix.sdk.model.OtherAuthCountInfo;
import com.jalnelix.sdk.model.OtherAuthDetail;
import com.jalnelix.sdk.model.OtherAuthInfo;
import com.jalnelix.sdk.model.PasswordOpenData;
import com.jalnelix.sdk.model.PasswordOpenDetailData;
import com.jalnelix.sdk.model.PasswordOpenInfo;
import com.jalnelix.sdk.model.Room;
import com.jalnelix.sdk.model.RoomDisturbData;
import com.jalnelix.sdk.model.RoomInfo;
import com.jalnelix.sdk.model.SearchDepartment;
import com.jalnelix.sdk.model.SearchDepartmentNew;
import com.jalnelix.sdk.model.SearchRoom;
import com.jalnelix.sdk.model.SelfAuthApplicationRecordInfo;
import com.jalnelix.sdk.model.SelfAuthRoomCheckInfo;
import com.jalnelix.sdk.model.SmsCodeInfo;
import com.jalnelix.sdk.model.UnitInfo;
import com.jalnelix.sdk.model.UserFaceInfo;
import com.jalnelix.sdk.model.UserIdentifyInfo;
import com.jalnelix.sdk.model.VisitorsInfo;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import org.json.JSONObject;

/**
 * 门禁SDK API方法的Rx封装接口
 */
public interface IRxJalnelixAPIManager {
    /**
     * 根据手机号获取业主身份信息
     *
     * @param phone 手机号
     * @param ac    业主登陆标识
     */
    Observable<UserIdentifyInfo> getIdentifyInfoByPhone(String phone, String ac);

    /**
     * 获取业主房间列表
     */
    Observable<List<RoomInfo>> getRoomList(String phone, String mi, String ac);

    /**
     * 根据单元获取业主房间列表
     *
     * @param phone 电话号
     * @param mi    手机设备唯一标识
     * @param ac    使用getIdentifyInfoByPhone接口获取到的登陆标识
     */
    Observable<List<RoomInfo>> getRoomListByUnitId(String phone, String mi, String ac, String unitId);

    /**
     * APP开门
     *
     * @param phone    电话号
     * @param mi       手机设备唯一标识
     * @param ac       登陆标识
     * @param username 业主用户名(姓名)
     * @param roomCode 房间信息
     */
    Observable<String> appOpen(String phone, String mi, String ac, String username, JSONObject roomCode);

    /**
     * APP打开门禁
     *
     * @param phone       手机号
     * @param roomCode    楼栋房间编号信息
     * @param extra       开门时附加的一些信息
     * @param mi          用户唯一标识
     * @param ac          登陆标识
     * @param transmitDat 透传数据
     */
    Observable<String> appOpenWithTransactionId(String phone, String roomCode, String extra, String mi,
                                                String ac, JSONObject transmitDat);

    /**
     * 绑定设备PUSH信息
     */
    Completable bindPush(String ac, int userType);

    /**
     * 发送验证码
     *
     * @param roomId       房间ID
     * @param mobileNo     手机号
     * @param nationCode   国家码
     * @param captchaVcode 图形验证码
     */
    Observable<SmsCodeInfo> sendCodeWithTransfer(String roomId, String mobileNo, String nationCode, String captchaVcode);

    /**
     * Sends an SMS code to a mobile number with no room; emits the SmsCodeInfo result.
     */
    Observable<SmsCodeInfo> sendSMSCode(String nationCode, String mobileNo, String captchaVcode);

    /**
     * 验证手机验证码
     *
     * @param phone 手机号
     * @param code  验证码
     * @param ac    使用getIdentifyInfoByPhone接口获取到的登陆标识
     */
    Observable<String> verifySMSCode(String phone, String code, String ac);

    /**
     * 获取业主的访客信息
     *
     * @param phone   phone
     * @param ac      使用getIdentifyInfoByPhone接口获取到的登陆标识
     * @param start   分页起始位置
     * @param rowSize 分页数量
     */
    Observable<List<VisitorsInfo>> getUserVisitorsInfoList(String phone, String ac, String start,
                                                           String rowSize);

    /**
     * 根据房间获取该房间所对应业主的访客信息
     *
     * @param mobile mobile
     * @param ac     登陆标识
     * @param rowIno 一页的条数
     * @param start  分页起始位置
     */
    Observable<List<VisitorsInfo>> getRoomVisitorsInfoList(String mobile, String ac, String rowIno, String start);

    /**
     * 验证身份证号码的正确性
     *
     * @param idcard 身份证号码
     */
    Observable<IdCardVerifyInfo> verifyIDCardNo(String idcard);

    /**
     * 身份证识别（线下OCR识别） API
     *
     * @param picUrl 身份证照片路径
     * @param type   身份证信息，0-身份证人像面；1-身份证国徽面
     */
    Observable<IDCardData> idCardOCROnly(String picUrl, CardType type);

    /**
     * 身份证识别（通过网络识别） API
     *
     * @param picUrl 身份证照片路径
     * @param type   身份证信息，0-身份证人像面；1-身份证国徽面
     */
    Observable<IDCardData> idCardOCR(String picUrl, CardType type);

    /**
     * 设置设备别名
     *
     * @param aliasName aliasName
     */
    Observable<String> doorsAlias(String KeyId, String aliasName);

    /**
     * 获取门禁的key列表
     *
     * @param mi 设备码
     */
    Observable<KeyListInfo> getKeyList(String mi);

    /**
     * 门禁号排序
     *
     * @param mi    mi
     * @param Order GSON字符串
     */
    Observable<String> keySort(String mi, String Order);

    /**
     * 获取建筑物列表
     *
     * @param userId 用户ID
     * @param token  用户token
     * @param cityId 城市ID
     */
    Observable<List<BuildingInfo>> getBuildingList(String cityId, String userId, String token);

    /**
     * 获取电梯列表
     *
     * @param roomId 房间ID
     */
    Observable<List<ElevatorData>> getElevatorList(String roomId);

    /**
     * 呼叫电梯
     *
     * @param userId     用户ID
     * @param token      用户token
     * @param elevatorId 电梯ID
     */
    Observable<String> callElevator(String userId, String token, String elevatorId);

    /**
     * 获取楼栋单元列表
     *
     * @param userId 用户ID
     * @param token  用户token
     */
    Observable<List<BuildingInfo>> getBuildingUnitList(String userId, String token, String buildingId, String unitId);

    /**
     * 获取服务范围搜索房间结果
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    Observable<NearestRoomList> getNearestRoom(String latitude, String longitude);

    /**
     * 获取用户是否被授权房间
     *
     * @param roomId     房间ID
     * @param mobileNo   手机号
     * @param nationCode 国家码
     */
    Observable<Boolean> checkMobileNoHasRoomAuth(String roomId, String mobileNo, String nationCode);


    /**
     * 授权申请
     *
     * @param userId              用户ID
     * @param token               用户token
     * @param roomId              房间ID
     * @param name                姓名
     * @param phone               手机号
     * @param idCard              身份证号
     * @param applyReason         申请缘由
     * @param remark              备注
     */
    Observable<String> authApply(String userId, String token, String roomId, String name,
                                 String phone, String idCard, String cardType, String cardNo,
                                 String address, String applyReason, String startTime, String endTime,
                                 String remark, String imageUrl, String extra, String channel);

    /**
     * 授权申请记录
     *
     * @param userId               用户ID
     * @param token                用户token
     */
    Observable<List<AuthApplyRecordInfo>> getAuthApplyRecordList(String userId, String token);

    /**
     * 获取接听记录列表
     *
     * @param userId               用户ID
     * @param token                用户token
     */
    Observable<List<AnswerRecordInfo>> getAnswerRecordList(String userId, String token, String page, String size);

    /**
     * 获取呼叫记录列表
     *
     * @param userId               用户ID
     * @param token                用户token
     */
    Observable<List<CallRecordInfo>> getCallRecordList(String userId, String token, String page, String size);

    /**
     * App主动获取呼叫通知
     *
     */
    Observable<String> getCallNotification();

    /**
     * App主动获取通讯录
     *
     */
    Observable<String> getContactNumber();

    /**
     * 上报PV数据
     *
     */
    Observable<String> reportPvData(String userId, String token, String pvData);

    /**
     * 获取未读呼叫记录数
     *
     * @param userId               用户ID
     * @param token                用户token
     */
    Observable<NotReadCallRecordInfo> getNotReadCallRecordCount(String userId, String token, String uuid, String model);

    /**
     * 获取单元列表
     *
     * @param userId               用户ID
     * @param token                用户token
     */
    Observable<List<UnitInfo>> getUnitList(String userId, String token, String unitId);

    /**
     * 获取用户城市列表
     *
     * @param userId               用户ID
     * @param token                用户token
     * @param provinceId           省ID
     */
    Observable<List<CityInfo>> getCityList(String userId, String token, String provinceId);

    /**
     * 获取社区列表
     *
     * @param userId  用户ID
     * @param token   用户token
     * @param cityId  市ID
     * @param page    页数
     */
    Observable<List<DepartmentInfo>> getDepartmentListByCityId(String userId, String token, String cityId, String page);

    /**
     * 获取web门禁权限
     *
     * @param userId 用户id
     */
    Observable<OpenDoorPermissionData> getPermissionData(String userId);

    /**
     * 呼叫转移接口
     *
     * @param roomId     房间ID
     * @param mobileNo   转移号码
     * @param nationCode 国家码
     * @param status     是否手机号
     * @param smsVcode   短信验证码
     */
    Observable<List<String>> setCallTransfer(String roomId, String mobileNo, String nationCode, boolean status, String smsVcode);

    /**
     * 删除转移电话
     *
     * @param roomId 房间ID
     */
    Observable<String> deleteTransferNumber(String roomId);

    /**
     * 获取转移电话
     *
     * @param roomId 房间ID
     */
    Observable<CallTransferData> getCallTransfer(String roomId);

    /**
     * 全部免打扰
     *
     * @param disturbStatus 全部免打扰状态
     * @param callStatus    手机免打扰状态
     */
    Observable<AllDisturbData> setAllDisturb(String disturbStatus, String callStatus);

    /**
     * 获取全部免打扰
     */
    Observable<DisturbData> getDisturbList();

    /**
     * 获取房间列表
     */
    Observable<List<Room>> getRoomList();

    /**
     * 获取用户授权房间列表
     *
     * @param phone 手机号
     * @param ac    登陆标识
     */
    Observable<List<Room>> getUserAuthRoomList(String phone, String ac);

    /**
     * 获取用户房主房间列表
     *
     * @param phone 手机号
     * @param ac    登陆标识
     */
    Observable<List<Room>> getUserOwnerRoomList(String phone, String ac);

    /**
     * 获取业主手机号列表
     */
    Observable<List<MobilePhoneInfo>> getOwnerPhone(String roomId);

    /**
     * 设置房间免打扰
     *
     * @param roomId        房间ID
     * @param disturbStatus 免打扰状态
     * @param callStatus    手机免打扰状态
     */
    Observable<RoomDisturbData> setRoomDisturb(String roomId, String disturbStatus, String callStatus);

    /**
     * 获取科室信息列表
     *
     * @param userId       用户ID
     * @param token        用户token
     * @param departmentId 科室ID
     */
    Observable<List<DepMessage>> getMessageList(String userId, String token, String departmentId);

    /**
     * 搜索科室信息列表
     *
     * @param gkey        关键词（房间信息、科室ID、医院名称）
     * @param departmentId 科室ID
     * @param token        用户token
     */
    Observable<List<SearchDepartment>> searchDepartment(String gkey, String departmentId, String token);

    /**
     * 搜索科室信息列表New
     *
     * @param gkey        关键词（房间信息、科室ID、医院名称）
     * @param channel        渠道号码
     * @param token        用户token
     */
    Flowable<List<SearchDepartmentNew>> searchDepartmentWithExcluded(String gkey, String channel, String token, String community);

    /**
     * 根据GPS搜索科室信息列表
     *
     * @param latitude        纬度
     * @param longitude      经度
     * @param channel        渠道号码
     * @param token        用户token
     */
    Flowable<List<SearchDepartmentNew>> searchDepartmentByGPS(String latitude, String longitude, String channel, String token);

    /**
     * 根据用户ID和关键词搜索房间列表
     *
     * @param userId  用户ID
     * @param token   用户token
     * @param keyword 关键词（房间信息、手机号、姓名）
     */
    Flowable<List<SearchRoom>> searchUserAuthorizationRoom(String keyword, String userId, String token);

    /**
     * 获取通知详情
     *
     * @param code 通知标识
     */
    Observable<NoticeDetailData> getNoticeDetail(String code);

    /**
     * 获取通知列表
     *
     * @param Mi      用户ID
     * @param Ac      用户token
     * @param Address 分页位点
     */
    Observable<List<NoticeInfo>> getNoticeList(String Mi, String Ac, String Address);

    /**
     * 发布消息
     *
     * @param userId  用户id
     * @param roomId  呼叫的房间id
     * @param message 消息
     */
    Flowable<String> publishMessage(String userId, String roomId, String message, String phone);

    /**
     * 获取基础开门类型列表
     */
    Single<List<OpenTypeData>> getOpenTypeList();

    /**
     * 获取卡片列表
     */
    Observable<List<Cardinfo>> getCardList(String phone, String ac);

    /**
     * 获取人脸注册支持房间列表
     */
    Observable<List<FaceSupportRoomInfo>> getUserFaceRoomList();

    /**
     * 获取用户人脸信息
     *
     * @param code code
     */
    Observable<UserFaceInfo> getUserFaceInfo(String code);

    /**
     * 获取卡片列表
     */
    Single<List<Cardinfo>> getCardList(String code);

    /**
     * 上传图片
     */
    Observable<FaceUploadResult> uploadUserFaceImage(String image, String name, String room, String time,
                                                     String sign, String sn);

    /**
     * 密码开门
     */
    Observable<PasswordOpenData> passwordOpen(String phone, JSONObject jsonObject);

    /**
     * 密码开门详情
     */
    Observable<PasswordOpenDetailData> getPasswordOpenDetail(String mi, String password);

    /**
     * 获取密码开门历史记录
     */
    Observable<List<PasswordOpenInfo>> getPasswordOpenHistory(String phone);


    /**
     * 获取临时授权通知列表
     * @param phone 业主手机号
     * @param ac 登陆标识
     * @param address 分页起始位置
     */
    Observable<List<OtherAuthInfo>> getOtherAuthList(String phone, String ac, String address);

    /**
     * 通过临时授权
     * @param usaId 授权记录ID
     * @param dateLimit 授权月数
     * @param appBeginTime 开始日期
     * @param appEndTime 结束日期
     * @return String类型
     */
    Observable<String> otherAuthApprove(String usaId, String dateLimit, String appBeginTime, String appEndTime);

    /**
     * 拒绝临时授权
     * @param usaId 授权记录ID
     * @param reason 拒绝原因
     * @return String类型
     */
    Observable<String> otherAuthReject(String usaId, String reason);

    /**
     * 移除临时授权
     */
    Observable<String> otherAuthRemove(String roomBindingId);

    /**
     * 更新临时授权
     */
    Observable<String> otherAuthUpdate(String roomBindingId, String months, String appBeginTime, String appEndTime);

    /**
     * 获取授权详情
     */
    Observable<OtherAuthDetail> getOtherAuthDetail(String address, String phone);

    /**
     * 获取临时授权的未阅读个数
     * @param phone 业主手机号
     * @param ac 登陆标识
     */
    Observable<OtherAuthCountInfo> getOtherSelfAuthCount(String phone, String ac);

    /**
     * 获取自主认证记录列表
     */
    Observable<List<SelfAuthApplicationRecordInfo>> getSelfAuthRecordList(String phone, String ac);

    /**
     * 自主认证验证房间是否已被认证
     */
    Observable<SelfAuthRoomCheckInfo> selfAuthCheckRoom(String floor);

    /**
     * 智慧社区自主认证接口
     */
    Single<String> submitSelfAuthIntelligentCommunity(String phone, String userName, String roomNo, String cardType, String cardNumber, String remark,
                                                      String channel);

    /**
     * 安全社区自主认证接口
     */
    Single<String> submitSelfAuthSafeCommunity(String userName, String cardType, String cardNumber, String mobile, String remark,
                                           String code, String jshhm, String kssj, String jssj, String ifsp, String backB, String versign,
                                           String frontPic, String backPic, String facePic, String token, String channel);

    /**
     * 临时授权提交接口
     */
    Single<String> submitOtherAuth(String roomno, String name, String userPhone, String relation, String cardType, String cardNumber,
                                   String startTime, String endTime, String back, String frontPic, String backPic, String token, String channel,
                                   String remark, String extra);

    /**
     * 配置 TOTP 生成密钥
     *
     * @param phone    电话号
     * @param duration 有效时间
     * @param count    有效次数
     */
    String createTotpPin(String phone, int duration, int count);

    /**
     * 验证 TOTP 密钥
     *
     * @param inputPin 输入密钥
     */
    int checkTotpPin(String inputPin);
}
