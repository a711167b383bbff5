/*
 * Each entry bundles the four values a badge of that kind is drawn with, so one enum constant
 * fixes icon, border and text together. The larger icons (24.dp and 32.dp) pair a 2.dp border with
 * the label text. The 16.dp icons pair a 1.dp border with the smaller overline text.
 */
package de.mineto.app.style.composable.view.badge

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.mineto.app.style.composable.theme.text.Label
import de.mineto.app.style.composable.theme.text.Overline
import de.mineto.app.style.composable.values.AppColors

/**
 * The sizes of a BonusBadge: its icon, the border drawn around the icon and the text beside it.
 */
enum class BonusBadgeStyle(
    val iconSize: Dp,
    val borderWidth: Dp,
    val borderColor: Color,
    val textStyle: TextStyle,
) {
    /**
     * All four entries draw the border in the white text color; only the sizes and the text style
     * differ.
     */
    COUPONS(iconSize = 24.dp, borderWidth = 2.dp, borderColor = AppColors.textWhite, textStyle = Label.regular),
    /**
     * PRODUCT and BONUS_CATEGORY hold the same values, so changing one does not change the other.
     */
    PRODUCT(iconSize = 16.dp, borderWidth = 1.dp, borderColor = AppColors.textWhite, textStyle = Overline.regular),
    COUPON_DETAILS(iconSize = 32.dp, borderWidth = 2.dp, borderColor = AppColors.textWhite, textStyle = Label.regular),
    BONUS_CATEGORY(iconSize = 16.dp, borderWidth = 1.dp, borderColor = AppColors.textWhite, textStyle = Overline.regular),
}
