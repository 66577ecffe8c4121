/*
 * Hands out repository implementations from one shared factory and fills in defaults for whatever
 * the caller leaves out. Most repositories have chained overloads. The no-argument form supplies
 * Schedulers.io() as the subscribe scheduler and the Android main thread as the observe scheduler,
 * the scheduler form adds RepositoryManager.getInstance(), and in those chains only the
 * three-argument form constructs. The manager-only form supplies the same two default schedulers.
 * Every call builds a new object and nothing is cached, so callers that need one instance across
 * uses must keep the returned object themselves.
 */
package com.lanbetix.mobile.data.repository;

import com.lanbetix.mobile.BSHConfig;
import com.lanbetix.mobile.business.repository.RepositoryManager;
import com.lanbetix.mobile.data.authmanager.AuthOtherRepository;
import com.lanbetix.mobile.data.bannerad.BannerAdRepository;
import com.lanbetix.mobile.data.bshmessage.BshMessageRepository;
import com.lanbetix.mobile.data.callrecord.CallRecordRepository;
import com.lanbetix.mobile.data.circle.CircleRepository;
import com.lanbetix.mobile.data.circle.LocalCircleRepository;
import com.lanbetix.mobile.data.city.CityRepository;
import com.lanbetix.mobile.data.elevator.JalneLixElevatorRepository;
import com.lanbetix.mobile.data.facemanager.FaceManagerRepository;
import com.lanbetix.mobile.data.home.HomeRepository;
import com.lanbetix.mobile.data.house.HouseRepository;
import com.lanbetix.mobile.data.message.MessageAppRepository;
import com.lanbetix.mobile.data.mineinfo.MineInfoRepository;
import com.lanbetix.mobile.data.openrecord.OpenRecordRepository;
import com.lanbetix.mobile.data.report.ReportRepository;
import com.lanbetix.mobile.data.selfauth.SelfAuthRepository;
import com.lanbetix.mobile.data.settings.SettingsRepository;
import com.lanbetix.mobile.data.shortplay.ShortPlayRepository;
import com.lanbetix.mobile.data.subscribe.SubscribeRepository;
import com.lanbetix.mobile.data.yzshop.YZShopRepository;
import com.lanbetix.mobile.domain.repository.IAuthOtherRepository;
import com.lanbetix.mobile.domain.repository.IBannerAdRepository;
import com.lanbetix.mobile.domain.repository.IBshMessageRepository;
import com.lanbetix.mobile.domain.repository.ICallRecordRepository;
import com.lanbetix.mobile.domain.repository.ICircleLocalAsyncPushRepository;
import com.lanbetix.mobile.domain.repository.ICityRepository;
import com.lanbetix.mobile.domain.repository.ICommunityCircleRepository;
import com.lanbetix.mobile.domain.repository.IJalneLixElevatorRepository;
import com.lanbetix.mobile.domain.repository.IFaceManagerRepository;
import com.lanbetix.mobile.domain.repository.IHomeRepository;
import com.lanbetix.mobile.domain.repository.IHouseRepository;
import com.lanbetix.mobile.domain.repository.IMessageAppRepository;
import com.lanbetix.mobile.domain.repository.IMineInfoRepository;
import com.lanbetix.mobile.domain.repository.IOpenRecordRepository;
import com.lanbetix.mobile.domain.repository.IReportRepository;
import com.lanbetix.mobile.domain.repository.IRepositoryFactory;
import com.lanbetix.mobile.domain.repository.IRepositoryManager;
import com.lanbetix.mobile.domain.repository.ISelfAuthRepository;
import com.lanbetix.mobile.domain.repository.ISettingsRepository;
import com.lanbetix.mobile.domain.repository.IShortPlayRepository;
import com.lanbetix.mobile.domain.repository.ISubscribeRepository;
import com.lanbetix.mobile.domain.repository.IYZShopRepository;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Implements IRepositoryFactory, so code typed against that interface can receive this factory or
 * any other implementation of it. The class holds no instance fields, so every instance behaves
 * the same.
 */
public class RepositoryFactory implements IRepositoryFactory {

    /**
     * Created eagerly during class initialisation, which the JVM performs once and thread-safely,
     * so get() needs no locking or null check. The constructor is the implicit public one, so
     * other instances can still be made, and they behave identically.
     */
    private static final RepositoryFactory INSTANCE = new RepositoryFactory();

    /**
     * Returns the same eagerly built INSTANCE on every call.
     */
    public static RepositoryFactory get() {
        return INSTANCE;
    }

