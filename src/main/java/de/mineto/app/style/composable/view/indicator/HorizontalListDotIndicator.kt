/*
 * Arranges Dot composables as position indicators. One overload stacks up to three dots in a
 * column and picks each dot's state from two flags. The other draws one dot per list item in a row
 * and lights a run of dots that starts at the current index. The previews call both with small
 * counts.
 */
package de.mineto.app.style.composable.view.indicator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import de.mineto.app.style.composable.values.Dimensions

@Preview
@Composable
private fun DotIndicator1Preview() {
    HorizontalListDotIndicator(count = 3, isActive = true, isHighlighted = false)
}

@Preview
@Composable
private fun DotIndicator2Preview() {
    HorizontalListDotIndicator(count = 3, isActive = true, isHighlighted = true)
}

@Preview
@Composable
private fun DotIndicator3Preview() {
    HorizontalListDotIndicator(count = 3, isActive = false, isHighlighted = true)
}

@Composable
fun HorizontalListDotIndicator(
    count: Int,
    isActive: Boolean,
    isHighlighted: Boolean,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_1),
        horizontalAlignment = Alignment.Start
    ) {
        // The dots are drawn in the order of these checks, so count 2 shows this dot and the last
        // one, and count 3 puts the middle dot between them. With count 3, isActive true and
        // isHighlighted false, the dots are lit, unlit, unlit.
        if (count > 0) Dot(!isHighlighted)
        if (count > 2) Dot(isActive && isHighlighted)
        if (count > 1) Dot(!isActive)
    }
}

/**
 * One dot per item in a row; the dots of the items from [currentIndex] on, [currentIndicatorsCount]
 * of them (at least one), are highlighted.
 */
@Composable
fun HorizontalListDotIndicator(
    itemsCount: Int,
    currentIndex: Int,
    currentIndicatorsCount: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_1),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The range excludes its end and is at least one long: currentIndex 2 with
        // currentIndicatorsCount 0 gives 2 until 3, so only dot 2 is lit. Indices at or past
        // itemsCount light no dot.
        val highlighted = currentIndex until currentIndex + currentIndicatorsCount.coerceAtLeast(1)
        repeat(itemsCount) { index -> Dot(index in highlighted) }
    }
}

@Preview
@Composable
private fun HorizontalListDotIndicatorDoublePreview() {
    HorizontalListDotIndicator(count = 2, isActive = true, isHighlighted = false)
}

@Preview
@Composable
private fun HorizontalListDotIndicatorSinglePreview() {
    HorizontalListDotIndicator(count = 1, isActive = false, isHighlighted = false)
}
