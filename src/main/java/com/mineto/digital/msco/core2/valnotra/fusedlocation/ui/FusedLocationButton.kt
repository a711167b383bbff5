/*
 * Renders one button whose look and action depend on the locating flag and the fine-location
 * permission. While isLocating is true, it shows a disabled button with a spinner and does not
 * check permission. Otherwise it reads the accompanist permission state and either calls
 * requestLocation or launches the system permission request. The caller owns isLocating and must
 * set it around its own location fetch, because the button never changes it.
 */
package com.mineto.digital.msco.core2.valnotra.fusedlocation.ui

import android.Manifest
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mineto.digital.msco.core2.ui.components.PrimaryButton
import com.mineto.digital.msco.core2.ui.components.SecondaryButton
import com.mineto.digital.msco.core2.ui.theme.MscoTheme
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun FusedLocationButton(
    requestLocation: () -> Unit,
    isLocating: Boolean,
    modifier: Modifier = Modifier,
) {
    if (isLocating) {
        PrimaryButton(
            onClick = { },
            modifier = modifier,
            enabled = false,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                )
                Spacer(modifier = Modifier.width(16.dp))
                Text("Locating...")
            }
        }
    } else {
        // Remembered inside the else branch, so it is dropped while locating and recreated
        // afterwards; its status updates after the user answers the dialog, which recomposes this
        // button.
        val permissionState = rememberPermissionState(Manifest.permission.ACCESS_FINE_LOCATION)
        if (permissionState.status.isGranted) {
            PrimaryButton(
                onClick = requestLocation,
                modifier = modifier,
            ) {
                Text("Fused Location")
            }
        } else {
            // When permission is denied or not yet asked, tapping opens the system prompt instead
            // of locating.
            SecondaryButton(
                onClick = permissionState::launchPermissionRequest,
                modifier = modifier,
            ) {
                Text("No Location Permission")
            }
        }
    }
}

/**
 * Shows the idle, not-locating variant inside the app theme.
 */
@Composable
private fun FusedLocationButtonPreview() {
    MscoTheme {
        FusedLocationButton(
            requestLocation = {},
            isLocating = false,
        )
    }
}
