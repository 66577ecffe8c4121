/*
 * Callbacks the apk download uses for loading display, start tips and failure.
 */
package com.lanbetix.mobile.business.updata;

public interface IUpdateBusiness {

    void showLoadingUpdate();

    void hideLoadingUpdate();

    void isLoadingApk();

    void installTip();

    void downloadError();
}
