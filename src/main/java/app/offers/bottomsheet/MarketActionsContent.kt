/*
 * Lays out a bottom-sheet body on a surface with only its top corners rounded. It shows a title
 * row with a close control, then optional details of the selected market, then stacked
 * change-market and close buttons. Every click is forwarded to a callback in the actions object,
 * and nothing is handled locally. The close callback is wired to both the title and the second
 * button.
 */
package app.offers.bottomsheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.selectedmarket.SelectedMarket
import bratedor.MarketInfoBottomSheetActions
import resources.OfferDetailStrings
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.spacer.VerticalSpacer

@Composable
fun MarketActionsContent(
    selectedMarket: SelectedMarket?,
    actions: MarketInfoBottomSheetActions,
    modifier: Modifier = Modifier,
) {
    Surface(
        color = AppColors.background,
        contentColor = AppColors.textPrimary,
        modifier = modifier,
        shape =
            RoundedCornerShape(
                topStart = Dimensions.Radius.L,
                topEnd = Dimensions.Radius.L,
            ),
    ) {
        Column {
            MarketActionsTitle(
                onCloseClick = actions.onCloseClick,
                modifier =
                    Modifier.padding(
                        start = Dimensions.Spacing.SM_2,
                        top = Dimensions.Spacing.SM_1_5,
                    ),
            )
            // The inner column has its own padding, so the title row keeps a smaller top inset
            // than the body below it.
            Column(
                modifier =
                    Modifier.padding(
                        start = Dimensions.Spacing.SM_2,
                        top = Dimensions.Spacing.SM_2,
                        end = Dimensions.Spacing.SM_2,
                        bottom = Dimensions.Spacing.SM_3,
                    ),
            ) {
                // When selectedMarket is null, both the info block and its spacer are skipped. The
                // change-market button then sits directly under the body's top padding.
                selectedMarket?.let { selectedMarket ->
                    MarketActionsInfo(selectedMarket)
                    VerticalSpacer(Dimensions.Spacing.SM_3)
                }
                MarketActionsButton(
                    text = stringResource(OfferDetailStrings.changeMarket),
                    onClick = actions.onChangeMarketClick,
                )
                VerticalSpacer(Dimensions.Spacing.SM_2)
                // This button uses the same onCloseClick as the title row, so both ways of closing
                // reach one callback.
                MarketActionsButton(stringResource(OfferDetailStrings.close), actions.onCloseClick)
            }
        }
    }
}
