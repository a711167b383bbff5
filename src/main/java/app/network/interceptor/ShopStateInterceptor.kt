/*
 * Adds headers describing the user's shop state to each request, reading basket, address, market,
 * service type, order and consent data from UserProfileStore at the moment the request passes
 * through. Each helper extends the same Request.Builder and returns it via apply, which lets
 * intercept chain them one after another. A helper whose source value is null adds nothing. None
 * of these helpers removes existing headers, so a same-named header already on the request is kept
 * next to the new one. Most values go out twice, under a plain name and under an x- prefixed name.
 */
package app.network.interceptor

import okhttp3.Request
import okhttp3.Response
import okhttp3.Interceptor
import app.market.FulfillmentType
import profile.UserProfileStore

/**
 * Interceptor to add shop state headers to each request.
 */
internal class ShopStateInterceptor(
    private val shopStateProvider: UserProfileStore
) : Interceptor {

    /**
     * displayName is used as the basket id value. With no displayName, neither basket header is
     * added.
     */
    private fun Request.Builder.addBasketHeaders() =
        apply {
            shopStateProvider.displayName?.let {
                addHeader(HEADER_RD_BASKET_ID, it)
                addHeader(HEADER_X_RD_BASKET_ID, it)
            }
        }

    /**
     * Headers are added only when both currentAddress and its targetedZipCode are non-null. The
     * same zip code then appears under three header names.
     */
    private fun Request.Builder.addCustomerZipHeaders() =
        apply {
            shopStateProvider.currentAddress
                ?.targetedZipCode
                ?.let {
                    addHeader(HEADER_RD_CUSTOMER_ZIP, it)
                    addHeader(HEADER_RD_POSTCODE, it)
                    addHeader(HEADER_X_RD_CUSTOMER_ZIP, it)
                }
        }

    /**
     * Sends the string true when marketType equals FulfillmentType.MLS and false for any other
     * value, so a non-MLS type yields rd-is-lsfk: false. A null address or marketType sends no
     * header.
     */
    private fun Request.Builder.addLsfkHeader() =
        apply {
            shopStateProvider.currentAddress
                ?.marketType
                ?.let {
                    addHeader(HEADER_RD_IS_LSFK, (it == FulfillmentType.MLS).toString())
                }
        }

    /**
     * Both conditions are required. A premium user with a null userId, or a non-premium user with
     * a userId, gets no header.
     */
    private fun Request.Builder.addModifiedOrderHeader() =
        apply {
            if (shopStateProvider.isPremiumUser) {
                shopStateProvider.userId?.let {
                    addHeader(HEADER_RD_MODIFIED_ORDER_ID, it)
                }
            }
        }

    private fun Request.Builder.addMarketHeaders() =
        apply {
            shopStateProvider.currentAddress
                ?.wwIdent
                ?.let {
                    addHeader(HEADER_RD_MARKET_ID, it)
                    addHeader(HEADER_X_RD_MARKET_ID, it)
                }
        }

    /**
     * The header carries the enum constant's name, so renaming a constant changes the value that
     * is sent.
     */
    private fun Request.Builder.addServiceTypeHeaders() =
        apply {
            shopStateProvider.currentAddress
                ?.serviceType
                ?.let {
                    addHeader(HEADER_RD_SERVICE_TYPES, it.name)
                    addHeader(HEADER_X_RD_SERVICE_TYPES, it.name)
                }
        }

    /**
     * This header is unconditional: every request gets the same fixed A/B test group value.
     */
    private fun Request.Builder.addAbTestHeader() =
        apply {
            addHeader(HEADER_A_B_TEST_GROUPS, AB_TEST_PRODUCT_LIST_CITRUS_AD)
        }

    /**
     * Builds a small JSON object with conversionOptimization set to 1 when isSubscribed is true
     * and 0 otherwise. It is sent only when displayName is present, so a subscribed user with no
     * displayName sends no consent header.
     */
    private fun Request.Builder.addConsentHeader() =
        apply {
            val isSubscribed = if (shopStateProvider.isSubscribed) 1 else 0
            shopStateProvider.displayName?.let {
                addHeader(HEADER_RD_USER_CONSENT, "{\"conversionOptimization\": $isSubscribed}")
                addHeader(HEADER_X_RD_USER_CONSENT, "{\"conversionOptimization\": $isSubscribed}")
            }
        }

    /**
     * The helpers write different header names, so the order of the chain only affects the order
     * in which headers appear on the request.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
            .newBuilder()
            .addServiceTypeHeaders()
            .addModifiedOrderHeader()
            .addLsfkHeader()
            .addCustomerZipHeaders()
            .addMarketHeaders()
            .addBasketHeaders()
            .addConsentHeader()
            .addAbTestHeader()
            .build()
        return chain.proceed(request)
    }

    private companion object {
        const val HEADER_RD_USER_CONSENT = "rd-user-consent"
        const val HEADER_A_B_TEST_GROUPS = "a-b-test-groups"
        const val HEADER_RD_BASKET_ID = "rd-basket-id"
        const val HEADER_RD_CUSTOMER_ZIP = "rd-customer-zip"
        const val HEADER_RD_IS_LSFK = "rd-is-lsfk"
        const val HEADER_RD_MODIFIED_ORDER_ID = "rd-modified-order-id"
        const val HEADER_RD_MARKET_ID = "rd-market-id"

        const val HEADER_RD_SERVICE_TYPES = "rd-service-types"

        const val HEADER_RD_POSTCODE = "rd-postcode"

        /**
         * These are compile-time concatenations, so each prefixed name stays tied to its base
         * constant, for example x-rd-basket-id to rd-basket-id.
         */
        const val HEADER_X_RD_BASKET_ID = "x-" + HEADER_RD_BASKET_ID
        const val HEADER_X_RD_CUSTOMER_ZIP = "x-" + HEADER_RD_CUSTOMER_ZIP
        const val HEADER_X_RD_MARKET_ID = "x-" + HEADER_RD_MARKET_ID
        const val HEADER_X_RD_USER_CONSENT = "x-" + HEADER_RD_USER_CONSENT
        const val HEADER_X_RD_SERVICE_TYPES = "x-" + HEADER_RD_SERVICE_TYPES

        const val AB_TEST_PRODUCT_LIST_CITRUS_AD = "productlist-citrusad"
    }
}
