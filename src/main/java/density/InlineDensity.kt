/*
 * Packs density and fontScale into one Long, with density's raw float bits in the high half and
 * fontScale's in the low half, so two values are equal exactly when both bit patterns match.
 */
package density

import androidx.compose.ui.unit.Density

/**
 * Packed value for density and fontScale.
 */
@JvmInline
internal value class InlineDensity(private val packedValue: Long) {
    /**
     * The mask stops a negative fontScale bit pattern from sign-extending over density's half.
     */
    constructor(density: Float, fontScale: Float) : this(
        (density.toRawBits().toLong() shl 32) or (
            fontScale.toRawBits().toLong() and
                0xFFFFFFFF
            )
    )

    constructor(density: Density) : this(density.density, density.fontScale)

    val density: Float
        get() = Float.fromBits((packedValue ushr 32).toInt())

    val fontScale: Float
        get() = Float.fromBits(packedValue.toInt())

    override fun toString(): String =
        "InlineDensity(" +
            "density=$density, " +
            "fontScale=$fontScale" +
            ")"

    companion object {
        /**
         * Equality compares the Long, so this NaN pair still equals itself.
         */
        val Unspecified: InlineDensity = InlineDensity(Float.NaN, Float.NaN)
    }
}
