/*
 * Topic patterns for lock and remote-control devices, grouped as subscription topics. Each pattern
 * holds one %s slot that is filled in before use.
 */
package com.cytebex.smarthome.utils

class Topic {
    companion object {
        /**
         * 锁设备订阅
         */
        const val LOCK_TOPIC_UNLOCK_DEVICE: String = "/dlock/%s/cmd"
        /**
         * Same pattern as the unlock topic, so unlock and unbind commands share one topic.
         */
        const val LOCK_TOPIC_UNBIND_DEVICE: String = "/dlock/%s/cmd"
        const val LOCK_TOPIC_ENTER_FINGER: String = "/dlock/%s/ix-cmd"
        const val LOCK_TOPIC_ENTER_FINGER_REPLAY: String = "/dlock/%s/ix-cmd/reply"

        /**
         * 摇控器订阅
         */
        const val YKQ_TOPIC_UNBIND_DEVICE: String = "/device/1930110488901238785/%s/function/post"
    }
}
