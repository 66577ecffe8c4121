/*
 * Binds a list of LockFaceInfo to item_face rows, putting each item's faceCode into tv_face_title;
 * a null item sets null text.
 */
package com.cytebex.smarthome.ui.usermanager.face

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalnelix.sdk.model.LockFaceInfo
import com.cytebex.smarthome.R

class FaceAdapter(datas: List<LockFaceInfo>) :
    BaseQuickAdapter<LockFaceInfo, BaseViewHolder>(R.layout.item_face, datas) {
    override fun convert(helper: BaseViewHolder, item: LockFaceInfo?) {
        helper.setText(R.id.tv_face_title, item?.faceCode)
    }
}
