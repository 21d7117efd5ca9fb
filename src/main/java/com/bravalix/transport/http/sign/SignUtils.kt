package com.bravalix.transport.http.sign

import com.bravalix.transport.utils.md5.MD5Util

/**
 * Signature header for a request, computed from the request's own parameters (query parameters,
 * form fields or body fields). Each value is signed as its text, a null one as "null"; MD5Util sorts
 * the keys, joins "k=v&..." and adds the secret. Only the hex digest goes into the header, never a
 * raw value, so header values stay ASCII.
 */
object SignUtils {

    fun getHeaderMap(params: Map<String, Any?>): Map<String, Any> {
        val signMap = HashMap<String, String>()
        for ((key, value) in params) {
            signMap[key] = value.toString()
        }
        val headers = HashMap<String, Any>()
        headers["sign"] = MD5Util.md5(signMap)
        return headers
    }
}
