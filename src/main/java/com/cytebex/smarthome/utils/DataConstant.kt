/*
 * Builds a fixed room list once, when the object is first used, and roomList returns that same
 * mutable list as a read-only List, so changes to defaultRoomList show through it.
 */
package com.cytebex.smarthome.utils

import com.cytebex.smarthome.bean.RoomBean

object DataConstant {

    val defaultRoomList: MutableList<RoomBean> = run {
        val roomList = mutableListOf<RoomBean>()
        roomList.add(RoomBean("Living room", true))
        roomList.add(RoomBean("Dining room", true))
        roomList.add(RoomBean("Master bedroom", true))
        roomList.add(RoomBean("Second bedroom", false))
        roomList.add(RoomBean("Kitchen", false))
        roomList
    }

    val roomList: List<RoomBean>
        get() = defaultRoomList
}
