/*
 * Draws the button that starts a Bluetooth LE scan, and first walks the user through the runtime
 * permissions the scan needs. BleScanButton either shows a disabled start button or, based on the
 * device's SDK level, hands off to one of two private variants. Each variant remembers one
 * Accompanist PermissionState per permission. It shows the working start button only when every
 * permission is granted. Otherwise it shows a button that requests the first missing permission,
 * in a fixed order. When a request's result changes a status, recomposition moves the if-chain on
 * to the next missing permission or to the start button.
 */
package com.mineto.digital.msco.core2.valnotra.blescan.ui

import android.Manifest
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState

import com.mineto.digital.msco.core2.R
import com.mineto.digital.msco.core2.ui.components.PrimaryButton
import com.mineto.digital.msco.core2.ui.components.SecondaryButton
import com.mineto.digital.msco.core2.ui.theme.MscoTheme

private const val SDK_INT = Build.VERSION_CODES.S

@Composable
public fun BleScanButton(
  startScanning: () -> Unit,
  showPrimaryButton: Boolean,
  modifier: Modifier = Modifier,
) {
  // When true, the button is disabled and startScanning is never wired in, and no permission state
  // is read. It uses the API 31 label string on every SDK level.
  if (showPrimaryButton) {
    // Inactive button without a click action
    PrimaryButton(
      onClick = {},
      modifier = modifier,
      enabled = false,
      content = {
          Icon(Icons.Outlined.Search, contentDescription = null)

          Spacer(modifier = Modifier.width(5.dp))

          Text(
              text = stringResource(
                R.string.componen_valnotra_2_ble_31_scan_initial_button_startscan,
              ),
              textAlign = TextAlign.Center,
          )
        },
    )
  } else {
    // The API 31 variant reads BLUETOOTH_SCAN and BLUETOOTH_CONNECT, which only exist from API 31.
    // It may only be called behind this check, as its @RequiresApi demands.
    if (Build.VERSION.SDK_INT >= SDK_INT) {
      BleScanButtonApi31AndAbove(startScanning = startScanning, modifier = modifier)
    } else {
      BleScanButtonApi30AndBelow(startScanning = startScanning, modifier = modifier)
    }
  }
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
private fun BleScanButtonApi30AndBelow(
  startScanning: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // rememberPermissionState keeps the state across recompositions and refreshes status after the
  // permission dialog returns, which re-runs this function.
  val permissionBluetoothState: PermissionState =
    rememberPermissionState(permission = Manifest.permission.BLUETOOTH)
  val permissionLocationState: PermissionState =
    rememberPermissionState(permission = Manifest.permission.ACCESS_FINE_LOCATION)

  // Bluetooth is checked before location. So with both missing, the Bluetooth request button
  // appears first, and the location button only after Bluetooth is granted.
  if (permissionBluetoothState.status.isGranted && permissionLocationState.status.isGranted) {
    PrimaryButton(
      onClick = startScanning,
      modifier = modifier,
      content = {
          Icon(Icons.Outlined.Search, contentDescription = null)

          Spacer(modifier = Modifier.width(5.dp))

          Text(
              text = stringResource(
                  R.string.componen_valnotra_2_ble_30_scan_initial_button_startscan,
              ),
              textAlign = TextAlign.Center,
          )
        },
    )
  } else if (permissionBluetoothState.status.isGranted.not()) {
    // The Bluetooth request uses the primary style, while the location request below uses the
    // secondary style.
    PrimaryButton(
      onClick = {
          permissionBluetoothState.launchPermissionRequest()
        },
      modifier = modifier,
      content = {
          Text(
              text = stringResource(
                R.string.componen_valnotra_2_ble_30_scan_initial_button_permission_button_bluetooth,
              ), textAlign = TextAlign.Center,
          )
        },
    )
  } else if (permissionLocationState.status.isGranted.not()) {
    // Reaching this condition already means Bluetooth is granted and the pair is not, so it is
    // always true here. Every state therefore renders exactly one button.
    SecondaryButton(
      onClick = { permissionLocationState.launchPermissionRequest() },
      modifier = modifier,
      content = {
          Text(
              text = stringResource(
                R.string.componen_valnotra_2_ble_30_scan_initial_button_permission_button_location,
              ), textAlign = TextAlign.Center,
          )
        },
    )
  }
}

@OptIn(ExperimentalPermissionsApi::class)
@RequiresApi(SDK_INT)
@Composable
private fun BleScanButtonApi31AndAbove(
  startScanning: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // There are three separate states, and each tap requests only one permission. For example, with
  // scan granted but connect and location denied, the connect button shows first. After connect is
  // granted, the location button shows. After that, the start button shows.
  val permissionScanState: PermissionState =
    rememberPermissionState(permission = Manifest.permission.BLUETOOTH_SCAN)
  val permissionConnectState: PermissionState =
    rememberPermissionState(permission = Manifest.permission.BLUETOOTH_CONNECT)
  val permissionLocationState: PermissionState =
    rememberPermissionState(permission = Manifest.permission.ACCESS_FINE_LOCATION)

  // Scanning is offered only when all three are granted; any single denial falls through to a
  // request button.
  if (
    permissionScanState.status.isGranted &&
    permissionConnectState.status.isGranted &&
    permissionLocationState.status.isGranted
  ) {
    PrimaryButton(
      onClick = startScanning,
      modifier = modifier,
      content = {
          Icon(Icons.Outlined.Search, contentDescription = null)

          Spacer(modifier = Modifier.width(5.dp))

          Text(
              text = stringResource(
                R.string.componen_valnotra_2_ble_31_scan_initial_button_startscan,
              ),
              textAlign = TextAlign.Center,
          )
        },
    )
  } else if (permissionScanState.status.isGranted.not()) {
    SecondaryButton(
      onClick = { permissionScanState.launchPermissionRequest() },
      modifier = modifier,
      content = {
          Text(
              text = stringResource(
                R.string.componen_valnotra_2_ble_31_scan_initial_button_permission_button_bluetooth_scan,
              ), textAlign = TextAlign.Center,
          )
        },
    )
  } else if (permissionConnectState.status.isGranted.not()) {
    SecondaryButton(
      onClick = {
          permissionConnectState.launchPermissionRequest()
        },
      modifier = modifier,
      content = {
          Text(
              text = stringResource(
                R.string.componen_valnotra_2_ble_31_scan_initial_button_permission_button_bluetooth_connect,
              ), textAlign = TextAlign.Center,
          )
        },
    )
  } else if (permissionLocationState.status.isGranted.not()) {
    SecondaryButton(
      onClick = {
          permissionLocationState.launchPermissionRequest()
        },
      modifier = modifier,
      content = {
          Text(
              text = stringResource(
                R.string.componen_valnotra_2_ble_31_scan_initial_button_permission_button_location,
              ), textAlign = TextAlign.Center,
          )
        },
    )
  }
}

/**
 * Passes showPrimaryButton as false, so the SDK-dependent permission flow renders inside
 * MscoTheme, with a no-op start action.
 */
@Composable
private fun BleScanButtonPreview() {
  MscoTheme {
    BleScanButton(
      startScanning = {},
      showPrimaryButton = false,
    )
  }
}
