/*
 * Inflates a banner layout into this frame and exposes setters that update it at once. The two
 * image URLs load rotated images, the top by 10 degrees and the bottom by -5. The click action is
 * bound to the handout button, and the availability flag swaps that button with an unavailable
 * view.
 */
package de.mineto.app.offers.list.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import databinding.HandoutBannerBinding
import extensions.bind
import extensions.hide
import extensions.show
import imageloader.ImageLoader
import kotlin.properties.Delegates.observable
import res.StyleableAttrs

/**
 * Customizable view displaying handout banner.
 */
internal class HandoutBannerView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    // Declared before the observable properties and init, so it is already inflated when their
    // callbacks first run.
    private val binding = HandoutBannerBinding.inflate(LayoutInflater.from(context), this)

    var imageTopUrl: String by observable("") { _, _, url ->
        loadImage(url, 10f, binding.imageTop)
    }

    var imageBottomUrl: String by observable("") { _, _, url ->
        loadImage(url, -5f, binding.imageBottom)
    }

    var onHandoutClick: (() -> Unit)? by observable(null) { _, _, action ->
        binding.handoutButton.bind(action)
    }

    /**
     * Indicates whether handout banner must be shown as available or not.
     */
    var handoutAvailable: Boolean by observable(true) { _, _, available ->
        if (available) {
            // The observer runs only on assignment, so until handoutAvailable is first set, the
            // visibility comes from the layout, not from the default true.
            binding.handoutButton.show()
            binding.unavailableView.hide()
        } else {
            binding.handoutButton.hide()
            binding.unavailableView.show()
        }
    }

    init {
        with(context.obtainStyledAttributes(attrs, StyleableAttrs.HandoutBannerView)) {
            try {
                // A missing attribute yields an empty string, which is still assigned and so still
                // triggers a load.
                imageTopUrl = getString(StyleableAttrs.ImageTopUrl).orEmpty()
                imageBottomUrl = getString(StyleableAttrs.ImageBottomUrl).orEmpty()
            } finally {
                // In finally so the typed array is recycled even if reading an attribute throws.
                recycle()
            }
        }
    }

    private fun loadImage(url: String?, rotationDegrees: Float, imageView: ImageView) {
        ImageLoader.with(context)
            .load(url)
            .transform(RotationTransformation(rotationDegrees))
            .into(imageView)
    }

    companion object
}
