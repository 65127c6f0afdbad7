/*
 * Converts bitmaps to and from Base64 text, downloads them from a URL, masks them to a circle and
 * shrinks them for profile use. The top-level extension functions do the work, and BitmapDecoder
 * only forwards to them and adds the size cap used by scale.
 */
package com.fensaro.hearscreenusa.ui.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.math.min

/**
 * Compresses into an in-memory stream and Base64-encodes the bytes. With the PNG default the
 * quality argument has no effect. Base64.DEFAULT wraps the output with line breaks, which
 * decodeBase64 accepts.
 */
fun Bitmap.encodeToBase64(format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG, quality: Int = 100): String {
    val outputStream = ByteArrayOutputStream()
    this.compress(format, quality, outputStream)
    val byteArray = outputStream.toByteArray()
    return Base64.encodeToString(byteArray, Base64.DEFAULT)
}
fun String.decodeBase64(): Bitmap {
    val decodedString = Base64.decode(this, Base64.DEFAULT)
    return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
}
fun String.downloadBitmap(): Bitmap? {
    var connection: HttpURLConnection? = null
    try {
        // Runs blocking network I/O on the calling thread. An IOException is printed and yields
        // null, and finally disconnects the connection on every path.
        connection = URL(this).openConnection() as HttpURLConnection
        connection.doInput = true
        connection.connect()
        return connection.inputStream.use { BitmapFactory.decodeStream(it) }
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        connection?.disconnect()
    }
    return null
}
fun Bitmap.toCircleBitmap(): Bitmap {
    // Draws a filled circle as a mask, then draws this bitmap with SRC_IN, so only pixels inside
    // the circle keep their color and the rest stay transparent. The output keeps the source size,
    // so a 200x100 source gets a circle of radius 50 centered at (100, 50).
    val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)
    val paint = Paint()
    val rect = Rect(0, 0, width, height)
    val rectF = RectF(rect)
    paint.isAntiAlias = true
    paint.isFilterBitmap = true
    canvas.drawARGB(0, 255, 255, 255)
    paint.color = -0x1000000
    canvas.drawCircle(rectF.centerX(), rectF.centerY(), (min(width, height) / 2).toFloat(), paint)
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(this, rect, rect, paint)
    return output
}

object BitmapDecoder {
    private const val maxProfileSize = 256

    fun decode(base64: String): Bitmap = base64.decodeBase64()

    fun encode64(bitmap: Bitmap): String = bitmap.encodeToBase64()

    fun decodeFromUrl(url: String): Bitmap? = url.downloadBitmap()

    /**
     * Shrinks the bitmap to fit within maxProfileSize on its longer side, keeping the aspect ratio.
     * A bitmap that already fits is returned as it is.
     */
    fun scale(bitmap: Bitmap): Bitmap {
        val longerSide = maxOf(bitmap.width, bitmap.height)
        if (longerSide <= maxProfileSize) return bitmap
        // Example: 1024x512 gives a factor of 0.25 and a result of 256x128. maxOf(1, ...) stops a
        // very thin image such as 10000x10 from rounding its short side down to 0 pixels.
        val factor = maxProfileSize.toFloat() / longerSide
        return Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * factor).toInt()), maxOf(1, (bitmap.height * factor).toInt()), true)
    }
}
