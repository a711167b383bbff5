/*
 * Pairs the title shown in the list with what a tap on that title does.
 */
package com.lorrilix.core.more

data class MoreItem(
    val title: String,
    val type: MoreItemType
)
