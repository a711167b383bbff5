/*
 * Converts single offers in both directions. When storing, it creates an id from the market,
 * category position, offer position, formatted date and title, then attaches price data, an
 * optional loyalty bonus, detail and raw values as relation targets. When displaying, it reads
 * those targets back, resolves cell type and bonus type through the injected mappers, and turns
 * missing boolean flags into false.
 */
package offermapper

import bonus.BonusType
import de.mineto.app.repository.offer.model.offer.LocalContent
import de.mineto.app.repository.offer.model.offer.LocalDetail
import de.mineto.app.repository.offer.model.offer.LocalOffer
import de.mineto.app.repository.offer.model.offer.LocalOfferLoyaltyBonus
import de.mineto.app.repository.offer.model.offer.LocalPriceData
import de.mineto.app.repository.offer.model.offer.LocalRawValue
import de.mineto.app.repository.offer.model.remote.RemoteMarketOffers
import app.logging2.Logger2
import app.mappers.BonusTypeMapper
import app.mappers.PriceFormatter3
import app.uuid.OfferUuidFactory
import offers2.Offers.StationaryOffers.Category.Offer
import app.address.text.Price
import shop.catalog.Promo

internal class OfferMapper(
    private val offerIdGenerator: OfferUuidFactory,
    private val bonusTypeMapper: BonusTypeMapper,
    private val offerCellTypeMapper: OfferCellTypeMapper
) {

    /**
     * Turns a bonus value in cents into display text via Price.fromCents and PriceFormatter3. Any
     * exception is logged and the result becomes Promo.Unknown, so one bad bonus does not abort
     * mapping the whole offer.
     */
    private fun formatBonus(bonus: LocalOfferLoyaltyBonus): Promo =

        try {
            Promo.CentBased(
                displayText = PriceFormatter3.formatPrice(
                    price = Price.fromCents(bonus.bonusValue)
                )
            )
        } catch (thr: Exception) {
            // If the exception has no message, a fixed text is logged. The logged throwable is the
            // exception's cause, or a fresh IllegalArgumentException when there is no cause, not
            // the caught exception itself.
            val msg = thr.message
                ?: "Error while formatting value of LocalOfferLoyaltyBonus with bonusType 'cent'."
            Logger2.logSafely(msg, thr.cause ?: IllegalArgumentException(), OFFER_TAG)

            Promo.Unknown
        }

    private fun toContentModel(content: LocalContent) =
        Offer.Detail.Content(
            header = content.header,
            titles = content.titles
        )

    private fun toLocalContent(content: RemoteMarketOffers.Category.Offer.Detail.Content) =
        LocalContent(
            header = content.header,
            titles = content.titles
        )

    /**
     * Contents are appended after construction, converting each remote content in order. An empty
     * list leaves the detail with no contents.
     */
    private fun toLocalDetail(detail: RemoteMarketOffers.Category.Offer.Detail) =
        LocalDetail(
            sensational = detail.sensational,
            pitchIn = detail.pitchIn,
            tags = detail.tags,
            biocide = detail.biocide,
            nutriScore = detail.nutriScore,
        ).also { localDetail ->
            localDetail.contents.addAll(
                detail.contents.map(::toLocalContent)
            )
        }

    private fun toLocalLoyaltyBonus(bonus: RemoteMarketOffers.Category.Offer.LoyaltyBonus) =
        LocalOfferLoyaltyBonus(
            bonusValue = bonus.bonusValue,
            bonusType = bonus.bonusType
        )

    private fun toLocalPriceData(priceData: RemoteMarketOffers.Category.Offer.PriceData) =
        LocalPriceData(
            price = priceData.price,
            regularPrice = priceData.regularPrice
        )

    private fun toLocalRawValue(rawValue: RemoteMarketOffers.Category.Offer.RawValue) =
        LocalRawValue(
            categoryTitle = rawValue.categoryTitle,
            priceAverage = rawValue.priceAverage,
            flyerPage = rawValue.flyerPage,
            nan = rawValue.nan
        )

    private fun toRawValueModel(value: LocalRawValue) =
        Offer.RawValue(
            categoryTitle = value.categoryTitle,
            priceAverage = value.priceAverage,
            flyerPage = value.flyerPage,
            nan = value.nan
        )

    /**
     * A null sensational or biocide flag in storage becomes false in the model.
     */
    private fun toDetailModel(detail: LocalDetail) =
        Offer.Detail(
            isSensational = detail.sensational ?: false,
            pitchIn = detail.pitchIn,
            tags = detail.tags,
            contents = detail.contents.map(::toContentModel),
            isBiocide = detail.biocide ?: false,
            nutriScore = detail.nutriScore
        )

    private fun toBonusModel(bonus: LocalOfferLoyaltyBonus) =
        when (bonusTypeMapper.fromType(bonus.bonusType)) {
            BonusType.CENT -> formatBonus(bonus)
            BonusType.UNKNOWN -> Promo.Unknown
        }

    /**
     * backgroundColorHex comes from the enclosing category, not from the offer.
     */
    fun toModel(local: LocalOffer, marketId: String, backgroundColorHex: String) =
        Offer(
            marketId = marketId,
            id = local.id,
            cellType = offerCellTypeMapper.toCellType(
                offerCellType = local.cellType
            ),
            overline = local.overline,
            title = local.title,
            subtitle = local.subtitle,
            images = local.images,
            categoryTitle = local.categoryTitle,
            categoryBackgroundHex = backgroundColorHex,
            isBiocide = local.biozid ?: false,
            priceData = Offer.PriceData(
                price = local.priceData.target.price,
                regularPrice = local.priceData.target.regularPrice
            ),
            promo = local.loyaltyBonus.target?.let(::toBonusModel),
            detail = toDetailModel(
                detail = local.detail.target
            ),
            rawValue = toRawValueModel(
                value = local.rawValues.target
            )
        )

    fun toLocal(
        marketId: String,
        remoteOffer: RemoteMarketOffers.Category.Offer,
        categoryIndex: Int,
        categoryTitle: String,
        offerIndex: Int,
        remoteDate: String
    ): LocalOffer {
        // Only the title is taken from the remote offer's own fields. Everything else comes from
        // position and context. For example, the second offer of the first category gets
        // offerIndex 1 and categoryIndex 0, plus the market id and the formatted validUntil.
        val offerId = offerIdGenerator.createUuid(
            argument = OfferUuidFactory.Args(
                marketId = marketId,
                categoryIndex = categoryIndex,
                offerIndex = offerIndex,
                remoteDate = remoteDate,
                title = remoteOffer.title
            )
        )
        val localOffer = LocalOffer(
            id = offerId,
            cellType = remoteOffer.cellType,
            overline = remoteOffer.overline,
            title = remoteOffer.title,
            subtitle = remoteOffer.subtitle,
            images = remoteOffer.images,
            biozid = remoteOffer.biozid,
            categoryTitle = categoryTitle
        )
        localOffer.apply {
            priceData.target = toLocalPriceData(remoteOffer.priceData)
            // A null remote bonus leaves the relation target null, which toModel later maps to a
            // null promo.
            loyaltyBonus.target = remoteOffer.loyaltyBonus?.let(::toLocalLoyaltyBonus)
            detail.target = toLocalDetail(
                detail = remoteOffer.detail
            )
            rawValues.target = toLocalRawValue(
                rawValue = remoteOffer.rawValues
            )
        }

        return localOffer
    }

    private companion object {
        /**
         * Tag for the log entries that formatBonus writes.
         */
        private const val OFFER_TAG = "OfferMapper"
    }
}
