/*
 * Declares the Retrofit GET endpoints for user profile data: exporting user info to an email
 * address, the delivery address list, the bound device list and the collected-info list. Arguments
 * travel as URL query parameters. Every call returns an Observable wrapping its payload in
 * BshHttpResponse2, which MineInfoRepository converts to a Single.
 */
package com.lanbetix.mobile.data.mineinfo.service;

import com.lanbetix.mobile.domain.model.mineinfo.MineInfoAddressData;
import com.lanbetix.mobile.domain.model.mineinfo.MineInfoDeviceData;
import com.lanbetix.mobile.domain.model.mineinfo.MineInfoExportData;
import com.lanbetix.mobile.domain.model.mineinfo.MineInfoListData;
import com.lanbetix.mobile.model.BshHttpResponse2;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Instances are created through IRepositoryManager.obtainRetrofitService. The address and device
 * calls take no arguments.
 */
public interface MineInfoNetService {

    /**
     * 获取用户信息导出的邮箱地址接口
     *
     * @param email email
     * @return MineInfoExportData
     */
    @GET("bsh/backend/user/exportUserInfoToEmail/v18")
    Observable<BshHttpResponse2<MineInfoExportData>> mineInfoExportToEmail(@Query("email") String email);

    /**
     * 获取收货地址接口
     *
     * @return MineInfoAddressData
     */
    @GET("bsh/backend/user/getUserAddressList/v18")
    Observable<BshHttpResponse2<MineInfoAddressData>> getMineInfoAddressList();

    /**
     * 获取绑定设备接口
     *
     * @return MineInfoDeviceData
     */
    @GET("bsh/backend/user/getUserDeviceList/v18")
    Observable<BshHttpResponse2<MineInfoDeviceData>> getMineInfoDeviceList();

    /**
     * 获取用户信息收集列表接口
     *
     * @param month month
     * @return MineInfoListData
     */
    @GET("bsh/backend/user/getUserInfoCollect/v18")
    Observable<BshHttpResponse2<MineInfoListData>> getMineInfoCollectList(@Query("attr") String month,
                                                                          @Query("days") String type);

}
