package com.jalnelix.sdk.core;
import android.text.TextUtils;
import android.util.Log;

import com.jalnelix.log.DLog;
import com.jalnelix.oss.OssTokenManager;
import com.jalnelix.oss.callback.RspCallBack;
import com.jalnelix.sdk.SipInfoManager;
import com.jalnelix.sdk.TokenManager;
import com.jalnelix.sdk.core.exception.CustomerThrowable;
import com.jalnelix.sdk.core.net.HttpManager;
import com.jalnelix.sdk.core.net.HttpType;
import com.jalnelix.sdk.core.net.SslSocketFactoryUtil;
import com.jalnelix.sdk.model.CardType;
import com.jalnelix.sdk.modelv2.AnswerRecordInfo;
import com.jalnelix.sdk.modelv2.AuthApplyRecordInfo;
import com.jalnelix.sdk.modelv2.IDCardData;
import com.jalnelix.sdk.modelv2.LoginInfo;
import com.jalnelix.sdk.modelv2.MobilePhoneInfo;
import com.jalnelix.sdk.modelv2.OssTokenData;
import com.jalnelix.sdk.modelv2.PageList;
import com.jalnelix.sdk.modelv2.ResultInfo;
import com.jalnelix.sdk.modelv2.SelfAuthInfo;
import com.jalnelix.sdk.modelv2.TokenInfoData;
import com.jalnelix.utils.RxUtil;
import com.jalnelix.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * IJalnelixAPIManagerV2 的实现
 */
class JalnelixAPIImpl implements IJalnelixAPIManagerV2 {
    /**
     * Keyed by request tag, such as the per-side OCR tags built in idCardOCR.
     */
    private final HashMap<String, NetworkSubscriber> mSampleSubscribers = new HashMap<>(10);
    private HttpManager mHttpManager;

    {
        mHttpManager = new HttpManager(JalnelixSDKManager.getApp(), HttpType.DoorType);
    }

    private HashMap<String, String> cacheUserOCRData;

