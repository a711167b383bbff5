package com.mineto.digital.msco.core2.scanner.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.mineto.digital.msco.core.R

/**
 * The buttons under the scanner's frame: the torch switch, showing its state, and a progress
 * indicator while a scanned code is being resolved. Switching the torch is reported to
 * [onToggleTorchButton], then [onToggleFlashLightAllowed].
 */
@Composable
fun ScannerFrameButtons(
    torchLightEnabled: Boolean,
    isLoading: Boolean,
    onToggleTorchButton: () -> Unit,
    onToggleFlashLightAllowed: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier) {
        IconButton(onClick = {
            onToggleTorchButton()
            onToggleFlashLightAllowed()
        }) {
            Icon(
                painter = painterResource(if (torchLightEnabled) R.drawable.sc_ic_flash_on else R.drawable.sc_ic_flash_off),
                contentDescription = null,
                tint = Color.White,
            )
        }
        if (isLoading) CircularProgressIndicator(color = Color.White)
    }
}
