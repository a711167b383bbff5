/*
 * Every style here is a copy of the base or of medium, so size, line height, font and letter
 * spacing are shared by all. Only weight and color vary between the styles.
 */
package de.mineto.app.style.composable.theme.text

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import de.mineto.app.style.composable.values.AppColors

/**
 * Overline text (10.sp, spaced letters) in the overline color; the medium variants are heavier.
 */
object Overline {
    /**
     * The letter spacing is relative to the font size: 0.04.em at 10.sp spreads the letters by
     * 0.4.sp.
     */
    val base = TextStyle(
        color = AppColors.textOverline,
        fontSize = 10.sp,
        lineHeight = 14.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Normal,
        fontFamily = FontFamily.Default,
        letterSpacing = 0.04.em
    )
    val regular: TextStyle = base
    /**
     * The medium variants copy this style rather than base, so they keep its Medium weight; it
     * must stay declared above them.
     */
    val medium: TextStyle = base.copy(fontWeight = FontWeight.Medium)
    val white: TextStyle = base.copy(color = AppColors.textWhite)
    val primary: TextStyle = base.copy(color = AppColors.primary)
    val secondary: TextStyle = base.copy(color = AppColors.secondary)
    val secondaryMedium: TextStyle = medium.copy(color = AppColors.secondary)
    /**
     * The medium weight is combined with the onSecondary color.
     */
    val onSecondaryMedium: TextStyle = medium.copy(color = AppColors.onSecondary)
}
