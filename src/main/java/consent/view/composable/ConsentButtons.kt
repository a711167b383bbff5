/*
 * Draws the bottom action area of the consent screen: a divider and spacer, then one button set
 * picked by targetKey, with AnimatedContent animating each change of key. Personalization and
 * Email both cast state to ConsentState.Content, so those two keys need a Content state. Loading
 * shows shimmering placeholder bars, and the error key shows nothing. Email sends accept-all or
 * reject-all through actions.onUpdateConsents, and Personalization hands that job to the shared
 * legal-text buttons.
 */
package consent.view.composable

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import app.consent4.ConsentContentKey
import app.consent4.UpdateMode
import consent.R
import app.consent.legaltext.PrimaryActionButton
import app.consent.legaltext.SecondaryActionButton
import app.consent.legaltext.getDisplayedHeadline
import consent.ConsentActions
import consent.ConsentState
import de.mineto.app.style.composable.utils.currentWindowWidthSizeClass
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.primary.PrimaryButton
import de.mineto.app.style.composable.view.button.secondary.SecondaryButton
import de.mineto.app.style.composable.view.divider.HorizontalDivider
import de.mineto.app.style.composable.view.progress.shimmer
import de.mineto.app.style.composable.view.spacer.VerticalSpacer

/**
 * windowSizeClass is nullable and defaults to the current window width class, which also lets
 * callers pass a fixed value.
 */
@Composable
internal fun ConsentButtons(
    targetKey: ConsentContentKey,
    state: ConsentState,
    actions: ConsentActions,
    modifier: Modifier = Modifier,
    windowSizeClass: WindowWidthSizeClass? = currentWindowWidthSizeClass(),
) {
    // Only Medium width gets the SM_2 inset; Compact, Expanded and a null size class all get SM_3.
    val horizontalContentPadding =
        if (windowSizeClass == WindowWidthSizeClass.Medium) {
            Dimensions.Spacing.SM_2
        } else {
            Dimensions.Spacing.SM_3
        }
    Column(
        modifier = modifier.padding(bottom = Dimensions.Spacing.SM_2),
        horizontalAlignment = Alignment.Start,
    ) {
        HorizontalDivider()
        VerticalSpacer(Dimensions.Spacing.SM_2)
        Box(
            modifier = Modifier.padding(horizontal = horizontalContentPadding),
        ) {
            // The key alone drives the animation, so changes in state under the same key recompose
            // in place rather than animating.
            AnimatedContent(
                targetState = targetKey,
                label = "ConsentBottomButton",
            ) { target ->
                when (target) {
                    ConsentContentKey.CONTENT_PERSONALIZATION -> {
                        Personalization(
                            state = state,
                            actions = actions,
                        )
                    }

                    ConsentContentKey.CONTENT_EMAIL -> {
                        Email(
                            state = state,
                            actions = actions,
                        )
                    }

                    ConsentContentKey.LOADING -> {
                        Loading()
                    }

                    // No buttons are shown in the error state
                    ConsentContentKey.ERROR -> Unit
                }
            }
        }
    }
}

@Composable
private fun Personalization(
    state: ConsentState,
    actions: ConsentActions,
    modifier: Modifier = Modifier,
) {
    // Precondition: state must be ConsentState.Content whenever this key is shown, or the cast
    // throws ClassCastException.
    val content = state as ConsentState.Content
    // The headline is computed once and passed to both buttons, so either choice reports the same
    // headline with its action.
    val displayedHeadline = getDisplayedHeadline(state = content)

    Column(modifier = modifier) {
        PrimaryActionButton(
            state = content,
            displayedHeadline = displayedHeadline,
            actions = actions,
        )
        // The same SM_2 gap is used between the real buttons in Email and the placeholders in
        // Loading.
        VerticalSpacer(Dimensions.Spacing.SM_2)
        SecondaryActionButton(
            state = content,
            actions = actions,
            displayedHeadline = displayedHeadline,
        )
    }
}

@Composable
private fun Loading(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        // Each placeholder is full width and MD_2 tall; clip comes before background so the
        // skeleton colour is painted with rounded corners, and shimmer is applied last.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(Dimensions.Size.MD_2)
                .clip(shape = RoundedCornerShape(Dimensions.Radius.M))
                .background(color = AppColors.skeletonDark)
                .shimmer(),
        )

        VerticalSpacer(Dimensions.Spacing.SM_2)

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(Dimensions.Size.MD_2)
                .clip(shape = RoundedCornerShape(Dimensions.Radius.M))
                .background(color = AppColors.skeletonDark)
                .shimmer(),
        )
    }
}

@Composable
private fun Email(
    state: ConsentState,
    actions: ConsentActions,
    modifier: Modifier = Modifier,
) {
    // Same Content precondition as in Personalization.
    val content = state as ConsentState.Content
    val displayedHeadline = getDisplayedHeadline(state = content)
    // Both handlers send the displayed headline, and they differ only in the update mode:
    // AcceptAllMode here, RejectAllMode below.
    val onPrimaryClick = {
        actions.onUpdateConsents(
            displayedHeadline,
            UpdateMode.AcceptAllMode,
        )
    }

    val onSecondaryClick = {
        actions.onUpdateConsents(
            displayedHeadline,
            UpdateMode.RejectAllMode,
        )
    }
    Column(
        modifier = modifier,
    ) {
        // showLoadingIndicator is true only when state.currentUpdateMode equals the mode this
        // button sends, so during an accept-all update only this button shows progress.
        PrimaryButton(
            text = stringResource(R.string.consent_email_accept_button),
            onClick = onPrimaryClick,
            modifier = Modifier.fillMaxWidth(),
            showLoadingIndicator = state.currentUpdateMode == UpdateMode.AcceptAllMode,
        )

        VerticalSpacer(Dimensions.Spacing.SM_2)

        // Mirrors the primary button: it shows progress only while currentUpdateMode is
        // RejectAllMode.
        SecondaryButton(
            text = stringResource(R.string.consent_email_reject_button),
            onClick = onSecondaryClick,
            modifier = Modifier.fillMaxWidth(),
            showLoadingIndicator = state.currentUpdateMode == UpdateMode.RejectAllMode,
        )
    }
}
