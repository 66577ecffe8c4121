/*
 * Carries LCD display settings built through a fluent Builder. The options object copies the
 * builder's enum choices as their raw integer codes, plus the id and callback, and does no
 * validation when it is constructed.
 */
package com.telrolin.iot.smartsdk.options

import com.telrolin.iot.smartsdk.callback.OnLcdCallback

/**
 * Lcd options. Buider [BkSmartCameraLcdOptions.Builder] is accessible.
 * For example:
 * ```
 *      BkSmartCameraLcdOptions.Builder()
 *                  .setId(1)
 *                  .setFormat(LcdFormat.RGB565)
 *                  .setRotate(Rotate.ROTATE_0)
 *                  .setLcdCallback(object :OnLcdCallback{
 *                     override fun onPackageData(status: Int, data: ByteArray?) {
 *                     }
 *                   })
 *                  .build()
 * ```
 *
 * @see LcdFormat
 * @see Rotate
 * @see OnLcdCallback
 * */
class BkSmartCameraLcdOptions(builder: Builder) {

    /**
     * Stored as the LcdFormat integer code, so the default RGB565 becomes 0.
     */
    val format = builder.format.format

    val id = builder.id

    /**
     * Stored in degrees taken from Rotate; ROTATE_90, for example, gives 90.
     */
    val rotate = builder.rotate.rotate

    val callback = builder.lcdCallback

    class Builder {

        var format: LcdFormat = LcdFormat.RGB565
            private set

        var id: Int = 1
            private set

        var rotate: Rotate = Rotate.ROTATE_0
            private set

        /**
         * Stays null unless setLcdCallback is called, and build does not require one.
         */
        var lcdCallback: OnLcdCallback? = null
            private set

        fun setFormat(value: LcdFormat) = apply { format = value }

        fun setId(value: Int) = apply { id = value }

        fun setRotate(value: Rotate) = apply { rotate = value }

        fun setLcdCallback(value: OnLcdCallback) = apply { lcdCallback = value }

        fun build() = BkSmartCameraLcdOptions(this)

    }

    override fun toString(): String {
        // The callback is left out of this string.
        return "BkSmartCameraLcdOptions(format=$format, id=$id, rotate=$rotate)"
    }

}
