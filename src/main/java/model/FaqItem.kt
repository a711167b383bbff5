package model

/**
 * One question of the FAQ with its answer.
 */
data class FaqItem(val title: String, val answer: String)
