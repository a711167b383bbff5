/*
 * Each size object builds its regular style from the shared base plus the default font family.
 * Every other style of that size is a copy of regular with one property changed: the font family
 * for mato, the color for the others. Only B1 and B2 offer regularWithColor for a caller-chosen
 * color. B1 alone has a blue variant.
 */
package de.mineto.app.style.composable.theme.text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import de.mineto.app.style.composable.theme.text.font.fontFamilyMato
import de.mineto.app.style.composable.values.AppColors

/**
 * Body text styles: B1 (16.sp, paired with Href1), B2 (14.sp) and B3 (12.sp, paired with Href3).
 */
object Body {
    /**
     * The base leaves the font family unset, so each size supplies it. Weight, style and the zero
     * letter spacing are the same for all body sizes.
     */
    private fun base(fontSize: TextUnit, lineHeight: TextUnit) = TextStyle(
        color = AppColors.textPrimary,
        fontSize = fontSize,
        lineHeight = lineHeight,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Normal,
        letterSpacing = 0.sp
    )

    object B1 {
        // The line height is 1.5 times the font size here (24 / 16); B2 uses 20 / 14 and B3 uses
        // 16 / 12.
        val regular: TextStyle = base(16.sp, 24.sp).copy(fontFamily = FontFamily.Default)
        // The copies are made from regular, which must be declared above them: object properties
        // initialize in declaration order, so a copy placed earlier would read a value not yet
        // set.
        val mato: TextStyle = regular.copy(fontFamily = fontFamilyMato())
        val regularWhite: TextStyle = regular.copy(color = AppColors.textWhite)
        val regularPrimary: TextStyle = regular.copy(color = AppColors.primary)
        val regularSecondary: TextStyle = regular.copy(color = AppColors.secondary)
        val regularBlue: TextStyle = regular.copy(color = AppColors.accent4)
        // The size, line height and font stay as in regular; only the color is replaced.
        fun regularWithColor(color: Color): TextStyle = regular.copy(color = color)
    }

    object B2 {
        val regular: TextStyle = base(14.sp, 20.sp).copy(fontFamily = FontFamily.Default)
        val mato: TextStyle = regular.copy(fontFamily = fontFamilyMato())
        val regularWhite: TextStyle = regular.copy(color = AppColors.textWhite)
        val regularPrimary: TextStyle = regular.copy(color = AppColors.primary)
        val regularSecondary: TextStyle = regular.copy(color = AppColors.secondary)
        fun regularWithColor(color: Color): TextStyle = regular.copy(color = color)
    }

    object B3 {
        /**
         * B3 has no regularWithColor, so a custom color at this size needs regular.copy(color =
         * ...) at the call site.
         */
        val regular: TextStyle = base(12.sp, 16.sp).copy(fontFamily = FontFamily.Default)
        val mato: TextStyle = regular.copy(fontFamily = fontFamilyMato())
        val regularWhite: TextStyle = regular.copy(color = AppColors.textWhite)
        val regularPrimary: TextStyle = regular.copy(color = AppColors.primary)
        val regularSecondary: TextStyle = regular.copy(color = AppColors.secondary)
    }
}
