/*
 * Binds each VisitorPassword to an item_lock_pwd_manager row. Every row gets the same lock_check
 * icon, whatever the item holds, and its channelType goes into the door-name text; a null item or
 * null channelType passes null to setText.
 */
package com.cytebex.smarthome.ui.pwd

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalnelix.sdk.model.VisitorPassword
import com.cytebex.smarthome.R

class TemporarilyPwdDetailAdapter(datas: MutableList<VisitorPassword>) :
    BaseQuickAdapter<VisitorPassword, BaseViewHolder>(R.layout.item_lock_pwd_manager, datas) {
    override fun convert(helper: BaseViewHolder, item: VisitorPassword?) {
        helper.setImageResource(R.id.iv_use, R.mipmap.lock_check)
        helper.setText(R.id.tv_door_name, item?.channelType)
    }
}
