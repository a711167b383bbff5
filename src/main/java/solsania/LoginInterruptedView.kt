/*
 * Draws the screen shown when sign-in was cut off: a decorative image, a title, an explanatory
 * message and two buttons stacked in a centred column. The buttons hand off to the settings and
 * retry-login callbacks of the shared click-action holder, and the view uses no other callbacks.
 * The view keeps no state of its own apart from the scroll position.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import strings.LoginStrings
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.primary.PrimaryButton
import de.mineto.app.style.composable.view.button.tertiary.TertiaryButtonDeprecated

@Composable
fun LoginInterruptedView(
    actions: SolsaNiaScreenClickActions,
    modifier: Modifier = Modifier,
) {
    // The vertical scroll keeps the buttons reachable when the text is large or the screen is
    // short. Content starts at the top rather than the centre, so extra height ends up below the
    // retry button.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it and read the title first.
        Image(
            painter = painterResource(id = R.drawable.img_broken),
            contentDescription = null,
            modifier = Modifier.padding(
                top = Dimensions.Spacing.MD_3,
                bottom = Dimensions.Spacing.SM_2,
            ),
        )

        // Both padding calls add up: horizontal padding first, then bottom spacing that separates
        // the title from the message below.
        Text(
            text = stringResource(LoginStrings.loginInterruptedTitle),
            modifier = Modifier
                .padding(horizontal = Dimensions.Spacing.SM_2)
                .padding(bottom = Dimensions.Spacing.SM_2),
            textAlign = TextAlign.Center,
            style = Headline.H2.mato
        )

        Text(
            text = stringResource(LoginStrings.loginInterruptedMessage),
            modifier = Modifier
                .padding(horizontal = Dimensions.Spacing.SM_2)
                .padding(bottom = Dimensions.Spacing.SM_2),
            textAlign = TextAlign.Center,
            style = Body.B1.regular
        )
        // The settings button fills the width minus the side padding and is passed enabled = true,
        // so it takes taps whatever the login state is.
        PrimaryButton(
            text = stringResource(LoginStrings.loginInterruptedSettingsButton),
            onClick = actions.onSettingsClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimensions.Spacing.SM_2)
                .padding(bottom = Dimensions.Spacing.SM_2),
            enabled = true,
        )
        // The retry button has side padding but no bottom padding, because it is the last item in
        // the column.
        TertiaryButtonDeprecated(
            buttonText = stringResource(LoginStrings.loginInterruptedRetryButton),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimensions.Spacing.SM_2),
            enabled = true,
            onClick = actions.onRetryLoginClick,
        )
    }
}
