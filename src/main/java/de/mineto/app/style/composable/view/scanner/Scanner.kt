/*
 * Shows a live camera scan view behind a darkened mask with a fixed 296 by 156 dp window cut out
 * of it, and lays a frame, a hint, a loading indicator and an optional torch button over it. All
 * parts sit in one ConstraintLayout, and the window image (maskCenter) is the anchor that the four
 * mask boxes, hint, loader and flash button are linked to. The torch flag is held inside the
 * layout: the flash button writes it and ScanView reads it as torchOn. isLoading switches between
 * the hint and flash button on one side and the loading indicator on the other, while
 * enableScanning drives both the scanner and the frame overlay.
 */
package de.mineto.app.style.composable.view.scanner

import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import de.mineto.app.style.R
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

@Composable
fun Scanner(
    enableScanning: Boolean,
    enablePreview: Boolean,
    isLoading: Boolean,
    onCodeScannedAction: (String) -> Unit,
    hint: @Composable () -> Unit,
    modifier: Modifier = Modifier
) {
    ConstraintLayout(modifier) {
        // Starts off and is kept only while this layout stays in composition; because it uses
        // remember rather than rememberSaveable, it goes back to false after a configuration
        // change.
        var flashState by remember { mutableStateOf(false) }

        val refs = createRefs()
        // Ten distinct references are destructured from the ten-or-more that createRefs offers;
        // each child below must use its own reference, or two children would share one set of
        // constraints.
        val (topMask, bottomMask, leftMask, rightMask, maskCenter, scanOverlay, hintContainer, flashButton, scanView, loadingIndicator) = refs
        val context = LocalContext.current

        // Emitted first, so it is drawn beneath every later child; the mask boxes and overlays
        // paint over the camera preview.
        ScanView(
            isScanning = enableScanning,
            isResumed = enablePreview,
            onCodeScannedAction = onCodeScannedAction,
            torchOn = flashState,
            modifier = Modifier.constrainAs(scanView) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }
        )

        Image(
            painter = painterResource(id = R.drawable.img_scanner_mask_round_edges),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(maskCenter) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // This biased link replaces plain centring on the vertical axis. It puts the
                    // window a third of the way into the free space: with a 900 dp parent, 900 -
                    // 156 = 744 spare, so the top edge lands about 245.5 dp down. Horizontal
                    // centring comes from the start and end links.
                    linkTo(
                        top = parent.top,
                        bottom = parent.bottom,
                        bias = 0.33f
                    )
                }
                .size(
                    width = 296.dp,
                    height = 156.dp
                ),
            contentScale = ContentScale.FillBounds
        )

        // The four boxes tile the area around the window. Top and bottom span the full width above
        // and below it, while left and right only cover the window's height, so no area is dimmed
        // twice.
        Box(
            modifier = Modifier
                .constrainAs(topMask) {
                    top.linkTo(parent.top)
                    bottom.linkTo(maskCenter.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
                .background(color = AppColors.scannerMask)
        ) {}

        Box(
            modifier = Modifier
                .constrainAs(bottomMask) {
                    top.linkTo(maskCenter.bottom)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
                .background(color = AppColors.scannerMask)
        ) {}

        Box(
            modifier = Modifier
                .constrainAs(leftMask) {
                    top.linkTo(maskCenter.top)
                    bottom.linkTo(maskCenter.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(maskCenter.start)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
                .background(color = AppColors.scannerMask)
        ) {}

        Box(
            modifier = Modifier
                .constrainAs(rightMask) {
                    top.linkTo(maskCenter.top)
                    bottom.linkTo(maskCenter.bottom)
                    start.linkTo(maskCenter.end)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
                .background(color = AppColors.scannerMask)
        ) {}

        // Uses the same 0.33 bias as the window, so the wrap-content frame shares its centre line.
        // The frame scales between 120% and its normal size while it fades.
        AnimatedVisibility(
            visible = enableScanning,
            modifier = Modifier.constrainAs(scanOverlay) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                linkTo(
                    top = parent.top,
                    bottom = parent.bottom,
                    bias = 0.33f
                )
                width = Dimension.wrapContent
                height = Dimension.wrapContent
            },
            enter = fadeIn() + scaleIn(initialScale = 1.2f),
            exit = fadeOut() + scaleOut(targetScale = 1.2f)
        ) {
            ComposableSingletonsScannerKt.focusAreaFrame(this)
        }

        // Shown whenever nothing is loading. It is bottom-linked to the window's top edge, so it
        // sits just above the window, and its width matches the window through the start and end
        // links.
        AnimatedVisibility(
            visible = !isLoading,
            modifier = Modifier.constrainAs(hintContainer) {
                bottom.linkTo(maskCenter.top)
                start.linkTo(maskCenter.start)
                end.linkTo(maskCenter.end)
                width = Dimension.fillToConstraints
                height = Dimension.wrapContent
            },
            enter = fadeIn() + slideInVertically { it * 2 } + scaleIn(),
            exit = fadeOut() + slideOutVertically { it * 2 } + scaleOut(),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(bottom = Dimensions.Spacing.MD_2),
                contentAlignment = Alignment.Center
            ) {
                hint()
            }
        }

        // Centred inside the window and visible only while loading, the exact opposite of the hint
        // and flash button, so the two never show together.
        AnimatedVisibility(
            visible = isLoading,
            modifier = Modifier.constrainAs(loadingIndicator) {
                top.linkTo(maskCenter.top)
                bottom.linkTo(maskCenter.bottom)
                start.linkTo(maskCenter.start)
                end.linkTo(maskCenter.end)
                width = Dimension.wrapContent
                height = Dimension.wrapContent
            },
            enter = fadeIn() + scaleIn(),
            exit = fadeOut() + scaleOut(),
        ) {
            ComposableSingletonsScannerKt.progressBar(this)
        }

        // Checked on every recomposition. On a device without flash the button is never composed,
        // so nothing sets flashState and ScanView always gets torchOn = false.
        if (hasCameraFlash(context)) {
            AnimatedVisibility(
                visible = !isLoading,
                modifier = Modifier.constrainAs(flashButton) {
                    // Only a top link is given vertically, so the button sits directly under the
                    // window and is centred across the parent.
                    top.linkTo(maskCenter.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                enter = fadeIn() + slideInVertically() + scaleIn(),
                exit = fadeOut() + slideOutVertically() + scaleOut(),
            ) {
                FlashButton(
                    modifier = Modifier.padding(Dimensions.Spacing.MD_1),
                    onClickAction = { flashState = it }
                )
            }
        }
    }
}

private fun hasCameraFlash(context: Context): Boolean {
    // This is a device-level feature flag from the package manager, not a check on whichever
    // camera ScanView opens.
    return context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
}
