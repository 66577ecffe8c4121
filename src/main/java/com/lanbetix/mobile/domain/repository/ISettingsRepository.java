/*
 * Declares a Single-based setter and getter for one boolean setting.
 */
package com.lanbetix.mobile.domain.repository;

import io.reactivex.Single;

/**
 * 设置
 */
public interface ISettingsRepository {

    Single<Boolean> setNCSetting(boolean isPuli);

    Single<Boolean> getNCSettings();

}
