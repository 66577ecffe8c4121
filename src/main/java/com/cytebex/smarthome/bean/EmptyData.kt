/*
 * A named placeholder row that a multi-item adapter shows as view type 0.
 */
package com.cytebex.smarthome.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class EmptyData(var name: String) : MultiItemEntity {
    override fun getItemType(): Int {
        return 0
    }
}
