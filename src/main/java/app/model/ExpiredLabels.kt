package app.model

/** The primary labels of a [DualProvider]: a dialog's title and message. */
data class ExpiredLabels(val title: String, val message: String)
