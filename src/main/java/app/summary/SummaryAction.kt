package app.summary

import app.address.text.Price

/** What the user did on the basket's price summary. */
sealed class SummaryAction {

    /** The beverage surcharge row's info. */
    data object ObneRixInfoClick : SummaryAction()

    /** A row's info: the amount it shows. */
    data class DetailsClick(val value: Price) : SummaryAction()

    /** The service fee is not known before a time slot is chosen. */
    data object TimeSlotClick : SummaryAction()

    data object Expand : SummaryAction()

    data object Collapse : SummaryAction()
}
