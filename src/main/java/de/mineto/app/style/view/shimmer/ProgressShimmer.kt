/*
 * Builds Shimmer configurations for progress placeholders that share one highlight alpha, duration
 * and drop-off. One overload takes a base colour and uses a colour-highlight builder. The other
 * reads ShimmerFrameLayout attributes from XML and picks a colour- or alpha-highlight builder from
 * the shimmer_colored flag. In both, the caller's block runs just before build, so it can override
 * any preset value.
 */
package de.mineto.app.style.view.shimmer

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.annotation.ColorInt
import com.facebook.shimmer.R
import com.facebook.shimmer.Shimmer

object ProgressShimmer {

    private const val BASE_ALPHA = 1.0f

    private const val SHIMMER_DURATION = 1000L
    private const val HIGHLIGHT_ALPHA = 0.8f
    private const val HIGHLIGHT_DROP_OFF = 0.5f

    fun build(
        @ColorInt
        baseColor: Int,
        block: Shimmer.Builder<*>.() -> Unit = {},
    ): Shimmer {

        // Base alpha 1 keeps the given colour fully opaque.
        return shimmerColorBuilder()
            .setBaseColor(baseColor)
            .setBaseAlpha(BASE_ALPHA)
            .setHighlightAlpha(HIGHLIGHT_ALPHA)
            .setDuration(SHIMMER_DURATION)
            .setDropoff(HIGHLIGHT_DROP_OFF)
            .apply(block)
            .build()
    }

    @SuppressLint("Recycle")
    fun build(
        context: Context,
        attrs: AttributeSet?,
        block: Shimmer.Builder<*>.() -> Unit = {},
    ): Shimmer {

        // These setters run after consumeAttributes, so XML values for highlight alpha, duration
        // and drop-off are replaced by the fixed ones.
        return shimmerBuilder(context, attrs)
            .setHighlightAlpha(HIGHLIGHT_ALPHA)
            .setDuration(SHIMMER_DURATION)
            .setDropoff(HIGHLIGHT_DROP_OFF)
            .apply(block)
            .build()
    }

    @SuppressLint("Recycle")
    private fun attributes(context: Context, attrs: AttributeSet?): TypedArray? =
        context.obtainStyledAttributes(attrs, R.styleable.ShimmerFrameLayout, 0, 0)

    private fun shimmerBuilder(context: Context, attrs: AttributeSet?): Shimmer.Builder<*> =
        attributes(context, attrs)?.let {
            // A missing shimmer_colored attribute counts as false, which selects the
            // alpha-highlight builder.
            val colored = it.hasValue(R.styleable.ShimmerFrameLayout_shimmer_colored) &&
                it.getBoolean(R.styleable.ShimmerFrameLayout_shimmer_colored, false)
            // The array is released once the flag is read, and the chosen builder is handed
            // context and attrs to read them itself.
            it.recycle()
            if (colored)
                Shimmer.ColorHighlightBuilder().consumeAttributes(context, attrs)
            else
                Shimmer.AlphaHighlightBuilder().consumeAttributes(context, attrs)
        } ?: Shimmer.AlphaHighlightBuilder().consumeAttributes(context, attrs)

    private fun shimmerColorBuilder(): Shimmer.ColorHighlightBuilder =
        Shimmer.ColorHighlightBuilder()
}
