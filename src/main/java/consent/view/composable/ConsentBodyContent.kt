/*
 * Renders the body of the consent screen by choosing one of four contents from a ConsentContentKey
 * and animating between them with AnimatedContent. ConsentBody works out one spacing value from
 * the window width class and passes it down, so the headline, legal text and loading skeleton
 * share the same insets. The personalization and email contents both read their headline from a
 * ConsentState.Content. The email content also hands the controller's optInEweEmail to
 * ListenToLifecycleEvents as its resume callback.
 */
package consent.view.composable

import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.consent.legaltext.ConsentLegalText
import app.consent.legaltext.LegalTextDescription
import app.consent.legaltext.LegalTextLoading
import app.consent.legaltext.getDisplayedHeadline
import app.consent4.ConsentContentKey
import consent.personalization.PersonalizationConsentController
import androidx.compose.ui.Alignment
import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.utils.currentWindowWidthSizeClass
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.progress.shimmer
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import consent.ConsentActions
import consent.ConsentState

@Composable
internal fun ConsentBody(
    targetKey: ConsentContentKey,
    state: ConsentState,
    actions: ConsentActions,
    tracking: PersonalizationConsentController,
    windowSize: WindowWidthSizeClass = currentWindowWidthSizeClass(),
) {
    val sectionSpacing: Dp
    // Only the Medium size class gets the narrower SM_2 spacing; every other width uses SM_3.
    if (windowSize == WindowWidthSizeClass.Medium) {
        sectionSpacing = Dimensions.Spacing.SM_2
    } else {
        sectionSpacing = Dimensions.Spacing.SM_3
    }
    // The when switches on the lambda's targetState, not on targetKey, so during a transition the
    // outgoing content keeps rendering its own key instead of jumping to the new one.
    AnimatedContent(
        targetState = targetKey,
        label = "ConsentScaffold",
    ) { targetState ->
        when (targetState) {
            ConsentContentKey.LOADING -> Loading(
                sectionSpacing = sectionSpacing,
            )
            ConsentContentKey.CONTENT_PERSONALIZATION -> Personalization(
                consentState = state,
                consentActions = actions,
                sectionSpacing = sectionSpacing,
            )
            ConsentContentKey.CONTENT_EMAIL -> Email(
                consentState = state,
                consentActions = actions,
                viewModel = tracking,
                sectionSpacing = sectionSpacing,
            )
            // The error content takes only the retry and dismiss callbacks and reads nothing from
            // the state.
            ConsentContentKey.ERROR -> ConsentError(
                onRetryClick = actions.onErrorRetry,
                onDismissClick = actions.onErrorDismiss,
            )
        }
    }
}

@Composable
private fun Personalization(
    consentState: ConsentState,
    consentActions: ConsentActions,
    sectionSpacing: Dp,
) {
    // The cast throws ClassCastException unless the state is ConsentState.Content, so this key may
    // only be shown while the state is Content.
    val headline = getDisplayedHeadline(consentState as ConsentState.Content)
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        VerticalSpacer(height = sectionSpacing)
        Text(
            text = headline,
            modifier = Modifier.padding(horizontal = sectionSpacing),
            style = Headline.H3.mato,
        )
        VerticalSpacer(height = Dimensions.Spacing.SM_1)

        // The inset is sectionSpacing minus SM_2. On Medium widths that is SM_2 - SM_2 = 0, so the
        // legal text spans the full width while the headline above keeps its SM_2 padding.
        ConsentLegalText(
            state = consentState,
            actions = consentActions,
            modifier = Modifier.padding(horizontal = sectionSpacing - Dimensions.Spacing.SM_2),
        )
    }
}

@Composable
private fun Email(
    consentState: ConsentState,
    consentActions: ConsentActions,
    viewModel: PersonalizationConsentController,
    sectionSpacing: Dp,
) {
    // optInEweEmail is passed as the onResume callback, so it is tied to lifecycle resumes while
    // this content is in composition, not to a single first display.
    ListenToLifecycleEvents(
        onResume = viewModel::optInEweEmail,
    )
    val headline = getDisplayedHeadline(consentState as ConsentState.Content)
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        VerticalSpacer(height = sectionSpacing)
        Text(
            text = headline,
            modifier = Modifier.padding(horizontal = sectionSpacing),
            style = Headline.H3.mato,
        )
        // The gap below the headline is SM_2 here, where the personalization content uses SM_1.
        VerticalSpacer(height = Dimensions.Spacing.SM_2)

        // When emailConsent is null, only the spacer and headline are shown.
        consentState.emailConsent?.let { viewStateConsent ->
            LegalTextDescription(
                consent = viewStateConsent,
                actions = consentActions,
                modifier = Modifier.padding(horizontal = sectionSpacing - Dimensions.Spacing.SM_2),
            )
        }
    }
}

@Composable
private fun Loading(
    sectionSpacing: Dp,
) {
    // This column padding insets every placeholder by the full sectionSpacing. In the loaded
    // contents only the headline gets that full inset.
    Column(
        modifier = Modifier.padding(horizontal = sectionSpacing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This is the headline skeleton, three H3 line heights tall. Padding comes before
        // background and shimmer, so the shaded block leaves out the top sectionSpacing and bottom
        // SM_2 gaps.
        Spacer(
            modifier = Modifier
                .padding(top = sectionSpacing, bottom = Dimensions.Spacing.SM_2)
                .fillMaxWidth()
                .height(Dimensions.LineHeight.H3 * 3)
                .background(AppColors.skeletonDark)
                .shimmer(),
        )
        VerticalSpacer(height = Dimensions.Spacing.SM_1)
        // Three loading blocks stand in for the legal text until the content arrives.
        repeat(3) { LegalTextLoading() }
    }
}
