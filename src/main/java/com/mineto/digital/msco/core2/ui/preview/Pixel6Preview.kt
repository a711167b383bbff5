package com.mineto.digital.msco.core2.ui.preview

import androidx.compose.ui.tooling.preview.Preview

/**
 * Previews a screen on the size of a Pixel 6 phone.
 */
@Preview(device = "id:pixel_6", showBackground = true)
annotation class Pixel6Preview
