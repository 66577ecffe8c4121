/*
 * Stores and reads the chosen language string in a private SharedPreferences file.
 */
package com.lanbetix.mobile.business.multilanguage

import android.content.Context

object SPUtil {
    private const val SP_NAME = "language_settings"

    private const val TAG_LANGUAGE = "language_select"


    /**
     * 保存语言
     */
    fun saveLanguage(context: Context, type: String) {
        val editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)?.edit()
        editor?.putString(TAG_LANGUAGE, type)
        // commit writes synchronously, so the value is persisted before saveLanguage returns.
        editor?.commit()

    }
    /**
     * 获取选择的语言
     */

    fun getSelectLanguage(context: Context): String {
        // Returns "china" when nothing has been saved yet.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)?.getString(TAG_LANGUAGE, "china") ?: ""
    }
}
