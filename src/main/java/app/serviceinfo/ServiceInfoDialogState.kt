/*
 * Dialog state whose only case shows service info for a fulfillment type.
 */
package app.serviceinfo

import app.market.FulfillmentType

sealed class ServiceInfoDialogState {
    data class ShowServiceInfoDialog(
        val forMarketType: FulfillmentType
    ) : ServiceInfoDialogState()
}
