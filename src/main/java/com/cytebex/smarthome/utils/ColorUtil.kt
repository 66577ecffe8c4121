package com.cytebex.smarthome.utils

import kotlin.math.ln
import kotlin.math.pow

object ColorUtil {

    /**
     * Approximate RGB of a black body at the given colour temperature in kelvin (1000 K to
     * 40000 K), each channel 0 to 255. With normalize the largest channel is scaled to 255.
     */
    @JvmStatic
    fun getRgbFromTemperature(kelvin: Double, normalize: Boolean): IntArray {
        val t = kelvin.coerceIn(1000.0, 40000.0) / 100.0
        val red = if (t <= 66) 255.0 else 329.698727446 * (t - 60).pow(-0.1332047592)
        val green = if (t <= 66) 99.4708025861 * ln(t) - 161.1195681661
        else 288.1221695283 * (t - 60).pow(-0.0755148492)
        val blue = when {
            t >= 66 -> 255.0
            t <= 19 -> 0.0
            else -> 138.5177312231 * ln(t - 10) - 305.0447927307
        }
        var rgb = doubleArrayOf(red, green, blue).map { it.coerceIn(0.0, 255.0) }
        if (normalize) {
            val max = rgb.maxOrNull() ?: 0.0
            if (max > 0) rgb = rgb.map { it * 255.0 / max }
        }
        return rgb.map { it.toInt() }.toIntArray()
    }
}
