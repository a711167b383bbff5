package de.mineto.app.style.view.image

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import de.mineto.app.style.R
import de.mineto.app.style.view.extensions.loadUrl
import de.mineto.app.style.view.image.model.PlaceholderType
import app.res.KatanaApplication
import org.rewedigital.katana.Key
import kotlin.properties.Delegates

/**
 * Custom ImageView to hide the image loading complexity.
 *
 * @constructor The concrete constructors. See [View.View].
 *
 * @property placeholderType PlaceholderType passed on to the image loader.
 * @property fallback A Drawable shown when no URL is set or in edit mode; also passed on to the image loader.
 * @property imageUrl Image URL to be loaded into the view.
 */
class SmartImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Resolved on first use, so building the view and edit mode never touch the component. Only
     * loading a non-empty URL needs it.
     */
    private val applicationContext: Context by lazy {
        KatanaApplication.component()
            .context().resolve(Key.of(Context::class.java, "APPLICATION_CONTEXT"), false).value as Context
    }

    var placeholderType = PlaceholderType.DEFAULT
    /**
     * Every assignment triggers a load, including the one in init. Null is treated as empty and
     * shows the fallback.
     */
    var imageUrl: String? by Delegates.observable<String?>("") { _, _, newValue ->
        loadImage(newValue.orEmpty())
    }
    var fallback: Drawable? = null

    private var shouldSkipCache = false
    private var originalScaleType: ImageView.ScaleType? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.SmartImageView).run {
            try {
                // fallback, placeholderType and shouldSkipCache must be read before imageUrl,
                // because assigning imageUrl loads right away and uses them.
                fallback = getDrawable(R.styleable.SmartImageView_smartImageView_fallbackImageSrc)
                placeholderType = obtainPlaceholderTypeFrom(this)
                shouldSkipCache = getBoolean(R.styleable.SmartImageView_smartImageView_skipCache, false)
                imageUrl = getString(R.styleable.SmartImageView_smartImageView_imageUrl).orEmpty()
            } finally {
                recycle()
            }
        }

        originalScaleType = scaleType
    }

    private fun loadImage(url: String) {
        // An empty URL or layout preview shows the fallback. A whitespace-only URL matches neither
        // branch and leaves the current drawable unchanged.
        if (isInEditMode || url.isEmpty()) {
            setImageDrawable(fallback)
        } else if (url.isNotBlank()) {
            loadUrl(this, applicationContext, url, null, fallback, placeholderType, originalScaleType ?: scaleType, shouldSkipCache) {}
        }
    }

    /**
     * Declares no overlapping content, so alpha can be applied without an offscreen layer.
     */
    override fun hasOverlappingRendering(): Boolean = false

    /**
     * Match the placeholder's integer value with its enum item.
     * If no value matches anything, a default placeholder is returned.
     *
     * @return A [PlaceholderType] item.
     */
    private fun obtainPlaceholderTypeFrom(typedArray: TypedArray) =
        PlaceholderType.values().find {
            // A missing attribute reads as 0. A value no entry matches falls back to DEFAULT.
            it.value == typedArray.getInt(R.styleable.SmartImageView_smartImageView_placeholderType, 0)
        } ?: PlaceholderType.DEFAULT
}
