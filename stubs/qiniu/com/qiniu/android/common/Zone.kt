// Stand-in for the Qiniu upload SDK's zones (com.qiniu.android.common): the app picks a zone, but the
// upload stand-in posts to the URL named by the system property `transport.upload.url` instead.
package com.qiniu.android.common

abstract class Zone

/** The zone found from the upload token. */
class AutoZone : Zone()

/** A zone named by its region id, e.g. "z0". */
class FixedZone(val regionId: String) : Zone() {
    companion object {
        @JvmStatic
        fun createWithRegionId(regionId: String): FixedZone = FixedZone(regionId)
    }
}
