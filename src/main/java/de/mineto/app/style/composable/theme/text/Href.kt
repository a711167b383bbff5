/*
 * Defines fixed link span styles in two sizes, 16 sp and 12 sp, each offered in a default font, a
 * custom font family and three color variants. Each size copies a shared base style, and each
 * variant copies that size base again, changing only the font family or the color. A change to
 * Base or a size base therefore reaches every variant derived from it.
 */
package de.mineto.app.style.composable.theme.text

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import de.mineto.app.style.composable.theme.text.font.fontFamilyMato
import de.mineto.app.style.composable.values.AppColors

object Href {
    /**
     * Both size bases set letterSpacing to 0.sp, so of this style only fontStyle reaches the
     * public link styles.
     */
    private val Base = SpanStyle(
        fontStyle = FontStyle.Normal,
        letterSpacing = 0.03125.em
    )

    object Href1 {
        private val Href1Base = Base.copy(
            color = AppColors.primary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.sp
        )

        // The color variants below copy Regular rather than the base, so they all use
        // FontFamily.Default.
        private val Regular = Href1Base.copy(fontFamily = FontFamily.Default)
        // fontFamilyMato() runs once, when the enclosing object is first initialized.
        private val Mato = Href1Base.copy(fontFamily = fontFamilyMato())
        private val RegularWhite = Regular.copy(color = AppColors.textWhite)
        // Href1Base already uses AppColors.primary, so this style holds the same values as
        // Regular.
        private val RegularPrimary = Regular.copy(color = AppColors.primary)
        private val RegularSecondary = Regular.copy(color = AppColors.secondary)

        // Each getter returns the same stored instance on every read.
        val regular: SpanStyle get() = Regular

        val mato: SpanStyle get() = Mato

        val regularPrimary: SpanStyle get() = RegularPrimary

        val regularSecondary: SpanStyle get() = RegularSecondary

        val regularWhite: SpanStyle get() = RegularWhite

    }

    object Href3 {
        /**
         * Same layout as Href1, with 12 sp text.
         */
        private val Href3Base = Base.copy(
            color = AppColors.primary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.sp
        )

        private val Regular = Href3Base.copy(fontFamily = FontFamily.Default)
        private val Mato = Href3Base.copy(fontFamily = fontFamilyMato())
        private val RegularWhite = Regular.copy(color = AppColors.textWhite)
        private val RegularPrimary = Regular.copy(color = AppColors.primary)
        private val RegularSecondary = Regular.copy(color = AppColors.secondary)

        val regular: SpanStyle get() = Regular

        val mato: SpanStyle get() = Mato

        val regularPrimary: SpanStyle get() = RegularPrimary

        val regularSecondary: SpanStyle get() = RegularSecondary

        val regularWhite: SpanStyle get() = RegularWhite

    }
}
