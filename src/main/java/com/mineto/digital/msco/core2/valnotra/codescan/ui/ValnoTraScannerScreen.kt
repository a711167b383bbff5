/*
 * Shows a camera barcode scanner screen that first checks the camera permission and, once it is
 * granted, layers a close icon, an error banner, a square viewfinder and torch buttons over the
 * live camera feed. ValnoTraScannerScreen reads the permission state and shows either the scanner
 * view or a prompt whose button launches the system permission request. When the permission result
 * arrives, the screen recomposes. Display state comes in through ValnoTraScreenState and user
 * actions leave through the callbacks, so these composables keep no state of their own apart from
 * the remembered permission. Scanned barcodes are reduced to their text before being passed up.
 */
package com.mineto.digital.msco.core2.valnotra.codescan.ui

import android.Manifest
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.valnotra.codescan.ui.model.ValnoTraScreenState
import com.mineto.digital.msco.core2.scanner.ui.CameraScanner
import com.mineto.digital.msco.core2.scanner.ui.ScannerFrameButtons
import com.mineto.digital.msco.core2.scanner.ui.viewFinderFrameDrawable
import com.mineto.digital.msco.core2.ui.components.PrimaryButton
import com.mineto.digital.msco.core2.ui.theme.MscoTheme

/**
 * Fallback shown while the camera permission is missing: a centred message and a button that calls
 * onClick.
 */
@Composable
private fun ValnoTraScannerCameraPermissionNotGranted(
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(
                id = R.string.msco_market_detection_camera_permission_not_granted,
                stringResource(id = LocalContext.current.applicationInfo.labelRes),
            ),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(modifier = Modifier.height(16.dp))
        PrimaryButton(onClick = onClick) {
            Text(text = stringResource(id = R.string.msco_market_detection_camera_permission_request_button))
        }
    }
}

@Composable
private fun ValnoTraScannerCameraPermissionNotGrantedPreview() {
    MscoTheme {
        ValnoTraScannerCameraPermissionNotGranted(
            onClick = {},
        )
    }
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
internal fun ValnoTraScannerScreen(
    uiState: ValnoTraScreenState,
    onToggleTorchButton: () -> Unit,
    onBarcodeScanned: (text: String) -> Unit,
    onCloseScreenClicked: () -> Unit,
) {
    // The remembered permission state survives recomposition and is updated when the request
    // result arrives, so the branch below switches to the scanner without further code.
    val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA)

    if (cameraPermissionState.status.isGranted) {
        ValnoTraScannerView(
            uiState = uiState,
            onToggleTorchButton = onToggleTorchButton,
            onBarcodeScanned = onBarcodeScanned,
            onCloseScreenClicked = onCloseScreenClicked,
        )
    } else {
        ValnoTraScannerCameraPermissionNotGranted(
            onClick = cameraPermissionState::launchPermissionRequest,
        )
    }
}

@Composable
private fun ValnoTraScannerScreenPreview() {
    MscoTheme {
        ValnoTraScannerScreen(
            uiState = ValnoTraScreenState(torchLightEnabled = false, errorMessage = null),
            onToggleTorchButton = {},
            onBarcodeScanned = {},
            onCloseScreenClicked = {},
        )
    }
}

/**
 * Everything is stacked in one Box, so the camera feed sits underneath and the controls draw on
 * top of it.
 */
@Composable
private fun ValnoTraScannerView(
    uiState: ValnoTraScreenState,
    onToggleTorchButton: () -> Unit,
    onBarcodeScanned: (text: String) -> Unit,
    onCloseScreenClicked: () -> Unit,
) {
    Box(
        contentAlignment = Alignment.Center,
    ) {
        // In inspection mode the camera cannot run, so an empty full-size Box stands in and keeps
        // the overlay laid out as it would be on a device.
        if (LocalInspectionMode.current.not()) {
            CameraScanner(
                isTorchOn = uiState.torchLightEnabled,
                onBarcodeScanned = { onBarcodeScanned(it.text) },
                // Raw barcode format ids accepted by the scanner
                customDecodeFormats = arrayOf(4096, 16, 256),
            )
        } else {
            Box(modifier = Modifier.fillMaxSize())
        }

        // clickable comes before padding in the chain, so the 16dp padding around the icon is part
        // of the tap area, and statusBarsPadding keeps the icon below the status bar.
        Image(
            painter = painterResource(id = R.drawable.sc_ic_close_details),
            contentDescription = null,
            modifier = Modifier
                .clickable(onClick = onCloseScreenClicked)
                .align(Alignment.TopStart)
                .padding(16.dp)
                .statusBarsPadding(),
        )

        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The banner fades in when errorMessage becomes non-null and fades out when it returns
            // to null.
            AnimatedVisibility(
                visible = uiState.errorMessage != null,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                Text(
                    modifier = Modifier
                        .background(
                            color = Color.DarkGray,
                            shape = RoundedCornerShape(8.dp),
                        )
                        .padding(8.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                    text = when (uiState.errorMessage) {
                        ValnoTraScreenState.ValnoTraScanErrorType.MARKET_NOT_FOUND -> {
                            stringResource(id = R.string.msco_market_detection_camera_scanning_error_no_market_found)
                        }

                        ValnoTraScreenState.ValnoTraScanErrorType.WRONG_CODE_SCANNED -> {
                            stringResource(id = R.string.msco_market_detection_camera_scanning_error_wrong_code_type)
                        }

                        null -> ""
                    },
                    color = Color.White,
                )
            }

            // Square viewfinder: the width is the available width minus 32dp on each side, and
            // aspectRatio(1f) makes the height equal to it, e.g. 360dp wide gives a 296dp square.
            // The frame drawable is applied after the padding, so it works on the inset area.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(32.dp)
                    .viewFinderFrameDrawable(LocalContext.current)
                    .aspectRatio(1f),
            ) {
                // The image fills the square with a further 32dp inset on each side, so a 296dp
                // frame leaves a 232dp image.
                Image(
                    painter = painterResource(id = R.drawable.msco_aztec_preview),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(32.dp),
                )
            }

            // The torch state and its toggle are passed straight through from uiState and the
            // screen callback.
            ScannerFrameButtons(
                torchLightEnabled = uiState.torchLightEnabled,
                isLoading = false,
                onToggleTorchButton = onToggleTorchButton,
                onToggleFlashLightAllowed = {},
            )
        }
    }
}