    /**
     * Default path traced: this passes io and main thread to the two-scheduler overload, which
     * adds RepositoryManager.getInstance() and calls the three-argument overload, which returns
     * the object.
     */
    @Override
    public IAuthOtherRepository getAuthOtherRepository() {
        return getAuthOtherRepository(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * Same default chain: io and main thread, then RepositoryManager.getInstance(), all reaching
     * the three-argument subscribe overload.
     */
    @Override
    public ISubscribeRepository getSubscribeRepository() {
        return getSubscribeRepository(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * Schedulers.io() and AndroidSchedulers.mainThread() return RxJava's shared scheduler objects,
     * so every repository made through these defaults receives the same io pool and main-thread
     * scheduler rather than its own.
     */
    @Override
    public IBannerAdRepository getBannerAdRepository() {
        return getBannerAdRepository(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * The short-play chain runs through the two-scheduler overload into the ShortPlayRepository
     * constructor with the same io and main-thread pair.
     */
    @Override
    public IShortPlayRepository getShortPlayRepository() {
        return getShortPlayRepository(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * Needs no arguments. A caller that must control threading, such as a unit test, can call the
     * three-argument overload directly with its own manager and schedulers.
     */
    @Override
    public IMineInfoRepository getMineInfoRepository() {
        return getMineInfoRepository(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * The default path ends in the three-argument overload with io as subscribeScheduler and the
     * main thread as observeScheduler.
     */
    @Override
    public IBshMessageRepository getBshMessageRepository() {
        return getBshMessageRepository(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * Each call returns a new CallRecordRepository, so two callers of this method never share one
     * object unless they pass it between them.
     */
    @Override
    public ICallRecordRepository getCallRecordRepository() {
        return getCallRecordRepository(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * Reaches the three-argument overload through the scheduler form, with
     * RepositoryManager.getInstance() filled in there.
     */
    @Override
    public ICircleLocalAsyncPushRepository getCircleLocalAsyncPushRepository() {
        return getCircleLocalAsyncPushRepository(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * Ends in the three-argument overload that also reads BSHConfig.getApplication() at call time.
     * A repository made before that value is set receives whatever it returns at that moment.
     */
    @Override
    public ICommunityCircleRepository getCommunityCircleRepository() {
        return getCommunityCircleRepository(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * Default chain for face management: io and main thread, then the shared manager, then
     * construction.
     */
    @Override
    public IFaceManagerRepository getFaceManagerRepository() {
        return getFaceManagerRepository(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * Default chain for home data, ending in a new HomeRepository built from
     * RepositoryManager.getInstance(), io and main thread.
     */
    @Override
    public IHomeRepository getHomeRepository() {
        return getHomeRepository(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * Default chain for app messages, with the same io and main-thread defaults as its siblings.
     */
    @Override
    public IMessageAppRepository getMessageAppRepository() {
        return getMessageAppRepository(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * Goes through the scheduler overload and then the three-argument overload like the others.
     */
    @Override
    public IOpenRecordRepository getOpenRecordRepository() {
        return getOpenRecordRepository(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * The io and main-thread pair goes through the two-scheduler overload, which adds
     * RepositoryManager.getInstance() before new ReportRepository is called.
     */
    @Override
    public IReportRepository getReportRepository() {
        return getReportRepository(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * Default chain for self-authentication, ending in SelfAuthRepository with the shared manager.
     */
    @Override
    public ISelfAuthRepository getSelfAuthRepository() {
        return getSelfAuthRepository(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * Default chain for settings, ending in the three-argument overload with io as
     * subscribeScheduler.
     */
    @Override
    public ISettingsRepository getSettingsRepository() {
        return getSettingsRepository(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * Default chain for the shop repository, with the same io and main-thread defaults.
     */
    @Override
    public IYZShopRepository getYZShopRepository() {
        return getYZShopRepository(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * The manager-only overloads keep the default io and main-thread pair but take the manager
     * from the caller instead of RepositoryManager.getInstance(). A null manager is forwarded here
     * without a check.
     */
    @Override
    public IAuthOtherRepository getAuthOtherRepository(IRepositoryManager repositoryManager) {
        return getAuthOtherRepository(repositoryManager, Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * Forwards the given manager with the default schedulers to the three-argument overload.
     */
    @Override
    public ISubscribeRepository getSubscribeRepository(IRepositoryManager repositoryManager) {
        return getSubscribeRepository(repositoryManager, Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * A caller-supplied manager reaches the BannerAdRepository constructor unchanged, together
     * with io and the main thread.
     */
    @Override
    public IBannerAdRepository getBannerAdRepository(IRepositoryManager repositoryManager) {
        return getBannerAdRepository(repositoryManager, Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * The caller's manager is passed to MineInfoRepository together with the default scheduler
     * pair.
     */
    @Override
    public IMineInfoRepository getMineInfoRepository(IRepositoryManager repositoryManager) {
        return getMineInfoRepository(repositoryManager, Schedulers.io(), AndroidSchedulers.mainThread());
    }

    @Override
    public IBshMessageRepository getBshMessageRepository(IRepositoryManager repositoryManager) {
        return getBshMessageRepository(repositoryManager, Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * The given manager, io and main thread are forwarded in that order.
     */
    @Override
    public ICallRecordRepository getCallRecordRepository(IRepositoryManager repositoryManager) {
        return getCallRecordRepository(repositoryManager, Schedulers.io(), AndroidSchedulers.mainThread());
    }

    @Override
    public ICircleLocalAsyncPushRepository getCircleLocalAsyncPushRepository(IRepositoryManager repositoryManager) {
        return getCircleLocalAsyncPushRepository(repositoryManager, Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * A caller-chosen manager still gets BSHConfig.getApplication() added one level down.
     */
    @Override
    public ICommunityCircleRepository getCommunityCircleRepository(IRepositoryManager repositoryManager) {
        return getCommunityCircleRepository(repositoryManager, Schedulers.io(), AndroidSchedulers.mainThread());
    }

    @Override
    public IFaceManagerRepository getFaceManagerRepository(IRepositoryManager repositoryManager) {
        return getFaceManagerRepository(repositoryManager, Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * The manager comes from the caller and the schedulers are the defaults; construction happens
     * in the three-argument overload.
     */
    @Override
    public IHomeRepository getHomeRepository(IRepositoryManager repositoryManager) {
        return getHomeRepository(repositoryManager, Schedulers.io(), AndroidSchedulers.mainThread());
    }

    @Override
    public IMessageAppRepository getMessageAppRepository(IRepositoryManager repositoryManager) {
        return getMessageAppRepository(repositoryManager, Schedulers.io(), AndroidSchedulers.mainThread());
    }

    @Override
    public IOpenRecordRepository getOpenRecordRepository(IRepositoryManager repositoryManager) {
        return getOpenRecordRepository(repositoryManager, Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * A report repository built on the given manager, with io for subscribing and the main thread
     * for observing.
     */
    @Override
    public IReportRepository getReportRepository(IRepositoryManager repositoryManager) {
        return getReportRepository(repositoryManager, Schedulers.io(), AndroidSchedulers.mainThread());
    }

    @Override
    public ISelfAuthRepository getSelfAuthRepository(IRepositoryManager repositoryManager) {
        return getSelfAuthRepository(repositoryManager, Schedulers.io(), AndroidSchedulers.mainThread());
    }

    @Override
    public ISettingsRepository getSettingsRepository(IRepositoryManager repositoryManager) {
        return getSettingsRepository(repositoryManager, Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * Same pattern: the caller's manager plus the default io and main-thread schedulers.
     */
    @Override
    public IYZShopRepository getYZShopRepository(IRepositoryManager repositoryManager) {
        return getYZShopRepository(repositoryManager, Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * The scheduler-only overloads pass the caller's two schedulers through in the order received
     * and add RepositoryManager.getInstance(), fetched again on every call. A null scheduler is
     * forwarded here without a check.
     */
    @Override
    public IAuthOtherRepository getAuthOtherRepository(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        return getAuthOtherRepository(RepositoryManager.getInstance(), subscribeScheduler, observeScheduler);
    }

    @Override
    public ISubscribeRepository getSubscribeRepository(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        return getSubscribeRepository(RepositoryManager.getInstance(), subscribeScheduler, observeScheduler);
    }

    /**
     * The caller's schedulers plus the shared manager go to the BannerAdRepository constructor.
     */
    @Override
    public IBannerAdRepository getBannerAdRepository(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        return getBannerAdRepository(RepositoryManager.getInstance(), subscribeScheduler, observeScheduler);
    }

    /**
     * Reached both from the short-play default path and directly by callers that choose their own
     * schedulers.
     */
    @Override
    public IShortPlayRepository getShortPlayRepository(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        return getShortPlayRepository(RepositoryManager.getInstance(), subscribeScheduler, observeScheduler);
    }

    @Override
    public IMineInfoRepository getMineInfoRepository(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        return getMineInfoRepository(RepositoryManager.getInstance(), subscribeScheduler, observeScheduler);
    }

    @Override
    public IBshMessageRepository getBshMessageRepository(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        return getBshMessageRepository(RepositoryManager.getInstance(), subscribeScheduler, observeScheduler);
    }

    @Override
    public ICallRecordRepository getCallRecordRepository(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        return getCallRecordRepository(RepositoryManager.getInstance(), subscribeScheduler, observeScheduler);
    }

    @Override
    public ICircleLocalAsyncPushRepository getCircleLocalAsyncPushRepository(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        return getCircleLocalAsyncPushRepository(RepositoryManager.getInstance(), subscribeScheduler, observeScheduler);
    }

    /**
     * The caller's schedulers are kept, the shared manager is added, and the application object is
     * added one level down.
     */
    @Override
    public ICommunityCircleRepository getCommunityCircleRepository(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        return getCommunityCircleRepository(RepositoryManager.getInstance(), subscribeScheduler, observeScheduler);
    }

    @Override
    public IFaceManagerRepository getFaceManagerRepository(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        return getFaceManagerRepository(RepositoryManager.getInstance(), subscribeScheduler, observeScheduler);
    }

    @Override
    public IHomeRepository getHomeRepository(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        return getHomeRepository(RepositoryManager.getInstance(), subscribeScheduler, observeScheduler);
    }

    @Override
    public IMessageAppRepository getMessageAppRepository(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        return getMessageAppRepository(RepositoryManager.getInstance(), subscribeScheduler, observeScheduler);
    }

    @Override
    public IOpenRecordRepository getOpenRecordRepository(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        return getOpenRecordRepository(RepositoryManager.getInstance(), subscribeScheduler, observeScheduler);
    }

    /**
     * Passing schedulers here leaves only the manager at its default,
     * RepositoryManager.getInstance().
     */
    @Override
    public IReportRepository getReportRepository(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        return getReportRepository(RepositoryManager.getInstance(), subscribeScheduler, observeScheduler);
    }

    @Override
    public ISelfAuthRepository getSelfAuthRepository(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        return getSelfAuthRepository(RepositoryManager.getInstance(), subscribeScheduler, observeScheduler);
    }

    @Override
    public ISettingsRepository getSettingsRepository(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        return getSettingsRepository(RepositoryManager.getInstance(), subscribeScheduler, observeScheduler);
    }

    @Override
    public IYZShopRepository getYZShopRepository(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        return getYZShopRepository(RepositoryManager.getInstance(), subscribeScheduler, observeScheduler);
    }

    /**
     * The three-argument overloads are the end of every chain above, so a change to what a
     * repository is built from belongs in the matching method of this group.
     */
    @Override
    public IAuthOtherRepository getAuthOtherRepository(IRepositoryManager repositoryManager, Scheduler subscribeScheduler, Scheduler observeScheduler) {
        return new AuthOtherRepository();
    }

    @Override
    public ISubscribeRepository getSubscribeRepository(IRepositoryManager repositoryManager, Scheduler subscribeScheduler, Scheduler observeScheduler) {
        return new SubscribeRepository();
    }

    /**
     * The manager, subscribe scheduler and observe scheduler are passed to BannerAdRepository in
     * the order received.
     */
    @Override
    public IBannerAdRepository getBannerAdRepository(IRepositoryManager repositoryManager, Scheduler subscribeScheduler, Scheduler observeScheduler) {
        return new BannerAdRepository(repositoryManager, subscribeScheduler, observeScheduler);
    }

    /**
     * Builds ShortPlayRepository from the three values as received. It is reached from both the
     * default and the scheduler-only short-play overloads.
     */
    @Override
    public IShortPlayRepository getShortPlayRepository(IRepositoryManager repositoryManager, Scheduler subscribeScheduler, Scheduler observeScheduler) {
        return new ShortPlayRepository(repositoryManager, subscribeScheduler, observeScheduler);
    }

    /**
     * Passes all three arguments in the order received.
     */
    @Override
    public IMineInfoRepository getMineInfoRepository(IRepositoryManager repositoryManager, Scheduler subscribeScheduler, Scheduler observeScheduler) {
        return new MineInfoRepository(repositoryManager, subscribeScheduler, observeScheduler);
    }

    @Override
    public IBshMessageRepository getBshMessageRepository(IRepositoryManager repositoryManager, Scheduler subscribeScheduler, Scheduler observeScheduler) {
        return new BshMessageRepository(repositoryManager, observeScheduler, subscribeScheduler);
    }

    @Override
    public ICallRecordRepository getCallRecordRepository(IRepositoryManager repositoryManager, Scheduler subscribeScheduler, Scheduler observeScheduler) {
        // Passes manager, subscribe scheduler and observe scheduler in the order received.
        return new CallRecordRepository(repositoryManager, subscribeScheduler, observeScheduler);
    }

    @Override
    public ICircleLocalAsyncPushRepository getCircleLocalAsyncPushRepository(IRepositoryManager repositoryManager, Scheduler subscribeScheduler, Scheduler observeScheduler) {
        return new LocalCircleRepository();
    }

    @Override
    public ICommunityCircleRepository getCommunityCircleRepository(IRepositoryManager repositoryManager, Scheduler subscribeScheduler, Scheduler observeScheduler) {
        // The only constructor here that also takes BSHConfig.getApplication(). That static is
        // read on each call rather than stored by this factory.
        return new CircleRepository(BSHConfig.getApplication(), repositoryManager, subscribeScheduler, observeScheduler);
    }

    @Override
    public IFaceManagerRepository getFaceManagerRepository(IRepositoryManager repositoryManager, Scheduler subscribeScheduler, Scheduler observeScheduler) {
        // Passes the three arguments in the order received.
        return new FaceManagerRepository(repositoryManager, subscribeScheduler, observeScheduler);
    }

    @Override
    public IHomeRepository getHomeRepository(IRepositoryManager repositoryManager, Scheduler subscribeScheduler, Scheduler observeScheduler) {
        return new HomeRepository(repositoryManager, subscribeScheduler, observeScheduler);
    }

    @Override
    public IMessageAppRepository getMessageAppRepository(IRepositoryManager repositoryManager, Scheduler subscribeScheduler, Scheduler observeScheduler) {
        return new MessageAppRepository(repositoryManager, subscribeScheduler, observeScheduler);
    }

    @Override
    public IOpenRecordRepository getOpenRecordRepository(IRepositoryManager repositoryManager, Scheduler subscribeScheduler, Scheduler observeScheduler) {
        return new OpenRecordRepository();
    }

    @Override
    public IReportRepository getReportRepository(IRepositoryManager repositoryManager, Scheduler subscribeScheduler, Scheduler observeScheduler) {
        // Every report repository comes from here, whichever overload the caller started with.
        return new ReportRepository(repositoryManager, subscribeScheduler, observeScheduler);
    }

    @Override
    public ISelfAuthRepository getSelfAuthRepository(IRepositoryManager repositoryManager, Scheduler subscribeScheduler, Scheduler observeScheduler) {
        // Passes the three arguments in the order received.
        return new SelfAuthRepository(repositoryManager, subscribeScheduler, observeScheduler);
    }

    @Override
    public ISettingsRepository getSettingsRepository(IRepositoryManager repositoryManager, Scheduler subscribeScheduler, Scheduler observeScheduler) {
        return new SettingsRepository(repositoryManager, observeScheduler, subscribeScheduler);
    }

    @Override
    public IYZShopRepository getYZShopRepository(IRepositoryManager repositoryManager, Scheduler subscribeScheduler, Scheduler observeScheduler) {
        // Passes the three arguments in the order received.
        return new YZShopRepository(repositoryManager, subscribeScheduler, observeScheduler);
    }

    /**
     * The house chain runs the other way round: it first fills in RepositoryManager.getInstance(),
     * then the io and main-thread pair, and ends with the same three values as the scheduler-first
     * chains.
     */
    @Override
    public IHouseRepository getHouseRepository() {
        return getHouseRepository(RepositoryManager.getInstance());
    }

    /**
     * Adds the default io and main-thread schedulers to the caller's manager.
     */
    @Override
    public IHouseRepository getHouseRepository(IRepositoryManager repositoryManager) {
        return getHouseRepository(repositoryManager, Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * Adds the shared manager to the caller's schedulers, matching the other scheduler-only
     * overloads.
     */
    @Override
    public IHouseRepository getHouseRepository(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        return getHouseRepository(RepositoryManager.getInstance(), subscribeScheduler, observeScheduler);
    }

    @Override
    public IHouseRepository getHouseRepository(IRepositoryManager repositoryManager, Scheduler subscribeScheduler, Scheduler observeScheduler) {
        // Every house path ends here with a new HouseRepository.
        return new HouseRepository(repositoryManager, subscribeScheduler, observeScheduler);
    }

    /**
     * City has a single entry point that builds directly with the same defaults the chained
     * overloads use. Using a different manager or different schedulers for it means changing this
     * body.
     */
    @Override
    public ICityRepository getCityRepository() {
        return new CityRepository(RepositoryManager.getInstance(),
                Schedulers.io(),
                AndroidSchedulers.mainThread());
    }

    /**
     * Returns a fresh JalneLixElevatorRepository from its no-argument constructor on each call,
     * with no manager or scheduler on this path.
     */
    @Override
    public IJalneLixElevatorRepository getElevatorRepository() {
        return new JalneLixElevatorRepository();
    }
}
