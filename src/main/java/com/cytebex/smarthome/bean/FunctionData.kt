/*
 * Record of a function name, its created and updated date strings, and a content URL.
 */
package com.cytebex.smarthome.bean

data class FunctionData(
    var funName: String,
    var createDate: String,
    var updateDate: String,
    var contentUrl: String
)
