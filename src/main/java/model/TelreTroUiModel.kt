package model

/**
 * What the TelreTro tile (coupons for clubs) does when it is tapped.
 */
data class TelreTroUiModel(val onClick: () -> Unit)
