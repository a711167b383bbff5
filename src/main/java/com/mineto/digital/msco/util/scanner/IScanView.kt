package com.mineto.digital.msco.util.scanner

import android.view.View

/**
 * Alle View-Funktionen, die für den Barcode-Scan gebraucht werden.
 *
 * [loadScannedObject]
 * [setErrorText]
 * [showErrorLayout]
 * [setErrorLayoutAlpha]
 * [enableCancelErrorButton]
 * [animateLoadingCancel]
 * [animateErrorCancel]
 * [stopShimmer]
 */
interface IScanView {

    /**
     * Methode, die die grundlegende Funktionalität des Scan View aufruft.
     */
    fun loadScannedObject(scanInfo: DecoderScanInfo)

    /**
     * Animiert das Cancel des Loading Layouts
     */
    fun animateLoadingCancel()

    /**
     * Animiert das Cancel des Error Layouts
     */
    fun animateErrorCancel()

    /**
     * Setzt die Texte der Info Message beim Scannen
     * */
    fun setScanInfoText(scanInfoTextItem:  ScanView.ScanInfoText)

    /**
     * Triggert beim Grabbing den Handover Animation-Vorgang
     */
    fun doPrepareGrabHandoverAnimation(
        previewItem: ScanPreviewItem,
        onAnimationFinished: () -> Unit,
        grabHandoverDelay: Long
    )

    /**
     * Triggert beim Grabbing die Animation mit einem Ziel-View
     */
    fun animateGrabbingBarcode(
        scanInfo: DecoderScanInfo,
        targetView: GrabbingBarcodeAnimationTargetView,
        onAnimationFinished: () -> Unit
    )

    /**
     * Animiert die Loading Product View im Fehlerfall
     */
    fun animateLoadingProductViewOnError(animationEndAction: (() -> Unit)?)

    /**
     * Animiert das Barcoderahmen-Highlighting im Error Fall ein
     */
    fun animateBarcodeFrameHighlightOnError(animationDuration: Long)

    /**
     * Im Fehlerfall wird der Barcode-Rahmen geschüttelt und es vibriert
     */
    fun failureShakeBarcodeFrameAndVibrate()

    /**
     * Spielt einen Fehlerton ab
     */
    fun playErrorSound()

    /**
     * Liefert die Scan-Info mit den aktuellsten Ecken innerhalb des Rahmens
     */
    fun scanInfoWithMostRecentCornersInsideFrame(
        scanInfo: DecoderScanInfo
    ): DecoderScanInfo

    /**
     * As with the other animations, the end action is passed in so the caller can chain the next
     * step after it.
     */
    fun animatePreviewLoadingSuccess(scanPreviewItem: ScanPreviewItem, animationEndAction: () -> Unit)
    fun fillProductDetails(scanPreviewItem: ScanPreviewItem)
    fun animateProductImageViewLoadingBar(drawableAlpha: Float)

    /**
     * Zeigt oder versteckt das Error Layout
     * */
    fun showErrorLayout(show: Boolean)

    /**
     * Zeigt oder versteckt die Loading Product View
     * */
    fun showLoadingProductView(show: Boolean)

    /**
     * There are two overloads: one takes a string resource ID, the other ready-made text.
     */
    fun setErrorText(errorTextResId: Int)
    fun setErrorText(errorText: String)

    /**
     * Setzt die Alpha des Error Layouts
     * */
    fun setErrorLayoutAlpha(errorLayoutAlpha: Float)

    fun startPulsingAnimation()
    fun cancelPulsingAnimation()
    fun enableCancelErrorButton(enableCancelErrorButton: Boolean)

    /**
     * Counterpart of setErrorLayoutAlpha for the loading product view.
     */
    fun setLoadingProductViewAlpha(alpha: Float)

    /**
     * Setzt den OnClickListener für das Cancel des Loading Layouts
     * */
    fun setCancelLoadingButtonClickListener(onClick: ((view: View) -> Unit)?)

    /**
     * Setzt den OnClickListener für das Cancel des Error Layouts
     * */
    fun setCancelErrorButtonClickListener(onClick: ((view: View) -> Unit)?)

    /**
     * Startet den Shimmer Effekt des [LoadingProductView]s
     * */
    fun startShimmer()

    /**
     * Stoppt Shimmer Effekt des [LoadingProductView]s
     */
    fun stopShimmer()

    /**
     * Chooses which view animateGrabbingBarcode animates the scanned barcode toward.
     */
    enum class GrabbingBarcodeAnimationTargetView {
        ERROR_LAYOUT,
        SCAN_PREVIEW_CONTAINER,
        LOADING_PRODUCT_VIEW
    }
}
