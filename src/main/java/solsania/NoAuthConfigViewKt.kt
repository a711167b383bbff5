/*
 * Renders a scrollable, centred screen for when no authentication configuration is available, with
 * an offline image, a headline, a body text and a retry button. Pressing retry starts a coroutine
 * that raises a remembered loading flag, which the button shows as progress. The coroutine then
 * hands the retry action to awaitAndDispatch along with two callbacks that lower the flag again.
 */
package solsania

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import authentication.R as AuthenticationR
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.tertiary.TertiaryButtonDeprecated
import kotlinx.coroutines.launch
import app.concurrent2.awaitAndDispatch

@Composable
fun NoAuthConfigView(
    actions: SolsaNiaScreenClickActions,
    modifier: Modifier = Modifier
) {
    // remember keeps the flag across recompositions, but it is lost once the composable leaves the
    // composition. It starts false, so the button is idle on first display.
    val isLoading = remember { mutableStateOf(false) }
    // This scope is tied to the composable, so a retry that is still running is cancelled when the
    // screen leaves the composition.
    val coroutineScope = rememberCoroutineScope()

    Column(
        modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // contentDescription is null, so accessibility services treat the image as decorative.
        Image(
            painter = painterResource(R.drawable.img_offline_error),
            contentDescription = null,
            modifier = Modifier.padding(
                top = Dimensions.Spacing.MD_3,
                bottom = Dimensions.Spacing.SM_2
            )
        )
        // The chained padding calls add up to side and bottom spacing with no top spacing.
        Text(
            text = stringResource(AuthenticationR.string.no_auth_config_view_headline),
            modifier = Modifier
                .padding(horizontal = Dimensions.Spacing.SM_2)
                .padding(bottom = Dimensions.Spacing.SM_2),
            textAlign = TextAlign.Center,
            style = Headline.H2.mato
        )
        Text(
            text = stringResource(AuthenticationR.string.no_auth_config_view_body),
            modifier = Modifier
                .padding(horizontal = Dimensions.Spacing.SM_2)
                .padding(bottom = Dimensions.Spacing.SM_2),
            textAlign = TextAlign.Center,
            style = Body.B1.regular
        )
        // inProgress reads isLoading.value, so a change to the flag inside the coroutine
        // recomposes the button.
        TertiaryButtonDeprecated(
            buttonText = stringResource(AuthenticationR.string.no_auth_config_view_button_retry),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimensions.Spacing.SM_2),
            inProgress = isLoading.value
        ) {
            coroutineScope.launch {
                // The flag is set before the retry starts, so the button shows progress for as
                // long as the call runs.
                isLoading.value = true
                // Runs the retry and resets the loading state on success as well as on failure
                awaitAndDispatch<Any?>(
                    { actions.onLoadAuthConfigRetryClick() },
                    { isLoading.value = false },
                    { isLoading.value = false }
                )
            }
        }
    }
}
