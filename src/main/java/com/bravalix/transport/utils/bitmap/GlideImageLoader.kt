/*
 * Lets the image picker show each path through Glide, with the load tied to the given context.
 */
package com.bravalix.transport.utils.bitmap

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.rain.library.loader.ImageLoader

/**
 * 图片选择器使用Glide加载图片
 */
class GlideImageLoader : ImageLoader {
    override fun displayImage(context: Context, path: String, imageView: ImageView) {
        Glide.with(context).load(path).into(imageView)
    }
}
