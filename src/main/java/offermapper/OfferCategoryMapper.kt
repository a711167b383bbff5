/*
 * Converts a category between its stored and display forms, and OfferMapper handles every
 * contained offer. The display mapping passes the category's background color down to each offer.
 * The storing mapping passes down the category index, the stored title and the already formatted
 * date, which OfferMapper needs to create offer ids.
 */
package offermapper

import de.mineto.app.repository.offer.model.offer.LocalCategory
import de.mineto.app.repository.offer.model.remote.RemoteMarketOffers
import offers2.Offers.StationaryOffers.Category

internal class OfferCategoryMapper(
    private val offerMapper: OfferMapper
) {

    fun toModel(local: LocalCategory, markedId: String) =
        Category(
            id = local.id,
            title = local.title,
            offers = local.offers.map { localCategory ->
                offerMapper.toModel(
                    local = localCategory,
                    marketId = markedId,
                    backgroundColorHex = local.backgroundColor
                )
            },
            order = local.order,
            moodImageUrl = local.moodUrl,
            backgroundColorHex = local.backgroundColor,
            foregroundColorHex = local.foregroundColor,
            isExpanded = local.isExpanded
        )

    fun toLocal(
        marketId: String,
        remoteCategory: RemoteMarketOffers.Category,
        categoryIndex: Int,
        remoteDate: String
    ): LocalCategory {
        // The category is built first so that its title, taken from localCategory, can be given to
        // every offer. The offers are then added to its collection, since they are not a
        // constructor argument.
        val localCategory =
            LocalCategory(
                id = remoteCategory.id,
                title = remoteCategory.title,
                order = remoteCategory.order,
                moodUrl = remoteCategory.moodUrl,
                backgroundColor = remoteCategory.backgroundColor,
                foregroundColor = remoteCategory.foregroundColor
            )
        localCategory.offers.addAll(
            remoteCategory.offers.mapIndexed { offerIndex, remoteOffer ->
                offerMapper.toLocal(
                    marketId = marketId,
                    remoteOffer = remoteOffer,
                    categoryIndex = categoryIndex,
                    categoryTitle = localCategory.title,
                    offerIndex = offerIndex,
                    remoteDate = remoteDate
                )
            }
        )

        return localCategory
    }
}
