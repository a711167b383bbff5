/*
 * Holds composable lambdas as single shared instances: the label of a permission-request button,
 * and two screen previews built with fixed state and empty callbacks.
 */
package com.mineto.digital.msco.core2.valnotra.codescan.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.valnotra.codescan.ui.model.ValnoTraScreenState

internal object ComposableSingletons {

  internal object ValnoTraScannerScreenKt {

    val lambda1: @Composable ColumnScope.() -> Unit = {
      Text(text = stringResource(R.string.msco_market_detection_camera_permission_request_button))
    }

    /**
     * The empty lambda means that requesting the permission does nothing in this preview.
     */
    val lambda2: @Composable () -> Unit = {
      ValnoTraScannerCameraPermissionNotGranted(requestCameraPermission = {})
    }

    /**
     * Renders the scanner view with the market-not-found error and the torch off, using no-op
     * navigation and torch callbacks.
     */
    val lambda3: @Composable () -> Unit = {
      ValnoTraScannerView(
        uiState = ValnoTraScreenState(
          torchLightEnabled = false,
          errorType = ValnoTraScreenState.ValnoTraScanErrorType.MARKET_NOT_FOUND
        ),
        navigateToStoreSelection = {},
        navigateBack = {},
        onToggleTorch = {}
      )
    }
  }
}
