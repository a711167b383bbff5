package app.selectedmarket

import app.market.DeliveryMode

/** The service the customer chose: the market (wwIdent), the zip code it serves and the service type. */
data class ServiceSelection(
    val zipCode: String,
    val wwIdent: String,
    val serviceType: DeliveryMode,
)
