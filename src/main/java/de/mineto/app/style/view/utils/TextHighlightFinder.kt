/*
 * Finds where each space-separated word of a query occurs in a text, ignoring case. Matches are
 * returned as index pairs, start inclusive and end exclusive. findHighlights collects every match
 * for each distinct word, sorts them by start and merges overlapping pairs until nothing changes.
 */
package de.mineto.app.style.view.utils

object TextHighlightFinder {
    private fun findNextHighlight(
        textToHighlight: String,
        highlight: String,
        startingIndex: Int = 0,
        currentList: List<Pair<Int, Int>> = emptyList()
    ): List<Pair<Int, Int>> {
        val index = textToHighlight.indexOf(highlight, startingIndex, true)

        return if (index != -1 && highlight.isNotBlank()) {
            val foundHighlight = Pair(index, index + highlight.length)
            // Searching again from index + 1 also finds overlapping matches, so "aa" in "aaa"
            // gives (0,2) and (1,3). Blank words yield nothing.
            currentList + listOf(foundHighlight) + findNextHighlight(
                textToHighlight = textToHighlight,
                highlight = highlight,
                startingIndex = index + 1,
                currentList = currentList
            )
        } else {
            emptyList()
        }
    }

    private fun mergeResults(list: List<Pair<Int, Int>>): List<Pair<Int, Int>> {
        if (list.isEmpty()) return list

        val oldList = list.toMutableList()
        val newList = mutableListOf<Pair<Int, Int>>()
        var absorbed = -1
        oldList.forEachIndexed { index, range ->
            if (index != oldList.size - 1 && index != absorbed) {
                val next = oldList[index + 1]
                // Only a strict overlap merges, so touching pairs like (0,2) and (2,4) stay apart.
                // The partner that gets absorbed is skipped for the rest of this pass.
                val newRange: Pair<Int, Int>? = if (range.second > next.first) {
                    absorbed = index + 1
                    Pair(range.first, maxOf(range.second, next.second))
                } else if (range.second != next.second) {
                    range
                } else {
                    null
                }

                newRange?.let(newList::add)
            }
        }

        val finalResult = if (absorbed == oldList.size - 1 || (newList.isNotEmpty() && newList.last() == oldList.last())) {
            newList
        } else {
            newList + oldList.last()
        }

        // Each pass merges a pair with at most one neighbour, so passes repeat until the list is
        // stable. For example, (0,3),(1,4),(2,5) becomes (0,4),(2,5) and then (0,5).
        return if (finalResult != oldList) {
            mergeResults(finalResult)
        } else {
            finalResult
        }
    }

    fun findHighlights(textToHighlight: String, highlights: String): List<Pair<Int, Int>> {
        val mutableList = mutableListOf<Pair<Int, Int>>()
        highlights.split(" ").toSet().forEach { item ->
            mutableList.addAll(findNextHighlight(textToHighlight, item))
        }
        return mergeResults(mutableList.sortedBy { it.first })
    }
}
