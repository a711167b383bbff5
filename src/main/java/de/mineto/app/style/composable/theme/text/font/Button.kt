/*
 * Defines the button text styles as one base style plus variants that either reuse it or copy it
 * with another color, so size, weight and line height stay shared.
 */
package de.mineto.app.style.composable.theme.text.font

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import de.mineto.app.style.composable.values.AppColors

@Suppress("Unused")
object Button {

    /**
     * Internal rather than private so the preview in this module can show it; lineHeight equals
     * fontSize, so lines get no extra leading.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    internal val base = TextStyle(
        color = AppColors.textSecondary,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        fontStyle = FontStyle.Normal,
        fontFamily = FontFamily.Default,
        lineHeight = 16.sp,
    )

    /**
     * The same TextStyle instance as base, so any change to base also changes this style.
     */
    val secondary: TextStyle = base

    /**
     * copy keeps every other base field and replaces only the color.
     */
    val inactive: TextStyle = base.copy(
        color = AppColors.secondary,
    )
}
