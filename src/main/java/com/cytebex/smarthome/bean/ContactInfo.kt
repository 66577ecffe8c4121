package com.cytebex.smarthome.bean

/**
 * A phone contact read from the address book. word is the index letter the list is grouped by:
 * the upper-cased first letter of the name, or "#" when the name does not start with a letter.
 */
class ContactInfo(
    var name: String? = "",
    var phone: String? = ""
) {
    var word: String? = name?.firstOrNull()?.let { if (it.isLetter() && it.code < 128) it.uppercaseChar().toString() else "#" } ?: "#"
    var isSelect: Boolean? = false
}
