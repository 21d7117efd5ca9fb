// Stand-in for the Qiniu upload SDK's UploadManager (com.qiniu.android.storage): put() posts the file
// for real, as a multipart form (key, token, file), to the URL named by the system property
// `transport.upload.url`, and answers on the main looper with the HTTP outcome and the JSON body.
package com.qiniu.android.storage

import android.os.Handler
import android.os.Looper
import com.qiniu.android.http.ResponseInfo
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

/** Told once an upload has ended; [response] is the server's JSON answer, if it sent one. */
fun interface UpCompletionHandler {
    fun complete(key: String?, info: ResponseInfo, response: JSONObject?)
}

/** Per-upload options; the app passes none. */
class UploadOptions

class UploadManager(configuration: Configuration) {
    private val client = OkHttpClient.Builder()
        .connectTimeout(configuration.connectTimeout.toLong(), TimeUnit.SECONDS)
        .readTimeout(configuration.responseTimeout.toLong(), TimeUnit.SECONDS)
        .build()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun put(filePath: String, key: String?, token: String, handler: UpCompletionHandler, options: UploadOptions?) {
        val file = File(filePath)
        if (!file.isFile) {
            mainHandler.post { handler.complete(key, ResponseInfo(-1, "no file at $filePath"), null) }
            return
        }
        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
        if (key != null) form.addFormDataPart("key", key)
        form.addFormDataPart("token", token)
            .addFormDataPart("file", file.name, file.asRequestBody("application/octet-stream".toMediaType()))
        val request = Request.Builder()
            .url(System.getProperty("transport.upload.url", "https://upload.qiniup.com")!!)
            .post(form.build())
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { handler.complete(key, ResponseInfo(-1, e.toString()), null) }
            }

            override fun onResponse(call: Call, response: Response) {
                val code = response.code
                val body = response.use { it.body?.string() }
                val json = try {
                    if (body.isNullOrBlank()) null else JSONObject(body)
                } catch (e: JSONException) {
                    null
                }
                val error = if (code in 200..299) null else json?.optString("error") ?: body
                mainHandler.post { handler.complete(key, ResponseInfo(code, error), json) }
            }
        })
    }
}
