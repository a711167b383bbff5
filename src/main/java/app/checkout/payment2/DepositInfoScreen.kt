/*
 * Shows a deposit information screen: a scaffold whose top bar carries the title and a clear icon
 * that fires the back callback, and whose body is a centered column with a bold headline followed
 * by one of two formatted texts. The fulfillment type chooses the text. PICKUP inserts the
 * transport box deposit amount, and every other type gets a fixed text without any amount. Each
 * text is a single annotated string in body style, with one bold paragraph and blank lines between
 * paragraphs.
 */
package app.checkout.payment2

import resources.StringIds
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material3.Scaffold
import app.address.text.Price
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions.Spacing
import de.mineto.app.style.composable.view.topbar.DefaultTopBar
import app.market.FulfillmentType
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

/**
 * The caller's modifier goes to the Scaffold, not to the content. The content gets its own padding
 * from the Scaffold's inner padding values, which keeps it clear of the top bar.
 */
@Composable
fun DepositInfoScreen(
    transportBoxDeposit: Price,
    marketType: FulfillmentType,
    onNavigationBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            DefaultTopBar(
                stringResource(StringIds.depositInfoTitle),
                onNavigationBackClick,
                navigationIcon = R.drawable.ic_clear,
            )
        },
        content = { paddingValues ->
            DepositInfoContent(
                transportBoxDeposit,
                marketType,
                modifier = Modifier.padding(paddingValues),
            )
        },
    )
}

@Composable
fun DepositInfoContent(
    transportBoxDeposit: Price,
    marketType: FulfillmentType,
    modifier: Modifier = Modifier,
) {
    // The SM_2 padding is chained onto the incoming modifier. Coming from the screen, that
    // modifier already holds the Scaffold padding, so SM_2 is added inside it. Children are spaced
    // SM_3 apart.
    Column(
        modifier.padding(Spacing.SM_2),
        verticalArrangement = Arrangement.spacedBy(Spacing.SM_3),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            stringResource(StringIds.depositInfoHeadline),
            modifier = Modifier.padding(top = Spacing.SM_1),
            fontWeight = FontWeight.Bold,
            style = Headline.H3.mato,
        )
        // Only PICKUP uses transportBoxDeposit. Any other FulfillmentType value, including one
        // added later, falls through to MlsText.
        when (marketType) {
            FulfillmentType.PICKUP -> PickupText(transportBoxDeposit)

            else -> MlsText()
        }
    }
}

@Composable
private fun PickupText(transportBoxDeposit: Price, modifier: Modifier = Modifier) {
    Text(
        text = buildAnnotatedString {
            // The outer span sets body style for every paragraph. The inner span copies that style
            // with bold weight, so only the highlight looks different.
            withStyle(Body.B1.regular.toSpanStyle()) {
                append(stringResource(StringIds.pickupTextIntro))
                // Two appendLine calls in a row leave one empty line between paragraphs, for
                // example intro, then "\n\n", then highlight.
                appendLine()
                appendLine()
                withStyle(Body.B1.regular.toSpanStyle().copy(fontWeight = FontWeight.Bold)) {
                    append(stringResource(StringIds.pickupTextHighlight))
                }
                appendLine()
                appendLine()
                // transportBoxDeposit.eur is passed as a format argument, so the pickupTextDeposit
                // resource needs a matching placeholder for it.
                append(
                    stringResource(
                        StringIds.pickupTextDeposit,
                        transportBoxDeposit.eur,
                    ),
                )
                appendLine()
                appendLine()
                append(
                    stringResource(
                        StringIds.pickupTextDetails,
                    ),
                )
                appendLine()
                appendLine()

                // Nothing is appended after the outro, so the text ends without a trailing blank
                // line.
                append(
                    stringResource(
                        StringIds.pickupTextOutro,
                    ),
                )
            }
        },
        modifier = modifier,
    )
}

/**
 * Same layout as PickupText, but with four paragraphs (intro, bold highlight, details, outro) and
 * no price argument.
 */
@Composable
private fun MlsText(modifier: Modifier = Modifier) {
    Text(
        text = buildAnnotatedString {
            withStyle(Body.B1.regular.toSpanStyle()) {
                append(stringResource(StringIds.mlsTextIntro))
                appendLine()
                appendLine()
                withStyle(Body.B1.regular.toSpanStyle().copy(fontWeight = FontWeight.Bold)) {
                    append(stringResource(StringIds.mlsTextHighlight))
                }
                appendLine()
                appendLine()
                append(
                    stringResource(
                        StringIds.mlsTextDetails,
                    ),
                )
                appendLine()
                appendLine()
                append(stringResource(StringIds.mlsTextOutro))
            }
        },
        modifier = modifier,
    )
}
