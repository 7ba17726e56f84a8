/*
 * Turns a frame stored as one byte per pixel, row by row, by a quarter, half or three-quarter
 * turn, and keeps the matching width and height with it. The companion's create copies each source
 * pixel to its rotated position in a new array of the same size. It then swaps the dimensions when
 * the turn is a quarter turn. A zero rotation reuses the input array without copying.
 */
package de.pelberel.toxfox.ui.scan

/**
 * Internal utility class to handle image rotation
 */
internal class RotatedImage(
    val byteArray: ByteArray,
    val width: Int,
    val height: Int
) {
    companion object {
        /**
         * Rotates the incoming ByteArray by the given [rotationDegrees].
         */
        fun create(
            byteArray: ByteArray,
            width: Int,
            height: Int,
            rotationDegrees: Int
        ): RotatedImage {

            val rotatedArray = byteArray
                .let {
                    // With no rotation the result shares the caller's array, so later changes to
                    // either array show in both.
                    if (rotationDegrees == 0) return@let it

                    ByteArray(it.size).also { rotatedArray ->
                        when (rotationDegrees) {
                            90 -> {
                                for (y in 0 until height) {
                                    for (x in 0 until width) {
                                        // Clockwise quarter turn: source (x, y) lands in row x,
                                        // column height-1-y of a frame height pixels wide. With
                                        // width 3 and height 2, pixel (0,0) goes to index 1.
                                        rotatedArray[x * height + height - y - 1] = it[x + y * width]
                                    }
                                }
                            }

                            180 -> {
                                for (y in 0 until height) {
                                    for (x in 0 until width) {
                                        rotatedArray[(height - y - 1) * width + width - x - 1] =
                                            it[x + y * width]
                                    }
                                }
                            }

                            270 -> {
                                for (y in 0 until height) {
                                    for (x in 0 until width) {
                                        // Counterclockwise turn: destination row x, column y takes
                                        // source column width-1-x of row y.
                                        rotatedArray[x * height + y] =
                                            it[y * width + width - x - 1]
                                    }
                                }
                            }
                        }
                    }
                }

            // Quarter turns exchange width and height, while 0 and 180 keep them.
            val swappedDimensions = rotationDegrees == 90 || rotationDegrees == 270
            val rotatedWidth = if (swappedDimensions) height else width
            val rotatedHeight = if (swappedDimensions) width else height

            return RotatedImage(rotatedArray, rotatedWidth, rotatedHeight)
        }
    }
}
