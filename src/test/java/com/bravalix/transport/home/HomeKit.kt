package com.bravalix.transport.home

import android.view.View
import android.widget.TextView
import com.bravalix.transport.R
import org.robolectric.shadows.ShadowToast
import android.view.WindowManagerGlobal
import com.bravalix.transport.AppTestSupport
import com.bravalix.transport.utils.setting.AppSetting
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/** A call to the backend stand-in as another client would make it (the test's own hand, not the app's). */
fun AppTestSupport.api(path: String, form: Map<String, String>? = null,
                       token: String? = AppSetting.get().fetchAccessToken()): JSONObject {
    val request = Request.Builder().url(server.baseUrl() + path).header("Authorization", "Bearer $token")
    if (form != null) request.post(FormBody.Builder().apply { form.forEach { (k, v) -> add(k, v) } }.build())
    return OkHttpClient().newCall(request.build()).execute().use { JSONObject(it.body!!.string()) }
}

/** The view with [id] in the newest window (activity, dialog or popup) that shows one, or null. */
fun shownView(id: Int): View? = WindowManagerGlobal.getInstance().windowViews.reversed()
    .firstNotNullOfOrNull { root -> root.findViewById<View>(id)?.takeIf { it.isShown } }

