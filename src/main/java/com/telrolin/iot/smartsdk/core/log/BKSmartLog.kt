/*
 * Gates log calls through shared state: the enable switch, an extra enableDetail switch used only
 * by detail, and the set of allowed levels in levelList. Each level method checks enable and its
 * level's membership, then hands the message to logger. Setting the logger to null therefore
 * silences output without changing the switches. minLogLevel and specifiedLogLevel both rewrite
 * levelList, and whichever runs last wins.
 */
package com.telrolin.iot.smartsdk.core.log

/**
 * Logging is off until enable(true); after that every message of a level in levelList goes to
 * the current logger.
 */
object BKSmartLog {
    private var enable: Boolean = false
    private var enableDetail: Boolean = false
    private var logger: Logger? = DefaultLogger()
    fun setLogger(logger: Logger?) {
        this.logger = logger
    }

    /**
     * Starts with all five levels, so after enable(true) everything prints until a level call
     * narrows the set.
     */
    private val levelList: MutableList<LogLevel> by lazy {
        mutableListOf(
            LogLevel.VERBOSE,
            LogLevel.DEBUG,
            LogLevel.INFO,
            LogLevel.WARN,
            LogLevel.ERROR
        )
    }

    fun d(tag: String, msg: String) {
        if (enable && LogLevel.DEBUG in levelList) {
            logger?.log(LogLevel.DEBUG, tag, msg)
        }
    }

    /**
     * Logs at DEBUG level but also needs enableDetail. It stays silent when DEBUG is filtered out,
     * even with enableDetail on.
     */
    fun detail(tag: String, msg: String) {
        if (enableDetail && enable && LogLevel.DEBUG in levelList) {
            logger?.log(LogLevel.DEBUG, tag, msg)
        }
    }

    fun e(tag: String, msg: String?) {
        // A null message is dropped before any switch or level is checked.
        msg ?: return
        if (enable && LogLevel.ERROR in levelList) {
            logger?.log(LogLevel.ERROR, tag, msg)
        }
    }

    fun enable(enable: Boolean) {
        this.enable = enable
    }

    fun enableDetail(enable: Boolean) {
        this.enableDetail = enable
    }

    fun getEnableDetail(): Boolean = enableDetail

    fun i(tag: String, msg: String) {
        if (enable && LogLevel.INFO in levelList) {
            logger?.log(LogLevel.INFO, tag, msg)
        }
    }

    /**
     * 设置打印最小日志等级
     * @logLevel 最小日志等级
     */
    fun minLogLevel(logLevel: LogLevel) {
        // Keeps the given level and every higher one. For example, WARN leaves levelList as WARN
        // and ERROR, so d and i calls are then dropped.
        when (logLevel) {
            LogLevel.VERBOSE -> specifiedLogLevel(
                LogLevel.VERBOSE, LogLevel.DEBUG, LogLevel.INFO,
                LogLevel.WARN, LogLevel.ERROR
            )

            LogLevel.DEBUG -> specifiedLogLevel(
                LogLevel.DEBUG, LogLevel.INFO,
                LogLevel.WARN, LogLevel.ERROR
            )

            LogLevel.INFO -> specifiedLogLevel(LogLevel.INFO, LogLevel.WARN, LogLevel.ERROR)
            LogLevel.WARN -> specifiedLogLevel(LogLevel.WARN, LogLevel.ERROR)
            LogLevel.ERROR -> specifiedLogLevel(LogLevel.ERROR)
            else -> {}
        }
    }

    /**
     * 设置指定打印日志等级
     * @logLevel n个等级
     */
    fun specifiedLogLevel(vararg logLevel: LogLevel) {
        // Replaces the allowed set rather than adding to it. Calling it with no levels disables
        // every level method. Listing a level twice is harmless, since only membership is checked.
        levelList.clear()
        for (level in logLevel) levelList.add(level)
    }

    fun v(tag: String, msg: String) {
        if (enable && LogLevel.VERBOSE in levelList) {
            logger?.log(LogLevel.VERBOSE, tag, msg)
        }
    }

    fun w(tag: String, msg: String) {
        if (enable && LogLevel.WARN in levelList) {
            logger?.log(LogLevel.WARN, tag, msg)
        }
    }

}
