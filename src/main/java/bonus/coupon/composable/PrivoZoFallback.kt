/*
 * Lays out a centred, full-size column for an empty or fallback screen: an optional image, a
 * title, a description and an optional text link. Every text, the image and the link action come
 * from the caller, so the column itself holds no content or state of its own.
 */
package bonus.coupon.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.textlink.DefaultTextLink

/**
 * Top padding uses SM_4 and the other three sides SM_2. With fillMaxSize and CenterVertically, the
 * spaced group sits in the middle of whatever height is left.
 */
@Composable
fun PrivoZoFallback(
    image: Painter,
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    link: Pair<String, () -> Unit>? = null
) = Column(
    modifier = modifier
        .fillMaxSize()
        .padding(
            start = Dimensions.Spacing.SM_2,
            top = Dimensions.Spacing.SM_4,
            end = Dimensions.Spacing.SM_2,
            bottom = Dimensions.Spacing.SM_2
        ),
    verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2, Alignment.CenterVertically),
    horizontalAlignment = Alignment.CenterHorizontally
) {
    // The image is left out on narrow screens
    if (LocalConfiguration.current.screenWidthDp >= 300) {
        // The null contentDescription keeps the image from being announced by accessibility
        // services. At a width of 299 dp it is not drawn at all, and at 300 dp it is.
        Image(
            painter = image,
            contentDescription = null
        )
    }

    Text(
        text = title,
        textAlign = TextAlign.Center,
        style = Headline.H3.mato
    )

    Text(
        text = description,
        textAlign = TextAlign.Center,
        style = Body.B1.regular
    )

    // The pair is split into its label and handler. When link is null, nothing is emitted and the
    // spacing only separates the two texts.
    link?.let { (linkTitle, onClick) ->
        DefaultTextLink(text = linkTitle, onClick = onClick)
    }
}
