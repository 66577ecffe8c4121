/*
 * Hands out each repository contract of the domain layer through overloaded getters. Most
 * repository types get four overloads: one taking an IRepositoryManager and two RxJava Schedulers,
 * one taking nothing, one taking only the manager and one taking only the two schedulers. The
 * manager is the piece that, per IRepositoryManager, obtains Retrofit service objects by class.
 * Nothing here fixes what a shorter overload uses for the arguments it omits, or whether a call
 * returns a new or a shared instance.
 */
package com.lanbetix.mobile.domain.repository;

import io.reactivex.Scheduler;

/**
 * Both scheduler parameters share the Scheduler type, so swapping the subscribe and observe
 * arguments compiles silently; every two-scheduler overload below takes subscribe first.
 */
public interface IRepositoryFactory {

    // 首页
    IHomeRepository getHomeRepository(IRepositoryManager repositoryManager,
                                      Scheduler subscribeScheduler, Scheduler observeScheduler);

    IHomeRepository getHomeRepository();

    /**
     * This manager-only form is the sole single-argument overload, so getHomeRepository(null)
     * still resolves to it without a cast.
     */
    IHomeRepository getHomeRepository(IRepositoryManager repositoryManager);

    /**
     * Scheduler order is subscribe then observe, as in the three-argument form.
     */
    IHomeRepository getHomeRepository(Scheduler subscribeScheduler, Scheduler observeScheduler);


    // BannerAd
    IBannerAdRepository getBannerAdRepository(IRepositoryManager repositoryManager,
                                              Scheduler subscribeScheduler, Scheduler observeScheduler);

    /**
     * The BannerAd group repeats the Home pattern exactly, with the same four argument shapes.
     */
    IBannerAdRepository getBannerAdRepository();

    IBannerAdRepository getBannerAdRepository(IRepositoryManager repositoryManager);

    IBannerAdRepository getBannerAdRepository(Scheduler subscribeScheduler, Scheduler observeScheduler);


    /**
     * City has only a no-argument getter, so no manager or scheduler can be chosen for it through
     * this factory.
     */
    ICityRepository getCityRepository();

    /**
     * AuthOther follows the four-overload pattern; its full form takes the manager, the subscribe
     * scheduler and the observe scheduler in that order.
     */
    IAuthOtherRepository getAuthOtherRepository(IRepositoryManager repositoryManager,
                                    Scheduler subscribeScheduler, Scheduler observeScheduler);

    IAuthOtherRepository getAuthOtherRepository();

    IAuthOtherRepository getAuthOtherRepository(IRepositoryManager repositoryManager);

    IAuthOtherRepository getAuthOtherRepository(Scheduler subscribeScheduler, Scheduler observeScheduler);

    IMessageAppRepository getMessageAppRepository(IRepositoryManager repositoryManager,
                                                  Scheduler subscribeScheduler, Scheduler observeScheduler);

    IMessageAppRepository getMessageAppRepository();

    IMessageAppRepository getMessageAppRepository(IRepositoryManager repositoryManager);

    IMessageAppRepository getMessageAppRepository(Scheduler subscribeScheduler, Scheduler observeScheduler);


    IFaceManagerRepository getFaceManagerRepository(IRepositoryManager repositoryManager,
                                                    Scheduler subscribeScheduler, Scheduler observeScheduler);

    IFaceManagerRepository getFaceManagerRepository();

    IFaceManagerRepository getFaceManagerRepository(IRepositoryManager repositoryManager);

    IFaceManagerRepository getFaceManagerRepository(Scheduler subscribeScheduler, Scheduler observeScheduler);


    /**
     * Like City, the elevator getter takes no arguments, and its return type name differs from the
     * method name; look for IJalneLixElevatorRepository when tracing it.
     */
    IJalneLixElevatorRepository getElevatorRepository();

    /**
     * CommunityCircle and CircleLocalAsyncPush are separate contracts, each with its own four
     * overloads.
     */
    ICommunityCircleRepository getCommunityCircleRepository(IRepositoryManager repositoryManager,
                                                            Scheduler subscribeScheduler, Scheduler observeScheduler);

    ICommunityCircleRepository getCommunityCircleRepository();

    ICommunityCircleRepository getCommunityCircleRepository(IRepositoryManager repositoryManager);

    ICommunityCircleRepository getCommunityCircleRepository(Scheduler subscribeScheduler, Scheduler observeScheduler);

    ICircleLocalAsyncPushRepository getCircleLocalAsyncPushRepository(IRepositoryManager repositoryManager,
                                                                      Scheduler subscribeScheduler, Scheduler observeScheduler);

    ICircleLocalAsyncPushRepository getCircleLocalAsyncPushRepository();

    ICircleLocalAsyncPushRepository getCircleLocalAsyncPushRepository(IRepositoryManager repositoryManager);

    ICircleLocalAsyncPushRepository getCircleLocalAsyncPushRepository(Scheduler subscribeScheduler, Scheduler observeScheduler);

