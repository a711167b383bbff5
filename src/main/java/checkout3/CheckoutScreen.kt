/*
 * Renders the checkout page inside a Scaffold with a titled top bar whose back arrow calls
 * actions.onNavigationBackClick. CheckoutScreen picks one body from the ViewState: a loading
 * indicator, one of two error views with a retry, or the data list. Data shows the substitutes
 * dialog when one is present. It then builds a lazy list with a heading and one section per
 * CheckoutState, in the order the list gives. Each section gets only the matching callback from
 * CheckoutActions, plus analytics for the address section.
 */
package checkout3

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import checkout.R
import substitutes2.SubstitutesDialog
import checkout.compose.sections.ConfirmationSection
import checkout.compose.sections.NextStepsSection
import checkout.compose.sections.PaymentSection
import checkout.compose.sections.TimeSlotSection
import checkout.compose.sections.UserMessageSection
import checkout.compose.sections.UserPhoneNumberSection
import app.summary.SummarySection
import voucher.VoucherSection
import checkout.sections.address.AddressSection
import app.checkout.model.CheckoutData
import app.checkout.model.CheckoutState.OrderModificationState
import app.checkout.model.CheckoutState
import app.checkout.model.CheckoutState.CheckoutSummary
import app.checkout.model.CheckoutState.DeliveryAddressState
import app.checkout.model.CheckoutState.DeliveryTimeState
import app.checkout.model.CheckoutState.MessageState
import app.checkout.model.CheckoutState.NextSteps
import app.checkout.model.CheckoutState.PaymentMethodState
import app.checkout.model.CheckoutState.PhoneNumberState
import app.checkout.model.CheckoutState.ServiceTermsState
import app.checkout.model.CheckoutState.VoucherState
import app.checkout2.CheckoutAnalytics
import checkout4.CheckoutActions
import checkout4.ViewState
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.view.errorview.ActionType
import de.mineto.app.style.composable.view.errorview.contextual.LoadingErrorView
import de.mineto.app.style.composable.view.errorview.contextual.NetworkErrorView
import de.mineto.app.style.composable.view.loading.LoadingIndicator
import de.mineto.app.style.composable.view.topbar.DefaultTopBar
import de.mineto.app.style.composable.values.Dimensions

@Composable
fun CheckoutScreen(
    dataState: ViewState,
    topBarVisible: Boolean,
    tracking: CheckoutAnalytics,
    actions: CheckoutActions,
) {
    // The bottom content inset is set to NONE, so the padding passed to the body does not include
    // the bottom system inset. Every branch below applies that padding to its root.
    Scaffold(
        topBar = {
            DefaultTopBar(
                title = stringResource(id = R.string.checkout_title),
                onNavigationBackClick = actions.onNavigationBackClick,
            )
        },
        contentWindowInsets = WindowInsets(
            bottom = Dimensions.Spacing.NONE,
        ),
    ) {
        // Loading and ConfirmationLoading share the same indicator. AuthorizationError is matched
        // by equality rather than by type, and it shares the loading-error view with LoadingError.
        // Both error views wrap retryAction in ActionType.Suspend.
        when (dataState) {
            is ViewState.Loading, is ViewState.ConfirmationLoading -> LoadingIndicator(modifier = Modifier.padding(it))
            is ViewState.LoadingError, ViewState.AuthorizationError -> LoadingErrorView(
                modifier = Modifier.padding(it),
                actionType = ActionType.Suspend(actions.retryAction),
            )

            is ViewState.NetworkError -> NetworkErrorView(
                modifier = Modifier.padding(it),
                actionType = ActionType.Suspend(actions.retryAction),
            )

            is ViewState.Data -> {
                // Only the sections and substitutes from the result are passed on, so anything
                // else in the result does not affect the screen.
                Data(
                    list = dataState.result.sections,
                    substitutes = dataState.result.substitutes,
                    topBarVisible = topBarVisible,
                    tracking = tracking,
                    actions = actions,
                    modifier = Modifier.padding(it)
                )
            }
        }
    }
}

/**
 * The list comes from the view state's sections, and a null substitutes value means no dialog. The
 * modifier carries the Scaffold padding and goes only to the LazyColumn, not to the dialog.
 */
@Composable
private fun Data(
    list: List<CheckoutState>,
    substitutes: CheckoutData.Substitutes?,
    topBarVisible: Boolean,
    tracking: CheckoutAnalytics,
    actions: CheckoutActions,
    modifier: Modifier = Modifier,
) {
    // The substitutes value itself is never read; only whether it is null matters. The dismiss
    // request does nothing, so the dialog stays composed for as long as substitutes is non-null.
    // Tapping it calls onSubstituteDialogClick.
    substitutes?.let {
        SubstitutesDialog(
            onClick = { actions.onSubstituteDialogClick() },
            onDismissRequest = {}
        )
    }
    LazyColumn(modifier = modifier) {
        // The heading is a fixed first item, so each section comes after it, and an empty list
        // shows only the heading.
        item {
            Text(
                text = stringResource(R.string.checkout_title_item),
                modifier = Modifier.padding(
                    start = Dimensions.Spacing.SM_2,
                    top = Dimensions.Spacing.SM_3,
                    end = Dimensions.Spacing.SM_2,
                    bottom = Dimensions.Spacing.SM_2,
                ),
                style = Headline.H3.mato.copy(fontWeight = FontWeight.Bold),
            )
        }
        // No key is given, so items are tracked by position. If the order of the list changes,
        // each section keeps the remembered state of whatever sat at its index before.
        items(items = list) {
            // Each branch passes its state to one section composable together with the single
            // callback from actions that it needs. The address section is also enabled only while
            // topBarVisible is true.
            when (it) {
                is VoucherState -> VoucherSection(
                    data = it,
                    onVoucherClick = actions.onVoucherClick,
                )

                is PaymentMethodState -> PaymentSection(
                    data = it,
                    onPaymentClick = actions.onPaymentClick,
                )

                is DeliveryAddressState -> AddressSection(
                    data = it,
                    enabled = topBarVisible,
                    actions = actions.addressSectionClickActions,
                    analytics = tracking,
                )

                is DeliveryTimeState -> TimeSlotSection(
                    data = it,
                    onTimeSlotClick = actions.onTimeSlotClick
                )

                is PhoneNumberState -> UserPhoneNumberSection(
                    data = it,
                    onUserPhoneClick = actions.onUserPhoneClick
                )

                is OrderModificationState -> ConfirmationSection(
                    data = it,
                    onConfirmationClicked = actions.onConfirmationClicked,
                )

                // The terms' section composable exists nowhere in the tree: the terms show no section yet.
                is ServiceTermsState -> Unit

                is MessageState -> UserMessageSection(
                    data = it,
                    onUserMessageClick = actions.onUserMessageClick,
                )

                is CheckoutSummary -> SummarySection(
                    data = it,
                )

                is NextSteps -> {
                    // NextStepsSection receives only the state and no callbacks.
                    NextStepsSection(it)
                }
            }
        }
    }
}
