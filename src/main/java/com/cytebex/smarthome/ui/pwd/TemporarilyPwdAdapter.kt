/*
 * Binds each visitor password to a list row: the code text, plus a status label whose text and
 * background depend on TimeUtils.isTimeEnd for the end time.
 */
package com.cytebex.smarthome.ui.pwd

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalnelix.sdk.model.VisitorPassword
import com.cytebex.smarthome.R
import com.cytebex.smarthome.utils.TimeUtils

/**
 * TemporarilyPwd Adapter
 */
class TemporarilyPwdAdapter(datas: List<VisitorPassword>) : BaseQuickAdapter<VisitorPassword, BaseViewHolder>(
    R.layout.item_manager_pwd_list,
    datas
) {

    override fun convert(helper: BaseViewHolder, item: VisitorPassword?) {
        helper.setText(R.id.tv_pwd_code, item?.password)
        // A missing end time is checked as "0"; when isTimeEnd returns true the row shows the
        // remaining uses, otherwise Expired with the invalid background.
        if (TimeUtils.isTimeEnd(item?.endTo?:"0")) {
            helper.setText(R.id.tv_pwd_status, "Uses left: ${item?.remaining}")
            helper.setBackgroundRes(R.id.tv_pwd_status, R.drawable.pwd_manager_bg)
        }else{
            helper.setText(R.id.tv_pwd_status, "Expired")
            helper.setBackgroundRes(R.id.tv_pwd_status, R.drawable.pwd_manager_invalid_bg)
        }
    }
}
