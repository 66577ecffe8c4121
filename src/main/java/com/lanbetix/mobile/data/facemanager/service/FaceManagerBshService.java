/*
 * Declares Retrofit endpoints, relative to the client's base URL, for looking up a payable order,
 * calculating its amount, creating a payment, querying payment status, listing payment records
 * page by page and enabling password-free payment. The single GET sends its arguments as query
 * parameters, and every other method is a form-encoded POST. In both cases the annotation names,
 * not the Java parameter names, set the wire keys, so referenceNumber travels as orderId and type
 * as appSdkId. Each call returns an RxJava Observable or Single, and the request is made when that
 * result is subscribed. The interface holds no state; the shared orderId field is what ties the
 * calculation, payment and status requests to one order.
 */
package com.lanbetix.mobile.data.facemanager.service;

import com.lanbetix.mobile.domain.model.api.BshRespData;
import com.lanbetix.mobile.domain.model.facemanager.FaceOpenPayOrderCalculateData;
import com.lanbetix.mobile.domain.model.facemanager.FaceOpenPayOrderData;
import com.lanbetix.mobile.domain.model.facemanager.FacePayResult;
import com.lanbetix.mobile.domain.model.facemanager.FacePayTrackOrderData;
import com.lanbetix.mobile.domain.model.facemanager.PayData;
import com.lanbetix.mobile.model.BshHttpResponse;
import com.lanbetix.mobile.model.BshHttpResponse2;

import io.reactivex.Observable;
import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit generates the implementation from these annotations. Responses come in two envelope
 * types: BshHttpResponse for the status query and BshHttpResponse2 for the rest. getPayOrderList
 * also nests a BshRespData page inside its envelope.
 */
public interface FaceManagerBshService {

    /**
     * 面部识别获取订单信息
     *
     * @param depId
     * @param unitId
     * @param roomNumberId
     * @param userId
     * @param count
     * @param referenceNumber 订单号
     * @return
     */
    @FormUrlEncoded
    @POST("open_api/o_b/f_o/get_order/v2")
    Observable<BshHttpResponse2<FaceOpenPayOrderData>> getOrderInfo(@Field("depId") String depId,
                                                                    @Field("unitId") String unitId,
                                                                    @Field("roomNumberId") String roomNumberId,
                                                                    @Field("userId") String userId,
                                                                    @Field("count") String count,
                                                                    @Field("orderId") String referenceNumber);


    /**
     * 获取对账列表
     * @param userId                 应用的主体用户id
     * @param page                页
     * @param limit                每页数量
     * @return
     */
    @GET("open_api/o_b/record/v2")
    Observable<BshHttpResponse2<BshRespData<FacePayTrackOrderData>>> getPayOrderList(@Query("userId") String userId,
                                                                                     @Query("page") String page, @Query("limit") String limit);

    /**
     * Looks up status by depId, channel, subChannel and orderId. The Java parameter named type is
     * sent under the key appSdkId, the same key pay uses for its own appSdkId argument.
     */
    @FormUrlEncoded
    @POST("open_api/o_b/f_p/get_pay_status/v1")
    Observable<BshHttpResponse<FacePayResult>> getPayResult(
            @Field("depId") String depId,
            @Field("channel") String channel,
            @Field("subChannel") String subChannel,
            @Field("orderId") String orderId,
            @Field("appSdkId") String type);

    /**
     * 创建支付订单
     *
     * @param depId
     * @param unitId
     * @param roomNumberId
     * @param orderId
     * @param appSdkId
     * @return
     */
    @FormUrlEncoded
    @POST("open_api/o_b/f_p/pay/v2")
    Observable<BshHttpResponse2<PayData>> pay(@Field("depId")String depId,
                                              @Field("unitId")String unitId,
                                              @Field("roomNumberId")String roomNumberId,
                                              @Field("channel")String channel,
                                              @Field("subChannel")String subChannel,
                                              @Field("userId")String userId,
                                              @Field("orderId")String orderId,
                                              @Field("buyerTel")String buyerTel,
                                              @Field("sourceName")String sourceName,
                                              @Field("appSdkId") String appSdkId
    );


    /**
     * 面部识别格式化订单
     *
     * @param count
     * @param orderId
     * @param chargeRuleId
     * @return
     */
    @FormUrlEncoded
    @POST("open_api/o_b/f_o/get_account/v2")
    Single<BshHttpResponse2<FaceOpenPayOrderCalculateData>> calculateOrder(
            @Field("count") String count, @Field("orderId") String orderId,
            @Field("chargeRuleId") String chargeRuleId);


    /**
     * 开通免密支付
     *
     * @param depId
     * @param roomNumberId
     * @param userId
     * @param sourceName
     * @return
     */
    @FormUrlEncoded
    @POST("open_api/o_b/f_o/free_pay/v2")
    Observable<BshHttpResponse2> faceFreePay(@Field("depId") String depId,
                                             @Field("roomNumberId") String roomNumberId, @Field("userId") String userId,
                                             @Field("sourceName") String sourceName);
}
