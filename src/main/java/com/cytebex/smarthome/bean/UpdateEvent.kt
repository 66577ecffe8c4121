package com.cytebex.smarthome.bean

import android.os.Bundle
import com.cytebex.smarthome.constant.UpdateEventType

/** EventBus message that tells open screens to refresh; title and data are optional extras. */
class UpdateEvent @JvmOverloads constructor(
    val eventType: UpdateEventType,
    val title: String = ""
) {
    var data: Bundle? = null
}
