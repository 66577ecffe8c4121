package com.cytebex.smarthome.bean

/** An emergency contact offered in the lock's contact pickers; isChecked marks the picked one. */
class ContactBean(
    var name: String? = "",
    var phone: String? = "",
    var isChecked: Boolean = false
)
