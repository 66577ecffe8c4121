package com.cytebex.smarthome.utils

import com.cytebex.smarthome.bean.ContactInfo

/** Orders contacts by index letter ("#" last), then by name. */
class SortComparator : Comparator<ContactInfo> {
    override fun compare(o1: ContactInfo, o2: ContactInfo): Int {
        val w1 = o1.word ?: "#"
        val w2 = o2.word ?: "#"
        if (w1 != w2) {
            if (w1 == "#") return 1
            if (w2 == "#") return -1
            return w1.compareTo(w2)
        }
        return (o1.name ?: "").compareTo(o2.name ?: "")
    }
}
