/*
 * Loads an image address into an ImageView through Glide, cropped to a circle; the request follows
 * the view's lifecycle.
 */
package com.selvarex.muyu.utils.baserecycler

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

object GlideUtils {

    fun loadCircleImage(imageView: ImageView, url: String?) {
        Glide.with(imageView)
            .load(url)
            .apply(RequestOptions.circleCropTransform())
            .into(imageView)
    }
}
