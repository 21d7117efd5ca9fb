// Stand-in for the photo picker's result callback (com.rain.library.impl), called on the main looper.
package com.rain.library.impl

import com.rain.library.bean.MediaData

interface PhotoSelectCallback {
    fun selectResult(list: ArrayList<MediaData>)
}
