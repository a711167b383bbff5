/*
 * Sends analytics for stationary offers: list and detail views, brochure opens, category,
 * market-details and alert clicks, and shopping-list additions, all through TrackingDispatcher's
 * static calls. The offer-based methods turn an offer into two payloads. One is a Products entry
 * with one unit, and the other is a Page entry holding an OfferScope chosen from market,
 * personalization and promo. List offers and detail offers each have their own parallel private
 * mappers. List offers may lack priceData, while detail offers are read without null checks. The
 * class holds no state, so calls may come in any order.
 */
package offers.tracking

import app.analytics3.TrackingEventType
import app.handout2.VisitOrigin
import app.push.PushNotificationData
import app.shortcut.Destination
import app.shortcut.Destination.Products.Product
import app.shortcut.Destination.Products.Product.PromoType
import app.shortcut.Destination.Products.Product.ProductType
import app.shortcut.OfferScope
import app.shortcut.ShortcutType
import app.shortcut.TrackingAction
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher
import app.tracking3.TrackingEvent2
import offers.BrateDorCategory
import offers2.Offers
import shop.catalog.Promo
import ui.home.HomeTab

class OfferTracking {
    /**
     * Picks one of twelve scopes. National is tested before personalized, so an offer that is both
     * lands in the NATIONAL_PERSONALIZED group, and promoType then picks the suffix. Example:
     * marketId "national", a personalized id, a known promo and a null label give
     * NATIONAL_PERSONALIZED_PROMO. A null priceData also means a null label.
     */
    private fun toOfferCategory(offer: BrateDorCategory.Offer) = Destination.Page(
        if (offer.marketId.isNational && offer.id.isPersonalized) {
            when (offer.promo.promoType(offer.priceData?.label)) {
                PromoType.PROMO -> OfferScope.NATIONAL_PERSONALIZED_PROMO
                PromoType.PROMO_PLUS -> OfferScope.NATIONAL_PERSONALIZED_PROMO_PLUS
                else -> OfferScope.NATIONAL_PERSONALIZED
            }
        } else if (offer.marketId.isNational) {
            when (offer.promo.promoType(offer.priceData?.label)) {
                PromoType.PROMO -> OfferScope.NATIONAL_PROMO
                PromoType.PROMO_PLUS -> OfferScope.NATIONAL_PROMO_PLUS
                else -> OfferScope.NATIONAL
            }
        } else if (offer.id.isPersonalized) {
            when (offer.promo.promoType(offer.priceData?.label)) {
                PromoType.PROMO -> OfferScope.MARKET_PERSONALIZED_PROMO
                PromoType.PROMO_PLUS -> OfferScope.MARKET_PERSONALIZED_PROMO_PLUS
                else -> OfferScope.MARKET_PERSONALIZED
            }
        } else {
            when (offer.promo.promoType(offer.priceData?.label)) {
                PromoType.PROMO -> OfferScope.MARKET_PROMO
                PromoType.PROMO_PLUS -> OfferScope.MARKET_PROMO_PLUS
                else -> OfferScope.MARKET
            }
        }
    )

    /**
     * Uses the same scope table as toOfferCategory, but the promo test passes regularPrice instead
     * of a label, so a detail offer with a known promo and any non-null regular price counts as
     * PROMO_PLUS.
     */
    private fun toOfferDetailCategory(offer: Offers.StationaryOffers.Category.Offer) = Destination.Page(
        if (offer.marketId.isNational && offer.id.isPersonalized) {
            when (offer.promo.promoType(offer.priceData.regularPrice)) {
                PromoType.PROMO -> OfferScope.NATIONAL_PERSONALIZED_PROMO
                PromoType.PROMO_PLUS -> OfferScope.NATIONAL_PERSONALIZED_PROMO_PLUS
                else -> OfferScope.NATIONAL_PERSONALIZED
            }
        } else if (offer.marketId.isNational) {
            when (offer.promo.promoType(offer.priceData.regularPrice)) {
                PromoType.PROMO -> OfferScope.NATIONAL_PROMO
                PromoType.PROMO_PLUS -> OfferScope.NATIONAL_PROMO_PLUS
                else -> OfferScope.NATIONAL
            }
        } else if (offer.id.isPersonalized) {
            when (offer.promo.promoType(offer.priceData.regularPrice)) {
                PromoType.PROMO -> OfferScope.MARKET_PERSONALIZED_PROMO
                PromoType.PROMO_PLUS -> OfferScope.MARKET_PERSONALIZED_PROMO_PLUS
                else -> OfferScope.MARKET_PERSONALIZED
            }
        } else {
            when (offer.promo.promoType(offer.priceData.regularPrice)) {
                PromoType.PROMO -> OfferScope.MARKET_PROMO
                PromoType.PROMO_PLUS -> OfferScope.MARKET_PROMO_PLUS
                else -> OfferScope.MARKET
            }
        }
    )

