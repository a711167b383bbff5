package faqmodel

/**
 * One question of the bonus FAQ with its answer.
 */
data class FaqItem(
    val title: String,
    val answer: String,
)
