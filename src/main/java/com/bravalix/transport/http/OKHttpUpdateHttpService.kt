/*
 * Serves the update library's check and download requests with its own OkHttp client. asyncGet
 * turns the parameter map into query parameters and asyncPost turns it into form fields. Both
 * share enqueue, which reports either the body text or an error. download streams the body to a
 * file and keeps the call in downloads under its URL until it ends, and cancelDownload looks the
 * call up there. All callbacks run on OkHttp's worker threads.
 */
package com.bravalix.transport.http

import com.xuexiang.xupdate.proxy.IUpdateHttpService

import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * 版本更新的网络请求，基于OkHttp
 */
class OKHttpUpdateHttpService : IUpdateHttpService {

    /**
     * The read timeout applies to each read, so a slow download may wait up to 60 s between bytes.
     * A connect attempt gives up after 20 s.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    /** Running downloads by URL, so cancelDownload can stop them. */
    private val downloads = ConcurrentHashMap<String, Call>()

    override fun asyncGet(url: String, params: Map<String, Any>, callBack: IUpdateHttpService.Callback) {
        val httpUrl = url.toHttpUrl().newBuilder()
        // Each value is added as its toString(). toHttpUrl throws IllegalArgumentException on a
        // malformed URL, on the caller's thread, before anything is sent.
        params.forEach { (k, v) -> httpUrl.addQueryParameter(k, v.toString()) }
        enqueue(Request.Builder().url(httpUrl.build()).build(), callBack)
    }

    override fun asyncPost(url: String, params: Map<String, Any>, callBack: IUpdateHttpService.Callback) {
        val body = FormBody.Builder()
        params.forEach { (k, v) -> body.add(k, v.toString()) }
        enqueue(Request.Builder().url(url).post(body.build()).build(), callBack)
    }

    private fun enqueue(request: Request, callBack: IUpdateHttpService.Callback) {
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = callBack.onError(e)

            override fun onResponse(call: Call, response: Response) {
                // use closes the response on every path, including when a callback throws.
                response.use {
                    if (it.isSuccessful) callBack.onSuccess(it.body?.string() ?: "")
                    else callBack.onError(IOException("HTTP ${it.code}"))
                }
            }
        })
    }

    override fun download(url: String, path: String, fileName: String, callback: IUpdateHttpService.DownloadCallback) {
        val call = client.newCall(Request.Builder().url(url).build())
        // There is one entry per URL, and the entry is removed when the call fails or finishes.
        downloads[url] = call
        callback.onStart()
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                downloads.remove(url)
                callback.onError(e)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    response.use {
                        if (!it.isSuccessful) throw IOException("HTTP ${it.code}")
                        val body = it.body ?: throw IOException("empty body")
                        // contentLength is -1 when the server sends no length. In that case no
                        // progress is reported, only the start and the end.
                        val total = body.contentLength()
                        val file = File(path, fileName)
                        file.parentFile?.mkdirs()
                        var read = 0L
                        var percent = -1
                        body.byteStream().use { input ->
                            file.outputStream().use { output ->
                                val buffer = ByteArray(8192)
                                while (true) {
                                    val n = input.read(buffer)
                                    if (n < 0) break
                                    output.write(buffer, 0, n)
                                    read += n
                                    // Reported once per whole percent, so the dialog is not flooded.
                                    if (total > 0 && (read * 100 / total).toInt() != percent) {
                                        // With total = 200,000 bytes, the first 8,192 bytes give
                                        // 819,200 / 200,000 = 4. percent becomes 4 and onProgress
                                        // gets about 0.041. Later reads report again only when the
                                        // whole percent changes.
                                        percent = (read * 100 / total).toInt()
                                        callback.onProgress(read.toFloat() / total, total)
                                    }
                                }
                            }
                        }
                        // Reached only after the whole stream has been copied into the file.
                        callback.onSuccess(file)
                    }
                } catch (e: IOException) {
                    callback.onError(e)
                } finally {
                    // Runs on success and on error alike, so a finished download leaves no entry
                    // behind.
                    downloads.remove(url)
                }
            }
        })
    }

    override fun cancelDownload(url: String) {
        // The removed call is cancelled, and OkHttp then fails it with an IOException, which
        // reaches callback.onError through onFailure or the catch. A URL with no entry does
        // nothing.
        downloads.remove(url)?.cancel()
    }
}
