/*
 * Picks the headline string for consent content, reading one of two string resources depending on
 * whether only personalization consent is shown.
 */
package app.consent.legaltext

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import consent.ConsentState
import resources.StringIds

@Composable
internal fun getDisplayedHeadline(state: ConsentState.Content): String {
    return if (state.showOnlyPersonalizationConsent) {
        stringResource(StringIds.i)
    } else {
        stringResource(StringIds.h)
    }
}
