/*
 * Loads images into an ImageView through Picasso's shared instance. One overload uses a
 * placeholder that also shows on error, another reports the outcome to a callback, and a third
 * resizes and center-crops a Uri.
 */
package com.velvovex.redmine.other.image.loader

import android.net.Uri
import android.widget.ImageView

import com.velvovex.redmine.R
import com.squareup.picasso.Callback
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso

import okhttp3.OkHttpClient

class ImageLoader {

    companion object {
        @JvmStatic
        fun load(imageView: ImageView, url: String?, holder: Int = R.color.colorDivider) {
            val okHttpClient = OkHttpClient()
            val downloader = OkHttp3Downloader(okHttpClient)
            Picasso.get().load(url)
                .noFade()
                .placeholder(holder)
                .error(holder)
                .into(imageView)
        }

        @JvmStatic
        fun load(imageView: ImageView, url: String?, action: (state: Boolean) -> Unit) {
            Picasso.get().load(url)
                .into(imageView, object : Callback {
                    override fun onSuccess() = action(true)

                    override fun onError(e: Exception) = action(false)
                })
        }

        @JvmStatic
        fun load(imageView: ImageView, uri: Uri?, w: Int, h: Int) {
            val okHttpClient = OkHttpClient()
            val downloader = OkHttp3Downloader(okHttpClient)
            Picasso.get().load(uri)
                .resize(w, h)
                .centerCrop()
                .noFade()
                .into(imageView)
        }

    }

}
