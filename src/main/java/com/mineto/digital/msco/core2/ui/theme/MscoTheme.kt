package com.mineto.digital.msco.core2.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Starts from the SDK's light scheme and overrides only the listed roles, so primary and every
 * role not named here still come from the flavor.
 */
@Composable
fun MscoTheme(
    content: @Composable () -> Unit
) {
    // Typography reads LocalCustomerMdeUiEnabled here, so the flag has to be provided above
    // MscoTheme to take effect.
    MaterialTheme(
        colorScheme = mscoLightColorScheme().copy(
            secondary = Color.White,
            background = Color.White,
            surface = Color.White,
            surfaceVariant = Color.White,
            error = MscoColors.error,
            onPrimary = Color.White,
            onSecondary = MscoColors.darkGray,
            onBackground = MscoColors.darkGray,
            onSurface = MscoColors.darkGray,
            onError = Color.White,
            surfaceContainerLow = Color.White,
            secondaryContainer = MscoColors.green800,
            onSecondaryContainer = Color.White,
        ),
        typography = mscoTypography(
            customerMdeUiEnabled = LocalCustomerMdeUiEnabled.current,
        ),
        content = content
    )
}
