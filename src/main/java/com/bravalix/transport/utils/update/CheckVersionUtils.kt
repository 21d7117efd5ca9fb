package com.bravalix.transport.utils.update

import android.content.Context
import android.text.TextUtils
import com.bravalix.transport.utils.act.AppUtils

object CheckVersionUtils {
    /**
     * Compares dotted versions numerically part by part, e.g. server "1.10.0" against local
     * "1.9.5" gives true at the second part; a part the local version lacks counts as 0. Equal
     * versions, empty input or any parse error give false.
     */
    fun isNeedUpdate(context: Context, versionService: String): Boolean {
        try {
            val versionLocal = AppUtils.getAppVersionName(context)
            if (!TextUtils.isEmpty(versionService) && !TextUtils.isEmpty(versionLocal)) {
                val serviceParts = versionService.split("\\.".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
                val localParts = versionLocal!!.split("\\.".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()

                for (i in serviceParts.indices) {
                    val servicePart = serviceParts[i].toInt()
                    val localPart = localParts.getOrElse(i) { "0" }.toInt()
                    if (localPart > servicePart) {
                        return false
                    } else if (localPart < servicePart) {
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }
}