    /**
     * A null promo or Promo.Unknown gives NONE whatever the label. Otherwise a non-null label
     * gives PROMO_PLUS and a null one gives PROMO. Example: a known promo with a null label yields
     * PROMO, and the same promo with a label yields PROMO_PLUS.
     */
    private fun Promo?.promoType(promoLabel: String?) = if (this == null || this is Promo.Unknown) {
        PromoType.NONE
    } else if (promoLabel != null) {
        PromoType.PROMO_PLUS
    } else {
        PromoType.PROMO
    }

    /**
     * Exact, case-sensitive comparison against the market id; any other spelling is treated as a
     * market offer.
     */
    private val String.isNational: Boolean
        get() {
            return this == "national"
        }

    /**
     * Exact match against the whole offer id, so only that one id counts as personalized, not ids
     * that merely contain it.
     */
    private val String.isPersonalized: Boolean
        get() {
            return this == "deine-angebote"
        }

    /**
     * Each addition is reported as a single unit, and both prices come from the same price string.
     * A list offer without priceData passes null to both price helpers.
     */
    private fun toOfferProduct(offer: BrateDorCategory.Offer) = Destination.Products(
        Product(
            id = offer.id,
            units = 1,
            price = Product.calculateTotalPrice(offer.priceData?.price, 1),
            singlePrice = Product.parsePrice(offer.priceData?.price),
            category = offer.categoryTitle,
            type = ProductType.OFFER,
            promoType = offer.promo.promoType(offer.priceData?.label)
        )
    )

    private fun toOfferDetailProduct(offer: Offers.StationaryOffers.Category.Offer) = Destination.Products(
        Product(
            id = offer.id,
            units = 1,
            price = Product.calculateTotalPrice(offer.priceData.price, 1),
            singlePrice = Product.parsePrice(offer.priceData.price),
            category = offer.categoryTitle,
            type = ProductType.OFFER,
            promoType = offer.promo.promoType(offer.priceData.regularPrice)
        )
    )

    /**
     * Builds the visited-item record for push notifications. The brand comes from getManufacturer
     * and is empty when the detail text has no manufacturer line.
     */
    private fun toVisitedItem(offer: Offers.StationaryOffers.Category.Offer) = PushNotificationData.VisitedItemData(
        productId = offer.id,
        productName = offer.title,
        productCategory = offer.categoryTitle,
        productBrand = getManufacturer(offer)
    )

    /**
     * trackAdjustEvent runs before trackAdobeEventWithPayloads, and the product payload precedes
     * the scope payload. It matches trackAddOfferToCart except for the offer-details page and the
     * detail mappers.
     */
    fun trackAddDetailToCart(offer: Offers.StationaryOffers.Category.Offer) {
        TrackingDispatcher.trackAdjustEvent(TrackingEvent2.ADD_OFFER_TO_CART)

        TrackingDispatcher.trackAdobeEventWithPayloads(
            channel = ShortcutType.STATIONARY,
            page = TrackingPage.OFFERS_OFFER_DETAILS,
            event = TrackingAction.SHOPPING_LIST_ADDITION,
            payloads = listOf(
                toOfferDetailProduct(offer),
                toOfferDetailCategory(offer)
            )
        )
    }

    /**
     * List-screen variant: the page is OFFERS and the payloads come from the list mappers, which
     * tolerate missing price data.
     */
    fun trackAddOfferToCart(offer: BrateDorCategory.Offer) {
        TrackingDispatcher.trackAdjustEvent(TrackingEvent2.ADD_OFFER_TO_CART)

        TrackingDispatcher.trackAdobeEventWithPayloads(
            channel = ShortcutType.STATIONARY,
            page = TrackingPage.OFFERS,
            event = TrackingAction.SHOPPING_LIST_ADDITION,
            payloads = listOf(
                toOfferProduct(offer),
                toOfferCategory(offer)
            )
        )
    }

