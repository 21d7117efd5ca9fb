// Stand-in for the Qiniu upload SDK's Configuration (com.qiniu.android.storage): the builder calls the
// app makes. The timeouts are used by UploadManager; the other values are kept as settings.
package com.qiniu.android.storage

import com.qiniu.android.common.AutoZone
import com.qiniu.android.common.Zone

/** Records the uploaded parts of a resumable upload; the app passes none. */
interface Recorder

/** Names a file's record for a [Recorder]; the app passes none. */
interface KeyGenerator

class Configuration private constructor(builder: Builder) {
    /** Seconds. */
    val connectTimeout = builder.connectTimeout
    /** Seconds. */
    val responseTimeout = builder.responseTimeout
    val useHttps = builder.useHttps
    val useConcurrentResumeUpload = builder.useConcurrentResumeUpload
    val resumeUploadVersion = builder.resumeUploadVersion
    val concurrentTaskCount = builder.concurrentTaskCount
    val recorder = builder.recorder
    val keyGenerator = builder.keyGenerator
    val zone = builder.zone

    class Builder {
        internal var connectTimeout = 10
        internal var responseTimeout = 60
        internal var useHttps = true
        internal var useConcurrentResumeUpload = false
        internal var resumeUploadVersion = RESUME_UPLOAD_VERSION_V1
        internal var concurrentTaskCount = 3
        internal var recorder: Recorder? = null
        internal var keyGenerator: KeyGenerator? = null
        internal var zone: Zone = AutoZone()

        fun connectTimeout(seconds: Int) = apply { connectTimeout = seconds }
        fun responseTimeout(seconds: Int) = apply { responseTimeout = seconds }
        fun useHttps(use: Boolean) = apply { useHttps = use }
        fun useConcurrentResumeUpload(use: Boolean) = apply { useConcurrentResumeUpload = use }
        fun resumeUploadVersion(version: Int) = apply { resumeUploadVersion = version }
        fun concurrentTaskCount(count: Int) = apply { concurrentTaskCount = count }
        fun recorder(recorder: Recorder?) = apply { this.recorder = recorder }
        fun recorder(recorder: Recorder?, keyGenerator: KeyGenerator?) = apply {
            this.recorder = recorder
            this.keyGenerator = keyGenerator
        }
        fun zone(zone: Zone) = apply { this.zone = zone }
        fun build() = Configuration(this)
    }

    companion object {
        const val RESUME_UPLOAD_VERSION_V1 = 1
        const val RESUME_UPLOAD_VERSION_V2 = 2
    }
}
