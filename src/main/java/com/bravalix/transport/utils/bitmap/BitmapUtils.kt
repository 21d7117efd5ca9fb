package com.bravalix.transport.utils.bitmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import com.bravalix.transport.utils.trace.Logger
import java.io.ByteArrayOutputStream

/**
 * 拍照，图片压缩 工具类
 */
object BitmapUtils {

    /**
     * 用来压缩bitmap的质量
     *
     * @param bitmap 图片bitmap
     * @param quality 压缩质量
     * @return 压缩后的图片
     */
    fun compressByQuality(bitmap: Bitmap, quality: Int): Bitmap {
        // Round-trips through JPEG in memory, so the returned bitmap carries the loss of the given
        // quality (0-100). Its logged byteCount is the decoded pixel size, not the JPEG byte
        // count.
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)

        val bArray = baos.toByteArray()

        // 将byte[]转换成bitmap
        val bmpout = BitmapFactory.decodeByteArray(bArray, 0, bArray.size)
        Logger.i("fetch bitmap", "图片大小：" + bmpout.byteCount)
        return bmpout
    }

    /**
     * 获取存在缓存中的图片地址
     *
     * @param inContext 上下文应用
     * @param inImage 存储图片
     */
    fun getImageUri(inContext: Context, inImage: Bitmap): Uri? {
        val baos = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        // Writes the bitmap into the shared media store under the title "Title" and returns the
        // resulting content URI, or null when the media store refuses the insert.
        val path = MediaStore.Images.Media.insertImage(
            inContext.contentResolver, inImage, "Title", null
        )
        return path?.let { Uri.parse(it) }
    }
}
