/*
 * Pager helpers that test for the first page and animate one step back or forward, doing nothing
 * at either end.
 */
@file:JvmName("PagerUtilsKt")

package de.mineto.app.style.composable.utils

import androidx.compose.foundation.pager.PagerState

fun PagerState.isFirstPage() = currentPage == 0
suspend fun PagerState.scrollOneBack() { if (currentPage > 0) animateScrollToPage(currentPage - 1) }
/**
 * On the last page, e.g. page 2 of 3, no scroll happens.
 */
suspend fun PagerState.scrollOneForward() { if (currentPage < pageCount - 1) animateScrollToPage(currentPage + 1) }
