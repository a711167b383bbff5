/*
 * Renders one ebon row: a header with day label and total price, a details line built from market
 * name and week label, an optional address line, and a trailing chevron. While isLoading is true,
 * a loading overlay fades in over the row and taps are swallowed, so onEbonClick fires only when
 * not loading.
 */
package zenbevio

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.R as AppResources
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.animation.FadeInFadeOutAnimation
import ebon.EbonListItemData
import soldatec.EbonHeader
import res.ids.R

@Composable
fun EbonListItem(
    ebon: EbonListItemData,
    isLoading: Boolean,
    onEbonClick: (EbonListItemData) -> Unit,
    modifier: Modifier = Modifier,
) {
    // IntrinsicSize.Max gives the Box the tallest intrinsic height of its children, so the
    // overlay, stacked at TopStart after Content, measures against the row's height.
    Box(
            modifier =
                    modifier
                            .height(IntrinsicSize.Max)
                            .clickable(onClick = { clickEbon(isLoading, onEbonClick, ebon) }),
            contentAlignment = Alignment.TopStart
    ) {
        Content(ebon = ebon)
        // Declared after Content, so inside the Box the indicator is drawn on top of the row.
        FadeInFadeOutAnimation(
                visible = isLoading,
                content = EbonListItemComposables.LoadingIndicator
        )
    }
}

@Composable
private fun Content(ebon: EbonListItemData, modifier: Modifier = Modifier) {
    Row(
            modifier =
                    modifier.fillMaxWidth().padding(all = Dimensions.Spacing.SM_2),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
            verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f lets the text column take all width left over after the fixed-size icon and
        // the spacing.
        Column(
                modifier = Modifier.weight(weight = 1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
        ) {
            EbonHeader(date = ebon.dayLabel, totalPrice = ebon.totalPrice)

            // The string resource receives marketName as its first argument and weekLabel as its
            // second, in that order.
            Text(
                    text = stringResource(
                        R.string.ebon_list_item_details,
                        ebon.marketName, ebon.weekLabel
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    style = Body.B2.regular
            )

            // When marketAddress is null, this line is left out entirely and the row gets shorter.
            ebon.marketAddress?.let { address ->
                Text(
                        text = address,
                        modifier = Modifier.fillMaxWidth(),
                        style = Body.B2.regular
                )
            }
        }

        // A null contentDescription marks the chevron as decorative, so accessibility services
        // skip it.
        Icon(
            modifier = Modifier.size(size = Dimensions.ICON),
            painter = painterResource(AppResources.drawable.ic_chevron_right_primary),
            contentDescription = null)
    }
}

/**
 * With isLoading true, a tap does nothing; with isLoading false, onEbonClick receives this row's
 * ebon.
 */
private fun clickEbon(
    isLoading: Boolean,
    onEbonClick: (EbonListItemData) -> Unit,
    ebon: EbonListItemData
) {
    if (!isLoading) {
        onEbonClick(ebon)
    }
}
