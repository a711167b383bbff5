/*
 * Renders an info card with an icon, a one-line title, a subtitle of up to five lines and a close
 * button, laid out with ConstraintLayout. FeatureInfoBox decides whether the card is wrapped in an
 * animated visibility container and hands drawing to FeatureInfoBoxContent. FeatureInfoBoxContent
 * wires the whole-card click and the close button to the two callbacks of FeatureInfoBoxActions.
 * Visibility belongs to the caller: the box keeps no state, so it only disappears when the caller
 * sets visible to false, typically in response to the close callback.
 */
package de.mineto.app.style.composable.view.notification

import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.graphics.painter.Painter
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.close.CloseButton

@Composable
fun FeatureInfoBox(
    icon: Painter,
    title: String,
    subtitle: String,
    visible: Boolean,
    dismissible: Boolean,
    featureInfoBoxActions: FeatureInfoBoxActions,
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppColors.infoNotificationBackground
) {
    // Only a dismissible box animates its visibility; otherwise the content is always shown.
    if (dismissible) {
        // The exit shrinks the card toward its top-right corner (pivot x = 1, y = 0), which is
        // where the close button sits.
        AnimatedVisibility(
            visible = visible,
            exit = scaleOut(transformOrigin = TransformOrigin(1f, 0f))
        ) {
            FeatureInfoBoxContent(
                icon = icon,
                title = title,
                subtitle = subtitle,
                featureInfoBoxActions = featureInfoBoxActions,
                modifier = modifier,
                backgroundColor = backgroundColor
            )
        }
    } else {
        // In this branch the visible flag has no effect, and the content is composed
        // unconditionally.
        FeatureInfoBoxContent(
            icon = icon,
            title = title,
            subtitle = subtitle,
            featureInfoBoxActions = featureInfoBoxActions,
            modifier = modifier,
            backgroundColor = backgroundColor
        )
    }

}


@Composable
fun FeatureInfoBoxContent(
    icon: Painter,
    title: String,
    subtitle: String,
    featureInfoBoxActions: FeatureInfoBoxActions,
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppColors.infoNotificationBackground
) {
    // The caller's modifier is applied first, so any padding or size it sets lies outside the
    // rounded background and the click area. The whole card, not just its text, triggers
    // onBoxClicked.
    val genericModifier = modifier
        .fillMaxWidth()
        .background(
            color = backgroundColor,
            shape = RoundedCornerShape(Dimensions.Radius.M)
        )
        .clickable(onClick = featureInfoBoxActions.onBoxClicked)

    ConstraintLayout(
        modifier = genericModifier
    ) {
        val (imageIcon, titleLabel, subtitleLabel, closeButton) = createRefs()

        Icon(
            modifier = Modifier.constrainAs(imageIcon) {
                // Centring the icon vertically means the card's height comes from the text labels
                // and their margins rather than from the icon.
                centerVerticallyTo(parent)
                start.linkTo(parent.start, margin = Dimensions.Spacing.SM_2)
            },
            painter = icon,
            contentDescription = null,
            tint = Color.Unspecified
        )

        Text(
            modifier = Modifier.constrainAs(titleLabel) {
                top.linkTo(parent.top, margin = Dimensions.Spacing.SM_2)
                start.linkTo(imageIcon.end, margin = Dimensions.Spacing.SM_2)
                end.linkTo(closeButton.start)
                // Linking the title's bottom to the subtitle's top, and the subtitle's bottom to
                // the parent, forms a vertical chain that keeps both labels stacked between the
                // top and bottom margins.
                bottom.linkTo(subtitleLabel.top)
                // This limits the title's width to the space between the icon and the close
                // button, which is what lets the single-line ellipsis cut off long titles.
                width = Dimension.fillToConstraints
            },
            text = title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = Headline.H5.roboto
        )

        Text(
            modifier = Modifier.constrainAs(subtitleLabel) {
                top.linkTo(titleLabel.bottom)
                // Borrowing the title's start and end keeps the subtitle in exactly the same
                // column.
                start.linkTo(titleLabel.start)
                end.linkTo(titleLabel.end)
                bottom.linkTo(parent.bottom, margin = Dimensions.Spacing.SM_2)
                width = Dimension.fillToConstraints
            },
            text = subtitle,
            color = AppColors.secondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 5,
            style = Body.B1.regular
        )


        val closeButtonDescription =
            stringResource(id = R.string.feature_info_box_close_button_content_description)
        CloseButton(
            modifier = Modifier.constrainAs(closeButton) {
                // The close button is pinned to the top-end corner with its own smaller margin.
                // The title's end constraint keeps the text from running under it.
                top.linkTo(parent.top, margin = Dimensions.Spacing.SM_0_5)
                end.linkTo(parent.end, margin = Dimensions.Spacing.SM_0_5)
            },
            contentDescription = closeButtonDescription,
            onClick = { featureInfoBoxActions.onCloseButtonClicked() },
            tint = AppColors.iconPrimary
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun Preview(
    @PreviewParameter(LoremIpsum::class) lorem: String
) {
    AppTheme {
        // Lorem ipsum text fills both labels to show truncation. Because dismissible is false, the
        // content is shown without the animation wrapper.
        FeatureInfoBox(
            icon = painterResource(R.drawable.ic_ebon),
            title = lorem,
            subtitle = lorem,
            visible = true,
            dismissible = false,
            featureInfoBoxActions = FeatureInfoBoxActions(),
        )
    }
}
