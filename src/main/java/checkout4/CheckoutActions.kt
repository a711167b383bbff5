package checkout4

import app.market.DeliveryMode

/**
 * Callbacks for the checkout screen; retryAction reloads the checkout (the error views run it as
 * ActionType.Suspend).
 */
data class CheckoutActions(
    val onNavigationBackClick: () -> Unit,
    val addressSectionClickActions: AddressSectionClickActions,
    val onVoucherClick: () -> Unit,
    val onUserMessageClick: (String?, DeliveryMode) -> Unit,
    val onUserPhoneClick: (String?) -> Unit,
    val onTimeSlotClick: () -> Unit,
    val onHyperlinkClick: (String, String) -> Unit,
    val onPaymentClick: (Any) -> Unit,
    val onSummarySectionInfoClick: (String) -> Unit,
    val retryAction: suspend () -> Unit,
    val onSubstituteDialogClick: () -> Unit,
    val onConfirmationClicked: () -> Unit
)
