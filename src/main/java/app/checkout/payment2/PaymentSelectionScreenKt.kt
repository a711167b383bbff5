/*
 * Renders the checkout payment-method screen as a stateless Compose view: PaymentSelectionScreen
 * picks a body from the view model's ViewState, and ContentContainer draws the selectable methods
 * and the confirm button. The methods listed, their order and the confirm button's enablement all
 * come from the Content state. Every user event is passed back through the Actions callbacks, so
 * selection, form edits and confirmation change state only through the view model.
 * isPaymentMethodEnabled reads each method's VariantState, which decides whether direct debit and
 * invoice are selectable or shown as disabled.
 */
package app.checkout.payment2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.address.text.PaymentMethodType
import app.address.text.PaymentMethodType.APPLE_PAY
import app.address.text.PaymentMethodType.CREDIT_CARD
import app.address.text.PaymentMethodType.DIRECT_DEBIT
import app.address.text.PaymentMethodType.GOOGLE_PAY
import app.address.text.PaymentMethodType.INVOICE
import app.address.text.PaymentMethodType.MARKET_PAYMENT
import app.address.text.PaymentMethodType.PAYPAL
import app.address.text.PaymentMethodType.UNKNOWN
import app.address.text.VariantState
import app.checkout.directdebit.CreditCardExpandedContent
import app.checkout.directdebit.DirectDebitExpandedContent
import app.checkout.directdebit.InvoiceExpandedContent
import app.checkout.directdebit.MarketPaymentExpandedContent
import app.checkout.directdebit.PaypalExpandedContent
import app.checkout.directdebit.validateBirthday
import app.checkout.directdebit.validateHolderName
import app.checkout.directdebit.validateIban
import app.market.FulfillmentType
import app.payment.options.PaymentSelectionViewModel.Actions
import app.payment.options.PaymentSelectionViewModel.ViewState
import app.payment.options.PaymentSelectionViewModel.ViewState.Content
import app.payment.options.PaymentSelectionViewModel.ViewState.GeneralError
import app.payment.options.PaymentSelectionViewModel.ViewState.Loading
import app.payment.options.PaymentSelectionViewModel.ViewState.LoadingError
import app.payment.options.PaymentSelectionViewModel.ViewState.NetworkError
import app.payment.options.PaymentSelectionViewModel.ViewState.NoPaymentMethodsAvailable
import app.payment.options.UseForFuturePurchases
import resources.CheckoutIcons
import resources.StringIds
import de.mineto.app.style.R
import de.mineto.app.style.composable.extensions.testableId
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.primary.PrimaryButton
import de.mineto.app.style.composable.view.divider.HorizontalDivider
import de.mineto.app.style.composable.view.errorview.ActionType
import de.mineto.app.style.composable.view.errorview.contextual.LoadingErrorView
import de.mineto.app.style.composable.view.errorview.contextual.NetworkErrorView
import de.mineto.app.style.composable.view.loading.LoadingIndicator
import de.mineto.app.style.composable.view.topbar.DefaultTopBar

/**
 * The when over ViewState has no else branch, so adding a new state subtype forces a branch here.
 * The Scaffold padding is applied to each body except NoAvailablePaymentMethodsView. The
 * invoice-address and reservation lambdas read invoiceAddress and the deposits from the Content
 * state this composition received.
 */
@Composable
fun PaymentSelectionScreen(
    state: ViewState,
    useForFuturePurchasesSwitches: UseForFuturePurchases,
    actions: Actions,
) = Scaffold(
    topBar = {
        DefaultTopBar(
            title = stringResource(StringIds.PAYMENT_SCREEN_TITLE),
            onNavigationBackClick = actions.onBack,
            navigationIcon = R.drawable.ic_clear,
        )
    },
) { padding ->
    when (state) {
        is Content -> ContentContainer(
            state = state,
            useForFuturePurchases = useForFuturePurchasesSwitches,
            onPaymentSelected = actions.onPaymentSelected,
            onConfirm = actions.onConfirm,
            onInvoiceAddressClick = { actions.onInvoiceAddressClick(state.invoiceAddress) },
            onReservationMoreInfoClick = {
                actions.onReservationMoreInfoClick(state.transportBoxDeposit, state.substitutesDeposit)
            },
            onRemoveSavedPaymentDataClick = actions.onRemoveSavedPaymentDataClick,
            onPrivacyPolicyClick = actions.onPrivacyPolicyClick,
            onPaymentNotAvailableClick = actions.onPaymentNotAvailableClick,
            onBirthdayChanged = actions.onBirthdayChanged,
            creditCardActions = actions.creditCardActions,
            directDebitActions = actions.directDebitActions,
            modifier = Modifier.padding(padding),
        )
        // Loading shows only the indicator; no retry is offered until an error state arrives.
        Loading -> LoadingIndicator(
            Modifier.padding(padding),
        )
        is NetworkError -> Box(
            modifier = Modifier.background(Color.Transparent).padding(padding).fillMaxWidth(),
        ) {
            // Network failures get their own view, but it retries through the same onRetry as the
            // other error states.
            NetworkErrorView(
                ActionType.Regular(retryAction = actions.onRetry),
            )
        }
        is LoadingError,
        GeneralError,
        -> Box(
            modifier = Modifier.background(Color.Transparent).padding(padding).fillMaxWidth(),
        ) {
            // LoadingError and GeneralError share one view and one retry action.
            LoadingErrorView(
                ActionType.Regular(retryAction = actions.onRetry),
            )
        }
        is NoPaymentMethodsAvailable -> NoAvailablePaymentMethodsView(
            serviceType = state.serviceType,
            actions = actions,
        )
    }
}

