/*
 * Picks the cart's recommendations control from the current RecommendationsUiState: a disabled
 * full-width button while loading, a warning banner showing the error text on failure, and an
 * enabled button that calls the click callback when recommendations are hidden or loaded. In each
 * branch the caller's modifier goes on the outer Box, and the inner button gets a fresh
 * fillMaxWidth modifier, so the caller controls size and placement. A preview draws the control
 * inside MscoTheme once for each state that RecommendationsUiStateProvider supplies.
 */
package com.mineto.digital.msco.core2.cart.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.mineto.digital.msco.core2.recommendations.ui.model.RecommendationsError
import com.mineto.digital.msco.core2.recommendations.ui.model.RecommendationsHidden
import com.mineto.digital.msco.core2.recommendations.ui.model.RecommendationsLoaded
import com.mineto.digital.msco.core2.recommendations.ui.model.RecommendationsLoading
import com.mineto.digital.msco.core2.recommendations.ui.model.RecommendationsUiState
import com.mineto.digital.msco.core2.ui.components.TertiaryButton
import com.mineto.digital.msco.core2.ui.model.TextRes
import com.mineto.digital.msco.core2.ui.model.TextString
import com.mineto.digital.msco.core2.ui.preview.Ps20Preview
import com.mineto.digital.msco.core2.ui.theme.MscoTheme

@Composable
fun RecommendationsButton(
    recommendationsUiState: RecommendationsUiState,
    onShowRecommendationsClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    when (recommendationsUiState) {
        is RecommendationsLoading -> {
            Box(
                contentAlignment = Alignment.Center,
                modifier = modifier.fillMaxWidth(),
            ) {
                // The no-op onClick together with enabled = false means taps during loading reach
                // no handler.
                TertiaryButton(
                    onClick = {},
                    modifier = Modifier.fillMaxWidth(),
                    enabled = false,
                    content = RecommendationsButtonSingletons.loadingIndicator,
                )
            }
        }

        is RecommendationsError -> {
            // Background comes before padding, so the 8dp inset falls inside the rounded
            // errorContainer area rather than outside it.
            Box(
                contentAlignment = Alignment.Center,
                modifier = modifier
                    .fillMaxWidth()
                    .background(
                        color = MaterialTheme.colorScheme.errorContainer,
                        shape = RoundedCornerShape(8.dp),
                    )
                    .padding(8.dp),
            ) {
                // A plain TextString is shown as-is, while a TextRes id is resolved with
                // stringResource, which has to run during composition. As an expression, this when
                // must cover every text subtype.
                val text = when (val errorText = recommendationsUiState.text) {
                    is TextString -> errorText.value
                    is TextRes -> stringResource(id = errorText.value)
                }
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The null contentDescription makes accessibility services skip the icon, so
                    // the warning is announced only through the Text beside it.
                    Icon(imageVector = Icons.Filled.Warning, contentDescription = null)
                    // This leaves a fixed 12dp gap between the icon and the message.
                    Spacer(Modifier.width(12.dp))
                    Text(text = text, style = MaterialTheme.typography.labelMedium)
                }
            }
        }

        is RecommendationsHidden, is RecommendationsLoaded -> {
            // Hidden and loaded share this enabled button. A click only calls
            // onShowRecommendationsClicked, and any change of state is left to the caller.
            Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                TertiaryButton(
                    onClick = onShowRecommendationsClicked,
                    modifier = Modifier.fillMaxWidth(),
                    content = RecommendationsButtonSingletons.readyLabel,
                )
            }
        }
    }
}

/**
 * The preview runs once for each value of RecommendationsUiStateProvider, with a no-op click
 * handler.
 */
@Ps20Preview
@Composable
private fun RecommendationsButtonPreview(
    @PreviewParameter(RecommendationsUiStateProvider::class) uiState: RecommendationsUiState,
) {
    MscoTheme {
        RecommendationsButton(
            recommendationsUiState = uiState,
            onShowRecommendationsClicked = {},
        )
    }
}
