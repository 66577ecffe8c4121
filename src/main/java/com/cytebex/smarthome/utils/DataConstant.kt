package com.cytebex.smarthome.utils

import com.cytebex.smarthome.bean.RoomBean

object DataConstant {

    /**
     * Built once when the object initialises. roomList returns this same mutable list, so edits
     * here show through it.
     */
    val defaultRoomList: MutableList<RoomBean> = run {
        val roomList = mutableListOf<RoomBean>()
        roomList.add(RoomBean("客厅", true))
        roomList.add(RoomBean("餐厅", true))
        roomList.add(RoomBean("主卧", true))
        roomList.add(RoomBean("次卧", false))
        roomList.add(RoomBean("厨房", false))
        roomList
    }

    val roomList: List<RoomBean>
        get() = defaultRoomList
}
