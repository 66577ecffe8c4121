/*
 * Holds storage key names for login data and service configuration as compile-time constants.
 */
package com.cytebex.smarthome.utils

class CacheKey {
    companion object {
        //存储登录数据
        const val KEY_CACHE_DATA = "key_cache_data"

        /**
         * 存储ApiService配置信息
         */
        const val SETTING_CACHE_KEY = "setting_cache_key"
    }
}
