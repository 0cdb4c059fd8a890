/*
 * Loads a URL into the ImageView with Glide, using the default image as placeholder and on error,
 * but only while the view is visible.
 */
package de.pelroro.dlf24.ui.common.utils.extensions

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide

import de.pelroro.dlf24.ui.common.R

fun ImageView.loadImage(url: String) {
    if (visibility == View.VISIBLE) {
        Glide.with(this)
            .load(url)
            .placeholder(R.drawable.default_image)
            .error(R.drawable.default_image)
            .into(this)
    }
}
