/*
 * Draws a small count badge, such as "10x", either as a fixed-size circle or as a rectangle that
 * grows with its text. Both public composables build the same stack: a Box with a border, a
 * clipping graphics layer and a background, with the private TrulyCenteredTextView centred inside.
 * The text is a platform TextView hosted through AndroidView, so its colour arrives as a resource
 * id and is resolved against the context theme.
 */
package de.mineto.app.style.composable.view.text.label

import android.graphics.Typeface
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

/**
 * The circle's diameter is fixed at Dimensions.Size.MD_2 whatever the text length, and fontSize is
 * a plain number that the TextView reads as sp.
 */
@Composable
fun ItemCountLabelCircle(
    itemCount: String,
    modifier: Modifier = Modifier,
    fontSize: Float = Headline.H4.roboto.fontSize.value,
    textColor: Int = R.color.colorTextHeadline,
) {
    Box(
        modifier = modifier
            .size(
                size = Dimensions.Size.MD_2
            )
            .border(
                width = Dimensions.Border.S,
                color = AppColors.labelNeutral,
                shape = CircleShape
            )
            .graphicsLayer {
                // Clipping the layer to the circle keeps the background that follows from painting
                // the square corners outside the border.
                shape = CircleShape
                clip = true
            }
            .background(color = AppColors.background),
        contentAlignment = Alignment.Center
    ) {
        // Letter spacing is computed during composition, because LocalDensity can only be read
        // there.
        TrulyCenteredTextView(
            itemCount = itemCount,
            fontSize = fontSize,
            letterSpacing = with(LocalDensity.current) { Dimensions.Spacing.NONE.toPx() },
            textColor = textColor
        )
    }
}

@Preview
@Composable
private fun ItemCountLabelCirclePreview() {
    ItemCountLabelCircle(
        itemCount = "10x"
    )
}

/**
 * wrapContentSize lets the box size itself to the text plus the inner padding instead of a fixed
 * size.
 */
@Composable
fun ItemCountLabelRectangle(
    itemCount: String,
    modifier: Modifier = Modifier,
    fontSize: Float = Headline.H4.roboto.fontSize.value,
    textColor: Int = R.color.colorTextHeadline,
) {
    Box(
        modifier = modifier
            .wrapContentSize()
            .border(
                width = Dimensions.Border.S,
                color = AppColors.labelNeutral,
                shape = RoundedCornerShape(size = Dimensions.Spacing.SM_1)
            )
            .graphicsLayer {
                // This must match the border's rounded shape so the clipped background lines up
                // with its corners.
                shape = RoundedCornerShape(size = Dimensions.Spacing.SM_1)
                clip = true
            }
            .background(color = AppColors.background),
        contentAlignment = Alignment.Center
    ) {
        // The padding sits on the text view inside the box, so it widens the box and keeps the
        // text off the border.
        TrulyCenteredTextView(
            itemCount = itemCount,
            fontSize = fontSize,
            letterSpacing = with(LocalDensity.current) { Dimensions.Spacing.NONE.toPx() },
            textColor = textColor,
            modifier = Modifier.padding(horizontal = Dimensions.Spacing.SM_1,vertical = Dimensions.Spacing.SM_0_5)
        )
    }
}

@Preview
@Composable
private fun ItemCountLabelSquarePreview() {
    ItemCountLabelRectangle(
        itemCount = "100x"
    )
}

/** Bold TextView without font padding, so the text sits centred inside the label. */
@Composable
private fun TrulyCenteredTextView(
    itemCount: String,
    fontSize: Float,
    letterSpacing: Float,
    textColor: Int,
    modifier: Modifier = Modifier
) {
    // factory builds the TextView once. update reapplies the text, size, spacing and colour on
    // each recomposition. Bold and font padding are set only once, since no argument changes them.
    AndroidView(
        modifier = modifier,
        factory = { context ->
            TextView(context).apply {
                text = itemCount
                // The one-argument setTextSize reads the value as sp.
                setTextSize(fontSize)
                this.letterSpacing = letterSpacing
                setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        textColor,
                        context.theme
                    )
                )
                // Keeps the view's current typeface family and only switches it to bold.
                setTypeface(typeface, Typeface.BOLD)
                // Without font padding there is no extra space above and below the glyphs, so
                // vertical centring follows the text itself.
                includeFontPadding = false
            }
        },
        update = { textView ->
            textView.text = itemCount
            textView.setTextSize(fontSize)
            textView.letterSpacing = letterSpacing
            textView.setTextColor(
                ResourcesCompat.getColor(
                    textView.resources,
                    textColor,
                    textView.context.theme
                )
            )
        }
    )
}
