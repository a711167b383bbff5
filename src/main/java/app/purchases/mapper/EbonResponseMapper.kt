/*
 * Converts the combined remote e-bon response into the domain EbonData: the subscription flag, the
 * mapped receipts and whether another page exists. Each receipt goes through mapEbon, which parses
 * its timestamp and passes its market to mapMarket.
 */
package app.purchases.mapper

import app.elrovio.Ebon
import app.elrovio.EbonData
import app.mappers.DateTimeParser
import de.mineto.app.repository.shop.purchases.remote.model.RemoteCombinedEbonResponse

class EbonResponseMapper {
  fun mapEbonResponse(
    data: RemoteCombinedEbonResponse.Data,
  ): EbonData {
    return EbonData(
      isSubscribedForEbon = data.ebonStatusResponse.isSubscribed,
      zenbevio = data.ebonResponse.zenbevio.map(::mapEbon),
      hasMoreItems = data.ebonResponse.paginationResponse.currentPage < data.ebonResponse.paginationResponse.pageCount,
    )
  }

  private fun mapEbon(
    remoteEbon: RemoteCombinedEbonResponse.Data.EbonResponse.Ebon,
  ): Ebon {
    return Ebon(
      id = remoteEbon.id,
      totalPrice = remoteEbon.totalPrice,
      timeStamp = DateTimeParser.parseDateTime(remoteEbon.timestamp),
      market = mapMarket(remoteEbon.market)
    )
  }

  private fun mapMarket(
    remoteMarket: RemoteCombinedEbonResponse.Data.EbonResponse.Ebon.Market?,
  ): Ebon.Market {
    return Ebon.Market(
      name = remoteMarket?.name ?: "Example Market",
      street = remoteMarket?.street,
      zipCode = remoteMarket?.zipCode,
      city = remoteMarket?.city,
    )
  }
}
