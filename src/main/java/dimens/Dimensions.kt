package dimens

import de.mineto.app.R

/** Dimension resources of the payment item views. */
object Dimensions {
    val paymentIconSpacing = R.dimen.p05_payment_icon_spacing
}
