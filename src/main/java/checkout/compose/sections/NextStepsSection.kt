/*
 * Renders the checkout's pending steps as stacked rows: NextStepsSection walks the state's
 * nextSteps list and emits one NextStep row per entry. Each row draws a marker column (a vertical
 * divider with a circle on top) followed by a title, whose string resource comes from the private
 * titleRes mapping. The rows share no state, so their order is fixed entirely by the list.
 */
package checkout.compose.sections

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.checkout.model.CheckoutState
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.divider.VerticalDivider
import resources.R

/**
 * Displays a vertical list with the next steps necessary in the current checkout phase.
 *
 * @param data Next steps necessary.
 */
@Composable
internal fun NextStepsSection(data: CheckoutState.NextSteps) {
    // Only top padding is applied; an empty nextSteps list still produces this padded, empty
    // column.
    Column(modifier = Modifier.padding(top = Dimensions.Spacing.SM_2)) {
        // Rows follow list order, and a step listed twice is rendered twice.
        data.nextSteps.forEach { nextStep ->
            NextStep(step = nextStep)
        }
    }
}

/**
 * Single step row: a vertical divider with a circular marker, followed by the step title.
 */
@Composable
private fun NextStep(step: CheckoutState.NextSteps.NextStep) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // This fixed-width Box centers both of its children, and the later child draws on top, so
        // the circle sits over the middle of the divider.
        Box(
            modifier = Modifier
                .width(Dimensions.Size.MD_1)
                .padding(start = Dimensions.Spacing.SM_4),
            contentAlignment = Alignment.Center
        ) {
            VerticalDivider(thickness = Dimensions.Border.M, color = AppColors.secondary)

            // The circle is filled with the background color so the divider is hidden inside it,
            // while the border draws the ring.
            Box(
                modifier = Modifier
                    .background(AppColors.background, CircleShape)
                    .border(Dimensions.Border.M, AppColors.secondary, CircleShape)
                    .size(Dimensions.Size.SM_1_5)
            )
        }

        // The title starts after the fixed-width marker column, so all titles line up.
        Text(
            text = stringResource(step.titleRes()),
            style = Headline.H5.roboto,
            modifier = Modifier.padding(start = Dimensions.Spacing.SM_4),
            color = AppColors.onSurface
        )
    }
}

/**
 * The when expression has no else branch and so must name every NextStep constant; a new constant
 * fails to compile until it gets a string here.
 */
private fun CheckoutState.NextSteps.NextStep.titleRes(): Int {
    return when (this) {
        CheckoutState.NextSteps.NextStep.USER_PHONE_NUMBER -> R.string.Common_CustomerInformations_PhoneNumber
        CheckoutState.NextSteps.NextStep.TIME_SLOT_DELIVERY -> R.string.Common_TimeSlot_Delivery
        CheckoutState.NextSteps.NextStep.TIME_SLOT_PICKUP -> R.string.Common_TimeSlot_Pickup
        CheckoutState.NextSteps.NextStep.PAYMENT -> R.string.CheckoutInteraction_ActionDetail_PaymentInformation
        CheckoutState.NextSteps.NextStep.CONFIRMATION -> R.string.CheckoutInteraction_NextStep_Confirmation
        CheckoutState.NextSteps.NextStep.VOUCHERS -> R.string.Common_Voucher_Activate_Title
    }
}
