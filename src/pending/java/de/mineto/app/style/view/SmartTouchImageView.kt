/*
 * Image view that reads a placeholder, an image URL and a cache-skip flag from XML, and loads an
 * image only when loadImage is called, optionally with a thumbnail URL. Loading goes through the
 * loadUrl extension with the captured scale type.
 */
package de.mineto.app.style.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import com.ortiz.touchview.g_2
import de.mineto.app.style.R
import de.mineto.app.style.view.extensions.loadUrl

class SmartTouchImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : g_2(context, attrs, defStyleAttr) {

    var placeholder: Drawable? = null

    private var imageUrl: String = ""

    private var shouldSkipCache: Boolean = false

    private var originalScaleType: ImageView.ScaleType? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.SmartTouchImageView).apply {
            try {
                placeholder =
                    getDrawable(R.styleable.SmartTouchImageView_smartTouchImageView_fallbackImageSrc)
                imageUrl =
                    getString(R.styleable.SmartTouchImageView_smartTouchImageView_imageUrl).orEmpty()
                shouldSkipCache =
                    getBoolean(R.styleable.SmartTouchImageView_smartTouchImageView_skipCache, false)
            } finally {
                recycle()
            }
        }

        // The scale type is captured after the attributes are read and is passed unchanged to
        // every load.
        originalScaleType = scaleType
    }

    /**
     * Unlike SmartImageView, this passes true as the fourth argument and false for shimmer, and it
     * forwards the thumbnail URL.
     */
    private fun loadUrl(validImageUrl: String, thumbnailUrl: String?) {
        loadUrl(
            validImageUrl,
            thumbnailUrl,
            placeholder,
            true,
            false,
            originalScaleType,
            shouldSkipCache
        )
    }

    private fun maybeLoadImage(url: String, thumbnailUrl: String? = null) {
        when {
            // The thumbnail URL is ignored here, and a null placeholder clears the image.
            isInEditMode || url.isEmpty() -> {
                setImageDrawable(placeholder)
            }
            // A whitespace-only URL matches neither branch and leaves the current image unchanged.
            url.isNotBlank() -> loadUrl(url, thumbnailUrl)
        }
    }

    fun loadImage(url: String, thumbnailUrl: String? = null) {
        maybeLoadImage(url, thumbnailUrl)
    }

    /**
     * Returning false lets the platform skip an offscreen buffer when alpha is applied.
     */
    override fun hasOverlappingRendering(): Boolean {
        return false
    }
}
