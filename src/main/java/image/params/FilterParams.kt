package image.params

/**
 * Settings of the noise filter: scale is the number of smoothing passes, offset the weight of
 * each pixel against its eight neighbours (weight 1 each).
 */
class FilterParams {
    var scale: Float = 1.0f
    var offset: Float = 1.0f
}
