package com.bravalix.transport.http.header

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * The one OkHttp client that both Retrofit builders in HttpManager share, so connections and
 * threads are pooled across every request.
 */
object HttpHeaderUtils {

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    fun getHttpClient(): OkHttpClient = client

    /**
     * Where Retrofit hands answers to the callers: the main thread, as Retrofit does by itself only
     * when it sees a Dalvik VM; the view models set LiveData values in their callbacks.
     */
    val mainThread = Executor { Handler(Looper.getMainLooper()).post(it) }
}
