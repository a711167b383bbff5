package com.mineto.digital.msco.core2.ui.theme

import androidx.compose.ui.graphics.Color

/** The scanner screen's background behind the camera view. */
val YellowPrimary = Color(0xFFFFD500)

/** The scanner screen's bar, with white content on it. */
val metro_gray_10 = Color(0xFF1E1E1E)
