/*
 * Renders a single full-width secondary consent button whose label and action come from the state,
 * checked in order. If only personalization consent is shown, the button dismisses. If all
 * personalization is accepted, it requests a custom update. Otherwise it requests reject-all. The
 * two update branches pass the displayed headline to onUpdateConsents.
 */
package app.consent.legaltext

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.consent4.UpdateMode
import consent.ConsentActions
import consent.ConsentState
import de.mineto.app.style.composable.view.button.secondary.SecondaryButton
import resources.StringIds

@Composable
internal fun SecondaryActionButton(
    state: ConsentState.Content,
    actions: ConsentActions,
    displayedHeadline: String,
    modifier: Modifier = Modifier
) {
    val btnModifier = modifier.fillMaxWidth()

    when {
        // This check comes first, so it wins even when all personalization is accepted. This
        // branch calls onConsentDismiss directly and never shows a loading indicator.
        state.showOnlyPersonalizationConsent -> {
            SecondaryButton(
                text = stringResource(StringIds.f),
                onClick = actions.onConsentDismiss,
                modifier = btnModifier
            )
        }

        // Each update branch shows its indicator only while the current update mode matches the
        // mode it dispatches.
        state.allPersonalizationAccepted -> {
            SecondaryButton(
                text = stringResource(StringIds.e),
                onClick = { dispatchSecondaryClick(actions, displayedHeadline) },
                modifier = btnModifier,
                showLoadingIndicator = state.currentUpdateMode == UpdateMode.CustomMode
            )
        }

        else -> {
            // Example: with both flags false the when falls through to here, and a click sends
            // RejectAllMode.
            SecondaryButton(
                text = stringResource(StringIds.g),
                onClick = { dispatchTertiaryClick(actions, displayedHeadline) },
                modifier = btnModifier,
                showLoadingIndicator = state.currentUpdateMode == UpdateMode.RejectAllMode
            )
        }
    }
}

private fun dispatchSecondaryClick(actions: ConsentActions, headline: String) {
    actions.onUpdateConsents(headline, UpdateMode.CustomMode)
}

private fun dispatchTertiaryClick(actions: ConsentActions, headline: String) {
    actions.onUpdateConsents(headline, UpdateMode.RejectAllMode)
}
