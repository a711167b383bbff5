package scannerui

/** The coupon scanner's actions: close, a recognized code, and the result card shown. */
data class CouponsScannerInstruction(
    val onClose: () -> Unit,
    val onCodeRecognized: (String) -> Unit,
    val onResultShown: () -> Unit,
)
