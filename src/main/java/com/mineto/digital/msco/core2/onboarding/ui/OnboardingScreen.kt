/*
 * Renders one onboarding page as a full-screen Compose layout: a close icon in the top-right
 * corner, a vertically centred column with the page image, an optional notification card drawn
 * over it, a headline and an optional body text, and a button bar along the bottom. The caller
 * drives navigation through the isFirstPage and lastPage flags and three callbacks. The screen
 * holds no state and only forwards clicks to those callbacks. Two preview functions build an
 * OnboardingPage from a parameters object and render the screen inside MscoTheme with empty
 * callbacks; one of them also carries the Ps20Preview annotation.
 */
package com.mineto.digital.msco.core2.onboarding.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.onboarding.model.OnboardingPage
import com.mineto.digital.msco.core2.ui.components.PrimaryButton
import com.mineto.digital.msco.core2.ui.components.SecondaryButton
import com.mineto.digital.msco.core2.ui.preview.Ps20Preview
import com.mineto.digital.msco.core2.ui.theme.MscoTheme

/**
 * The flags are passed separately from onboardingPage and are not read from it. isFirstPage is
 * checked first, so if both flags are true only the single Next button appears, and a one-page
 * flow would call onNextClicked rather than onCloseClicked.
 */
@Composable
fun DetailedOnboardingScreen(
    onboardingPage: OnboardingPage,
    isFirstPage: Boolean,
    lastPage: Boolean,
    onCloseClicked: () -> Unit,
    onBackClicked: () -> Unit,
    onNextClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The children of this Box overlap and are drawn in order: the icon, then the content column,
    // then the button bar. systemBarsPadding keeps the icon and the buttons clear of the status
    // and navigation bars.
    Box(
        modifier = modifier
            .fillMaxSize()
            .systemBarsPadding(),
    ) {
        // The modifiers apply in order. The 16 dp padding comes before size and clickable, so the
        // tappable area is the 40 dp square inside that inset, not the padding around it.
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(16.dp)
                .size(40.dp)
                .clickable { onCloseClicked() },
            tint = MaterialTheme.colorScheme.onSurface,
        )

        // The content is centred over the full height on its own. The button bar is placed
        // separately by the outer Box, so no space is reserved for it here.
        Column(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The image and the notification share this Box so the card can sit on top of the
            // image. contentAlignment centres the image horizontally.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                // The 180 dp square sits inside 54 dp of side padding. FillWidth scales the
                // drawable to fill the 180 dp width.
                Image(
                    painter = painterResource(onboardingPage.imageRes),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(horizontal = 54.dp)
                        .size(180.dp),
                    contentScale = ContentScale.FillWidth,
                )

                // Notification overlaid on the top-left part of the image
                onboardingPage.inlineNotification?.let { inlineNotification ->
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(start = 32.dp)
                            .padding(top = 92.dp)
                            .width(104.dp)
                            .height(64.dp)
                            .background(
                                MaterialTheme.colorScheme.surfaceVariant,
                                RoundedCornerShape(8.dp),
                            ),
                    ) {
                        // The card has a fixed size of 104 by 64 dp, and the 8 dp inner padding
                        // leaves 88 by 48 dp for the text. inlineNotification is a string resource
                        // id, and the card is only built when that id is not null.
                        Text(
                            text = stringResource(inlineNotification),
                            modifier = Modifier
                                .padding(8.dp)
                                .fillMaxSize(),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }

            // This fixed gap separates the image block from the headline.
            Spacer(modifier = Modifier.height(8.dp))

            // The headline is always shown. The body below it is optional.
            Text(
                text = stringResource(onboardingPage.headlineRes),
                modifier = Modifier.padding(horizontal = 16.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineMedium,
            )

            // The spacer sits inside let, so no extra 8 dp gap is added when bodyRes is null.
            onboardingPage.bodyRes?.let { bodyRes ->
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(bodyRes),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }

        // The first page shows no Back action, only one full-width Next button.
        if (isFirstPage) {
            PrimaryButton(
                onClick = onNextClicked,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(16.dp),
            ) {
                Text(text = stringResource(id = R.string.msco_onboarding_button_next))
            }
        } else {
            // Both buttons have weight 1f, so they split the width equally. Their 8 dp end and
            // start paddings add up to a 16 dp gap between them.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(16.dp),
                verticalAlignment = Alignment.Bottom,
            ) {
                SecondaryButton(
                    onClick = onBackClicked,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .weight(1f),
                ) {
                    Text(text = stringResource(id = R.string.msco_onboarding_button_back))
                }

                // On the last page the primary button calls onCloseClicked, the same callback as
                // the close icon. Finishing the flow and dismissing it therefore reach the caller
                // the same way.
                PrimaryButton(
                    onClick = if (lastPage) onCloseClicked else onNextClicked,
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .weight(1f),
                ) {
                    // The label follows the same lastPage test as onClick above, so the text
                    // always matches the action.
                    if (lastPage) {
                        Text(text = stringResource(id = R.string.msco_onboarding_button_all_clear))
                    } else {
                        Text(text = stringResource(id = R.string.msco_onboarding_button_next))
                    }
                }
            }
        }
    }
}

/**
 * Copies every parameter into an OnboardingPage and passes the page's own isFirstPage and
 * isLastPage back in as the flags. Each button layout shown therefore comes entirely from the
 * parameter object.
 */
@Composable
private fun DetailedOnboardingScreenPreview(
    parameters: DetailedOnboardingPreviewParameters,
) {
    val page = OnboardingPage(
        imageRes = parameters.imageRes,
        headlineRes = parameters.headlineRes,
        bodyRes = parameters.bodyRes,
        inlineNotification = parameters.inlineNotificationRes,
        isFirstPage = parameters.firstPage,
        isLastPage = parameters.lastPage,
    )

    MscoTheme {
        DetailedOnboardingScreen(
            onboardingPage = page,
            isFirstPage = page.isFirstPage,
            lastPage = page.isLastPage,
            onCloseClicked = {},
            onBackClicked = {},
            onNextClicked = {},
        )
    }
}

/**
 * Builds the page the same way as the function above and adds only the Ps20Preview annotation.
 */
@Ps20Preview
@Composable
private fun DetailedOnboardingScreenPs20Preview(
    parameters: DetailedOnboardingPreviewParameters,
) {
    val page = OnboardingPage(
        imageRes = parameters.imageRes,
        headlineRes = parameters.headlineRes,
        bodyRes = parameters.bodyRes,
        inlineNotification = parameters.inlineNotificationRes,
        isFirstPage = parameters.firstPage,
        isLastPage = parameters.lastPage,
    )

    MscoTheme {
        DetailedOnboardingScreen(
            onboardingPage = page,
            isFirstPage = page.isFirstPage,
            lastPage = page.isLastPage,
            onCloseClicked = {},
            onBackClicked = {},
            onNextClicked = {},
        )
    }
}
