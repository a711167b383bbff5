/*
 * Zoomable image view that reads a placeholder drawable, a URL and a skip-cache flag from its XML
 * attributes, and loads pictures only when loadImage is called. loadImage hands the URL, an
 * optional thumbnail, the placeholder, the default placeholder type, the scale type captured at
 * construction and the cache flag to the shared loadUrl helper. It also passes a callback that
 * shows a network error Snackbar.
 */
package de.mineto.app.style.view.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import com.google.android.material.snackbar.Snackbar
import com.ortiz.touchview.TouchImageView
import de.mineto.app.style.R
import de.mineto.app.style.view.extensions.loadUrl
import de.mineto.app.style.view.image.model.PlaceholderType
import app.res.KatanaApplication
import org.rewedigital.katana.Key

/**
 * Custom ImageView to hide the image loading complexity.
 *
 * @constructor The concrete constructors. See [TouchImageView].
 *
 * @property placeholder A Drawable shown when no URL is given or in edit mode; also passed on to the image loader.
 * @property imageUrl Image URL read from the XML attributes.
 */
class SmartTouchImageView : TouchImageView {

    /**
     * This is resolved from the dependency container under a named key on first use, which is the
     * first load of a non-blank URL.
     */
    private val applicationContext: Context by lazy {
        KatanaApplication.component().context()
            .resolve(Key.of(Context::class.java, "APPLICATION_CONTEXT"), false).value as Context
    }

    var placeholder: Drawable? = null
    private var imageUrl = ""
    private var shouldSkipCache = false
    private var originalScaleType: ImageView.ScaleType? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {
        context.obtainStyledAttributes(attrs, R.styleable.SmartTouchImageView).run {
            try {
                placeholder = getDrawable(R.styleable.SmartTouchImageView_smartTouchImageView_fallbackImageSrc)
                imageUrl = getString(R.styleable.SmartTouchImageView_smartTouchImageView_imageUrl).orEmpty()
                shouldSkipCache = getBoolean(R.styleable.SmartTouchImageView_smartTouchImageView_skipCache, false)
            } finally {
                // This sits in finally so the TypedArray is returned even if reading an attribute
                // throws.
                recycle()
            }
        }
        originalScaleType = scaleType
    }

    override fun hasOverlappingRendering(): Boolean = false

    fun loadImage(url: String, thumbnailUrl: String? = null) {
        // Edit-mode previews and empty URLs show the placeholder directly, or clear the image when
        // none is set. A blank URL such as a single space matches neither branch and leaves the
        // current image.
        if (isInEditMode || url.isEmpty()) {
            setImageDrawable(placeholder)
        } else if (url.isNotBlank()) {
            loadUrl(
                this,
                applicationContext,
                url,
                thumbnailUrl,
                placeholder,
                PlaceholderType.DEFAULT,
                originalScaleType ?: scaleType,
                shouldSkipCache
            ) {
                Snackbar.make(this, context.getString(R.string.network_error), Snackbar.LENGTH_LONG).show()
            }
        }
    }
}
