/*
 * Provides text-link buttons, all built on one private composable, BasicTextLink, that draws a
 * TextButton with optional start and end icons and optional dividers above or below it. The public
 * variants differ only in the arguments they pass to it: layout arrangement, icons, text style,
 * shape and divider placement. Click handling goes through a remembered handler state that
 * handleAfterDelay can swap for a no-op and later restore. The preview functions render each
 * variant with sample text and drawables.
 */
package de.mineto.app.style.composable.view.button.textlink

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.CoroutineScope
import de.mineto.app.style.R
import de.mineto.app.style.composable.extensions.handleAfterDelay
import de.mineto.app.style.composable.theme.ripple.RippleColorTheme
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.divider.HorizontalDivider

/**
 * The outerModifier is applied to the Column that holds the dividers and the button, so padding
 * given there also insets the dividers. The innerModifier only reaches the Row inside the button.
 */
@Composable
private fun BasicTextLink(
    buttonText: String,
    onClick: () -> Unit,
    outerModifier: Modifier = Modifier,
    innerModifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    startIconRes: Int? = null,
    endIconRes: Int? = null,
    textStyle: TextStyle = Headline.H6.robotoPrimary,
    contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding,
    shape: Shape = MaterialTheme.shapes.small,
    dividerVisibility: DividerVisibility = DividerVisibility.None
) {
    val scope: CoroutineScope = rememberCoroutineScope()
    // Keyed on onClick, so a new lambda from the caller resets the stored handler instead of
    // keeping a stale one.
    var onClickState by remember(onClick) { mutableStateOf(onClick) }

    RippleColorTheme(
        color = AppColors.secondary
    ) {
        Column(
            modifier = outerModifier
        ) {
            // Only Top and TopBottom draw a divider above the button. None draws no divider at
            // either edge.
            if (dividerVisibility == DividerVisibility.Top || dividerVisibility == DividerVisibility.TopBottom) {
                HorizontalDivider()
            }

            // handleAfterDelay gets the scope and two lambdas. The first replaces the stored
            // handler with an empty one, and the second puts the caller's onClick back. When each
            // one runs is decided inside handleAfterDelay. Writing onClickState recomposes the
            // button with whichever handler is current.
            TextButton(
                onClick = onClickState.handleAfterDelay(
                    scope,
                    { onClickState = {} },
                    { onClickState = onClick }
                ),
                modifier = Modifier.height(Dimensions.TEXTLINK_HEIGHT),
                shape = shape,
                contentPadding = contentPadding
            ) {
                // Callers set both innerModifier and horizontalArrangement. With fillMaxWidth and
                // SpaceBetween the text sits at the start and the end icon at the far end. With
                // the default Start arrangement the content stays packed together.
                Row(
                    modifier = innerModifier,
                    horizontalArrangement = horizontalArrangement,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (startIconRes != null) {
                        Icon(
                            painter = painterResource(startIconRes),
                            contentDescription = null,
                            modifier = Modifier.size(Dimensions.ICON),
                            tint = AppColors.primary
                        )

                        Spacer(modifier = Modifier.width(Dimensions.Spacing.SM_1_5))
                    }

                    // maxLines = 1 keeps the label on a single line, so long text cannot grow past
                    // the fixed button height.
                    Text(
                        text = buttonText,
                        maxLines = 1,
                        style = textStyle
                    )

                    // The end icon is tinted with textStyle.color, so it follows the label's
                    // colour. The start icon always uses the primary colour.
                    if (endIconRes != null) {
                        Spacer(modifier = Modifier.width(Dimensions.Spacing.SM_2))

                        Icon(
                            painter = painterResource(endIconRes),
                            contentDescription = null,
                            modifier = Modifier.size(Dimensions.ICON),
                            tint = textStyle.color
                        )
                    }
                }
            }

            // Only Bottom and TopBottom draw a divider under the button.
            if (dividerVisibility == DividerVisibility.Bottom || dividerVisibility == DividerVisibility.TopBottom) {
                HorizontalDivider()
            }
        }
    }
}