    /**
     * The Bsh, CallRecord, Subscribe, SelfAuth and Settings groups each declare the same four
     * shapes; keep a new repository in step so callers can rely on every form.
     */
    IBshMessageRepository getBshMessageRepository(IRepositoryManager repositoryManager,
                                          Scheduler subscribeScheduler, Scheduler observeScheduler);

    IBshMessageRepository getBshMessageRepository();

    IBshMessageRepository getBshMessageRepository(IRepositoryManager repositoryManager);

    IBshMessageRepository getBshMessageRepository(Scheduler subscribeScheduler, Scheduler observeScheduler);


    ICallRecordRepository getCallRecordRepository(IRepositoryManager repositoryManager,
                                                  Scheduler subscribeScheduler, Scheduler observeScheduler);

    ICallRecordRepository getCallRecordRepository();

    ICallRecordRepository getCallRecordRepository(IRepositoryManager repositoryManager);

    ICallRecordRepository getCallRecordRepository(Scheduler subscribeScheduler, Scheduler observeScheduler);

    ISubscribeRepository getSubscribeRepository(IRepositoryManager repositoryManager,
                                                Scheduler subscribeScheduler, Scheduler observeScheduler);

    ISubscribeRepository getSubscribeRepository();

    ISubscribeRepository getSubscribeRepository(IRepositoryManager repositoryManager);

    ISubscribeRepository getSubscribeRepository(Scheduler subscribeScheduler, Scheduler observeScheduler);


    ISelfAuthRepository getSelfAuthRepository(IRepositoryManager repositoryManager,
                                              Scheduler subscribeScheduler, Scheduler observeScheduler);

    ISelfAuthRepository getSelfAuthRepository();

    ISelfAuthRepository getSelfAuthRepository(IRepositoryManager repositoryManager);

    ISelfAuthRepository getSelfAuthRepository(Scheduler subscribeScheduler, Scheduler observeScheduler);


    ISettingsRepository getSettingsRepository(IRepositoryManager repositoryManager,
                                              Scheduler subscribeScheduler, Scheduler observeScheduler);

    ISettingsRepository getSettingsRepository();

    ISettingsRepository getSettingsRepository(IRepositoryManager repositoryManager);

    ISettingsRepository getSettingsRepository(Scheduler subscribeScheduler, Scheduler observeScheduler);


    /**
     * ShortPlay has three overloads. It has no manager-only form, so a caller holding just a
     * manager must also pass both schedulers or use the no-argument form.
     */
    IShortPlayRepository getShortPlayRepository(IRepositoryManager repositoryManager,
                                                Scheduler subscribeScheduler, Scheduler observeScheduler);

    IShortPlayRepository getShortPlayRepository();

    IShortPlayRepository getShortPlayRepository(Scheduler subscribeScheduler, Scheduler observeScheduler);

    /**
     * MineInfo, OpenRecord, Report, YZShop and House below resume the full four-overload pattern.
     */
    IMineInfoRepository getMineInfoRepository(IRepositoryManager repositoryManager,
                                              Scheduler subscribeScheduler,
                                              Scheduler observeScheduler);

    IMineInfoRepository getMineInfoRepository();

    IMineInfoRepository getMineInfoRepository(IRepositoryManager repositoryManager);

    IMineInfoRepository getMineInfoRepository(Scheduler subscribeScheduler, Scheduler observeScheduler);

    IOpenRecordRepository getOpenRecordRepository(IRepositoryManager repositoryManager,
                                                  Scheduler subscribeScheduler,
                                                  Scheduler observeScheduler);

    IOpenRecordRepository getOpenRecordRepository();

    IOpenRecordRepository getOpenRecordRepository(IRepositoryManager repositoryManager);

    IOpenRecordRepository getOpenRecordRepository(Scheduler subscribeScheduler, Scheduler observeScheduler);


    IReportRepository getReportRepository(IRepositoryManager repositoryManager,
                                          Scheduler subscribeScheduler,
                                          Scheduler observeScheduler);

    IReportRepository getReportRepository();

    IReportRepository getReportRepository(IRepositoryManager repositoryManager);

    IReportRepository getReportRepository(Scheduler subscribeScheduler, Scheduler observeScheduler);

    /**
     * 商城
     */
    IYZShopRepository getYZShopRepository(IRepositoryManager repositoryManager,
                                          Scheduler subscribeScheduler,
                                          Scheduler observeScheduler);

    IYZShopRepository getYZShopRepository();

    IYZShopRepository getYZShopRepository(IRepositoryManager repositoryManager);

    IYZShopRepository getYZShopRepository(Scheduler subscribeScheduler, Scheduler observeScheduler);

    /**
     * 租房我的房屋
     */
    IHouseRepository getHouseRepository(IRepositoryManager repositoryManager,
                                          Scheduler subscribeScheduler,
                                          Scheduler observeScheduler);

    IHouseRepository getHouseRepository();

    IHouseRepository getHouseRepository(IRepositoryManager repositoryManager);

    /**
     * As in every two-scheduler overload here, both schedulers must be given together; no overload
     * takes a single Scheduler.
     */
    IHouseRepository getHouseRepository(Scheduler subscribeScheduler, Scheduler observeScheduler);


}
