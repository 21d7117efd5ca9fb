/*
 * donwloadImg runs one request and one write on its own thread. It fetches the image through the
 * shared HttpHeaderUtils client, from the address that source works out. It then picks a file name
 * and MIME type from the URL and the response, and passes the bytes to save. save writes the bytes
 * one way on Android 10 and above and another way below it. Every failure turns into false, and
 * the toast is posted back through a main-looper Handler.
 */
package com.bravalix.transport.utils.download

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.bravalix.transport.http.header.HttpHeaderUtils
import com.bravalix.transport.utils.trace.ToastUtils
import okhttp3.Request
import java.io.File

/**
 * Downloads an image on a background thread and saves it to the public Pictures collection
 * (the app's own pictures folder below Android 10); the outcome is toasted on the main thread.
 * The system property `transport.cdn.url`, when set, points the download at this machine: the
 * image's path is then fetched from there.
 */
object DownloadSaveImg {

    fun donwloadImg(context: Context, url: String) {
        val appContext = context.applicationContext
        Thread {
            val saved = try {
                // `use` closes the response even when reading the body throws.
                HttpHeaderUtils.getHttpClient().newCall(Request.Builder().url(source(url)).build()).execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) {
                        false
                    } else {
                        // A URL ending in "/a/photo.png" saves as "photo.png"; a URL with no path
                        // segment gets a timestamp name.
                        val name = Uri.parse(url).lastPathSegment ?: "IMG_${System.currentTimeMillis()}.jpg"
                        save(appContext, name, body.contentType()?.toString() ?: "image/jpeg", body.bytes())
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            Handler(Looper.getMainLooper()).post {
                ToastUtils.showToast(context, if (saved) "图片已保存到相册" else "图片保存失败")
            }
        }.start()
    }

    private fun source(url: String): String =
        System.getProperty("transport.cdn.url")?.let { it.trimEnd('/') + Uri.parse(url).encodedPath } ?: url

    private fun save(context: Context, name: String, mimeType: String, bytes: ByteArray): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name)
            values.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            val resolver = context.contentResolver
            // MediaStore files the entry under Pictures through RELATIVE_PATH, so no storage
            // permission is needed here.
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
            val out = resolver.openOutputStream(uri) ?: return false
            out.use { it.write(bytes) }
        } else {
            // getExternalFilesDir returns null while shared storage is unavailable.
            val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return false
            // An existing file with the same name is overwritten.
            File(dir, name).writeBytes(bytes)
        }
        return true
    }
}