/**
 * Builds a scrollable column containing a header, one section for each offered method in a fixed
 * order (market, credit card, PayPal, direct debit, invoice) and the confirm button. Only direct
 * debit and invoice check VariantState; the other methods are selectable whenever they are listed.
 */
@Composable
private fun ContentContainer(
    state: Content,
    useForFuturePurchases: UseForFuturePurchases,
    onPaymentSelected: (PaymentMethodType) -> Unit,
    onConfirm: () -> Unit,
    onInvoiceAddressClick: () -> Unit,
    onReservationMoreInfoClick: () -> Unit,
    onRemoveSavedPaymentDataClick: (PaymentMethodType) -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onPaymentNotAvailableClick: () -> Unit,
    onBirthdayChanged: (String) -> Unit,
    creditCardActions: Actions.CreditCardActions,
    directDebitActions: Actions.DirectDebitActions,
    modifier: Modifier = Modifier,
) = Column(
    modifier = modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
) {
    Text(
        text = stringResource(StringIds.PAYMENT_TITLE),
        style = Headline.H3.mato,
        modifier = Modifier.padding(Dimensions.Spacing.SM_2),
    )
    HorizontalDivider()

    // Computed once up front because the direct-debit branch needs it; the invoice check is done
    // inline in its own branch.
    val isDirectDebitEnabled = isPaymentMethodEnabled(state, DIRECT_DEBIT)

    // Each flag is true if any entry has that type, so a duplicate entry still produces only one
    // section.
    val hasMarketPayment = state.paymentMethodsWithVariants.any { it.paymentMethodType == MARKET_PAYMENT }
    val hasCreditCard = state.paymentMethodsWithVariants.any { it.paymentMethodType == CREDIT_CARD }
    val hasPayPal = state.paymentMethodsWithVariants.any { it.paymentMethodType == PAYPAL }
    val hasDirectDebit = state.paymentMethodsWithVariants.any { it.paymentMethodType == DIRECT_DEBIT }
    val hasInvoice = state.paymentMethodsWithVariants.any { it.paymentMethodType == INVOICE }

    // The confirm button's enablement depends only on the selected type and its form data, not on
    // which sections are visible. The validate functions return null for valid input, so any
    // non-null result blocks confirmation.
    val isConfirmEnabled = when (state.selectedPaymentMethodType) {
        // No selection, or an unknown type, can never be confirmed.
        null, UNKNOWN -> false
        MARKET_PAYMENT -> true
        // Google Pay and Apple Pay have no section on this screen but are still accepted here. All
        // four wallet and card types need only a non-null transportBoxDeposit, for example a null
        // deposit with PayPal selected keeps the button disabled.
        PAYPAL,
        GOOGLE_PAY,
        APPLE_PAY,
        CREDIT_CARD,
        -> state.transportBoxDeposit != null
        // A missing invoiceContent or birthday skips the let and falls through to false. With a
        // birthday that validates and a non-null deposit, the result is true.
        INVOICE -> state.invoiceContent?.birthday?.let {
            state.transportBoxDeposit != null &&
                validateBirthday(it) == null
        } ?: false
        // A null directDebitContent disables confirm. Unlike the card and wallet types, this
        // branch does not check transportBoxDeposit.
        DIRECT_DEBIT -> {
            state.directDebitContent?.let {
                // A saved bank account makes the entered data irrelevant.
                when {
                    // Example: with id null and an IBAN that fails validation, the result is
                    // false. With a non-null id, the result is true even when every field is
                    // blank.
                    it.id == null &&
                            (
                                    validateBirthday(it.birthday) != null ||
                                            validateHolderName(it.accountOwner) != null ||
                                            validateIban(it.iban) != null
                                    ) -> false
                    else -> true
                }
            } ?: false
        }
    }

    // The market section's expanded content receives the whole method list and the market type
    // rather than just its own entry.
    if (hasMarketPayment) {
        // Only MLS gets its own title; every other FulfillmentType, including future ones, falls
        // back to the pickup title.
        val headlineId = when (state.marketType) {
            FulfillmentType.MLS -> StringIds.MLS_TITLE
            else -> StringIds.PICKUP_TITLE
        }
        SelectablePaymentMethod(
            state = state,
            paymentMethodType = MARKET_PAYMENT,
            titleResId = headlineId,
            onClick = onPaymentSelected,
            expandedContent = {
                MarketPaymentExpandedContent(state.paymentMethodsWithVariants, state.marketType)
            },
        )
    }

    // The credit-card "use for future purchases" switch value comes from the separate
    // UseForFuturePurchases holder, not from the Content state.
    if (hasCreditCard) {
        SelectablePaymentMethod(
            state = state,
            paymentMethodType = CREDIT_CARD,
            titleResId = StringIds.CREDIT_CARD,
            onClick = onPaymentSelected,
            expandedContent = {
                CreditCardExpandedContent(
                    state = state,
                    isChecked = useForFuturePurchases.creditCard,
                    onInvoiceAddressClick = onInvoiceAddressClick,
                    onReservationMoreInfoClick = onReservationMoreInfoClick,
                    onRemoveCardClick = { onRemoveSavedPaymentDataClick(CREDIT_CARD) },
                    actions = creditCardActions,
                )
            },
        )
    }

    // PayPal has no save switch or remove action, only the invoice-address and reservation links.
    if (hasPayPal) {
        SelectablePaymentMethod(
            state = state,
            paymentMethodType = PAYPAL,
            titleResId = StringIds.PAYPAL,
            onClick = onPaymentSelected,
            expandedContent = {
                PaypalExpandedContent(
                    state = state,
                    onInvoiceAddressClick = onInvoiceAddressClick,
                    onReservationMoreInfoClick = onReservationMoreInfoClick,
                )
            },
        )
    }

    // A listed but non-enabled direct debit still takes up a row, shown in disabled form instead
    // of being hidden.
    if (hasDirectDebit) {
        // Only ENABLED counts; any other VariantState, or a missing entry, leads to the disabled
        // row.
        if (isDirectDebitEnabled) {
            SelectablePaymentMethod(
                state = state,
                paymentMethodType = DIRECT_DEBIT,
                titleResId = StringIds.DIRECT_DEBIT,
                onClick = onPaymentSelected,
                expandedContent = {
                    DirectDebitExpandedContent(
                        state = state,
                        isChecked = useForFuturePurchases.directDebit,
                        actions = directDebitActions,
                        onRemoveAccountClick = { onRemoveSavedPaymentDataClick(DIRECT_DEBIT) },
                        onPrivacyPolicyClick = onPrivacyPolicyClick,
                    )
                },
            )
        } else {
            // The disabled row cannot be selected; its info action only reports through
            // onPaymentNotAvailableClick, which does not say which method was tapped.
            PaymentMethodDisabled(
                textId = StringIds.DIRECT_DEBIT,
                iconId = CheckoutIcons.DIRECT_DEBIT_INFO,
                moreInfoClick = { onPaymentNotAvailableClick() },
            )
        }
    }

    // The invoice section follows the same enabled or disabled split as direct debit.
    if (hasInvoice) {
        // The invoice birthday edits are sent upward through onBirthdayChanged, and the INVOICE
        // confirm check then reads the value back from invoiceContent.
        if (isPaymentMethodEnabled(state, INVOICE)) {
            SelectablePaymentMethod(
                state = state,
                paymentMethodType = INVOICE,
                titleResId = StringIds.INVOICE,
                onClick = onPaymentSelected,
                expandedContent = {
                    InvoiceExpandedContent(
                        state = state,
                        onPrivacyPolicyClick = onPrivacyPolicyClick,
                        onBirthdayChanged = onBirthdayChanged,
                    )
                },
            )
        } else {
            // The disabled invoice row uses the same generic callback as direct debit, so the
            // receiver cannot tell the two apart.
            PaymentMethodDisabled(
                textId = StringIds.INVOICE,
                iconId = CheckoutIcons.INVOICE_INFO,
                moreInfoClick = { onPaymentNotAvailableClick() },
            )
        }
    }

    Spacer(Modifier.weight(1f))
    // The confirm button calls onConfirm with no arguments; the view model must take the selected
    // method from its own state.
    PrimaryButton(
        modifier = Modifier.padding(Dimensions.Spacing.SM_2).testableId(StringIds.CONFIRM_BUTTON),
        text = stringResource(StringIds.CONFIRM),
        onClick = onConfirm,
        enabled = isConfirmEnabled,
    )
}

/**
 * find returns the first entry of the given type, so if types are duplicated, the first entry's
 * variant state decides. If no entry matches, null is compared to ENABLED and the result is false.
 */
private fun isPaymentMethodEnabled(
    state: Content,
    paymentMethodType: PaymentMethodType,
): Boolean =
    state.paymentMethodsWithVariants.find { it.paymentMethodType == paymentMethodType }
        ?.paymentVariantState == VariantState.ENABLED
