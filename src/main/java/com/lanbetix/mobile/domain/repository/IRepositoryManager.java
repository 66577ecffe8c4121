package com.lanbetix.mobile.domain.repository;

/**
 * Maps a Retrofit service interface class to an instance of that service.
 */
public interface IRepositoryManager {

    /**
     * 根据传入的Class获取对应的Retrofit service
     *
     * @param service service class
     * @param <T>T
     * @return Retrofit service
     */
    <T> T obtainRetrofitService(Class<T> service);

}
