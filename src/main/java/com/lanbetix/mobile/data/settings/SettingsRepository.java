/*
 * Reads and writes the circle reply push setting through SettingsService and turns the server's
 * string flags into Booleans. Each call subscribes on bgScheduler, goes through
 * RxUtils.handlerNetResultSingle, maps the cast payload, and emits on mainScheduler.
 */
package com.lanbetix.mobile.data.settings;

import com.lanbetix.mobile.data.settings.model.UserCircleNCSettingRespModel;
import com.lanbetix.mobile.data.settings.model.UserConfigModel;
import com.lanbetix.mobile.data.settings.service.SettingsService;
import com.lanbetix.mobile.domain.repository.IRepositoryManager;
import com.lanbetix.mobile.domain.repository.ISettingsRepository;
import com.lanbetix.mobile.utils.RxUtils;

import io.reactivex.Scheduler;
import io.reactivex.Single;

public class SettingsRepository implements ISettingsRepository {

    private SettingsService mSettingsService;
    private Scheduler mainScheduler, bgScheduler;

    public SettingsRepository(IRepositoryManager manager, Scheduler mainScheduler,
                              Scheduler bgScheduler) {
        mSettingsService = manager.obtainRetrofitService(SettingsService.class);
        this.mainScheduler = mainScheduler;
        this.bgScheduler = bgScheduler;
    }

    @Override
    public Single<Boolean> getNCSettings() {
        // Only an exact "1" gives true; null, "0" or any other value gives false.
        return mSettingsService.getUserConfig()
                .subscribeOn(bgScheduler)
                .compose(RxUtils.handlerNetResultSingle())
                .map(model-> "1".equals(((UserConfigModel) model).circleReplyPushStatus))
                .observeOn(mainScheduler);
    }

    @Override
    public Single<Boolean> setNCSetting(boolean enabled) {
        // true is sent as "1" and false as "0"; the emitted Boolean reports the server's success
        // flag, not the new setting.
        return mSettingsService.setCircleReplyPush(enabled? "1" : "0")
                .subscribeOn(bgScheduler)
                .compose(RxUtils.handlerNetResultSingle())
                .map(model -> "1".equals(((UserCircleNCSettingRespModel) model).resultStatus))
                .observeOn(mainScheduler);
    }
}
