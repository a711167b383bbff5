package layouts

import de.mineto.app.R

/** The time slot info dialogs' layouts. */
object TimeslotLayouts {

    val fragmentDeliveryServiceFeeDialog: Int = R.layout.fragment_delivery_service_fee_dialog
}
