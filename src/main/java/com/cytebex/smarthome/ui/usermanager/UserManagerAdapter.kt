/*
 * Binds each LocalUserInfo to an item_manage_user row, showing the user's name and a localized
 * label for the role.
 */
package com.cytebex.smarthome.ui.usermanager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalnelix.sdk.model.LocalUserInfo
import com.cytebex.smarthome.R

class UserManagerAdapter(datas: MutableList<LocalUserInfo>) :
        BaseQuickAdapter<LocalUserInfo, BaseViewHolder>( R.layout.item_manage_user ,datas) {
    override fun convert(
        helper: BaseViewHolder,
        item: LocalUserInfo

    ) {
        // Users without a name show the fixed label "User".
        helper.setText(R.id.tv_electric_name,item.userName?:"User")
            .setText(R.id.tv_user_type, getUserType(item.role))
    }

    /**
     * Maps a role to its label, for example "admin" gives the manager string. Any other value, or
     * a missing context, gives an empty string.
     */
    private fun getUserType(type: String): String {
        var stringID: Int =0
        when(type) {
            "normal" ->
                stringID = R.string.lock_user_identety_normal
            "admin" ->
                stringID = R.string.lock_user_identety_manager
            "visitor" ->
                stringID = R.string.lock_user_identety_visitor
            else -> return ""
        }
        return mContext?.resources?.getString(stringID) ?: ""
    }
}
