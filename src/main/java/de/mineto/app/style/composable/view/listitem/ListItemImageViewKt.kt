/*
 * Renders one list row with a leading image, an optional title and subtitle, an optional trailing
 * drawable and optional top and bottom dividers, all wrapped in AppTheme. The caller's modifier
 * and the optional row click go on an outer ConstraintLayout. Inside it, a Row holds the content
 * and is pinned to all four edges. The dividers are emitted after the Row and pinned to the top or
 * bottom edge, so they overlay the row's edges. The preview renders four combinations of these
 * options.
 */
package de.mineto.app.style.composable.view.listitem

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import de.mineto.app.style.R
import de.mineto.app.style.composable.extensions.handleAfterDelay
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.divider.HorizontalDivider

/**
 * The modifier goes on the outer ConstraintLayout, not the inner Row, so a background passed in
 * (as in Preview) also covers the area under the dividers.
 */
@Composable
fun ListItemImageView(
    @DrawableRes imageId: Int,
    modifier: Modifier = Modifier,
    @DrawableRes drawableRightId: Int? = null,
    isTopDividerVisible: Boolean = false,
    isBottomDividerVisible: Boolean = false,
    title: String? = null,
    titleStyle: TextStyle = Headline.H5.roboto,
    titleMaxLines: Int = 2,
    subtitle: String? = null,
    subtitleStyle: TextStyle = Body.B1.regular,
    subtitleMaxLines: Int = 4,
    textColor: Color = Color.Unspecified,
    onClick: (() -> Unit)? = null,
    onRightDrawableClick: (() -> Unit)? = null,
) = AppTheme {
    // rememberCoroutineScope keeps the same scope across recompositions and cancels it when the
    // row leaves composition. The scope is handed to handleAfterDelay when the click handler is
    // built.
    val scope = rememberCoroutineScope()

    // With a null onClick, no clickable is added, so the row has no click handling or ripple.
    val clickableModifier = if (onClick != null) {
        modifier.clickable(onClick = onClick.handleAfterDelay(scope))
    } else modifier

    val paddingSmall2 = Dimensions.Spacing.SM_2
    val paddingSmall0_5 = Dimensions.Spacing.SM_0_5

    ConstraintLayout(modifier = clickableModifier) {
        // The two divider refs are always created but are only attached when their visibility flag
        // is true.
        val (topDivider, bottomDivider, content) = createRefs()

        Row(
            modifier = Modifier
                .defaultMinSize(minHeight = Dimensions.BUTTON_HEIGHT)
                .padding(start = paddingSmall2)
                .fillMaxWidth()
                .wrapContentHeight()
                .constrainAs(content) {
                    // Pinning the Row to all four parent edges centres it in the ConstraintLayout.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painter = painterResource(id = imageId), contentDescription = stringResource(id = R.string.empty_content_description), modifier = Modifier.padding(vertical = paddingSmall2))

            // weight(1f) gives the text column all the width left between the leading image and
            // the trailing drawable. This pushes the trailing drawable to the end and sets the
            // width at which ellipsis starts.
            Column(modifier = Modifier.padding(vertical = paddingSmall2).padding(horizontal = paddingSmall2).weight(1f)) {
                // Null and blank strings are both skipped: a title of "  " renders nothing. If
                // both texts are absent, the padded column stays empty.
                if (!title.isNullOrBlank()) Text(text = title, color = textColor, overflow = TextOverflow.Ellipsis, maxLines = titleMaxLines, style = titleStyle)

                if (!subtitle.isNullOrBlank()) Text(text = subtitle, color = textColor, overflow = TextOverflow.Ellipsis, maxLines = subtitleMaxLines, style = subtitleStyle)
            }

            // Nothing is drawn on the right unless drawableRightId is set. An onRightDrawableClick
            // passed without it is never used.
            drawableRightId?.let {
                if (onRightDrawableClick != null) {
                    // The clickable variant has end padding of SM_0_5, while the plain image at
                    // the else branch uses SM_2.
                    IconButton(onClick = onRightDrawableClick, modifier = Modifier.padding(end = paddingSmall0_5)) {
                        Image(painter = painterResource(it), contentDescription = stringResource(id = R.string.empty_content_description))
                    }
                } else Image(painter = painterResource(id = it), contentDescription = stringResource(id = R.string.empty_content_description), modifier = Modifier.padding(end = paddingSmall2))
            }
        }

        // Drawn after the Row, this divider sits over the Row's top edge instead of adding height
        // above it.
        if (isTopDividerVisible) HorizontalDivider(modifier = Modifier.constrainAs(topDivider) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        })

        // Likewise, this divider overlays the Row's bottom edge.
        if (isBottomDividerVisible) HorizontalDivider(modifier = Modifier.constrainAs(bottomDivider) {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        })
    }
}

@Preview(showBackground = true)
@Composable
private fun Preview() {
    // The cases cover title only, subtitle only, title with subtitle and chevron, and a two-line
    // title with long subtitle and both dividers.
    Column {
        ListItemImageView(imageId = R.drawable.ic_voucher_colored, modifier = Modifier.background(color = AppColors.background), title = "title")
        ListItemImageView(imageId = R.drawable.ic_voucher_colored, modifier = Modifier.background(color = AppColors.background), subtitle = "subtitle")
        ListItemImageView(imageId = R.drawable.ic_voucher_colored, modifier = Modifier.background(color = AppColors.background), title = "title", subtitle = "subtitle", drawableRightId = R.drawable.ic_chevron_right)
        ListItemImageView(imageId = R.drawable.ic_voucher_colored, modifier = Modifier.background(color = AppColors.background), title = "title\ntitle", subtitle = "subtitle subtitle subtitle subtitle subtitle subtitle", drawableRightId = R.drawable.ic_chevron_right, isTopDividerVisible = true, isBottomDividerVisible = true)
    }
}
