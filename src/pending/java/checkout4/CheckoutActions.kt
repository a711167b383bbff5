package checkout4

/**
 * Callbacks for the checkout screen; retryAction may receive a null ErrorCode4.
 */
data class CheckoutActions(
    val onNavigationBackClick: () -> Unit,
    val addressSectionClickActions: AddressSectionClickActions,
    val onVoucherClick: () -> Unit,
    val onUserMessageClick: (String?, String?) -> Unit,
    val onUserPhoneClick: (Boolean) -> Unit,
    val onTimeSlotClick: () -> Unit,
    val onHyperlinkClick: (String, String) -> Unit,
    val onPaymentClick: (Boolean) -> Unit,
    val onSummarySectionInfoClick: (String) -> Unit,
    val retryAction: (ErrorCode4?) -> Unit,
    val onSubstituteDialogClick: () -> Unit,
    val onConfirmationClicked: () -> Unit
)
