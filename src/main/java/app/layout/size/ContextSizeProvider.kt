package app.layout.size

import android.content.Context
import kotlin.math.max

/**
 * This size provides a squared size (width and height equal) based on the screens dimension.
 */
class ContextSizeProvider(private val context: Context) : SizeProvider {

    /**
     * The longer edge sets both sides, e.g. a 1080x2340 display gives 2340x2340.
     */
    override suspend fun getSize(): Size2 {
        val metrics = context.resources.displayMetrics
        val size = Dimension.Px(max(metrics.widthPixels, metrics.heightPixels))
        return Size2(size, size)
    }

    /**
     * Two providers are equal only when they wrap equal contexts.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContextSizeProvider) return false

        if (context != other.context) return false

        return true
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
