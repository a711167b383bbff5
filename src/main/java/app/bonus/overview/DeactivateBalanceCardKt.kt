/*
 * Renders a bordered card with an icon and a sentence about deactivating a balance, followed by a
 * text link that calls onDeactivateBalance when clicked. The sentence is built from three parts: a
 * plural string picked by count, the formatted amount in bold with a space on each side, and a
 * closing string. The card keeps no state of its own. The caller supplies the amount, the count
 * and the action.
 */
package app.bonus.overview

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp

import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.textlink.DefaultTextLink

import app.mappers.PriceFormatter3 as PriceFormatter

import app.resources.DrawableIds
import resources.PluralIds
import app.resources.ResourceIds

/**
 * cardWidth is used only as horizontal padding on both sides of a full-width card. A larger value
 * therefore makes the card narrower, not wider.
 */
@Composable
fun DeactivateBalanceCard(
    onDeactivateBalance: () -> Unit,
    amountCents: Int,
    count: Int,
    cardWidth: Dp,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier.fillMaxWidth().padding(horizontal = cardWidth),
        shape = RoundedCornerShape(Dimensions.Radius.L),
        border = BorderStroke(Dimensions.Border.S, AppColors.borderTertiary),
        colors = CardDefaults.cardColors(
            containerColor = AppColors.background
        ),
    ) {
        // The row has start, top and end padding but no bottom padding. The icon and the text
        // column are kept apart by the SM_2 spacing.
        Row(
            modifier = Modifier.padding(start = Dimensions.Spacing.SM_2, top = Dimensions.Spacing.SM_2, end = Dimensions.Spacing.MD_1),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2)
        ) {
            // With no content description, screen readers rely on the sentence and link next to
            // the icon.
            Icon(
                painter = painterResource(DrawableIds.deactivate_balance_icon),
                contentDescription = null,
                tint = AppColors.accent1,
            )
            Column(verticalArrangement = Arrangement.Top) {
                Text(buildAnnotatedString {
                    // count only selects the plural form, such as one form for 1 and another for
                    // 3. It is not passed as a format argument, so the number itself does not
                    // appear unless the resource text contains it.
                    append(pluralStringResource(PluralIds.deactivate_balance_description, count))
                    // The formatted amount is emphasised within the sentence
                    withStyle(Body.B1.regular.copy(fontWeight = FontWeight.Bold).toSpanStyle()) {
                        // These spaces sit inside the bold span, so they separate the amount from
                        // the text around it and are styled the same as the amount.
                        append(" ")
                        // amountCents is passed as an Int of cents. How it is turned into a
                        // currency string is left to the aliased formatter.
                        append(PriceFormatter.formatCents(amountCents))
                        append(" ")
                    }
                    // The closing text is outside withStyle, so it uses the regular B1 style set
                    // on the Text.
                    append(stringResource(ResourceIds.deactivate_balance_description_end))
                }, style = Body.B1.regular.copy(platformStyle = PlatformTextStyle(includeFontPadding = true)))
                // Zero content padding lines the link's text up with the start of the sentence
                // above it.
                DefaultTextLink(
                    stringResource(ResourceIds.deactivate_balance_link),
                    onDeactivateBalance,
                    contentPadding = PaddingValues(Dimensions.Spacing.NONE)
                )
            }
        }
    }
}
