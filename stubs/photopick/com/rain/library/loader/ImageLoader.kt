// Stand-in for the photo picker's image loader hook (com.rain.library.loader); the app hands in its
// Glide loader (utils/bitmap/GlideImageLoader).
package com.rain.library.loader

import android.content.Context
import android.widget.ImageView

interface ImageLoader {
    fun displayImage(context: Context, path: String, imageView: ImageView)
}
