// Stand-in for the photo picker's entry point (com.rain.library): init keeps the options.
package com.rain.library

import android.content.Context

object PhotoPick {
    var context: Context? = null
        private set
    var options: PhotoPickOptions? = null
        private set

    @JvmStatic
    fun init(context: Context?, options: PhotoPickOptions) {
        this.context = context?.applicationContext
        this.options = options
    }
}
