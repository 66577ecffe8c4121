/*
 * Declares a single login call that yields one YZShopLoginData through a Single.
 */
package com.lanbetix.mobile.domain.repository;

import com.lanbetix.mobile.domain.model.yzshop.YZShopLoginData;

import io.reactivex.Single;

/**
 * 商城
 */
public interface IYZShopRepository {

    Single<YZShopLoginData> shopLogin();
}