    @Override
    public void idCardOCR(final String filepath, final CardType type, final JalnelixAPICallBack<IDCardData> callBack) {
        if (checkUserNotLogin(callBack)) return;
        ObjectHelper.requireNonNull(type, "type is null");
        ObjectHelper.requireNonNull(filepath, "card file path is null");
        ObjectHelper.requireNonNull(callBack, "callBack is null");


        final UploadImageNetSubscriber subscriber;

        // There is one tag per card side, e.g. "idCardOcrfront". Requests for different sides do
        // not displace each other.
        String tag = "idCardOcr" + type.name();
        DLog.i("Jalnelix", String.format("idCardOCR: tag[%s] ", tag));

        subscriber = new UploadImageNetSubscriber(callBack, this, tag);

        // Group (hand-held) photos skip OCR and are uploaded directly. The side is set from the
        // enum name so that cacheOCRData can map it back with CardType.valueOf.
        if (type == CardType.group) {
            IDCardData dmo = new IDCardData();
            dmo.setSide(type.name());
            upIDCardImage(filepath, dmo).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        } else {

            Observable.fromCallable(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return syncOCRIdentityImage(filepath);
                }
            }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap(new Function<String, ObservableSource<IDCardData>>() {
                @Override
                public ObservableSource<IDCardData> apply(String s) throws Exception {
                    // An empty response string counts as a failed recognition, as does a parse
                    // that yields null. Both end in error 1017.
                    if (!TextUtils.isEmpty(s)) {
                        IDCardData data = readIDCardFromJSONString(s, type);
                        if (data != null) {
                            return Observable.just(data);
                        }
                    }
                    return Observable.error(new CustomerThrowable(1017, "身份证照片识别失败"));
                }
            }).flatMap(new Function<IDCardData, ObservableSource<IDCardData>>() {
                @Override
                public ObservableSource<IDCardData> apply(IDCardData data) throws Exception {
                    return upIDCardImage(filepath, data);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

        }


        // Runs after the new subscription is started. It detaches the callback of the earlier
        // subscriber registered under the same tag. A repeated call for the same card side
        // therefore stops feeding the earlier callback.
        if (mSampleSubscribers.containsKey(tag)) {
            NetworkSubscriber lastSubscriber = mSampleSubscribers.get(tag);
            if (lastSubscriber != null) {
                if (lastSubscriber instanceof UploadImageNetSubscriber) {
                    ((UploadImageNetSubscriber) lastSubscriber).setCallBack(null);
                }
            }
        }

        addNetSubscriber(subscriber, tag);

    }


    /**
     * Returns null when the first card's side differs from inputSide (ignoring case) or a required
     * field is empty. The front side also needs an 18-character ID number and a name of at least 2
     * characters.
     */
    IDCardData readIDCardFromJSONString(String jsonString, CardType inputSide) throws Exception {
        Log.d("Jalnelix", "readIDCardFromJSONString: " + jsonString);

        JSONObject dataResult = new JSONObject(jsonString);

        // org.json's getJSONArray throws when "cards" is absent. That exception fails the stream
        // directly instead of producing a null result.
        final JSONArray cardsJsonArray = dataResult.getJSONArray("cards");
        if (cardsJsonArray != null && cardsJsonArray.length() > 0) {
            // 目前只取一张身份证图片
            // 指定一边的身份证
            JSONObject jsonObject = cardsJsonArray.getJSONObject(0);
            // Only the first entry of "cards" is used, even when the image contains more than one
            // card.
            IDCardData data = Utils.getGSON().fromJson(jsonObject.toString(), IDCardData.class);
            if (data != null && !TextUtils.isEmpty(data.getSide())
                    && data.getSide().equalsIgnoreCase(inputSide.name())) {

                boolean isValid;
                if (inputSide == CardType.back) {
                    // 返回背面数据检查
                    isValid = !TextUtils.isEmpty(data.getIssuedBy()) && !TextUtils.isEmpty(data.getValidDate());
                } else {
                    // 返回正面数据检查
                    isValid = !TextUtils.isEmpty(data.getName()) && !TextUtils.isEmpty(data.getIdCardNumber())
                            && !TextUtils.isEmpty(data.getGender()) && !TextUtils.isEmpty(data.getBirthday())
                            && !TextUtils.isEmpty(data.getRace()) && !TextUtils.isEmpty(data.getAddress())
                            && data.getIdCardNumber().length() == 18 && data.getName().length() >= 2;
                }

                if (isValid) {
                    return data;
                }
            }
        }
        return null;
    }


    /**
     * Emits the given data, with its image key filled in, once the OSS upload succeeds. Token,
     * upload error and upload failure all become onError. Nothing is emitted once the emitter is
     * disposed.
     */
    Observable<IDCardData> upIDCardImage(final String filepath, final IDCardData data) {
        DLog.d("Jalnelix", "uploadFile: filepath = " + filepath);

        return Observable.create(new ObservableOnSubscribe<IDCardData>() {
            @Override
            public void subscribe(final ObservableEmitter<IDCardData> e) throws Exception {
                // An OSS token is fetched first. The upload starts only inside its success
                // callback.
                getOssToken(new JalnelixAPICallBack<OssTokenData>() {
                    @Override
                    public void onResponse(OssTokenData tokenData) {
                        // The object key is the id-card folder plus a unique name. The full URL
                        // built from it is what authApplyIcard later compares against idCardFront,
                        // idCardBack and idCardPhotoHand.
                        String object = OssTokenManager.getInstance().getIdCardsFolder() + getUniqueObjctName();
                        OssServiceInstance.getInstance().uploadFile(object, filepath, new RspCallBack() {
                            @Override
                            public void onSucc(ResultInfo resultInfo) {
                                DLog.d("Jalnelix", "upIDCardImage:onSucc");
                                if (!e.isDisposed()) {
                                    // The key is set and cached before onNext. The cache therefore
                                    // already holds the key when the caller receives the data.
                                    data.setImageObjectKey(buildFullImageUrl(object));
                                    cacheOCRData(data);
                                    e.onNext(data);
                                }
                            }

                            @Override
                            public void onError(String error, int statusCode) {
                                DLog.d("Jalnelix", "uploadFile:onError: errorMsg = " + error);
                                if (!e.isDisposed()) {
                                    e.onError(new CustomerThrowable(1011, error));
                                }
                            }

                            @Override
                            public void onFailure(ResultInfo resultInfo) {
                                DLog.d("Jalnelix", "uploadFile:onFailure");
                                if (!e.isDisposed()) {
                                    e.onError(new CustomerThrowable(1011, "图片上传失败"));
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(CustomerThrowable throwable) {
                        if (!e.isDisposed()) {
                            DLog.w("Jalnelix", "OssToken 失败 : " + throwable.getMessage());
                            e.onError(throwable);
                        }
                    }
                }, false);
            }
        });
    }

    /**
     * Synchronized because it is called from upload callbacks. The map is created lazily on first
     * use.
     */
    synchronized void cacheOCRData(IDCardData dataInfo) {
        // valueOf needs the exact constant name. A side string that is not a CardType constant
        // throws IllegalArgumentException.
        CardType side = CardType.valueOf(dataInfo.getSide());
        if (cacheUserOCRData == null) {
            cacheUserOCRData = new HashMap<>(5);
        }
        // Each side overwrites only its own keys. Re-running OCR for one side replaces just that
        // side's entries and leaves the others in place.
        switch (side) {
            case front:
                cacheUserOCRData.put("id_card_no", dataInfo.getIdCardNumber());
                cacheUserOCRData.put("name", dataInfo.getName());
                cacheUserOCRData.put("front_img_obj_key", dataInfo.getImageObjectKey());
                break;
            case back:
                cacheUserOCRData.put("back_img_obj_key", dataInfo.getImageObjectKey());
                break;
            case group:
                cacheUserOCRData.put("group_img_obj_key", dataInfo.getImageObjectKey());
                break;
            default:
                break;
        }
    }

    /**
     * Blocking call, run inside fromCallable on an io thread. It returns the raw OCR response
     * body, or an empty string when no body was read.
     */
    private String syncOCRIdentityImage(String filePath) throws Exception {
        File file = new File(filePath);
        LoginInfo loginInfo = SipInfoManager.getInstance().getLoginInfo();
        LoginInfo.SipInfoData sdkInfo = loginInfo.getSdkInfo();
        // The SDK and file checks run before the request. Their CustomerThrowable 1012 fails the
        // stream directly.
        if (sdkInfo == null) {
            throw new CustomerThrowable(1012, "SDK未初始化");
        }
        // Equivalent to: the path does not exist or is a directory.
        if (!file.exists() || (file.exists() && file.isDirectory())) {
            throw new CustomerThrowable(1012, "图片文件未找到");
        }

        TokenInfoData token = TokenManager.getInstance().getToken();

        final MediaType imageMediaType = MediaType.parse("application/octet-stream");
        RequestBody imgBody = RequestBody.create(imageMediaType, file);
        MultipartBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("api_key", sdkInfo.getIdCardApiKey())
                .addFormDataPart("api_secret", sdkInfo.getIdCardApiSecret())
                .addFormDataPart("legality", String.valueOf(1))
                .addFormDataPart("image_file", file.getName(), imgBody)
                .build();

        Request request = new Request.Builder()
                .url(mHttpManager.getDoorOcrUrl())
                .post(formBody)
                .addHeader("token", token == null ? "" : token.getToken())
                .build();

        // A new client is built for each OCR call, with 30-second connect, read and write
        // timeouts.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .sslSocketFactory(SslSocketFactoryUtil.createSSLSocketFactory())
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                })
                .build();

        Response response = null;
        String resultJSONString = "";
        try {
            response = okHttpClient.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                resultJSONString = response.body().string();
            } else if (response != null) {
                // 异常处理
                ResponseBody errorBody = response.body();
                String errorString = errorBody != null ? errorBody.string() : null;

                JSONObject jsonObject = Utils.toJSON(errorString);
                String errorMessage = Utils.getString(jsonObject, "error_message");
                Log.e("Jalnelix", "handleFaceResponse error : " + errorMessage);
                if (errorMessage != null && errorMessage.startsWith("AUTHORIZATION_ERROR")) {
                    throw new CustomerThrowable(1018, "证件识别失败，请联系客服");
                }

                throw new CustomerThrowable(response.code(), TextUtils.isEmpty(errorMessage) ?
                        "无效的图片 " + response.code() : errorMessage);

            }
        } catch (Throwable e) {

        }
        return resultJSONString;
    }


    @Override
    public void authApplyIcard(String roomNumberId,//房间号
                               String idCardNo,//身份证号
                               int idType,//证件类型
                               String address, //证件上住址
                               String issuedBy, //发证机关
                               String idCardName, //证件登载人姓名
                               String nation, //民族
                               String idCardFront, //身份证正面
                               String idCardBack, //身份证反面
                               String idCardPhotoHand, //手持身份证照片
                               String validity, //有效期限
                               String nationCode,//国籍代码
                               String smsVcode,//短信验证码
                               int selfHelpStatus,//是否自助开门
                               int isOpenCpuCard,//是否开CPU卡卡
                               String birthday,//出生年月日
                               String authStartTime,//授权访问开始时间
                               String authEndTime,//授权访问结束时间
                               String cardIco,//证件照
                               String gender,//性别
                               int authType,//授权类型
                               String mobileNo,//手机号
                               String userName,//用户名称
                               String estateUserName,//房间名称
                               final JalnelixAPICallBack<String> callBack) {
        if (checkUserNotLogin(callBack)) return;
        // The last two names are passed as estateUserName then userName. This matches
        // authApplyIcard2's parameter order, not this method's.
        authApplyIcard2(roomNumberId, idCardNo, idType, address, issuedBy, idCardName, nation, idCardFront,
                idCardBack, idCardPhotoHand, validity, nationCode, smsVcode, selfHelpStatus, isOpenCpuCard, birthday,
                authStartTime, authEndTime, cardIco, gender, authType, mobileNo, estateUserName, userName, false, callBack);
    }

    private void authApplyIcard2(String roomNumberId,//房间号
                                 String idCardNo,//身份证号
                                 int idType,//证件类型
                                 String address, //证件上住址
                                 String issuedBy, //发证机关
                                 String idCardName, //证件登载人姓名
                                 String nation, //民族
                                 String idCardFront, //身份证正面
                                 String idCardBack, //身份证反面
                                 String idCardPhotoHand, //手持身份证照片
                                 String validity, //有效期限
                                 String nationCode,//国籍代码
                                 String smsVcode,//短信验证码
                                 int selfHelpStatus,//是否自助开门
                                 int isOpenCpuCard,//是否开CPU卡卡
                                 String birthday,//出生年月日
                                 String authStartTime,//授权访问开始时间
                                 String authEndTime,//授权访问结束时间
                                 String cardIco,//证件照
                                 String gender,//性别
                                 int authType,//授权类型
                                 String mobileNo,//手机号
                                 String estateUserName,//房间名称
                                 String userName,//用户名
                                 boolean checkOCR,
                                 final JalnelixAPICallBack<String> callBack) {

        // When checkOCR is false, the submission must match the cached OCR results. The public
        // entry point always passes false, so the check always runs.
        if (!checkOCR) {
            // The cache exists only after at least one successful upIDCardImage call in this
            // instance.
            if (cacheUserOCRData == null) {
                callBack.onFailure(new CustomerThrowable(1014, "请进行身份证OCR识别"));
                return;
            }
            String old_id_card_no = cacheUserOCRData.get("id_card_no");
            String old_name = cacheUserOCRData.get("name");
            String old_front_img_obj_key = cacheUserOCRData.get("front_img_obj_key");
            String old_back_img_obj_key = cacheUserOCRData.get("back_img_obj_key");
            String old_group_img_obj_key = cacheUserOCRData.get("group_img_obj_key");

            // All five values are required. Front, back and group images must all have been
            // uploaded through idCardOCR before applying.
            if (TextUtils.isEmpty(old_id_card_no) || TextUtils.isEmpty(old_name) || TextUtils.isEmpty(old_front_img_obj_key)
                    || TextUtils.isEmpty(old_back_img_obj_key) || TextUtils.isEmpty(old_group_img_obj_key)) {
                callBack.onFailure(new CustomerThrowable(1014, "请进行身份证OCR识别"));
                return;
            }

            // The ID number and name must equal the OCR values exactly. The three image arguments
            // must equal the URLs produced by the uploads.
            if (!(old_id_card_no.equals(idCardNo) && old_name.equals(idCardName)
                    && old_front_img_obj_key.equals(idCardFront) && old_back_img_obj_key.equals(idCardBack)
                    && old_group_img_obj_key.equals(idCardPhotoHand))) {
                callBack.onFailure(new CustomerThrowable(1014, "身份证信息与图片不匹配"));
                return;
            }
        }

        // idType is sent as a string. The room name travels on as submitAuthApply's roomName and
        // is sent under the key "estateUserName".
        submitAuthApply(roomNumberId, String.valueOf(idType), gender, idCardNo, address, issuedBy,
                idCardName, nation, validity, birthday, idCardFront, idCardBack, idCardPhotoHand,
                nationCode, smsVcode, estateUserName, mobileNo, selfHelpStatus, isOpenCpuCard,
                authStartTime, authEndTime, cardIco, authType, userName, callBack);
    }

    private void submitAuthApply(String roomNumberId,
                                 //房间号
                                 String idType,
                                 //证件类型
                                 String gender,//性别
                                 String idCardNo,
                                 //身份证号
                                 String address,
                                 //证件上住址
                                 String issuedBy,
                                 //发证机关
                                 String idCardName,
                                 //证件登载人姓名
                                 String nation,
                                 //民族
                                 String validity,
                                 //有效期限
                                 String birthday,
                                 //出生年月日
                                 String idCardFront,
                                 //身份证正面
                                 String idCardBack,
                                 //身份证反面
                                 String idCardPhotoHand,
                                 //手持身份证照片
                                 String nationCode,
                                 //国籍代码
                                 String smsVcode,
                                 //短信验证码
                                 String roomName,
                                 String mobileNo,
                                 //手机号
                                 int selfHelpStatus,
                                 //是否自助开门
                                 int isOpenCpuCard,
                                 //是否开CPU卡卡
                                 String authStartTime,
                                 //授权访问开始时间
                                 String authEndTime,
                                 //授权访问结束时间
                                 String cardIco,
                                 //证件照
                                 int authType,//授权类型
                                 String userName,
                                 final JalnelixAPICallBack<String> callBack) {


        // NoEmptyHashMap silently drops null values and empty keys. Null arguments are omitted
        // from the request instead of being sent.
        HashMap<String, Object> params = new NoEmptyHashMap();
        params.put("roomNumberId", roomNumberId);
        params.put("idType", idType);
        params.put("idCardNo", idCardNo);
        params.put("address", address);
        params.put("issuedBy", issuedBy);
        params.put("idCardName", idCardName);
        params.put("nation", nation);
        params.put("validity", validity);
        params.put("birthday", birthday);
        params.put("gender", gender);
        params.put("idCardFront", idCardFront);
        params.put("idCardBack", idCardBack);
        params.put("idCardPhotoHand", idCardPhotoHand);
        params.put("authStartTime", authStartTime);
        params.put("authEndTime", authEndTime);
        params.put("nationCode", nationCode);
        params.put("smsVcode", smsVcode);
        params.put("mobileNo", mobileNo);
        params.put("estateUserName", roomName);
        params.put("selfHelpStatus", selfHelpStatus);
        params.put("isOpenCpuCard", isOpenCpuCard);
        params.put("cardIco", cardIco);
        params.put("authType", authType);
        params.put("userName", userName);

        NetSubscriber<Object> subscriber = new NetSubscriber<Object>() {
            @Override
            public void onError(CustomerThrowable t) {
                callBack.onFailure(t);
            }

            @Override
            public void onNext(Object result) {
                // A successful application clears the OCR cache. The next application needs fresh
                // OCR uploads for all three images.
                cacheUserOCRData = null;
                callBack.onResponse("success");
            }
        };
        mHttpManager.getApi()
                .authApplyIcard(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetReturnSuccessString())
                .subscribe(subscriber);

    }


    @Override
    public void authApplyPassport(int authType,//授权类型
                                  String mobileNo,//电话号码
                                  String nationCode,//国家代码
                                  String roomNumberId,//房间号
                                  String userName,//用户名
                                  String authEndTime,//授权访问结束时间
                                  String authStartTime,//授权访问开始时间
                                  String birthday,//出生年月日
                                  String diQu,//地区签发号码
                                  String englishName, //英文名
                                  String englishNameIs,//是否与护照名字一致
                                  String gender, //性别
                                  String guoJi,//国籍
                                  String idCardFront,//身份证照片
                                  String idCardNo,
                                  int idType,//证件类型
                                  String idcardAddress,//证件中的地址
                                  String idcardGovernment,//发证机关
                                  String idcardNation,//民族
                                  String idcardPhotoHand,//手持照片
                                  int isOpenCpuCard,//是否自动开启开CPU卡
                                  int selfHelpStatus,//是否自助操作
                                  String smsVcode,//短信验证码
                                  String validity,//有限期
                                  JalnelixAPICallBack<String> callBack) {
        if (checkUserNotLogin(callBack)) return;

        // A plain HashMap keeps entries whose value is null, unlike the NoEmptyHashMap used for ID
        // cards.
        HashMap<String, Object> params = new HashMap<>();
        params.put("authType", authType);//授权类型
        params.put("mobileNo", mobileNo);//电话号码
        params.put("nationCode", nationCode);//国家代码
        params.put("roomNumberId", roomNumberId);//房间号
        params.put("userName", userName);//用户名
        params.put("authEndTime", authEndTime);//授权访问结束时间
        params.put("authStartTime", authStartTime);//授权访问开始时间
        params.put("birthday", birthday);//出生年月日
        params.put("diQu", diQu);//地区签发号码
        params.put("englishName", englishName);//英文名
        params.put("englishNameIs", englishNameIs);//是否与护照名字一致
        params.put("gender", gender);//性别
        params.put("guoJi", guoJi);//国籍
        params.put("idCardFront", idCardFront);//身份证照片
        params.put("idCardNo", idCardNo);//证件号码
        params.put("idType", idType);//证件类型
        params.put("idcardAddress", idcardAddress);//证件中的地址
        params.put("idcardGovernment", idcardGovernment);//发证机关
        params.put("idcardNation", idcardNation);//民族
        params.put("idcardPhotoHand", idcardPhotoHand);//手持照片
        params.put("selfHelpStatus", selfHelpStatus);//是否自助操作
        params.put("isOpenCpuCard", isOpenCpuCard);//是否自动开启开CPU卡
        params.put("smsVcode", smsVcode);//短信验证码
        params.put("validity", validity);//有限期

        NetSubscriber<Object> subscriber = new NetSubscriber<Object>() {
            @Override
            public void onError(CustomerThrowable t) {
                callBack.onFailure(t);
            }

            @Override
            public void onNext(Object result) {
                // The passport flow never reads the OCR cache, but it still clears it on success.
                cacheUserOCRData = null;
                callBack.onResponse("success");
            }
        };
        mHttpManager.getApi()
                .authApplyPassport(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetReturnSuccessString())
                .subscribe(subscriber);

    }

    @Override
    public void getOwnerPhone(String houseId,
                              JalnelixAPICallBack<PageList<MobilePhoneInfo>> callBack) {
        if (checkUserNotLogin(callBack)) return;
        // Page results pass through handlerNetResultPageList before reaching the callback.
        OriginalBackNetSubscriber subscriber = new OriginalBackNetSubscriber(callBack);

        mHttpManager.getApi()
                .getOwnerPhone(houseId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResultPageList())
                .subscribe(subscriber);
    }

    @Override
    public void getAuthApplyRecordList(int page,       //页码
                                       int pageSize,
                                       int authType, //授权类型
                                       JalnelixAPICallBack<PageList<AuthApplyRecordInfo>> callBack) {
        if (checkUserNotLogin(callBack)) return;

        OriginalBackNetSubscriber subscriber = new OriginalBackNetSubscriber(callBack);
        mHttpManager.getApi()
                .getAuthApplyRecordList(page, pageSize, authType)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResultPageList())
                .subscribe(subscriber);
    }

    @Override
    public void getSelfauthListApplication(int page, int pageSize,
                                           JalnelixAPICallBack<PageList<SelfAuthInfo>> callBack) {

        if (checkUserNotLogin(callBack)) return;

        OriginalBackNetSubscriber subscriber = new OriginalBackNetSubscriber(callBack);
        mHttpManager.getApi()
                .getSelfauthListApplication(page, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResultPageList())
                .subscribe(subscriber);
    }


    @Override
    public void setAnswer(String record_id, int result_Cmd, JalnelixAPICallBack<String> callBack) {
        if (checkUserNotLogin(callBack)) return;

        OriginalBackNetSubscriber subscriber = new OriginalBackNetSubscriber(callBack);
        mHttpManager.getApi()
                .setAnswer(record_id, result_Cmd)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetReturnSuccessString())
                .subscribe(subscriber);
    }

    @Override
    public void getAnswerRecordList(String starTime, String endTime, int page, int pageSize,
                                    JalnelixAPICallBack<PageList<AnswerRecordInfo>> callBack) {
        if (checkUserNotLogin(callBack)) return;

        OriginalBackNetSubscriber subscriber = new OriginalBackNetSubscriber(callBack);
        mHttpManager.getApi()
                .getAnswerRecordList(starTime, endTime, page, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResultPageList())
                .subscribe(subscriber);
    }

    /**
     * Registers its Disposable in mSubscriptions on subscribe. The Disposable is removed only in
     * onComplete.
     */
    class NetSubscriber<T> extends NetworkSubscriber<T> {

        Disposable sub;

        @Override
        public void onSubscribe(Disposable d) {
            sub = d;
            mSubscriptions.add(sub);
            super.onSubscribe(d);
        }

        @Override
        public void onComplete() {
            super.onComplete();
            mSubscriptions.remove(sub);
        }
    }

    /**
     * put returns null when an entry is skipped. Any value already stored under that key is left
     * unchanged.
     */
    static class NoEmptyHashMap extends HashMap<String, Object> {
        @Override
        public Object put(String key, Object value) {
            // For example, put("nation", null) and put("", "x") both leave the map unchanged.
            if (!TextUtils.isEmpty(key) && value != null) {
                return super.put(key, value);
            }
            return null;
        }
    }

}
