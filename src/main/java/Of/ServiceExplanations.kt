/*
 * Chooses which explanation rows to stack in a column for the checkout's service mode. Delivery
 * shows a general row, plus a second one unless the fulfillment type is MLS. Pickup combines a row
 * chosen by location type with a shared pickup or station-or-truck row and, for stations, one
 * more. An unknown mode shows nothing, and an unknown pickup location shows no rows and is only
 * logged.
 */
package Of

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import resources.CheckoutIcons
import resources.StringIds
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType
import app.logging2.Logger2
import java.lang.IllegalStateException

@Composable
fun ServiceExplanations(
    serviceType: DeliveryMode,
    marketType: FulfillmentType,
    pickupType: LocationType,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        when (serviceType) {
            DeliveryMode.DELIVERY -> {
                ServiceExplanation(
                    CheckoutIcons.deliveryExplanationIcon,
                    StringIds.deliveryExplanation
                )
                // MLS delivery shows only the general row; every other fulfillment type adds a
                // second one.
                if (marketType != FulfillmentType.MLS) {
                    ServiceExplanation(
                        CheckoutIcons.additionalExplanationIcon,
                        StringIds.nonMlsDeliveryExplanation
                    )
                }
            }
            DeliveryMode.PICKUP -> {
                // This first row depends on the location kind; the rows below are added
                // independently of it, so one pickup can show up to three.
                when (pickupType) {
                    LocationType.DRIVE_IN, LocationType.PICKUP_BOX, LocationType.PICKUP_SERVICE -> {
                        ServiceExplanation(
                            CheckoutIcons.pickupLocationIcon,
                            StringIds.pickupLocationExplanation
                        )
                    }
                    LocationType.STATION -> {
                        ServiceExplanation(
                            CheckoutIcons.additionalExplanationIcon,
                            StringIds.stationExplanation
                        )
                    }
                    LocationType.DRIVE, LocationType.POINT, LocationType.TRUCK -> {
                        // Do not show explanation banners
                    }
                    // The exception is only built and handed to the logger, not thrown, so
                    // composition goes on and the column stays empty.
                    LocationType.UNKNOWN -> {
                        Logger2.logSafely(
                            message = "Wrong pickup type.",
                            throwable = IllegalStateException("The pickupType was ${pickupType.name}."),
                            tag = "ServiceExplanations"
                        )
                    }
                }
                // Example: TRUCK gets no row from the first choice but gets this combined row,
                // while DRIVE gets only the general pickup row below.
                if (pickupType == LocationType.STATION || pickupType == LocationType.TRUCK) {
                    ServiceExplanation(
                        CheckoutIcons.stationOrTruckIcon,
                        StringIds.stationOrTruckExplanation
                    )
                } else if (pickupType != LocationType.UNKNOWN) {
                    ServiceExplanation(
                        CheckoutIcons.pickupIcon,
                        StringIds.pickupExplanation
                    )
                }
                if (pickupType == LocationType.STATION) {
                    ServiceExplanation(
                        CheckoutIcons.stationIcon,
                        StringIds.stationAdditionalExplanation
                    )
                }
            }
            DeliveryMode.UNKNOWN -> {
                // do nothing
            }
        }
    }
}
