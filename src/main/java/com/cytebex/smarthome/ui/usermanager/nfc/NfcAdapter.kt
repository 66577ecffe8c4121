/*
 * Binds each LockNfcData row to the item_nfc layout and registers the delete view as a child click
 * target, so the hosting screen's item-child listener handles delete taps.
 */
package com.cytebex.smarthome.ui.usermanager.nfc

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalnelix.sdk.model.LockNfcData
import com.cytebex.smarthome.R

class NfcAdapter (datas: MutableList<LockNfcData>)
    : BaseQuickAdapter<LockNfcData, BaseViewHolder>(R.layout.item_nfc, datas) {

    override fun convert(helper: BaseViewHolder, item: LockNfcData?) {
        // The label uses the row position, not any field of the item. For example, the third row
        // shows the card-name prefix followed by "3".
        helper.setText(
            R.id.tv_nfc_name,
            mContext.resources.getString(R.string.lock_nfc_card_name) + (helper.adapterPosition + 1)
        )
        helper.addOnClickListener(R.id.tv_delete)
    }

}
