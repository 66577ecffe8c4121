/*
 * Log severities, declared in order from VERBOSE up to ERROR.
 */
package com.telrolin.iot.smartsdk.core.log

enum class LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR
}
