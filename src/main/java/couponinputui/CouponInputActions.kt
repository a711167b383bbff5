package couponinputui

/** The coupon code dialog's actions: submit the typed code, close, and back to input after a refusal. */
data class CouponInputActions(
    val onSubmit: (String) -> Unit,
    val onDismiss: () -> Unit,
    val onReset: () -> Unit,
)