    fun trackCategorySelect() {
        TrackingDispatcher.trackAdobeEvent(
            channel = ShortcutType.STATIONARY,
            page = TrackingPage.OFFERS,
            event = TrackingAction.OFFERS_CATEGORY_LIST_SELECT_CATEGORY
        )
    }

    fun trackMarketDetailsClick() {
        TrackingDispatcher.trackAdobeEvent(
            channel = ShortcutType.STATIONARY,
            page = TrackingPage.OFFERS,
            event = TrackingAction.MARKET_DETAILS_CLICK_HEAD
        )
    }

    fun trackOfferAlertClick() {
        TrackingDispatcher.trackAdobeEvent(
            channel = ShortcutType.STATIONARY,
            page = TrackingPage.OFFERS,
            event = TrackingAction.OFFER_ALERT_CLICK
        )
    }

    fun trackBrochurePageList() {
        TrackingDispatcher.trackChannelEvent(
            channel = ShortcutType.STATIONARY,
            page = TrackingPage.OFFERS_BROCHURE_PAGE_LIST
        )
    }

    /**
     * Takes the first content block with header "Produktdetails", then its first title starting
     * with "Hersteller:", and removes the "Hersteller: " prefix. Example: the title "Hersteller:
     * X" yields "X". If no block or title matches, the result is an empty string.
     */
    private fun getManufacturer(offer: Offers.StationaryOffers.Category.Offer): String {
        return offer.detail.contents.firstOrNull { it.header == "Produktdetails" }
            ?.titles?.firstOrNull { it.startsWith("Hersteller:") }
            ?.removePrefix("Hersteller: ").orEmpty()
    }

    /**
     * Always sends the view event and the brochure page event. A trackGfkCode call follows only
     * for the DOCK and OFFERS origins, each mapped to its own HomeTab code.
     */
    fun trackBrochureOpened(handoutOpenedFrom: VisitOrigin) {
        TrackingDispatcher.trackAdjustEvent(TrackingEvent2.VIEW_DIGITAL_PROSPECT)
        TrackingDispatcher.trackChannelEvent(
            channel = ShortcutType.STATIONARY,
            page = TrackingPage.OFFERS_BROCHURE
        )

        when (handoutOpenedFrom) {
            VisitOrigin.DOCK -> TrackingDispatcher.trackGfkCode(HomeTab.HANDOUT_ON_START_PAGE)
            VisitOrigin.OFFERS -> TrackingDispatcher.trackGfkCode(HomeTab.HANDOUT_ON_OFFERS_PAGE)

            else -> { // Nothing to be tracked
            }
        }
    }

    /**
     * Makes three sends in order: the view event, the page event with product and scope payloads,
     * and then a VISITED_ITEM push record built from the same offer.
     */
    fun trackOfferViewed(offer: Offers.StationaryOffers.Category.Offer) {
        TrackingDispatcher.trackAdjustEvent(TrackingEvent2.VIEW_OFFER)

        TrackingDispatcher.trackChannelEventWithPayloads(
            channel = ShortcutType.STATIONARY,
            page = TrackingPage.OFFERS_OFFER_DETAILS,
            payloads = listOf(
                toOfferDetailProduct(offer),
                toOfferDetailCategory(offer)
            )
        )

        TrackingDispatcher.trackPushNotification(TrackingEventType.VISITED_ITEM, toVisitedItem(offer))
    }

    /**
     * List-level view: no payloads are attached, and trackGfkCode always receives the OFFERS tab
     * code.
     */
    fun trackOffersViewed() {
        TrackingDispatcher.trackAdjustEvent(TrackingEvent2.VIEW_OFFER_LIST)

        TrackingDispatcher.trackChannelEvent(
            channel = ShortcutType.STATIONARY,
            page = TrackingPage.OFFERS
        )

        TrackingDispatcher.trackGfkCode(HomeTab.OFFERS)
    }

    private companion object
}
