/*
 * Shows a frequently-asked-questions card driven by a FaqState. Only the loaded state draws the
 * card, the loading state hands off to showLoading, and the failed and empty states draw nothing.
 * The card shows a title, then one expandable accordion row per item, with dividers between the
 * rows. Each accordion keeps its own expanded flag in saveable state and animates its height and
 * its arrow when toggled.
 */
package faq

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.stringResource

import bonus.R

import common.StableList

import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

import faqmodel.FaqItem

import state.FaqState

@Composable
private fun Content(
    list: StableList<FaqItem>,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(Dimensions.Radius.L),
        color = AppColors.surface,
        border = BorderStroke(Dimensions.Border.S, AppColors.outlineVariant)
    ) {
        Column {
            Text(
                text = stringResource(R.string.faq_title),
                modifier = Modifier.padding(
                    horizontal = Dimensions.Spacing.SM_2
                ).padding(
                    top = Dimensions.Spacing.SM_2
                ),
                style = Headline.H3.mato
            )
            // Dividers go only between items. With three items (lastIndex 2), dividers follow
            // indexes 0 and 1 and none follows the last item. An empty list shows only the title.
            list.forEachIndexed { index, item ->
                Accordion(title = item.title, content = item.answer)
                if (index < list.lastIndex) {
                    Divider()
                }
            }
        }
    }
}

@Composable
fun FrequentlyAskedQuestions(
    faqState: FaqState,
    modifier: Modifier = Modifier
) {
    // Failed is matched by type, while Empty and Loading are matched as single objects. Failed and
    // Empty emit no UI at all, so the caller's modifier has no effect in those states.
    when (faqState) {
        is FaqState.Loaded -> {
            Content(
                list = faqState.faqItems,
                modifier = modifier
            )
        }
        is FaqState.Failed, FaqState.Empty -> {}
        // showLoading gets the same modifier that Content would get, so the loading view takes the
        // caller's size and placement.
        FaqState.Loading -> showLoading(modifier = modifier)
    }
}

@Composable
private fun Accordion(title: String, content: String, modifier: Modifier = Modifier) {
    // Each row starts collapsed. Because the flag is kept with rememberSaveable, each row restores
    // its own expanded state after a configuration change.
    var isExpanded by rememberSaveable { mutableStateOf(false) }

    // The arrow is turned upside down while the answer is shown
    val iconRotation by animateFloatAsState(
        targetValue = if (isExpanded) 180f else 0f,
        label = "Icon Animation"
    )

    Column(
        modifier = modifier
            .clickable {
                // Tapping the whole row and tapping the arrow button both flip this same flag, so
                // either one opens and closes the answer.
                isExpanded = !isExpanded
            }
            .padding(vertical = Dimensions.Spacing.SM_2)
            .animateContentSize()
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = Dimensions.Spacing.SM_2
            ),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                style = Headline.H5.roboto
            )
            IconButton(
                onClick = { isExpanded = !isExpanded },
                modifier = Modifier.rotate(iconRotation)
            ) {
                Icon(
                    imageVector = Icons.Filled.KeyboardArrowDown,
                    contentDescription = null
                )
            }
        }
        // The answer text is composed only while the row is expanded, so collapsed rows hold no
        // answer text in the composition.
        if (isExpanded) {
            Text(
                text = content,
                modifier = Modifier.padding(
                    horizontal = Dimensions.Spacing.SM_2
                ).padding(
                    top = Dimensions.Spacing.SM_1
                ),
                style = Body.B1.regular
            )
        }
    }
}
