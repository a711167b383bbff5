package dimens

import de.mineto.app.R

/** Dimension resources of the payment item views. */
object Dimensions {
    val paymentIconSpacing = R.dimen.payment_icon_spacing
}
