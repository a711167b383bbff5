package address

import android.content.Context
import de.mineto.app.purchases.R

/** The hint of an address row: what kind of address it is. */
object AddressFormatter {

    fun format(type: AddressType, context: Context): String = context.getString(
        when (type) {
            AddressType.PICKUP_MARKET -> R.string.address_type_pickup_market
            AddressType.POI_MARKET -> R.string.address_type_poi_market
            AddressType.INVOICE_CUSTOMER -> R.string.address_type_invoice
            AddressType.DELIVERY_CUSTOMER -> R.string.address_type_delivery
        }
    )
}
