/*
 * Turns raw camera JPEG bytes into a rotated Bitmap, and can write a Bitmap back out as a JPEG
 * file. process decodes the bytes, reads the EXIF orientation from the same bytes, and hands both
 * to the rotation step, which always returns a new rotated copy. FileSaver is separate from that
 * path: it stores a Bitmap in a folder under the public Downloads directory and then recycles it.
 */
package com.android.icetech.base.scan.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.os.Environment

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object ImageProcessor {
    fun process(data: ByteArray): Bitmap {
        val options = BitmapFactory.Options()
        options.inMutable = true
        val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size, options)
        return fixImageRotation(data, bitmap)
    }

    /**
     * Every branch rotates. A missing tag reads as 1 (ORIENTATION_NORMAL) and still gets 90
     * degrees, and the -1 from a failed read falls to the else branch, which is also 90.
     */
    private fun fixImageRotation(picture: ByteArray, bitmap: Bitmap): Bitmap {
        when (readExifOrientation(picture)) {
            ExifInterface.ORIENTATION_NORMAL -> return rotateImage(bitmap, 90f)
            ExifInterface.ORIENTATION_ROTATE_90 -> return rotateImage(bitmap, 90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> return rotateImage(bitmap, 180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> return rotateImage(bitmap, 270f)
            else -> return rotateImage(bitmap, 90f)
        }
    }

    private fun rotateImage(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        // Filtering is on. For 90 or 270 degrees, width and height swap, so a 4000x3000 source
        // comes back 3000x4000.
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    private fun readExifOrientation(picture: ByteArray): Int {
        return try {
            getExifOrientation(ByteArrayInputStream(picture))
        } catch (e: IOException) {
            e.printStackTrace()
            -1
        }
    }

    @Throws(IOException::class)
    private fun getExifOrientation(inputStream: InputStream): Int {
        val exif = ExifInterface(inputStream)
        return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
    }

    class FileSaver {
        fun saveBitmap(bitmap: Bitmap, fileName: String): File {
            val file = File(mkdirsCacheFolder(), fileName)
            try {
                FileOutputStream(file).use { output ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, ORIGINAL_QUALITY, output)
                }
                // This runs only after a successful write, and the caller must not use the bitmap
                // afterwards. On IOException the File is still returned, but it may be missing or
                // partial.
                bitmap.recycle()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return file
        }

        private fun mkdirsCacheFolder(): File {
            val cacheFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + "/icePicture")
            if (!cacheFile.exists()) cacheFile.mkdirs()
            return cacheFile
        }

        companion object {
            private const val ORIGINAL_QUALITY = 100
        }
    }
}
