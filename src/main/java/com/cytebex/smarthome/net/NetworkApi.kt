package com.cytebex.smarthome.net

import com.lanbetix.mobile.BSHConfig
import com.lanbetix.mobile.business.repository.HomeRepositoryManager
import com.lanbetix.mobile.business.repository.RepositoryManager
import com.lanbetix.mobile.utils.GsonUtils
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * ServiceApi on the app's project domain (auth/accounts and bsh/backend calls), over the app's
 * project client.
 */
val apiService: ServiceApi by lazy {
    Retrofit.Builder()
        .baseUrl(BSHConfig.getProjectDomain())
        .client(RepositoryManager.getInstance().client)
        .addConverterFactory(GsonConverterFactory.create(GsonUtils.getGson()))
        .build()
        .create(ServiceApi::class.java)
}

/**
 * ServiceApi on the smart-home domain (app-api/v1 calls), over the home client, which adds the
 * access-token and device headers.
 */
val apiHomeService: ServiceApi by lazy {
    Retrofit.Builder()
        .baseUrl(BSHConfig.getHomeDaoUrl())
        .client(HomeRepositoryManager.getInstance().client)
        .addConverterFactory(GsonConverterFactory.create(GsonUtils.getGson()))
        .build()
        .create(ServiceApi::class.java)
}
