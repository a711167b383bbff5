/*
 * Groups four integer edge insets with value equality and copying.
 */
package com.lorrilix.core.search

data class EdgeInsets(
    val start: Int,
    val top: Int,
    val end: Int,
    val bottom: Int
)
