/*
 * Runs the scanning screen. The activity links three view models: barcodes from the camera view
 * model go to the product resolver with a beep, vibration requests in the resolver state are
 * carried out and acknowledged, and the screen closes once the market becomes null or the cart
 * reports success. ScannerContent draws the camera, torch button, viewfinder and manual-entry
 * button. It also shows whichever dialog the resolver's dialogState selects, and loaded
 * recommendations placed against the viewfinder's measured bounds.
 */
package com.mineto.digital.msco.core2.scanner

import android.app.Activity
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultCallback
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.mineto.digital.msco.core2.R
import com.mineto.digital.msco.core2.cart.CartActivityResultContract
import com.mineto.digital.msco.core2.cart.CartResult
import com.mineto.digital.msco.core2.valnotra.MarketRepository
import com.mineto.digital.msco.core2.recommendations.RecommendationsViewModel
import com.mineto.digital.msco.core2.recommendations.ui.model.RecommendationsError
import com.mineto.digital.msco.core2.recommendations.ui.model.RecommendationsHidden
import com.mineto.digital.msco.core2.recommendations.ui.model.RecommendationsLoaded
import com.mineto.digital.msco.core2.recommendations.ui.model.RecommendationsLoading
import com.mineto.digital.msco.core2.recommendations.ui.model.RecommendationsUiState
import com.mineto.digital.msco.core2.cart.ui.ProductNotDeletableDialog
import com.mineto.digital.msco.core2.cart.ui.RemoveProductDialog
import com.mineto.digital.msco.core2.scanner.ui.overlay.ManualEanInputDialog
import com.mineto.digital.msco.core2.scanner.ui.overlay.RestoreCartDialog
import com.mineto.digital.msco.core2.scanner.ui.model.ScannerDialogState
import com.mineto.digital.msco.core2.scanner.ui.model.ScannerUiState
import com.mineto.digital.msco.core2.scanner.ui.model.Vibrate
import com.mineto.digital.msco.core2.ui.theme.MscoTheme
import com.mineto.digital.msco.core2.ui.theme.YellowPrimary
import com.mineto.digital.msco.core2.ui.theme.metro_gray_10
import com.mineto.digital.msco.util.util.VibrationUtils
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Hosts the scanner and holds the view models, which ScannerContent reaches through this instance
 * to bind its callbacks.
 */
internal class ScannerActivity : ComponentActivity() {
  val cameraViewFinderViewModel by viewModels<CameraViewFinderViewModel>()
  val productResolverViewModel by viewModels<ProductResolverViewModel>()
  val recommendationsViewModel by viewModels<RecommendationsViewModel>()
  /**
   * Created in onCreate and released in onDestroy, so it is usable only between those two calls.
   */
  private lateinit var toneGenerator: ToneGenerator

  /**
   * Registered as a property initializer so registration happens before the activity starts. The
   * lambda reads cartActivityResultCallback, declared below; this works because it only runs when
   * a result arrives, long after construction.
   */
  internal val startCartActivityForResult =
    registerForActivityResult(CartActivityResultContract()) {
      cartActivityResultCallback.onActivityResult(it)
    }

  /**
   * A success result finishes the scanner with RESULT_OK for its own caller. UnknownResult leaves
   * the scanner open so scanning can go on.
   */
  private val cartActivityResultCallback = ActivityResultCallback<CartResult> {
    when (it) {
      is CartResult.SuccessResult -> {
        setResult(Activity.RESULT_OK)
        finish()
      }
      CartResult.UnknownResult -> Unit
    }
  }

