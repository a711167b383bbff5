/*
 * Builds a barcode scanning screen that depends on the camera permission. When the permission is
 * granted, a camera scanner sits under an overlay with a viewfinder frame and two buttons.
 * Otherwise a message is shown, and a permission request is launched if no rationale is needed.
 * Scanned barcodes go straight from CameraScanner to onBarcodeScanned. The viewfinder's bounds
 * relative to the root are sent to onViewFinderPositioned each time it is positioned.
 */
package com.mineto.digital.msco.corecompose.scanner

import android.Manifest
import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.google.mlkit.vision.barcode.common.Barcode
import com.mineto.digital.msco.core2.ui.components.PrimaryButton
import com.mineto.digital.msco.core2.ui.components.SecondaryButton
import com.mineto.digital.msco.corecompose.ui.theme.MscoTheme

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun ScannerScreen(
  onBackButtonClicked: () -> Unit,
  onCartButtonClicked: () -> Unit,
  onViewFinderPositioned: (Rect) -> Unit,
  onBarcodeScanned: (Barcode) -> Unit,
  modifier: Modifier = Modifier,
) {
  // The permission state is remembered and observed, so when the user answers the system dialog
  // the when block is evaluated again and can switch to the granted branch.
  val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA)
  val context = LocalContext.current

  when {
    cameraPermissionState.status.isGranted -> {
      // The camera scanner is only composed once the permission is granted
      ScannerPermissionGrantedScreen(
        onBackButtonClicked = onBackButtonClicked,
        onCartButtonClicked = onCartButtonClicked,
        onViewFinderPositioned = onViewFinderPositioned,
        onBarcodeScanned = onBarcodeScanned,
        modifier = modifier,
      )
    }
    // This branch is reached after an earlier denial: it shows only the message and does not
    // launch another request.
    cameraPermissionState.status.shouldShowRationale -> {
      Box(
          modifier = Modifier.fillMaxSize(),
          contentAlignment = Alignment.Center,
      ) {
        Text(
            text = stringResource(
                com.mineto.digital.msco.core.R.string.sc_scan_permission_denied,
                stringResource(context.applicationInfo.labelRes),
            ),
        )
      }
    }
    else -> {
      // SideEffect runs after every successful composition of this branch, so the request can be
      // launched again on recomposition while the status stays ungranted. The message below stays
      // visible behind the system dialog.
      SideEffect { cameraPermissionState.launchPermissionRequest() }
      Box(
          modifier = Modifier.fillMaxSize(),
          contentAlignment = Alignment.Center,
      ) {
        // The app label is passed as the format argument of the denial string.
        Text(
            text = stringResource(
                com.mineto.digital.msco.core.R.string.sc_scan_permission_denied,
                stringResource(context.applicationInfo.labelRes),
            ),
        )
      }
    }
  }
}

@Composable
private fun ScannerPermissionGrantedScreen(
  onBackButtonClicked: () -> Unit,
  onCartButtonClicked: () -> Unit,
  onViewFinderPositioned: (Rect) -> Unit,
  onBarcodeScanned: (Barcode) -> Unit,
  modifier: Modifier = Modifier,
) {
  // Box draws its children in order, so the camera preview is drawn first and the overlay elements
  // are drawn on top of it.
  Box(
      modifier = modifier,
  ) {

    CameraScanner(
      onBarcodeScanned = onBarcodeScanned,
    )

    ScannerUiElements(
      onBackButtonClicked = onBackButtonClicked,
      onCartButtonClicked = onCartButtonClicked,
      onViewFinderPositioned = onViewFinderPositioned,
    )
  }
}

@Composable
internal fun ScannerUiElements(
  onBackButtonClicked: () -> Unit,
  onCartButtonClicked: () -> Unit,
  onViewFinderPositioned: (Rect) -> Unit,
) {
  val context = LocalContext.current
  // The padding (16dp on each side, 56dp at the bottom) limits both the centered frame and the
  // bottom button row.
  Box(
      modifier = Modifier
          .fillMaxSize()
          .padding(start = 16.dp, end = 16.dp, bottom = 56.dp),
  ) {
    // drawBehind comes first in the chain, so it draws at the final size set by fillMaxWidth and
    // aspectRatio. With aspectRatio(2f) the height is half the width: for example, a 360dp screen
    // minus 32dp of padding gives a 328 by 164dp frame.
    Box(
        modifier = Modifier
            .viewFinderFrameDrawable(context)
            .fillMaxWidth()
            .aspectRatio(2f)
            .align(Alignment.Center)
            .onGloballyPositioned { coordinates -> viewFinderPositioned(coordinates, onViewFinderPositioned) },
    ) {
      // Reports the position of the viewfinder frame
    }
    ButtonRow(
      onBackButtonClicked = onBackButtonClicked,
      onCartButtonClicked = onCartButtonClicked,
      modifier = Modifier.align(Alignment.BottomCenter),
    )
  }
}

private fun viewFinderPositioned(
  coordinates: LayoutCoordinates,
  onViewFinderPositioned: (Rect) -> Unit,
) {
  // The offset is in pixels relative to the Compose root, and the size comes from the measured
  // IntSize, so the Rect is in root pixel coordinates.
  val positionInRoot = coordinates.positionInRoot()
  val frame =
      Rect(
          offset = positionInRoot,
          size = coordinates.size.toSize(),
      )
  onViewFinderPositioned(frame)
}

/**
 * The drawable is looked up on every draw pass. If getDrawable returns null, nothing is drawn and
 * the frame stays invisible.
 */
private fun Modifier.viewFinderFrameDrawable(context: Context): Modifier {
  return this.drawBehind {
    drawIntoCanvas { canvas ->
      AppCompatResources.getDrawable(context, com.mineto.digital.msco.core.R.drawable.sc_scanner_frame)?.apply {
        // Bounds cover the whole draw area; the float sizes are truncated, so a width of 984.6px
        // becomes 984.
        setBounds(
            android.graphics.Rect(
                0,
                0,
                size.width.toInt(),
                size.height.toInt(),
            ),
        )
        draw(canvas.nativeCanvas)
      }
    }
  }
}

@Composable
private fun ButtonRow(
  onBackButtonClicked: () -> Unit,
  onCartButtonClicked: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // Both buttons use weight(1f), so they split the row width equally with a 16dp gap between them.
  Row(
      modifier = modifier,
      horizontalArrangement = Arrangement.spacedBy(16.dp),
  ) {
    SecondaryButton(
      onClick = onBackButtonClicked,
      modifier = Modifier.weight(1f),
    ) {
      Text(text = stringResource(com.mineto.digital.msco.core.R.string.sc_scan_back))
    }

    PrimaryButton(
      onClick = onCartButtonClicked,
      modifier = Modifier.weight(1f),
    ) {
      Text(text = stringResource(com.mineto.digital.msco.core.R.string.sc_scan_cart))
    }
  }
}

@Preview
@Composable
private fun ScannerUiElementsPreview() {
  MscoTheme {
    // No-op callbacks are passed and no camera is composed, so the preview shows only the overlay.
    ScannerUiElements({}, {}, {})
  }
}
