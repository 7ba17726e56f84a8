package de.pelberel.toxfox.ui.scan

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer

import java.nio.ByteBuffer

/**
 * A camera analyzer using the zxing scanner to analyze the content of images and if present execute
 * the onBarcodeDetected logic.
 */
class ZxingBarcodeAnalyzer(private val onBarcodeDetected: (Result) -> Unit) : ImageAnalysis.Analyzer {
    companion object {
        /**
         * Convert a received [RotatedImage] to a [LuminanceSource].
         */
        private fun RotatedImage.toLuminanceSource(): LuminanceSource =
            PlanarYUVLuminanceSource(byteArray, width, height, 0, 0, width, height, false)

        /**
         * The supported formats are defined here
         */
        private fun supportedBarCodeFormats(): List<BarcodeFormat> {
            // Limiting the reader to these formats keeps it from trying every other format on each
            // frame.
            return listOf(
                // The following 1D Barcodes are supported:
                // - UPC-A
                // - UPC-E
                // - EAN-13
                // - EAN-8
                // - RSS-14
                BarcodeFormat.UPC_A,
                BarcodeFormat.UPC_E,
                BarcodeFormat.EAN_13,
                BarcodeFormat.EAN_8,
                BarcodeFormat.RSS_14
            )
        }

    }
    /**
     * The implementation of the zxing reader
     */
    private val reader = MultiFormatReader().apply {
        // Hints are set once here so decodeWithState can reuse them for every frame.
        this.setHints(
            mapOf(DecodeHintType.POSSIBLE_FORMATS to supportedBarCodeFormats())
        )
    }

    override fun analyze(imageProxy: ImageProxy) {
        val width = imageProxy.width
        val height = imageProxy.height
        // CameraX gives the clockwise turn the frame needs to look upright. Plane 0 holds the
        // luminance, which is all zxing reads.
        val rotationDegrees = imageProxy.imageInfo.rotationDegrees

        // Rotate image here to get readable frame
        val rotatedImage = RotatedImage.create(imageProxy.planes[0].buffer.toByteArray(), width, height, rotationDegrees)

        // The whole rotated frame is the crop area, with no horizontal mirroring.
        val source = rotatedImage.toLuminanceSource()
        val bitmap = BinaryBitmap(HybridBinarizer(source))
        // A frame without a barcode throws NotFoundException, which is the normal case while
        // aiming.
        try {
            // Decode the input
            val result = reader.decodeWithState(bitmap)
            if (result != null) {
                // Execute the success callback
                onBarcodeDetected(result)
            }
        } catch (e: NotFoundException) {
            // Ignore. Not decoded request since no barcode was found.
        } finally {
            // Closing in finally releases the frame even if decoding throws, because CameraX
            // delivers no further frames until it is closed.
            imageProxy.close()
        }
    }

    /**
     * Converts a given [ByteBuffer] to a [ByteArray].
     */
    private fun ByteBuffer.toByteArray(): ByteArray {
        // Rewind so the copy starts at the first byte even if the buffer was already read.
        rewind()
        return ByteArray(remaining()).also {
            get(it)
        }
    }

}
