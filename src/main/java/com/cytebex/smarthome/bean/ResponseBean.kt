/*
 * Operation result: a success flag, false by default, plus an optional message.
 */
package com.cytebex.smarthome.bean

class ResponseBean(var isSuccess: Boolean = false, var msg: String? = "")
