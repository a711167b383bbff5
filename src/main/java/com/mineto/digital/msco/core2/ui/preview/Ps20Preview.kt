package com.mineto.digital.msco.core2.ui.preview

import androidx.compose.ui.tooling.preview.Preview

/**
 * Previews a screen on the size of the PS20 handheld scanner.
 */
@Preview(device = "spec:width=360dp,height=640dp,dpi=320", showBackground = true)
annotation class Ps20Preview
