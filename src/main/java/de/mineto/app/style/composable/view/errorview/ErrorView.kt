/*
 * Renders an error state. It shows an icon in an Android ImageView, a centered headline message,
 * an optional subtitle, and a retry control below them. The paddings value picks one of two
 * spacing sets for the top padding and for the gaps between children. ActionType decides who owns
 * the retrying flag: for Suspend, this view keeps it in remembered state and sets it around the
 * action inside a coroutine; for Regular, the caller supplies it. RetryButton shows a progress
 * indicator in place of the button while that flag is true.
 */
package de.mineto.app.style.composable.view.errorview

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.tertiary.TertiaryButtonDeprecated
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import kotlinx.coroutines.launch

@Composable
fun ErrorView(
    @DrawableRes iconRes: Int,
    @StringRes messageRes: Int,
    actionType: ActionType,
    modifier: Modifier = Modifier,
    @StringRes retryLabelRes: Int = R.string.error_state_retry,
    @StringRes subtitleRes: Int? = null,
    paddings: ErrorViewPaddings = ErrorViewPaddings.MEDIUM
) {
    // The when covers both enum values without an else, so adding a value to ErrorViewPaddings
    // forces a branch here and in the next block.
    val mdSpacing = when (paddings) {
        ErrorViewPaddings.COMPACT -> Dimensions.Spacing.MD_1
        ErrorViewPaddings.MEDIUM -> Dimensions.Spacing.MD_2
    }
    val smSpacing = when (paddings) {
        ErrorViewPaddings.COMPACT -> Dimensions.Spacing.SM_1
        ErrorViewPaddings.MEDIUM -> Dimensions.Spacing.SM_2
    }
    // Coroutines launched from this scope are cancelled when ErrorView leaves composition, which
    // also stops a running Suspend retry.
    val scope = rememberCoroutineScope()

    Column(
        modifier = modifier.padding(top = mdSpacing),
        verticalArrangement = Arrangement.spacedBy(smSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon is set in update, which runs again whenever iconRes changes.
        AndroidView(
            factory = {
                ImageView(it).apply { setImageResource(iconRes) }
            },
            update = { it.setImageResource(iconRes) },
            modifier = Modifier.size(Dimensions.Size.LG_9)
        )
        // This spacer adds to the spacedBy gap, so the icon sits farther from the message than the
        // other children sit from each other.
        VerticalSpacer(Dimensions.Spacing.SM_1)
        Text(
            text = stringResource(id = messageRes),
            textAlign = TextAlign.Center,
            style = Headline.H3.mato
        )
        // When subtitleRes is null nothing is emitted, so spacedBy adds no extra gap for the
        // subtitle.
        if (subtitleRes != null) {
            Text(
                text = stringResource(id = subtitleRes),
                textAlign = TextAlign.Center,
                style = Body.B1.regularSecondary
            )
        }

        // The full-width centered Box gives the progress indicator and the button the same
        // centered slot.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The remembered flag lives inside the Suspend branch, so it resets if actionType
            // switches to Regular and back.
            when (actionType) {
                is ActionType.Suspend -> {
                    // Shows the progress indicator while the suspending retry action runs
                    var isRetrying by remember { mutableStateOf(false) }

                    // The button is hidden while isRetrying is true, which keeps a second tap from
                    // launching another retry during the call.
                    RetryButton(retryLabelRes, isRetrying) {
                        scope.launch {
                            isRetrying = true
                            actionType.retryAction()
                            isRetrying = false
                        }
                    }
                }

                is ActionType.Regular -> RetryButton(
                    retryLabelRes,
                    actionType.isRetrying,
                    actionType.retryAction
                )
            }
        }
    }
}

@Composable
private fun RetryButton(@StringRes retryLabelRes: Int, isRetrying: Boolean, onClick: () -> Unit) {
    if (isRetrying) {
        CircularProgressIndicator(
            modifier = Modifier.padding(top = Dimensions.Spacing.SM_1),
            color = AppColors.primary
        )
    } else {
        // fillMaxWidth followed by wrapContentWidth makes the button take only its own width,
        // centered within the padded row.
        TertiaryButtonDeprecated(
            buttonText = stringResource(id = retryLabelRes),
            modifier = Modifier
                .padding(horizontal = Dimensions.Spacing.SM_2)
                .fillMaxWidth()
                .wrapContentWidth(),
            onClick = onClick
        )
    }
}

@Preview
@Composable
private fun Preview() {
    AppTheme {
        // The Suspend action is empty, so in interactive preview the spinner appears only briefly
        // after a tap.
        ErrorView(
            iconRes = R.drawable.error_state_server_error,
            messageRes = R.string.error_title_technical_issue,
            paddings = ErrorViewPaddings.COMPACT,
            actionType = ActionType.Suspend {

            }
        )
    }
}
