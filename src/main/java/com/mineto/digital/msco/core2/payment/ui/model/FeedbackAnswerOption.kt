/*
 * Pairs an answer option's text with a selection flag that defaults to unselected.
 */
package com.mineto.digital.msco.core2.payment.ui.model

data class FeedbackAnswerOption(val text: String, val selected: Boolean = false)
