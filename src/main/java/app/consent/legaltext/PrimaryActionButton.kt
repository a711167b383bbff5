/*
 * Renders the full-width primary consent button, whose label depends on whether only
 * personalization consent is shown. Every click requests AcceptAllMode together with the displayed
 * headline.
 */
package app.consent.legaltext

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.consent4.UpdateMode
import consent.ConsentActions
import consent.ConsentState
import de.mineto.app.style.composable.view.button.primary.PrimaryButton
import resources.StringIds

@Composable
internal fun PrimaryActionButton(
    state: ConsentState.Content,
    displayedHeadline: String,
    actions: ConsentActions,
    modifier: Modifier = Modifier
) {
    val btnModifier = modifier.fillMaxWidth()
    val btnText = stringResource(
        if (state.showOnlyPersonalizationConsent) StringIds.c else StringIds.d
    )

    // The loading indicator appears only while the current update mode equals AcceptAllMode, the
    // same mode this button dispatches.
    PrimaryButton(
        text = btnText,
        onClick = { dispatchPrimaryClick(actions, displayedHeadline) },
        modifier = btnModifier,
        showLoadingIndicator = state.currentUpdateMode == UpdateMode.AcceptAllMode
    )
}

private fun dispatchPrimaryClick(actions: ConsentActions, headline: String) {
    actions.onUpdateConsents(headline, UpdateMode.AcceptAllMode)
}
