package app.model

/** The secondary labels of a [DualProvider]: a dialog's title and message. */
data class BookingLabels(val title: String, val message: String)
