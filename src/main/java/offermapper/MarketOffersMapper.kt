/*
 * Converts one offer period of a market between its stored and display forms. The handout goes to
 * HandoutMapper and each category goes to OfferCategoryMapper. The market id is passed down so
 * that every category and offer mapping receives it.
 */
package offermapper

import de.mineto.app.repository.offer.model.offer.LocalMarketOffers
import de.mineto.app.repository.offer.model.remote.RemoteMarketOffers
import app.mappers.DateTimeParser
import offers2.Offers.StationaryOffers

internal class MarketOffersMapper(
    private val handoutMapper: HandoutMapper,
    private val offerCategoryMapper: OfferCategoryMapper
) {

    fun toModel(marketId: String, local: LocalMarketOffers) =
        StationaryOffers(
            handout = local.handout.target?.let(handoutMapper::toModel),
            categories = local.categories.map { localCategory ->
                offerCategoryMapper.toModel(local = localCategory, markedId = marketId)
            },
            validFrom = local.validFrom,
            validUntil = local.validUntil,
            hasOnlineOffers = local.hasOnlineOffers
        )

    /**
     * The dates are reformatted first because the reformatted validUntil, not the raw untilDate,
     * is what gets passed down for offer id generation.
     */
    fun toLocal(marketId: String, remote: RemoteMarketOffers): LocalMarketOffers {
        val dateTimeParser = DateTimeParser
        val localMarketOffers =
            LocalMarketOffers(
                validFrom = dateTimeParser.formatIsoDateToGerman(remote.fromDate),
                validUntil = dateTimeParser.formatIsoDateToGerman(remote.untilDate),
                hasOnlineOffers = remote.hasOnlineOffers
            )
        localMarketOffers.apply {
            handout.target = handoutMapper.toLocal(remote.handout)
            categories.addAll(
                remote.categories.mapIndexed { categoryIndex, remoteCategory ->
                    offerCategoryMapper.toLocal(
                        marketId = marketId,
                        remoteCategory = remoteCategory,
                        categoryIndex = categoryIndex,
                        remoteDate = localMarketOffers.validUntil
                    )
                }
            )
        }

        return localMarketOffers
    }
}
