package com.brivoro.sports.onepat.zxingEncode

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/**
 * Draws a QR code of the text as a square bitmap of the given side in pixels, with ZXing core.
 * The code starts at CodeConstant.leftPadding / topPadding inside the bitmap; an empty text gives a
 * blank (white) bitmap.
 */
object DuQRCodeEncoder {
    @JvmStatic
    fun syncEncodeQRCode(content: String?, size: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        if (content.isNullOrEmpty()) return bitmap
        val left = CodeConstant.leftPadding
        val top = CodeConstant.topPadding
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size - left, size - top,
            mapOf(EncodeHintType.CHARACTER_SET to "utf-8", EncodeHintType.MARGIN to 0))
        for (y in 0 until matrix.height) {
            for (x in 0 until matrix.width) {
                if (matrix.get(x, y)) bitmap.setPixel(x + left, y + top, Color.BLACK)
            }
        }
        return bitmap
    }
}
