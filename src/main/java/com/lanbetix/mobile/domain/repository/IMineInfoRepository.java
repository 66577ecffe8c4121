package com.lanbetix.mobile.domain.repository;

import com.lanbetix.mobile.domain.model.mineinfo.MineInfoAddressData;
import com.lanbetix.mobile.domain.model.mineinfo.MineInfoDeviceData;
import com.lanbetix.mobile.domain.model.mineinfo.MineInfoExportData;
import com.lanbetix.mobile.domain.model.mineinfo.MineInfoListData;

import io.reactivex.Single;

/**
 * 我的-个人信息
 */
public interface IMineInfoRepository {

    //获取收藏列表
    Single<MineInfoListData> getMineInfoCollectList(String page,final String type);

    //获取地址列表
    Single<MineInfoAddressData> getMineInfoAddressList();

    //获取设备列表
    Single<MineInfoDeviceData> getMineInfoDeviceList();

    //导出到邮箱
    Single<MineInfoExportData> mineInfoExportToEmail(String emailAddress);
}
