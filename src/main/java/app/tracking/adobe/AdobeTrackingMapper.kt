/*
 * Turns one analytics event into a flat map from dotted tracking keys to string values.
 * buildTrackingParams creates an empty map and passes it to a chain of put helpers. The first
 * helpers handle the parts that don't depend on payload kind: page, event, user, build metadata,
 * market and stationary market. After that, one helper runs for each payload. Each helper writes
 * only keys under its own prefix, so the helper order doesn't change the result. The exception is
 * a repeated payload kind, where the later payload overwrites the earlier one's keys. All values
 * other than the event's come from the injected consent info, config, profile store and analytics
 * source.
 */
package app.tracking.adobe

import analytics.tracking.TrackingEvent2
import app.address.text.Price.Companion.format
import app.shortcut.TrackingAction
import stationarystate.AnalyticsSource
import app.consent.state2.ConsentInfo
import app.shortcut.Destination
import app.shortcut.ShortcutType
import app.shortcut.TrackingPage
import app.tracking.TrackingConfig
import profile.UserProfileStore

/**
 * Holds no mutable state of its own. Each buildTrackingParams call reads the providers again, so
 * the same event can map differently once the address, consent flags or stationary market change.
 */
class AdobeTrackingMapper(
    private val userInformationProvider: ConsentInfo,
    private val trackingConfig: TrackingConfig,
    private val shopStateProvider: UserProfileStore,
    private val stationaryStateProvider: AnalyticsSource,
    private val adobeMarketTypeMapper: AdobeMarketTypeMapper,
) {

    /**
     * The net value goes through the Price format() extension, while the counts and the
     * bulk-discount flag use plain toString(). No basket field is skipped.
     */
    private fun putBasketData(dataMap: HashMap<String, String?>, destinationData: Destination.Basket): HashMap<String, String?> {
        dataMap[BASKET_DATA_TOTAL_NET_VALUE] = destinationData.totalNetValue.format()
        dataMap[BASKET_DATA_ID] = destinationData.id
        dataMap[BASKET_DATA_TOTAL_PRODUCTS] = destinationData.totalProducts.toString()
        dataMap[BASKET_DATA_TOTAL_UNITS] = destinationData.totalUnits.toString()
        dataMap[BASKET_DATA_BULK_DISCOUNT] = destinationData.bulkDiscount.toString()
        return dataMap
    }

    /**
     * Copies the four coupon fields without filtering, so the keys are written even for blank
     * values, unlike putCouponData.
     */
    private fun putBonusCouponData(dataMap: HashMap<String, String?>, destinationData: Destination.BonusCoupon): HashMap<String, String?> {
        dataMap[BONUS_COUPON_DATA_ID] = destinationData.id
        dataMap[BONUS_COUPON_DATA_COUPON_CATEGORY] = destinationData.category
        dataMap[BONUS_COUPON_DATA_HEADLINE] = destinationData.headline
        dataMap[BONUS_COUPON_DATA_EXPIRY_DATE] = destinationData.expiryDate
        return dataMap
    }

    /**
     * Works like the bonus coupon helper: three fields are copied unfiltered under the caldeNia
     * prefix.
     */
    private fun putCaldeNiaData(dataMap: HashMap<String, String?>, destinationData: Destination.CaldeNia): HashMap<String, String?> {
        dataMap[BONUS_MISSION_DATA_ID] = destinationData.id
        dataMap[BONUS_MISSION_DATA_TYPE] = destinationData.type
        dataMap[BONUS_MISSION_DATA_DESCRIPTION] = destinationData.description

        return dataMap
    }

    /**
     * A blank ICID leaves the key absent instead of sending an empty value.
     */
    private fun putCampaignData(dataMap: HashMap<String, String?>, destinationData: Destination.Campaign): HashMap<String, String?> {
        if (destinationData.icid.isNotBlank()) {
            dataMap[CAMPAIGN_DATA_ICID] = destinationData.icid
        }
        return dataMap
    }

    /**
     * City and postcode are dropped when null or blank, and the payment method when null. The
     * order type is always written, so every checkout payload yields at least checkout.orderType.
     */
    private fun putCheckoutData(dataMap: HashMap<String, String?>, destinationData: Destination.Checkout): HashMap<String, String?> {
        if (!destinationData.city.isNullOrBlank()) {
            dataMap[CHECKOUT_DATA_CITY] = destinationData.city
        }
        if (!destinationData.postcode.isNullOrBlank()) {
            dataMap[CHECKOUT_DATA_POSTCODE] = destinationData.postcode
        }
        destinationData.paymentMethod?.let {
            dataMap[CHECKOUT_DATA_PAYMENT_METHOD] = it.value
        }
        dataMap[CHECKOUT_DATA_ORDER_TYPE] = destinationData.orderType.value
        return dataMap
    }

    /**
     * The URI is written through toString(), so the whole URI string is tracked.
     */
    private fun putDeeplinkData(dataMap: HashMap<String, String?>, destinationData: Destination.Deeplink): HashMap<String, String?> {
        dataMap[DEEPLINK_DATA_URL] = destinationData.uri.toString()
        return dataMap
    }

    /**
     * The market id comes from the current address. The chosen service comes from
     * AdobeMarketTypeMapper, and its null for UNKNOWN leaves that key out. Available services come
     * only from the first ReweMarket payload. Without a current address, neither of the first two
     * keys is set.
     */
    private fun putMarketData(dataMap: HashMap<String, String?>, destinationData: List<Destination>): HashMap<String, String?> {
        val currentAddress = shopStateProvider.currentAddress
        currentAddress?.wwIdent?.let { dataMap[MARKET_DATA_ID] = it }
        shopStateProvider.currentAddress?.marketType?.let {
            adobeMarketTypeMapper.mapMarketType(it)?.let { mappedMarketType ->
                dataMap[MARKET_DATA_CHOSEN_SERVICE] = mappedMarketType
            }
        }
        destinationData.filterIsInstance<Destination.ReweMarket>().firstOrNull()?.let {
            dataMap[MARKET_DATA_AVAILABLE_SERVICES] = it.availableServices.value
        }
        return dataMap
    }

    private fun putEventData(dataMap: HashMap<String, String?>, destinationData: TrackingAction): HashMap<String, String?> {
        dataMap[EVENT] = destinationData.value
        return dataMap
    }

    private fun putMscoData(dataMap: HashMap<String, String?>, destinationData: Destination.Msco): HashMap<String, String?> {
        dataMap[MSCO_DATA_MARKET_ID] = destinationData.marketId
        return dataMap
    }

    /**
     * Build number and version name come from the config rather than the event, so they are the
     * same for every call.
     */
    private fun putMetaData(dataMap: HashMap<String, String?>): HashMap<String, String?> {
        dataMap[META_DATA_BUILD_NR] = trackingConfig.versionCode
        dataMap[META_DATA_VERSION_NR] = trackingConfig.versionName
        return dataMap
    }

    /**
     * Both monetary totals use format(), like the basket net value. The coupon goes through
     * toString(), and the time slot date and time are copied unchanged.
     */
    private fun putOrderData(dataMap: HashMap<String, String?>, destinationData: Destination.Order): HashMap<String, String?> {
        dataMap[ORDER_DATA_ID] = destinationData.id
        dataMap[ORDER_DATA_COUPON] = destinationData.coupon.toString()
        dataMap[ORDER_DATA_TIMESLOT_DATE] = destinationData.timeSlotDate
        dataMap[ORDER_DATA_TIMESLOT_TIME] = destinationData.timeSlotTime
        dataMap[ORDER_DATA_TOTAL_PRODUCTS] = destinationData.totalProducts.toString()
        dataMap[ORDER_DATA_TOTAL_NET_VALUE] = destinationData.totalNetValue.format()
        dataMap[ORDER_DATA_TOTAL_PURCHASE_VALUE] = destinationData.totalPurchaseValue.format()
        return dataMap
    }

    /**
     * buildEventName receives the page as is, even when it is null. Only the first Page payload's
     * version is used, and with no Page payload the page.version key is absent.
     */
    private fun putPageData(dataMap: HashMap<String, String?>, page: TrackingPage?, channel: ShortcutType, destinationData: List<Destination>): HashMap<String, String?> {
        dataMap[PAGE_NAME] = TrackingEvent2.buildEventName(channel, page)
        dataMap[PAGE_CHANNEL] = channel.value
        destinationData.filterIsInstance<Destination.Page>().firstOrNull()?.let {
            dataMap[PAGE_VERSION] = it.version.value
        }
        return dataMap
    }

    /**
     * Writes one entry per product under the literal key &&products, with entries joined by
     * commas. Each entry has the form
     * ;id;units;price;;eVar84=single|eVar152=category|eVar89=type|eVar67=bulk|eVar195=promo, with
     * an optional segment after eVar84. A blank id becomes not_set, and a null bulk flag becomes
     * unknown. An empty product list stores an empty string.
     */
    private fun putProductsData(dataMap: HashMap<String, String?>, destinationData: Destination.Products): String? {
        return dataMap.put("&&products", destinationData.products.joinToString(",") { product ->
            val productId = product.id.takeIf(String::isNotBlank) ?: DEFAULT_TEXT_VALUE
            val units = product.units
            val price = product.price
            val singlePrice = product.singlePrice
            // The segment carries its own trailing pipe, so without a cart context it disappears
            // and eVar84 runs straight into eVar152. With a context value X, the entry reads
            // eVar84=s|eVar10=X|eVar152=…
            val eVar10 = product.addToCartContext?.let {
                "eVar10=${it.value}|"
            } ?: ""
            val category = product.category
            val type = product.type.value
            val bulkDiscount = product.hasBulkDiscount ?: "unknown"
            val promoType = product.promoType.value

            ";$productId;$units;$price;;eVar84=$singlePrice|${eVar10}eVar152=$category|eVar89=$type|eVar67=$bulkDiscount|eVar195=$promoType"
        })
    }

    /**
     * A blank topic is sent as not_set, so push payloads always produce push.topic.
     */
    private fun putPushData(dataMap: HashMap<String, String?>, destinationData: Destination.Push) {
        dataMap[PUSH_DATA_TOPIC] = destinationData.topic.takeIf(String::isNotBlank) ?: DEFAULT_TEXT_VALUE
    }

    /**
     * All three recipe keys are always present. A blank id or name, or a null favorite flag,
     * becomes not_set; otherwise the flag is written as "true" or "false".
     */
    private fun putRecipeData(dataMap: HashMap<String, String?>, destinationData: Destination.Recipe): HashMap<String, String?> {
        dataMap[RECIPE_DATA_ID] = destinationData.id.takeIf(String::isNotBlank) ?: DEFAULT_TEXT_VALUE
        dataMap[RECIPE_DATA_NAME] = destinationData.name.takeIf(String::isNotBlank) ?: DEFAULT_TEXT_VALUE
        dataMap[RECIPE_DATA_FAVORITE] = destinationData.isFavorite?.toString() ?: DEFAULT_TEXT_VALUE
        return dataMap
    }

    /**
     * Id, type and input method are always written. A blank description and a null or blank expiry
     * date are skipped, so with two coupon payloads those keys can keep the first coupon's values.
     */
    private fun putCouponData(dataMap: HashMap<String, String?>, destinationData: Destination.ReweCoupon): HashMap<String, String?> {
        dataMap[COUPON_DATA_COUPON_ID] = destinationData.id
        dataMap[COUPON_DATA_COUPON_TYPE] = destinationData.type.value
        if (destinationData.description.isNotBlank()) {
            dataMap[COUPON_DATA_COUPON_DESCRIPTION] = destinationData.description
        }
        dataMap[COUPON_DATA_COUPON_INPUT_METHOD] = destinationData.inputMethod.value
        if (!destinationData.expiryDate.isNullOrBlank()) {
            dataMap[COUPON_DATA_COUPON_EXPIRY_DATE] = destinationData.expiryDate
        }
        return dataMap
    }

    /**
     * A blank term becomes not_set, but a missing result count becomes an empty string. Zero
     * results is written as "0".
     */
    private fun putSearchData(dataMap: HashMap<String, String?>, destinationData: Destination.Search): HashMap<String, String?> {
        dataMap[SEARCH_DATA_TYPE] = destinationData.type.value
        dataMap[SEARCH_DATA_TERM] = destinationData.term.takeIf(String::isNotBlank) ?: DEFAULT_TEXT_VALUE
        dataMap[SEARCH_DATA_NR_OF_RESULTS] = destinationData.nrOfResults?.toString() ?: EMPTY_STRING
        return dataMap
    }

    /**
     * The stationary market id is added only when the source currently returns a non-null value.
     */
    private fun putStationaryMarketData(dataMap: HashMap<String, String?>): HashMap<String, String?> {
        stationaryStateProvider.getValue()?.let { dataMap[STATIONARY_MARKET_ID] = it }
        return dataMap
    }

    private fun putTeaserData(dataMap: HashMap<String, String?>, destinationData: Destination.Teaser): HashMap<String, String?> {
        dataMap[TEASER_DATA_NAME] = destinationData.name
        return dataMap
    }

    /**
     * The cloud id is supplied by the caller. user.id falls back to not_set when the description
     * is null, and status and type fall back to guest when blank. The postcode is set only when a
     * targeted zip code exists. The five privacy flags are written as "true" or "false".
     */
    private fun putUserData(dataMap: HashMap<String, String?>, adobeCloudId: String): HashMap<String, String?> {
        val advertingId = userInformationProvider.description ?: DEFAULT_TEXT_VALUE
        dataMap[USER_DATA_MCVID] = adobeCloudId
        dataMap[USER_DATA_ID] = advertingId
        dataMap[USER_DATA_STATUS] = userInformationProvider.title.takeIf(String::isNotBlank) ?: "guest"
        dataMap[USER_DATA_TYPE] = userInformationProvider.actionLabel.takeIf(String::isNotBlank) ?: "guest"
        shopStateProvider.currentAddress?.targetedZipCode?.let { zipCode -> dataMap[USER_DATA_POSTCODE] = zipCode }
        dataMap[USER_DATA_BONUS_ACCOUNT] = shopStateProvider.privacySettings.isSubscribedForBonus.toString()
        dataMap[USER_DATA_BONUS_ACCOUNT_SHARING] = shopStateProvider.privacySettings.isSubscribedForBonusAccountSharing.toString()
        dataMap[USER_DATA_E_BON] = shopStateProvider.privacySettings.isSubscribedForEbon.toString()
        dataMap[USER_DATA_LOYALTYPOINTS] = shopStateProvider.privacySettings.isSubscribedForLoyaltyPoints.toString()
        dataMap[USER_DATA_PERSONALIZATION] = shopStateProvider.privacySettings.hasPersonalizationConsent.toString()
        return dataMap
    }

    /**
     * Returns a new map on every call, so callers may keep or change it freely. Payloads [Basket,
     * Search] yield the page, event, user and meta keys, any market keys, then the basket.* and
     * search.* keys.
     */
    fun buildTrackingParams(adobeCloudId: String, data: TrackingEvent2.AdobeEvent): HashMap<String, String?> =
        hashMapOf<String, String?>().apply {
            putPageData(this, data.page, data.channel, data.payloads)
            putEventData(this, data.event)
            putUserData(this, adobeCloudId)
            putMetaData(this)
            putMarketData(this, data.payloads)
            putStationaryMarketData(this)
            // Page and ReweMarket payloads were already read by putPageData and putMarketData, so
            // they map to Unit here.
            data.payloads.forEach { destination ->
                when (destination) {
                    is Destination.Basket -> putBasketData(this, destination)
                    is Destination.BonusCoupon -> putBonusCouponData(this, destination)
                    is Destination.CaldeNia -> putCaldeNiaData(this, destination)
                    is Destination.Campaign -> putCampaignData(this, destination)
                    is Destination.Checkout -> putCheckoutData(this, destination)
                    is Destination.Deeplink -> putDeeplinkData(this, destination)
                    is Destination.Msco -> putMscoData(this, destination)
                    is Destination.Order -> putOrderData(this, destination)
                    is Destination.Products -> putProductsData(this, destination)
                    is Destination.Push -> putPushData(this, destination)
                    is Destination.Recipe -> putRecipeData(this, destination)
                    is Destination.ReweCoupon -> putCouponData(this, destination)
                    is Destination.Search -> putSearchData(this, destination)
                    is Destination.Teaser -> putTeaserData(this, destination)
                    is Destination.Page,
                    is Destination.ReweMarket,
                    -> Unit // already handled
                }
            }
        }

    /**
     * These strings are the keys of the result map, so changing a value changes the tracked key,
     * while renaming a constant does not.
     */
    companion object {
        private const val META_DATA_BUILD_NR = "meta.buildnr"
        private const val META_DATA_VERSION_NR = "meta.versionnr"

        private const val PAGE_NAME = "page.name"
        private const val PAGE_CHANNEL = "page.channel"
        private const val PAGE_VERSION = "page.version"

        private const val EVENT = "event.content"

        private const val TEASER_DATA_NAME = "teaser.name"

        /**
         * Written instead of a blank or missing product id, push topic, recipe field, search term
         * or user id.
         */
        private const val DEFAULT_TEXT_VALUE = "not_set"
        /**
         * Used only for a missing search result count.
         */
        private const val EMPTY_STRING = ""

        private const val COUPON_DATA_COUPON_ID = "reweCoupon.id"
        private const val COUPON_DATA_COUPON_TYPE = "reweCoupon.type"
        private const val COUPON_DATA_COUPON_DESCRIPTION = "reweCoupon.description"
        private const val COUPON_DATA_COUPON_INPUT_METHOD = "reweCoupon.inputMethod"
        private const val COUPON_DATA_COUPON_EXPIRY_DATE = "reweCoupon.expiryDate"

        private const val BASKET_DATA_TOTAL_NET_VALUE = "basket.totalNetValue"
        private const val BASKET_DATA_ID = "basket.id"
        private const val BASKET_DATA_TOTAL_PRODUCTS = "basket.totalProducts"
        private const val BASKET_DATA_TOTAL_UNITS = "basket.totalUnits"
        private const val BASKET_DATA_BULK_DISCOUNT = "basket.bulkDiscount"

        private const val BONUS_COUPON_DATA_ID = "bonusCoupon.id"
        private const val BONUS_COUPON_DATA_COUPON_CATEGORY = "bonusCoupon.couponCategory"
        private const val BONUS_COUPON_DATA_HEADLINE = "bonusCoupon.headline"
        private const val BONUS_COUPON_DATA_EXPIRY_DATE = "bonusCoupon.expiryDate"

        private const val BONUS_MISSION_DATA_ID = "caldeNia.id"
        private const val BONUS_MISSION_DATA_TYPE = "caldeNia.type"
        private const val BONUS_MISSION_DATA_DESCRIPTION = "caldeNia.description"

        private const val CAMPAIGN_DATA_ICID = "campaign.icid"

        private const val CHECKOUT_DATA_CITY = "checkout.city"
        private const val CHECKOUT_DATA_POSTCODE = "checkout.postcode"
        private const val CHECKOUT_DATA_PAYMENT_METHOD = "checkout.paymentMethod"
        private const val CHECKOUT_DATA_ORDER_TYPE = "checkout.orderType"

        private const val DEEPLINK_DATA_URL = "deeplink.url"

        private const val MARKET_DATA_ID = "reweMarket.id"
        private const val MARKET_DATA_CHOSEN_SERVICE = "reweMarket.chosenService"
        private const val MARKET_DATA_AVAILABLE_SERVICES = "reweMarket.availableServices"

        private const val MSCO_DATA_MARKET_ID = "msco.marketId"

        private const val ORDER_DATA_ID = "order.id"
        private const val ORDER_DATA_COUPON = "order.coupon"
        private const val ORDER_DATA_TIMESLOT_DATE = "order.timeslotDate"
        private const val ORDER_DATA_TIMESLOT_TIME = "order.timeslotTime"
        private const val ORDER_DATA_TOTAL_PRODUCTS = "order.totalProducts"
        private const val ORDER_DATA_TOTAL_NET_VALUE = "order.totalNetValue"
        private const val ORDER_DATA_TOTAL_PURCHASE_VALUE = "order.totalPurchaseValue"

        private const val PUSH_DATA_TOPIC = "push.topic"

        private const val RECIPE_DATA_ID = "recipe.id"
        private const val RECIPE_DATA_NAME = "recipe.name"
        private const val RECIPE_DATA_FAVORITE = "recipe.isFavorite"

        private const val SEARCH_DATA_TYPE = "search.type"
        private const val SEARCH_DATA_TERM = "search.term"
        private const val SEARCH_DATA_NR_OF_RESULTS = "search.nrOfResults"

        private const val STATIONARY_MARKET_ID = "stationaryMarket.id"

        private const val USER_DATA_MCVID = "user.mcvid"
        private const val USER_DATA_ID = "user.id"
        private const val USER_DATA_STATUS = "user.status"
        private const val USER_DATA_TYPE = "user.type"
        private const val USER_DATA_POSTCODE = "user.postcode"
        private const val USER_DATA_BONUS_ACCOUNT = "user.reweBonusAccount"
        private const val USER_DATA_BONUS_ACCOUNT_SHARING = "user.reweBonusAccountSharing"
        private const val USER_DATA_E_BON = "user.eBon"
        private const val USER_DATA_LOYALTYPOINTS = "user.loyaltypoints"
        private const val USER_DATA_PERSONALIZATION = "user.personalization"
    }
}