  /**
   * Plays a beep sound when a product is scanned.
   */
  private fun playBeepSound() {
    // Any failure, including use before onCreate assigns toneGenerator, is logged instead of
    // crashing the scan flow.
    try {
      toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP)
    } catch (e: Exception) {
      Logger.log("playBeepSound failed: $e")
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The second argument is the tone volume on ToneGenerator's 0 to 100 scale, so the beep plays
    // at full volume on the system stream.
    toneGenerator = ToneGenerator(AudioManager.STREAM_SYSTEM, 100)
    // Registered so the camera view model receives this activity's lifecycle events itself.
    lifecycle.addObserver(cameraViewFinderViewModel)
    setContent {
      // Each flow is turned into a Compose State and handed down whole, so reading .value inside
      // ScannerContent recomposes only that content when it changes.
      val productResolverUiState = productResolverViewModel.uiState.collectAsState()
      val recommendationsUiState = recommendationsViewModel.uiState.collectAsState()
      val torchLightState = cameraViewFinderViewModel.torchLightEnabled.collectAsState()
      MscoTheme {
        ScannerContent(
          this@ScannerActivity,
          productResolverUiState,
          recommendationsUiState,
          torchLightState,
        )
      }
    }

    lifecycleScope.launch {
      // All three collectors below run only while the activity is at least STARTED. They are
      // cancelled when it stops and started fresh when it starts again.
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Forward scanned barcodes to the ProductResolverViewModel
        launch {
          // Each code is handed to the resolver first and then the beep plays, once per emitted
          // code.
          cameraViewFinderViewModel.barcodeScanned.collect { code ->
            productResolverViewModel.onBarcodeScanned(code)
            playBeepSound()
          }
        }

        // Vibrate when the ProductResolverViewModel requests it
        launch {
          // A null vibrate means nothing was requested. After a non-null request is carried out,
          // onVibrated reports it back to the view model. Without that call, any later state
          // emission still carrying the same value would vibrate again.
          productResolverViewModel.uiState.map { it.vibrate }.collect { vibrate ->
            if (vibrate != null) {
              when (vibrate) {
                Vibrate.VibrateError -> {
                  VibrationUtils.errorVibrate(this@ScannerActivity)
                }
                Vibrate.VibrateConfirm -> {
                  VibrationUtils.confirmVibrate(this@ScannerActivity)
                }
              }
              productResolverViewModel.onVibrated()
            }
          }
        }

        // Close the scanner once no market is set anymore
        launch {
          // Suspends until a null market is collected. first() then completes and the activity
          // closes, including when the market is already null on collection.
          MarketRepository.instance.market.filter { it == null }.first()
          finish()
        }
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Frees the native audio resources that the constructor in onCreate acquired.
    toneGenerator.release()
  }
}

/**
 * Lays out the scanner UI and sends every user action straight to a view model method on the
 * activity. It reads the passed State values, so it redraws as they change.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ScannerContent(
  activity: ScannerActivity,
  productResolverUiState: State<ScannerUiState>,
  recommendationsUiState: State<RecommendationsUiState>,
  torchLightState: State<Boolean>
) {
  Scaffold(
    topBar = {
      TopAppBar(title = { Text(text = "") }, navigationIcon = {
        IconButton(onClick = activity::finish) {
          Icon(
            imageVector = Icons.Rounded.Close,
            contentDescription = null
          )
        }
      }, modifier = Modifier.padding(8.dp))
    },
    containerColor = metro_gray_10,
    contentColor = Color.White
  ) {
    // Starts as Rect.Zero and is refreshed on each layout pass of the viewfinder, so
    // Recommendations gets Rect.Zero until that first layout.
    var barcodeViewFinderPosition: Rect by remember { mutableStateOf(Rect.Zero) }

    Surface(modifier = Modifier.padding(it), color = YellowPrimary) {
      Box(modifier = Modifier.fillMaxSize()) {
        // The torch state is passed in here, while the button below only asks the view model to
        // toggle it.
        ToniqCameraView(
          modifier = Modifier.fillMaxSize(),
          torchLightState = torchLightState,
          onViewFinderPositioned = activity.cameraViewFinderViewModel::onViewFinderPositioned,
          onBarcodeScanned = activity.cameraViewFinderViewModel::onBarcodeScanned
        )

        // Clicking calls toggleTorchLight; the new value comes back through torchLightEnabled into
        // torchLightState.
        Image(
          modifier = Modifier
            .align(Alignment.TopCenter)
            .padding(top = 18.dp)
            .clip(RoundedHalfRectangleShape)
            .size(72.dp)
            .clickable(onClick = activity.cameraViewFinderViewModel::toggleTorchLight),
          contentDescription = null,
          painter = painterResource(R.drawable.sc_ic_flash_off)
        )

        // Reports scans to the same handler as the camera view, so both paths reach the resolver
        // through barcodeScanned.
        BarcodeViewfinder(
          modifier = Modifier
            .onGloballyPositioned({ coordinates ->
              barcodeViewFinderPosition = coordinates.boundsInRoot()
            }),
          onBarcodeScanned = activity.cameraViewFinderViewModel::onBarcodeScanned
        )

        // Only asks the resolver to open the dialog; the dialog itself appears through dialogState
        // in the when below.
        ManualCodeEntryButton(
          modifier = Modifier
            .align(Alignment.BottomStart)
            .padding(start = 32.dp, bottom = 40.dp),
          onShowManualEanInputDialog = activity.productResolverViewModel::onShowManualEanInputDialog
        )

        // Hides the finish shortcut while any resolver dialog is visible, so the two cannot be
        // used together.
        if (!productResolverUiState.value.isDialogVisible) {
          RewePayFinishScanningShortcut(
            modifier = Modifier
              .align(Alignment.BottomEnd)
              .padding(end = 16.dp, bottom = 40.dp)
          )
        }

        // The explicit casts in the branches are needed because a State's value property cannot be
        // smart-cast. Every read goes through the getter again, so the is-check does not carry
        // over.
        when (productResolverUiState.value.dialogState) {
          ScannerDialogState.ManualBarcodeEntry -> {
            ManualEanInputDialog(
              onConfirmClicked = activity.productResolverViewModel::onBarcodeEnteredManually,
              onCancelClicked = activity.productResolverViewModel::onDialogDismissed
            )
          }
          is ScannerDialogState.ProductChooser -> {
            // Cancelling goes through onDialogDismissed, the same handler the other cancellable
            // dialogs use.
            ProductChooserDialog(
              productGroups = (productResolverUiState.value.dialogState as ScannerDialogState.ProductChooser).productGroups,
              ean = (productResolverUiState.value.dialogState as ScannerDialogState.ProductChooser).ean,
              onProductSelected = activity.productResolverViewModel::onProductSelectedFromProductChooser,
              onCancel = activity.productResolverViewModel::onDialogDismissed
            )
          }
          is ScannerDialogState.ProductNotDeletableDialog -> {
            ProductNotDeletableDialog(
              onConfirmClicked = activity.productResolverViewModel::onProductNotDeletableDialogConfirmed
            )
          }
          is ScannerDialogState.RemoveProductConfirmation -> {
            // Removal is confirmed or cancelled through two separate resolver callbacks for the
            // given productId.
            RemoveProductDialog(
              productId = (productResolverUiState.value.dialogState as ScannerDialogState.RemoveProductConfirmation).productId,
              onRemoveProductClicked = activity.productResolverViewModel::onRemoveProductConfirmed,
              onKeepClicked = activity.productResolverViewModel::onRemoveProductCanceled
            )
          }
          is ScannerDialogState.FractionalQuantityConfirmLocalEan -> {
            // Passes the original local EAN along with the product so the dialog can show which
            // code was scanned.
            FractionalQuantityConfirmDialog(
              product = (productResolverUiState.value.dialogState as ScannerDialogState.FractionalQuantityConfirmLocalEan).product,
              originalEan = (productResolverUiState.value.dialogState as ScannerDialogState.FractionalQuantityConfirmLocalEan).originalLocalEan,
              onAddClicked = activity.productResolverViewModel::onFractionalQuantityAddToCartClicked,
              onDismiss = activity.productResolverViewModel::onDialogDismissed
            )
          }
          is ScannerDialogState.SingleProductAddQuantity -> {
            // Receives the whole dialog state, so quantity changes made by the view model show up
            // here on recomposition.
            SingleProductAddQuantityDialog(
              state = (productResolverUiState.value.dialogState as ScannerDialogState.SingleProductAddQuantity),
              increaseQuantity = activity.productResolverViewModel::onIncreaseQuantityClicked,
              decreaseQuantity = activity.productResolverViewModel::onDecreaseQuantityClicked,
              onDismiss = activity.productResolverViewModel::onDialogDismissed,
            )
          }
          is ScannerDialogState.RestoreCartConfirmation -> {
            // The restored cart size is shown before the user decides whether to restore it.
            RestoreCartDialog(
              cartProductCount = (productResolverUiState.value.dialogState as ScannerDialogState.RestoreCartConfirmation).restoredCartSize,
              onConfirmClicked = activity.productResolverViewModel::onRestoreCartConfirmed,
              onCancelClicked = activity.productResolverViewModel::onDialogDismissed
            )
          }
          is ScannerDialogState.Recommendations -> Unit
          // Neither case draws a dialog here, and recommendations are driven by their own view
          // model further down.
          ScannerDialogState.None -> Unit
        }
        // Recommendations appear only once loaded. The error, hidden and loading states draw
        // nothing.
        when (recommendationsUiState.value) {
          is RecommendationsLoaded -> {
            // Uses barcodeViewFinderPosition to place the list against the viewfinder. Its load
            // and close actions go back to the recommendations view model.
            Recommendations(
              products = (recommendationsUiState.value as RecommendationsLoaded).recommendations,
              barcodeViewFinderPosition = barcodeViewFinderPosition,
              onLoadRecommendations = activity.recommendationsViewModel::loadRecommendations,
              closeRecommendations = activity.recommendationsViewModel::closeRecommendations
            )
          }
          is RecommendationsError,
          RecommendationsHidden,
          RecommendationsLoading -> Unit
        }
      }
    }
  }
}
