/*
 * Maps remote-control product type numbers 1 to 6 to large product images, with the TV image as
 * the fallback for any other type.
 */
package com.cytebex.smarthome.utils

import com.cytebex.smarthome.R

import java.util.HashMap

class YkqProductImage {
    private val productImageList = HashMap<Int, Int>()

    init {
        productImageList[1] = R.mipmap.lock_large_topbox
        productImageList[2] = R.mipmap.lock_large_tv
        productImageList[3] = R.mipmap.lock_large_fan
        productImageList[4] = R.mipmap.lock_large_smart_box
        productImageList[5] = R.mipmap.lock_large_air
        productImageList[6] = R.mipmap.lock_largel_projection
    }

    fun getProductImg(type: Int): Int {
        // 类型从 1 开始编号
        return if (type <= productImageList.size) {
            productImageList[type] ?: R.mipmap.lock_large_tv
        } else R.mipmap.lock_large_tv
    }

}
