/*
 * Application subclass whose onCreate runs the parent's setup first. It then initializes the
 * Bluetooth helper and MMKV with this application, stores the application context in
 * ContextHolder, and finally calls initSDK.
 */
package com.lanbetix.mobile.modules;

import com.lanbetix.mobile.XPGMobileApplication;
import com.lanbetix.mobile.utils.MMKVHelper;
import com.cytebex.smarthome.ble.BluetoothHelper;
import com.cytebex.smarthome.utils.ContextHolder;

public class App extends XPGMobileApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        BluetoothHelper.Companion.getInstance().init(this);
        MMKVHelper.INSTANCE.initMMKV(this);
        // 作为ContextHolder进行初始化赋值
        ContextHolder.INSTANCE.setApplication(getApplicationContext());
        initSDK();
    }



    public void initSDK(){

    }
}