@Composable
fun DefaultTextLink(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding) {
    // The modifier is passed by position into outerModifier, so it wraps the whole link.
    BasicTextLink(
        text,
        onClick,
        modifier,
        contentPadding = contentPadding
    )
}

@Preview
@Composable
private fun DefaultTextLinkPreview() {
    DefaultTextLink("Default TextLink", {})
}

@Preview
@Composable
private fun DefaultTextLinkWithOuterPaddingPreview() {
    DefaultTextLink("Default TextLink", {}, modifier = Modifier.padding(Dimensions.Spacing.SM_3))
}

@Composable
fun IconEndCompactTextLink(text: String, onClick: () -> Unit, endIconRes: Int, modifier: Modifier = Modifier, textStyle: TextStyle = Headline.H6.robotoPrimary, contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding) {
    // This is the only variant that passes a custom textStyle. That also recolours the end icon,
    // because the icon's tint comes from the style's colour.
    BasicTextLink(
        text,
        onClick,
        modifier,
        endIconRes = endIconRes,
        textStyle = textStyle,
        contentPadding = contentPadding
    )
}

@Preview
@Composable
private fun IconEndCompactTextLinkPreview() {
    IconEndCompactTextLink("Icon End Compact TextLink", {}, R.drawable.ic_chevron_right_primary)
}

@Composable
fun IconLineItemTextLink(text: String, onClick: () -> Unit, endIconRes: Int, modifier: Modifier = Modifier, dividerVisibility: DividerVisibility = DividerVisibility.Bottom) {
    // The row fills the width with small side padding and pushes the end icon to the far edge. A
    // bottom divider is drawn by default, which suits stacked list rows.
    BasicTextLink(
        text,
        onClick,
        modifier,
        innerModifier = Modifier
            .fillMaxWidth()
            .padding(start = Dimensions.Spacing.SM_1, end = Dimensions.Spacing.SM_1),
        horizontalArrangement = Arrangement.SpaceBetween,
        endIconRes = endIconRes,
        shape = MaterialTheme.shapes.large,
        dividerVisibility = dividerVisibility
    )
}

@Preview
@Composable
private fun IconLineItemTextLinkPreview() {
    IconLineItemTextLink("Icon Line Item TextLink", {}, R.drawable.ic_chevron_right_primary, dividerVisibility = DividerVisibility.TopBottom)
}

@Preview
@Composable
private fun IconLineItemTextLinkWithOuterPaddingPreview() {
    IconLineItemTextLink("Icon Line Item TextLink", {}, R.drawable.ic_chevron_right_primary, modifier = Modifier.padding(Dimensions.Spacing.SM_3), dividerVisibility = DividerVisibility.TopBottom)
}

@Composable
fun IconStartCompactTextLink(text: String, onClick: () -> Unit, startIconRes: Int, modifier: Modifier = Modifier) {
    // It keeps the default Start arrangement, so the icon, spacer and text stay grouped at the
    // start.
    BasicTextLink(
        text,
        onClick,
        modifier,
        startIconRes = startIconRes
    )
}

@Preview
@Composable
private fun IconStartCompactTextLinkPreview() {
    IconStartCompactTextLink("Icon Start Compact TextLink", {}, R.drawable.ic_delete)
}

@Composable
fun IconWideTextLink(text: String, onClick: () -> Unit, endIconRes: Int, modifier: Modifier = Modifier) {
    // This variant works like the line item, but the row has no side padding and no divider is
    // drawn.
    BasicTextLink(
        text,
        onClick,
        modifier,
        innerModifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        endIconRes = endIconRes
    )
}

@Preview
@Composable
private fun IconWideTextLinkPreview() {
    // This preview uses the chevron drawable as the end icon and the default modifier.
    IconWideTextLink("Icon Wide TextLink", {}, R.drawable.ic_chevron_right_primary)
}
