/*
 * Image view that starts a load through the loadUrl extension each time imageUrl is assigned,
 * using a fallback drawable, an optional shimmer and a cache-skip flag. Init captures the scale
 * type, reads the XML attributes, and assigns imageUrl last, so the first load already sees those
 * settings. In the layout editor, or for an empty URL, the fallback is shown instead.
 */
package de.mineto.app.style.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import de.mineto.app.style.R
import de.mineto.app.style.view.extensions.loadUrl
import kotlin.properties.Delegates

class SmartImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var fallback: Drawable? = null
    var useShimmer: Boolean = false

    /**
     * The observer runs on every assignment, even when the new value equals the old one, so
     * reassigning the same URL loads it again.
     */
    var imageUrl: String by Delegates.observable("") { _, _, newValue ->
        maybeLoadImage(newValue)
    }

    private var shouldSkipCache: Boolean = false

    private var originalScaleType: ImageView.ScaleType

    init {
        // Keeps the XML-configured scale type so every load receives it, the first one included.
        originalScaleType = scaleType

        context.obtainStyledAttributes(attrs, R.styleable.SmartImageView).apply {
            try {
                // Read before imageUrl, because assigning imageUrl triggers a load that already
                // uses fallback, useShimmer and shouldSkipCache.
                fallback = getDrawable(R.styleable.SmartImageView_smartImageView_fallbackImageSrc)
                useShimmer =
                    getBoolean(R.styleable.SmartImageView_smartImageView_useShimmer, false)
                shouldSkipCache =
                    getBoolean(R.styleable.SmartImageView_smartImageView_skipCache, false)

                imageUrl = getString(R.styleable.SmartImageView_smartImageView_imageUrl).orEmpty()
            } finally {
                // recycle runs in finally so the typed array is released even if reading an
                // attribute throws.
                recycle()
            }
        }
    }

    private fun loadImage(imageUrl: String) {
        loadUrl(
            imageUrl,
            null,
            fallback,
            false,
            useShimmer,
            originalScaleType,
            shouldSkipCache
        )
    }

    private fun maybeLoadImage(url: String) {
        when {
            // A null fallback clears the displayed image.
            isInEditMode || url.isEmpty() -> setImageDrawable(fallback)
            // A whitespace-only URL such as "  " matches neither branch, so the current drawable
            // stays.
            url.isNotBlank() -> loadImage(url)
        }
    }

    /**
     * Returning false lets the platform skip an offscreen buffer when alpha is applied.
     */
    override fun hasOverlappingRendering(): Boolean {
        return false
    }
}
