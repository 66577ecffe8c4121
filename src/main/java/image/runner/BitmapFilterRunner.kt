/*
 * Smooths a bitmap with a 3×3 weighted average, run as whole passes over the pixel array;
 * setSource must come before run, which reads the source pixels, filters each ARGB channel and
 * writes the result into a new ARGB_8888 bitmap, leaving the source as it is.
 */
package image.runner

import android.content.Context
import android.graphics.Bitmap
import image.params.FilterParams

/**
 * Runs the noise filter on one bitmap: a 3x3 weighted smoothing, repeated as the params say,
 * on a copy of the source.
 */
class BitmapFilterRunner(private val context: Context) {

    private var params = FilterParams()
    private var source: Bitmap? = null

    fun setFilterParams(params: FilterParams) {
        this.params = params
    }

    fun setSource(source: Bitmap) {
        this.source = source
    }

    /**
     * Returns the filtered copy, or null without a source.
     */
    fun run(): Bitmap? {
        val src = source ?: return null
        val width = src.width
        val height = src.height
        var pixels = IntArray(width * height)
        src.getPixels(pixels, 0, width, 0, 0, width, height)
        val centre = params.offset
        // Neighbours weigh 1 each, so the sum is divided by offset + 8; offset 1 makes a plain
        // mean of nine pixels.
        val total = centre + 8f
        // scale is truncated and at least 1: 2.7 gives two passes, 0.5 one.
        val passes = params.scale.toInt().coerceAtLeast(1)
        repeat(passes) {
            val out = IntArray(pixels.size)
            for (y in 0 until height) {
                for (x in 0 until width) {
                    var a = 0f
                    var r = 0f
                    var g = 0f
                    var b = 0f
                    for (dy in -1..1) {
                        for (dx in -1..1) {
                            // Coordinates are clamped, so border pixels reuse the nearest edge
                            // pixel for neighbours off the image.
                            val px = pixels[(y + dy).coerceIn(0, height - 1) * width + (x + dx).coerceIn(0, width - 1)]
                            val w = if (dx == 0 && dy == 0) centre else 1f
                            a += (px ushr 24) * w
                            r += ((px shr 16) and 0xff) * w
                            g += ((px shr 8) and 0xff) * w
                            b += (px and 0xff) * w
                        }
                    }
                    out[y * width + x] = ((a / total).toInt() shl 24) or ((r / total).toInt() shl 16) or
                            ((g / total).toInt() shl 8) or (b / total).toInt()
                }
            }
            // The next pass smooths this pass's output.
            pixels = out
        }
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        return result
    }
}
