/*
 * Maps each notification kind to the drawable, icon tint and background colour used to draw it, so
 * one enum value carries all three style choices together.
 */
package de.mineto.app.style.composable.view.notification

import androidx.compose.ui.graphics.Color
import de.mineto.app.style.R
import de.mineto.app.style.composable.values.AppColors

enum class NotificationType(val iconRes: Int, val iconTint: Color, val backgroundColor: Color) {
    SUCCESS(
        iconRes = R.drawable.ic_success_circle_filled,
        iconTint = AppColors.accent1,
        backgroundColor = AppColors.successNotificationBackground
    ),
    /**
     * Unlike the other two kinds, ERROR tints its icon with the primary colour rather than an
     * accent colour.
     */
    ERROR(
        iconRes = R.drawable.ic_warning_circle_filled,
        iconTint = AppColors.primary,
        backgroundColor = AppColors.errorNotificationBackground
    ),
    INFO(
        iconRes = R.drawable.ic_info_circle_filled,
        iconTint = AppColors.accent4,
        backgroundColor = AppColors.infoNotificationBackground
    )
}
