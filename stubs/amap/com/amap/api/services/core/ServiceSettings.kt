// Stand-in for the AMap search SDK's ServiceSettings: keeps the privacy flags the app records.
package com.amap.api.services.core

import android.content.Context

object ServiceSettings {
    var isPrivacyShown = false
        private set
    var isPrivacyContained = false
        private set
    var isPrivacyAgreed = false
        private set

    fun updatePrivacyShow(context: Context?, isShow: Boolean, isContain: Boolean) {
        isPrivacyShown = isShow
        isPrivacyContained = isContain
    }

    fun updatePrivacyAgree(context: Context?, isAgree: Boolean) {
        isPrivacyAgreed = isAgree
    }
}
