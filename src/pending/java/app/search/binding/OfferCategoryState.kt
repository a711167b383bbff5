package app.search.binding

import Q0.s1_2
import q0.A_2
import r0.I_2

/**
 * Bundles category selection and grid and slider state with their callbacks.
 */
data class OfferCategoryState(
    val allowTabUpdate: s1_2<Boolean>,
    val gridState: I_2,
    val selectedCategory: s1_2<Any?>,
    val sliderState: A_2,
    val onCategoryClicked: (Any) -> Unit,
    val updateSliderPosition: () -> Unit,
    val showTopDivider: s1_2<Boolean>
)
