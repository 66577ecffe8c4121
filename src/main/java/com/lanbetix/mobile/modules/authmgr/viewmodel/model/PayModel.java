/*
 * Turns face-open order, pricing, payment and banner responses into view data for a payment
 * screen. getFaceOrderData loads an order and caches the result, calculateOrderAmount reprices
 * that order for a chosen rule and month count, getPayInfo maps payment parameters for the chosen
 * channel, getOrderPayResult fetches the payment outcome, and getBannerData loads one banner. Each
 * method returns an Rx stream from IFaceManagerRepository or IBannerAdRepository, mapped to a bean
 * on emission. calculateOrderAmount reads names and price from the cached order, so
 * getFaceOrderData's mapping must have run on the same instance first.
 */
package com.lanbetix.mobile.modules.authmgr.viewmodel.model;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.domain.model.bannerad.BannerData;
import com.lanbetix.mobile.domain.model.facemanager.FaceOpenPayOrderCalculateData;
import com.lanbetix.mobile.domain.model.facemanager.FaceOpenPayOrderData;
import com.lanbetix.mobile.domain.model.facemanager.FacePayResult;
import com.lanbetix.mobile.domain.model.facemanager.PayData;
import com.lanbetix.mobile.domain.model.facemanager.RuleData;
import com.lanbetix.mobile.domain.repository.IBannerAdRepository;
import com.lanbetix.mobile.domain.repository.IFaceManagerRepository;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.lanbetix.mobile.modules.authmgr.bean.FacePayBanner;
import com.lanbetix.mobile.modules.authmgr.bean.FacePayData;
import com.lanbetix.mobile.modules.authmgr.bean.StartPayData;
import com.lanbetix.mobile.mvvm.model.BaseModel;
import com.lanbetix.mobile.services.door.RoomService;
import com.lanbetix.mobile.utils.ListUtil;
import com.lanbetix.mobile.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class PayModel extends BaseModel {

    /**
     * Taken once from RepositoryFactory in the constructor; every order and payment call in this
     * model goes through it.
     */
    private IFaceManagerRepository mManagerRepository;
    private String depId;
    private String roomId;
    private String unitId;

    /**
     * Order built by the latest getFaceOrderData mapping. It stays null until that mapping runs,
     * and calculateOrderAmount dereferences it without a check.
     */
    private FacePayData mPayData;
    /**
     * Left null until the first getBannerData call creates it.
     */
    private IBannerAdRepository mBannerAdRepository;

    public PayModel(Application application) {
        super(application);

        mManagerRepository = RepositoryFactory.get().getFaceManagerRepository();
    }


    /**
     * Records the dep, build and room ids in fields, then maps the server order into a
     * FacePayData. Mapping runs per emission, so the room lookup and the cache write happen only
     * when the repository emits, not when this method is called.
     */
    public Observable<FacePayData> getFaceOrderData(String dep, String build, String room, String cardType,String orderType){

        depId = dep;
        roomId = room;
        unitId = build;

        return mManagerRepository.getFaceOpenOrderInfo(orderType,dep,build,room,cardType)
                .map(new Function<FaceOpenPayOrderData, FacePayData>() {
                    @Override
                    public FacePayData apply(FaceOpenPayOrderData data) throws Exception {

                        FacePayData payData = new FacePayData();
                        payData.amount = data.actualAmount;
                        payData.oldAmount = data.totalAmount;

                        // A locally known room supplies the display names. Otherwise the server's
                        // building, unit and room number are joined by StringUtils.contactString.
                        JalneLixRoom mRoom = ARouter.getInstance().navigation(RoomService.class).findRoomById(room);

                        if (mRoom != null) {

                            payData.depName = mRoom.depName;
                            payData.roomName = mRoom.roomFullName;

                        } else {

                            payData.depName = data.depName;
                            payData.roomName = StringUtils.contactString(data.buildingName, data.unitName, data.roomNumber);
                        }

                        payData.saleCondition = data.discountInfo;
                        payData.price = data.unitAmount;
                        payData.selectMonth = data.count;
                        payData.orderId = data.orderId;
                        // Cached before the rule check below, so an order with no rules still
                        // replaces mPayData even though the stream then fails.
                        mPayData = payData;


                        payData.mRuleList = data.chargeRuleList;
                        // An empty or missing rule list throws inside map, which ends the
                        // Observable with that exception instead of emitting an order the screen
                        // cannot price.
                        if (ListUtil.isEmpty(payData.mRuleList)) {
                            throw new Exception("This community has no charge rules set");
                        }

                        return payData;
                    }
                });
    }

    private List<RuleData> mockRules() {

        List<RuleData> list = new ArrayList<>(6);

        RuleData data = new RuleData();
        data.recordId = "1";
        data.cornerMark = "特惠特购";
        data.cardType = "4";
        data.remark = "首购低至0.5元";
        data.periodCount = "2";
        data.showPrice = "25.01";
        data.isLineation = "0";
        list.add(data);

        RuleData data2 = new RuleData();
        data2.recordId = "2";
        data2.cornerMark = "特惠特购2";
        data2.cardType = "3";
        data2.periodCount = "12";
        data2.remark = "原价：￥122";
        data2.showPrice = "25.01";
        data2.isLineation = "1";
        list.add(data2);

        RuleData data3 = new RuleData();
        data3.recordId = "3";
        data3.cornerMark = "特惠特购3";
        data3.cardType = "1";
        data3.periodCount = "1";
        data3.remark = "原价：￥122";
        data3.showPrice = "25.01";
        data3.isLineation = "1";
        list.add(data3);

        RuleData data4 = new RuleData();
        data4.recordId = "4";
        data4.cornerMark = "特惠特购";
        data4.cardType = "2";
        data4.periodCount = "1";
        data4.remark = "满12打9折";
        data4.showPrice = "25.01";
        list.add(data4);

        RuleData data5 = new RuleData();
        data5.recordId = "5";
        data5.cornerMark = "特惠特购4";
        data5.cardType = "3";
        data5.periodCount = "24";
        data5.remark = "原价：￥122";
        data5.showPrice = "25.01";
        data5.isLineation = "1";
        list.add(data5);

        RuleData data6 = new RuleData();
        data6.recordId = "6";
        data6.cornerMark = "特惠特购5";
        data6.cardType = "1";
        data6.periodCount = "1";
        data6.remark = "原价：￥122";
        data6.showPrice = "25.01";
        data6.isLineation = "1";
        list.add(data6);

        return list;
    }

    /**
     * Asks the server to recompute an order's amounts for a sale rule and month count, then merges
     * them with names and unit price from the cached mPayData. Rules come from the response's
     * chargeRule, and this method does not check whether that list is empty.
     */
    public Single<FacePayData> calculateOrderAmount(String orderId, String saleRecordId, String selectMonth){

        return mManagerRepository.calculateOrderInfo(orderId,saleRecordId,selectMonth)
                .map(new Function<FaceOpenPayOrderCalculateData, FacePayData>() {
                    @Override
                    public FacePayData apply(FaceOpenPayOrderCalculateData data) throws Exception {

                        FacePayData payData = new FacePayData();
                        payData.amount = data.actualAmount;
                        payData.oldAmount = data.totalAmount;
                        // Reads the cached order, so a getFaceOrderData emission must come first;
                        // with mPayData still null this throws inside map and the Single fails.
                        payData.depName = mPayData.depName;
                        payData.roomName = mPayData.roomName;
                        payData.price = mPayData.price;
                        // Month count is echoed from the caller's argument, not read from the
                        // response.
                        payData.selectMonth = selectMonth;
                        payData.orderId = data.orderId;

                        payData.mRuleList = data.chargeRule;

                        return payData;
                    }
                });
    }

    /**
     * Requests payment parameters for an order and copies the fields that onelineType selects into
     * a StartPayData, keeping onelineType as payWay for the caller.
     */
    public Observable<StartPayData> getPayInfo(String orderId,String payChannel,String payType,String onelineType,String isDynamics){

        return mManagerRepository.getPayInfo(orderId,payChannel,payType,onelineType,isDynamics)
                .map(new Function<PayData, StartPayData>() {
                    @Override
                    public StartPayData apply(PayData data) throws Exception {

                        StartPayData payData = new StartPayData();
                        payData.payWay = onelineType;

                        // Only the literal "1" takes the multi-field branch; any other value,
                        // including null, takes the else branch and copies only orderStr.
                        if ("1".equals(onelineType)) {

                            payData.appId = data.appId;
                            payData.partnerId = data.partnerId;
                            payData.prepayId = data.prepayId;
                            payData.nonceStr = data.nonceStr;
                            payData.timeStamp = data.timeStamp;
                            payData.packageValue = data.packageValue;
                            payData.sign = data.sign;

                        } else {

                            payData.aliPayData = data.orderStr;
                        }

                        return payData;
                    }
                });
    }

    /**
     * Passes straight through to the repository with no mapping.
     */
    public Observable<FacePayResult> getOrderPayResult(String orderId,String orderNo,String payChannel){

        return mManagerRepository.getFaceOpenOrderPayResult(orderId,orderNo,payChannel);
    }


    /**
     * Loads banners for a position and keeps only the first one, or FacePayBanner.DEFAULT when the
     * list is empty.
     */
    public Single<FacePayBanner> getBannerData(String position) {

        if (mBannerAdRepository == null) {
            mBannerAdRepository = RepositoryFactory.get().getBannerAdRepository();
        }

        return mBannerAdRepository.getFacePayBannerAdList(position)
                .doOnSubscribe(this::addSubscribe)
                .map(new Function<List<BannerData>, FacePayBanner>() {
                    @Override
                    public FacePayBanner apply(List<BannerData> listData) throws Exception {

                        if (listData.isEmpty()) {
                            return FacePayBanner.DEFAULT;
                        }

                        BannerData data = listData.get(0);

                        FacePayBanner banner = new FacePayBanner();
                        banner.adIcoUrl = data.adIcoUrl;
                        banner.activityId = data.activityId;
                        banner.adName = data.adName;
                        banner.adUrl = data.adUrl;

                        return banner;
                    }
                });
    }

}
