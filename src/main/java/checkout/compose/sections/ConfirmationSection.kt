package checkout.compose.sections

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.checkout.model.CheckoutState
import de.mineto.app.style.composable.extensions.testableId
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.primary.PrimaryButton
import resources.R

/**
 * Displays the confirmation button of the checkout process.
 * Renders as disabled while order modification is not enabled.
 *
 * @param data Modification allowance state.
 * @param onConfirmationClicked Callback for the confirmation button action.
 */
@Composable
internal fun ConfirmationSection(
    data: CheckoutState.OrderModificationState,
    onConfirmationClicked: () -> Unit
) {
    // This is exhaustive with no else branch, so adding a new modification state fails to compile
    // here until it is mapped to enabled or disabled.
    val isEnabled = when (data) {
        CheckoutState.OrderModificationState.DisabledOrderModificationState -> false
        is CheckoutState.OrderModificationState.EnabledOrderModificationState -> true
    }

    // The test id stays the same whether the button is enabled or disabled.
    PrimaryButton(
        text = stringResource(R.string.CheckoutInteraction_Action_Confirm),
        enabled = isEnabled,
        modifier = Modifier
            .padding(Dimensions.Spacing.SM_2)
            .testableId(R.string.TestAutomation_Checkout_ConfirmButton),
        onClick = onConfirmationClicked
    )
}
