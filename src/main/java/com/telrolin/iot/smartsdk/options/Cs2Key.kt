package com.telrolin.iot.smartsdk.options

/**
 * CS2 parameters. Please apply these parameters from relative party.
 * */
data class Cs2Key(
    val apiLicense: String?,
    val did: String?,
    val initString: String?,
    val key: String?
) {
    /**
     * True only when all four fields are non-null and non-blank. Whitespace-only values count as
     * missing.
     */
    fun isLegal(): Boolean {
        if (apiLicense.isNullOrBlank() || did.isNullOrBlank() || initString.isNullOrBlank() || key.isNullOrBlank()) {
            return false
        }
        return true
    }
}
