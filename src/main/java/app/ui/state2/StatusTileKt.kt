/*
 * Draws a fixed-size white card with rounded corners whose inner content fades between a content
 * layout, a shimmering loading layout and an error layout. StatusTile picks the border from the
 * state. AnimatedContent then routes each state to one of three private composables. Loading
 * copies Content's layout with placeholder text styled the same way, so the tile keeps its shape
 * while data loads. The click handler is attached to the card, so the tile responds to clicks in
 * every state.
 */
package app.ui.state2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.togetherWith
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import de.mineto.app.style.composable.progress.shimmer.progressShimmer
import de.mineto.app.style.composable.progress.shimmer.ShimmerTextL
import de.mineto.app.style.composable.progress.shimmer.ShimmerTextM
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

/**
 * The caller supplies a ContentState and the click action. The modifier is applied before the
 * fixed size, so a caller cannot enlarge the tile through it.
 */
@Composable
fun StatusTile(state: ContentState, modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    // Error tiles are drawn without a border
    val border = when(state) {
        is ContentState.InError -> null
        else -> BorderStroke(Dimensions.Border.S, AppColors.borderTertiary)
    }

    // A fixed size keeps all three states in the same box, so switching state never changes the
    // surrounding layout.
    Card(
        modifier = modifier.size(Dimensions.Size.LG_4_5),
        shape = RoundedCornerShape(Dimensions.Radius.L),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
        onClick = onClick,
        border = border
    ) {
        // A transition runs whenever targetState changes. The fade-in and fade-out each take 100
        // ms with linear easing and run together, so the old and new content overlap briefly.
        AnimatedContent(
            targetState = state,
            transitionSpec = {
                fadeIn(animationSpec = tween(100, easing = LinearEasing)) togetherWith fadeOut(
                    animationSpec = tween(
                        100,
                        easing = LinearEasing
                    )
                )
            },
            label = "StatusTile"
        ) {
            // This branches on the lambda's own state rather than on state, so during a fade the
            // outgoing content keeps drawing what it showed before.
            when (it) {
                is ContentState.InError -> LoadingError(it.iconRes, it.message)
                is ContentState.InContent -> Content(it.iconRes, it.title, it.subtitle)

                is ContentState.InProgress -> Loading(it.iconRes)
            }
        }
    }
}

@Composable
private fun Content(iconRes: Int, title: String, subtitle: String? = null, content: (@Composable () -> Unit)? = null) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.fillMaxWidth()
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null
        )

        // The subtitle sits above the title in bold headline style. When it is null, the column
        // shows only the icon and the title.
        subtitle?.let {
            Text(
                modifier = Modifier.padding(vertical = Dimensions.Spacing.SM_0_25),
                text = it,
                style = Headline.H5.roboto.copy(fontWeight = FontWeight.Bold)
            )
        }

        content?.invoke()

        // The title is limited to one line, so longer text such as a large points count is cut
        // off.
        Text(
            modifier = Modifier
                .padding(horizontal = Dimensions.Spacing.SM_0_25)
                .align(Alignment.CenterHorizontally),
            text = title,
            maxLines = 1,
            style = Body.B1.regular
        )
    }
}

@Composable
private fun Loading(resId: Int) {
    // The shimmer modifier covers the whole column, including the icon, so everything pulses
    // together.
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.fillMaxWidth().progressShimmer()
    ) {
        Image(
            painter = painterResource(resId),
            contentDescription = null
        )

        // The large placeholder uses the subtitle's style and the medium one uses the title's
        // style, so their heights match the loaded layout.
        ShimmerTextL(
            style = Headline.H5.roboto.copy(fontWeight = FontWeight.Bold),
            modifier = Modifier.padding(vertical = Dimensions.Spacing.SM_0_25)
        )

        ShimmerTextM(
            style = Body.B1.regular
        )
    }
}

@Composable
private fun LoadingError(resId: Int, message: String) {
    // The tinted background fills the card, which has no border in the error state.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.loyaltyPointsErrorBackground),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painterResource(resId),
                contentDescription = null
            )
            // The spacer separates the icon from the message.
            Spacer(modifier = Modifier.size(Dimensions.Spacing.SM_1))
            // The message is centred and may wrap over several lines, unlike the single-line title
            // in Content.
            Text(
                modifier = Modifier.padding(
                    horizontal = Dimensions.Spacing.SM_1
                ),
                text = message,
                textAlign = TextAlign.Center,
                style = Body.B2.regularSecondary.copy(color = AppColors.accent4)
            )
        }
    }
}
