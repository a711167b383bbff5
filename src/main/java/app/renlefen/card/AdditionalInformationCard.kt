/*
 * Shows a rounded card holding a headline, a body text and a support row, stacked in a
 * horizontally centered column. The support row has two controls, a text link at the start and an
 * icon at the end. Both run the same callSupportAction supplied by the caller. Their inner content
 * comes from object-level lambdas in AdditionalInformationCardSingletons, which are defined once.
 */
package app.renlefen.card

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import ui.resources.RenleFenStrings

/**
 * The caller's modifier applies only to the outer Card. Every inner element builds its own fresh
 * Modifier.
 */
@Composable
fun AdditionalInformationCard(
    modifier: Modifier = Modifier,
    callSupportAction: () -> Unit
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(Dimensions.Spacing.SM_1),
        colors = CardDefaults.cardColors(
            containerColor = AppColors.employeeInfoCardBackground
        )
    ) {
        // Because children are centered, a Text sized to its content sits in the middle of the
        // card. Its TextAlign.Start only affects lines once the text wraps.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = Dimensions.Spacing.SM_2,
                    bottom = Dimensions.Spacing.SM_2
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier
                    .padding(start = Dimensions.Spacing.SM_2),
                text = stringResource(id = RenleFenStrings.headline),
                style = Headline.H5.robotoWhite,
                textAlign = TextAlign.Start
            )
            Text(
                modifier = Modifier
                    .padding(start = Dimensions.Spacing.SM_2),
                text = stringResource(id = RenleFenStrings.body),
                style = Body.B1.regularWhite,
                textAlign = TextAlign.Start
            )
            // Call support as a text link on the start side and a phone icon on the end side
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimensions.Spacing.SM_2)
            ) {
                // No alignment is given, so the link sits at the Box's default top-start corner.
                // It shares the row with the icon placed below.
                TextButton(
                    onClick = callSupportAction,
                    modifier = Modifier.padding(start = Dimensions.Spacing.SM_1),
                    content = AdditionalInformationCardSingletons.callSupportButtonContent
                )
                // Tapping either the icon or the link fires callSupportAction. Both controls lead
                // to the same support action.
                IconButton(
                    onClick = callSupportAction,
                    modifier = Modifier
                        .padding(
                            start = Dimensions.Spacing.SM_1,
                            end = Dimensions.Spacing.SM_2
                        )
                        .align(Alignment.CenterEnd),
                    content = AdditionalInformationCardSingletons.callSupportIcon
                )
            }
        }
    }
}
