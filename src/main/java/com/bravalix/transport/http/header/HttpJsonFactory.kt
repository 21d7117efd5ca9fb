package com.bravalix.transport.http.header

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Gson for the DTO converter. Nulls are not serialized: a request field left null (such as an
 * unset orderNum) is left out of the body, as it is left out of the signed map.
 */
object HttpJsonFactory {

    fun buildJson(): Gson = GsonBuilder().create()
}
