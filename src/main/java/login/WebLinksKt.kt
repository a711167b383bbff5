/*
 * Renders a vertical list of tappable link rows, one for the participation conditions and one for
 * the privacy policy. webLinks supplies each label and forwards each row's tap to its own
 * callback, leaving the opening of the pages to the caller. lineItem draws one row with the label
 * and a trailing chevron.
 */
package login

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import res.ids.TextStyleIds

@Composable
private fun lineItem(title: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // clickable comes before padding, so the whole padded, full-width row is the touch target and
    // shows the press feedback, not only the text.
    Row(
        modifier = modifier
            .clickable { onClick() }
            .fillMaxWidth()
            .padding(Dimensions.Spacing.SM_2),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the title all width left after the icon, pinning the chevron to the end
        // edge so long titles wrap instead of pushing it out.
        Text(
            text = title,
            modifier = Modifier.weight(weight = 1f),
            style = Headline.H5.roboto
        )
        Icon(
            painter = painterResource(R.drawable.ic_chevron_right_primary),
            contentDescription = null,
            modifier = Modifier.size(Dimensions.ICON)
        )
    }
}

@Composable
fun webLinks(onParticipationConditionsClick: () -> Unit, onPrivacyPolicyClick: () -> Unit, modifier: Modifier = Modifier) { Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        lineItem(title = stringResource(TextStyleIds.participationConditionsLabel), onClick = onParticipationConditionsClick)
        lineItem(title = stringResource(TextStyleIds.privacyPolicyLabel), onClick = onPrivacyPolicyClick)
    }
}
