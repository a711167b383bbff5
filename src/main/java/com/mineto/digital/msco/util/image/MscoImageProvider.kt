/*
 * Keeps process-wide overrides that map each MscoImage to a drawable resource id, and falls back
 * to the image's own default id when no override is set. Extension functions resolve ids through
 * this lookup and apply them to ImageViews and TextView compound drawables.
 */
package com.mineto.digital.msco.util.image

import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes

object MscoImageProvider {

    @Deprecated("No need to get the instance first")
    @JvmStatic
    val instance: MscoImageProvider = MscoImageProvider

    /**
     * A later set for the same key replaces the earlier id.
     */
    private val images = mutableMapOf<MscoImage, Int>()

    fun getImageResId(mscoImage: MscoImage) = images[mscoImage] ?: mscoImage.default

    fun setImageResId(mscoImage: MscoImage, @DrawableRes resId: Int) {
        images[mscoImage] = resId
    }

    fun setImageResIds(map: Map<MscoImage, Int>) {
        // Entries in the given map overwrite existing ones with the same keys, and other keys keep
        // their current ids.
        images.putAll(map)
    }
}

fun ImageView.setMscoImage(mscoImage: MscoImage) {
    this.setImageResource(MscoImageProvider.getImageResId(mscoImage))
}

fun TextView.setMscoImages(
    start: MscoImage? = null,
    top: MscoImage? = null,
    end: MscoImage? = null,
    bottom: MscoImage? = null
) {
    // A null side passes 0, which Android treats as no drawable. Ids are resolved at call time, so
    // later overrides do not change views that are already set.
    setCompoundDrawablesRelativeWithIntrinsicBounds(
        start?.let { MscoImageProvider.getImageResId(it) } ?: 0,
        top?.let { MscoImageProvider.getImageResId(it) } ?: 0,
        end?.let { MscoImageProvider.getImageResId(it) } ?: 0,
        bottom?.let { MscoImageProvider.getImageResId(it) } ?: 0
    )
}
