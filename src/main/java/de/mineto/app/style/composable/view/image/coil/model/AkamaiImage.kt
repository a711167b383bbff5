/*
 * Describes an image source together with the scaling, output format and quality to request for
 * it. Quality is clamped into 0..100 once, at construction, and a warning is logged when the given
 * value was out of range.
 */
package de.mineto.app.style.composable.view.image.coil.model

import app.logging2.Logger2

// Values in Akamai Image domain
public data class AkamaiImage(
    val url: String,
    val scaleType: ScaleType = ScaleType.ORIGINAL,
    val format: Format = Format.WEBP,
    private val _quality: Int = QUALITY_HUNDRED_PERCENT
) {
    public enum class ScaleType {
        CROP,
        DOWNSIZE,
        ORIGINAL,
        FIT_AROUND,
    }
    public enum class Format(public val urlQueryValue: String) {
        JPEG("image/jpeg"),
        PNG("image/png"),
        WEBP("image/webp")
    }
    /**
     * Example: _quality 150 logs a warning and yields 100, and -5 yields 0. Data class equality
     * still compares the raw _quality, not this clamped value.
     */
    public val quality: Int = if (_quality in QUALITY_ZERO_PERCENT..QUALITY_HUNDRED_PERCENT) {
        _quality
    } else {
        Logger2.logWarning("Quality value not in valid bounds for AkamaiImage: $url", tag = "AkamaiImage")
        _quality.coerceIn(QUALITY_ZERO_PERCENT, QUALITY_HUNDRED_PERCENT)
    }
}

private const val QUALITY_ZERO_PERCENT = 0

private const val QUALITY_HUNDRED_PERCENT = 100
