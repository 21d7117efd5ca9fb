/*
 * Creates Retrofit proxies of TransportDiverApiService. The caller picks a Gson converter or a
 * scalars converter for each request kind. Both builders share the same base URL, HTTP client and
 * main-thread callback executor from HttpHeaderUtils. The manager itself is a lazily created
 * singleton, but each provideNormalService call builds a new Retrofit and proxy, and nothing is
 * cached.
 */
package com.bravalix.transport.http

import com.bravalix.transport.http.api.TransportDiverApiService
import com.bravalix.transport.http.header.HttpHeaderUtils
import com.bravalix.transport.http.header.HttpJsonFactory

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class HttpManager {

    companion object {
        private var instance: HttpManager? = null
            get() {
                if (null == field) {
                    field = HttpManager()
                }
                return field!!
            }

        @Synchronized
        fun get(): HttpManager {
            // This never throws, because the getter above never returns null.
            return instance!!
        }
    }

    /**
     * GSON
     */
    private fun provideNormalPostRetrofit(): Retrofit {
        // The base URL comes from the "transport.api.base" system property, with a built-in
        // default. Retrofit requires it to end with "/".
        return Retrofit.Builder()
            .baseUrl(System.getProperty("transport.api.base", "https://api.transport.example/api/"))
            .client(HttpHeaderUtils.getHttpClient())
            .callbackExecutor(HttpHeaderUtils.mainThread)
            .addConverterFactory(GsonConverterFactory.create(HttpJsonFactory.buildJson()))
            .build()
    }

    /**
     * 不用GSON
     */
    private fun provideNormalGetRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(System.getProperty("transport.api.base", "https://api.transport.example/api/"))
            .client(HttpHeaderUtils.getHttpClient())
            .callbackExecutor(HttpHeaderUtils.mainThread)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
    }

    /**
     * true uses the scalars converter, so bodies map to plain strings or primitives. false uses
     * the Gson converter for JSON objects.
     */
    fun provideNormalService(isGetRequest: Boolean): TransportDiverApiService =
        if (isGetRequest) {
            provideNormalGetRetrofit().create(TransportDiverApiService::class.java)
        } else {
            provideNormalPostRetrofit().create(TransportDiverApiService::class.java)
        }
}
