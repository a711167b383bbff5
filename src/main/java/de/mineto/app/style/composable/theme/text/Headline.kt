/*
 * Each size object holds a private Base built from the shared base with its own size, line height
 * and weight. Its public styles set the font family on that Base and then derive color variants
 * from one of those. The shared color is the headline color. The color variants differ per size:
 * H1 to H3 offer only a white brand-font style, H4 adds a primary system-font style, and H5 and H6
 * color the system font instead. Any style missing at a size must be added as a copy in that
 * size's object.
 */
package de.mineto.app.style.composable.theme.text

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import de.mineto.app.style.composable.theme.text.font.fontFamilyMato
import de.mineto.app.style.composable.values.AppColors

/**
 * Headline text styles, H1 (largest) to H6. Each size comes in the system font (roboto*) and the
 * brand font (mato*); the suffix names the color.
 */
object Headline {
    /**
     * The font family is left out here on purpose; every size sets it through copy, so the two
     * font variants share one set of metrics.
     */
    private fun base(fontSize: TextUnit, lineHeight: TextUnit, fontWeight: FontWeight) = TextStyle(
        color = AppColors.textHeadline,
        fontSize = fontSize,
        lineHeight = lineHeight,
        fontWeight = fontWeight,
        fontStyle = FontStyle.Normal,
        letterSpacing = 0.sp
    )

    object H1 {
        // H1 to H4 are bold with the line height 8.sp above the size (32 → 40, 28 → 36, 24 → 32,
        // 20 → 28). H5 and H6 are semi-bold with 6.sp (18 → 24, 16 → 22).
        private val Base = base(32.sp, 40.sp, FontWeight.Bold)
        val roboto: TextStyle = Base.copy(fontFamily = FontFamily.Default)
        val mato: TextStyle = Base.copy(fontFamily = fontFamilyMato())
        // This copies mato, not Base, so it keeps the brand font. It relies on mato being
        // initialized first, which the declaration order above ensures.
        val matoWhite: TextStyle = mato.copy(color = AppColors.textWhite)
    }

    object H2 {
        private val Base = base(28.sp, 36.sp, FontWeight.Bold)
        val roboto: TextStyle = Base.copy(fontFamily = FontFamily.Default)
        val mato: TextStyle = Base.copy(fontFamily = fontFamilyMato())
        val matoWhite: TextStyle = mato.copy(color = AppColors.textWhite)
    }

    object H3 {
        private val Base = base(24.sp, 32.sp, FontWeight.Bold)
        val roboto: TextStyle = Base.copy(fontFamily = FontFamily.Default)
        val mato: TextStyle = Base.copy(fontFamily = fontFamilyMato())
        val matoWhite: TextStyle = mato.copy(color = AppColors.textWhite)
    }

    object H4 {
        private val Base = base(20.sp, 28.sp, FontWeight.Bold)
        val roboto: TextStyle = Base.copy(fontFamily = FontFamily.Default)
        /**
         * This is derived from roboto, so it is the system font in the primary color; H4 is the
         * largest size with such a variant.
         */
        val robotoPrimary: TextStyle = roboto.copy(color = AppColors.primary)
        val mato: TextStyle = Base.copy(fontFamily = fontFamilyMato())
        val matoWhite: TextStyle = mato.copy(color = AppColors.textWhite)
    }

    object H5 {
        private val Base = base(18.sp, 24.sp, FontWeight.SemiBold)
        val roboto: TextStyle = Base.copy(fontFamily = FontFamily.Default)
        /**
         * H5 and H6 put their color variants on the system font and have no white brand-font
         * style, unlike H1 to H4.
         */
        val robotoWhite: TextStyle = roboto.copy(color = AppColors.textWhite)
        val robotoPrimary: TextStyle = roboto.copy(color = AppColors.primary)
        val mato: TextStyle = Base.copy(fontFamily = fontFamilyMato())
    }

    object H6 {
        private val Base = base(16.sp, 22.sp, FontWeight.SemiBold)
        val roboto: TextStyle = Base.copy(fontFamily = FontFamily.Default)
        val robotoWhite: TextStyle = roboto.copy(color = AppColors.textWhite)
        val robotoPrimary: TextStyle = roboto.copy(color = AppColors.primary)
        val robotoAccent4: TextStyle = roboto.copy(color = AppColors.accent4)
        /**
         * This gives the semi-bold 16.sp headline in the overline color.
         */
        val robotoOverline: TextStyle = roboto.copy(color = AppColors.textOverline)
        val mato: TextStyle = Base.copy(fontFamily = fontFamilyMato())
    }
}
