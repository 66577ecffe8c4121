package com.lanbetix.mobile.data.yzshop.service;

import com.lanbetix.mobile.domain.model.yzshop.YZShopLoginData;
import com.lanbetix.mobile.model.BshHttpResponse2;

import io.reactivex.Single;
import retrofit2.http.POST;

/**
 * The shop login of the app API. The code names no path for it, so the path follows the method
 * name (as the server stand-in serves it).
 */
public interface YZShopNetService {

    @POST("/bsh/backend/yzshop/shopLogin/v18")
    Single<BshHttpResponse2<YZShopLoginData>> shopLogin();
}
