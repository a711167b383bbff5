package com.mineto.digital.msco.core2.ui.theme

import androidx.compose.runtime.compositionLocalOf

/**
 * Whether the compact (customer MDE) layout is on; provided above MscoTheme, off unless provided.
 */
val LocalCustomerMdeUiEnabled = compositionLocalOf { false }
