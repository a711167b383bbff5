package app.market.selection

import de.mineto.app.repository.galviria.model.RemoteEComGalviRia
import app.mappers.MarketTypeMapper
import app.mappers.PickupTypeMapper
import app.mappers.ServiceTypeMapper
import app.market.FulfillmentType
import app.market.LocationType
import app.selectedmarket.SelectedEComMarketData

class EComGalviRiaMapper(
  private val serviceTypeMapper: ServiceTypeMapper,
  private val marketTypeMapper: MarketTypeMapper,
  private val pickupTypeMapper: PickupTypeMapper,
) {

  fun map(selectedEComMarketData: RemoteEComGalviRia.CustomerEComGalviRia): SelectedEComMarketData {
    val deliveryMode = serviceTypeMapper.toServiceType(selectedEComMarketData.serviceType)
    val locationType = pickupTypeMapper.toPickupType(selectedEComMarketData.market.pickupType)
    // Needs the resolved location type first, because a POI location overrides whatever market
    // type is reported.
    val fulfillmentType = resolveMarketType(selectedEComMarketData.marketType, locationType)
    // zipCode comes from the customer's selection, whereas every other address part comes from the
    // market itself.
    return SelectedEComMarketData(
            deliveryMode = deliveryMode,
            locationType = locationType,
            fulfillmentType = fulfillmentType,
            name = selectedEComMarketData.market.name,
            zipCode = selectedEComMarketData.customerZipCode,
            streetNumber = selectedEComMarketData.market.streetNumber,
            houseNumber = selectedEComMarketData.market.houseNumber,
            city = selectedEComMarketData.market.city,
            streetName = selectedEComMarketData.market.streetName,
            country = selectedEComMarketData.market.country,
        )

  }

  /**
   * marketTypeString is only parsed when the location is not a POI.
   */
  private fun resolveMarketType(marketTypeString: String, locationType: LocationType): FulfillmentType {
    return when {
      // POI locations take precedence over the reported market type
      locationType.isPoi() -> FulfillmentType.POI
      else -> marketTypeMapper.fromMarketString(marketTypeString)
    }
  }
}
