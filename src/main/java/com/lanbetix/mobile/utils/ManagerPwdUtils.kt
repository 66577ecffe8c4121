/*
 * Keeps the manager password as a string in MMKVHelper's store under a fixed key.
 */
package com.lanbetix.mobile.utils

object ManagerPwdUtils {

    private const val MANAGER_PASSWORD = "key_manger_password"


    /**
     * 保存管理员密码
     */
    fun saveManagerPass(managerPass: String) {
        MMKVHelper.put(MANAGER_PASSWORD, managerPass)
    }

    /**
     * 获取管理员密码
     */
    fun getManagerPass(): String {
        // Returns an empty string when the password is unset or when MMKVHelper is not
        // initialized.
        return MMKVHelper.getString(MANAGER_PASSWORD) ?: ""
    }


}
