/*
 * Maps a customer's remote e-commerce market selection into SelectedEComMarketData. The service,
 * market and pickup type strings are converted through the injected type mappers. The pickup type
 * is mapped first because it decides the fulfillment type: a POI location overrides the market
 * type reported by the remote data. The remaining fields are copied straight from the remote
 * market and customer record.
 */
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
    // This must run after the pickup type is mapped, because resolveMarketType needs the mapped
    // location type.
    val fulfillmentType = resolveMarketType(selectedEComMarketData.marketType, locationType)
    // The targeted zip code comes from the customer's selection, whereas every address part comes
    // from the market itself.
    return SelectedEComMarketData(
            serviceType = deliveryMode,
            marketType = fulfillmentType,
            pickupType = locationType,
            marketZipCode = selectedEComMarketData.market.zipCode,
            targetedZipCode = selectedEComMarketData.customerZipCode,
            wwIdent = selectedEComMarketData.market.wwIdent,
            displayName = selectedEComMarketData.market.displayName,
            name = selectedEComMarketData.market.companyName,
            streetWithHouseNumber = selectedEComMarketData.market.streetWithHouseNumber,
            city = selectedEComMarketData.market.city,
        )
  }

  /**
   * For example, a location whose isPoi() is true yields FulfillmentType.POI even if the market
   * type string names another type. Otherwise the string is handed to the market type mapper.
   */
  private fun resolveMarketType(marketTypeString: String, locationType: LocationType): FulfillmentType {
    return when {
      // POI locations take precedence over the reported market type
      locationType.isPoi() -> FulfillmentType.POI
      else -> marketTypeMapper.fromMarketString(marketTypeString)
    }
  }
}
