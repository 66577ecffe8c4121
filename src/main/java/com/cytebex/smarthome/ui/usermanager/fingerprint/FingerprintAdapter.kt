/*
 * Binds fingerprint records to item_fingerprint rows and labels each row by its position, not by
 * any field of the record.
 */
package com.cytebex.smarthome.ui.usermanager.fingerprint

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalnelix.sdk.model.LockFingerData
import com.cytebex.smarthome.R

class FingerprintAdapter(datas: List<LockFingerData>) :
    BaseQuickAdapter<LockFingerData, BaseViewHolder>(R.layout.item_fingerprint, datas) {
    override fun convert(helper: BaseViewHolder, item: LockFingerData?) {
        // The label is the string resource followed by the 1-based position. For example, the
        // third row gets the name followed by "3".
        helper.setText(
            R.id.tv_fingerprint_name,
            mContext.resources.getString(R.string.lock_fingerprint_name) + (helper.adapterPosition + 1)
        )
        // Both the name and delete views report to the adapter's child-click listener, so the host
        // tells them apart by view id.
        helper.addOnClickListener(R.id.tv_fingerprint_name, R.id.tv_delete)
    }
}
