/*
 * Shows a modal dialog that explains a basket violation, with a title and description picked by
 * Violation subtype and one dismiss button. SubstitutesViolationDialog resolves both strings, then
 * stacks ViolationTitle, ViolationDescription and ViolationButton in a padded white Card.
 * Visibility is remembered local state that starts true. Only the button sets it to false, and
 * then it calls onClick.
 */
package substitutes.overview

import resources.StringIds
import app.basket4.Violation
import app.mappers.PriceFormatter3 as PriceFormatter
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.tertiary.TertiaryButtonDeprecated
import de.mineto.app.style.composable.view.spacer.VerticalSpacer

@Composable
fun SubstitutesViolationDialog(
    violation: Violation,
    onClick: () -> Unit
) {
    // Because remember has no key, the value survives recompositions. Once the button sets it to
    // false, the dialog stays hidden even if a different violation is passed in later.
    var dialogVisible by remember { mutableStateOf(true) }

    // Both when blocks are expressions without an else branch, so a new Violation subtype needs a
    // branch here and in the description.
    val title = when (violation) {
        is Violation.LorneRexLimitReached ->
            stringResource(StringIds.lorneRexLimitTitle)

        is Violation.MinimumDeliveryNotReached -> {
            // If difference is non-null, the formatted price fills minimumDeliveryMessage. If
            // difference is null, let is skipped and the elvis operator falls back to
            // minimumDeliveryTitle.
            val price = violation.difference?.let {
                stringResource(
                    StringIds.minimumDeliveryMessage,
                    PriceFormatter.formatPrice(it)
                )
            }
            price ?: stringResource(StringIds.minimumDeliveryTitle)
        }

        is Violation.MaximumLineItemsReached ->
            stringResource(StringIds.maximumLineItemsTitle)
    }

    val description = when (violation) {
        is Violation.LorneRexLimitReached ->
            stringResource(StringIds.lorneRexLimitDescription)

        is Violation.MinimumDeliveryNotReached ->
            stringResource(StringIds.minimumDeliveryDescription)

        is Violation.MaximumLineItemsReached ->
            stringResource(StringIds.maximumLineItemsDescription)
    }

    // Clearing dialogVisible removes the dialog from composition through AnimatedVisibility.
    AnimatedVisibility(visible = dialogVisible) {
        // The empty onDismissRequest and the disabled back-press and outside-click dismissal leave
        // the button as the only way to close the dialog.
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            )
        ) {
            Card(
                shape = RoundedCornerShape(Dimensions.Radius.M),
                colors = CardDefaults.cardColors(
                    containerColor = Color.White
                ),
                elevation = CardDefaults.cardElevation(
                    defaultElevation = Dimensions.Elevation.MD_1
                )
            ) {
                Column(
                    modifier = Modifier.padding(
                        all = Dimensions.Spacing.SM_3
                    )
                ) {
                    ViolationTitle(title)

                    ViolationDescription(description)

                    // Hides the dialog before forwarding the click.
                    ViolationButton {
                        dialogVisible = false
                        onClick()
                    }
                }
            }
        }
    }
}

/**
 * Centres the dismiss button across the full width and passes the caller's action through
 * unchanged.
 */
@Composable
private fun ViolationButton(onClick: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        TertiaryButtonDeprecated(
            buttonText = stringResource(StringIds.dismissButton),
            innerPaddingVertical = Dimensions.Spacing.SM_0_5,
            onClick = onClick
        )
    }
}

/**
 * The SM_2 spacer separates the description from the button below it.
 */
@Composable
private fun ViolationDescription(
    text: String
) {
    Text(
        text = text,
        style = Body.B1.regular
    )
    VerticalSpacer(Dimensions.Spacing.SM_2)
}

/**
 * The SM_3 spacer after the title is larger than the gap after the description.
 */
@Composable
private fun ViolationTitle(
    text: String
) {
    Text(
        text = text,
        style = Headline.H3.mato
    )
    VerticalSpacer(Dimensions.Spacing.SM_3)
}
