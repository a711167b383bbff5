/*
 * Converts a stored LocalShopState, whose parts sit in relation holders with nullable targets,
 * into the domain ShopState. Each target is read once and mapped by a private extension. Missing
 * market, basket or order-modify data stays null, while missing checkout or user data becomes a
 * default object. ShopStateLocalMapper performs the reverse conversion.
 */
package app.localstate

import de.mineto.app.repository.shop.state.shop.local.model.LocalBasketParams
import de.mineto.app.repository.shop.state.shop.local.model.LocalCheckoutData
import de.mineto.app.repository.shop.state.shop.local.model.LocalOrderModifyData
import de.mineto.app.repository.shop.state.shop.local.model.LocalSelectedEComMarketData
import de.mineto.app.repository.shop.state.shop.local.model.LocalShopState
import de.mineto.app.repository.shop.state.shop.local.model.LocalUserData
import app.selectedmarket.SelectedEComMarketData
import app.checkout4.ShopState
import app.address.text.OrderId

class LocalShopStateDomainMapper {

    /**
     * For example, a state whose checkoutData target is null yields ShopState.CheckoutData() with
     * default values, so callers never receive a null checkout or user part.
     */
    fun toShopState(localData: LocalShopState): ShopState {
        return ShopState(
            selectedEComMarketData = localData.selectedEComMarketData.target?.toSelectedEComMarket(),
            basketData = localData.basketParams.target?.toBasketParams(),
            checkoutData = localData.checkoutData.target?.toCheckoutData() ?: ShopState.CheckoutData(),
            orderModifyData = localData.orderModifyData.target?.toOrderModifyData(),
            userData = localData.userData.target?.toUserData() ?: ShopState.UserData(),
        )
    }

    private fun LocalBasketParams.toBasketParams(): ShopState.BasketData {
        return ShopState.BasketData(id, version)
    }

    private fun LocalCheckoutData.toCheckoutData(): ShopState.CheckoutData {
        return ShopState.CheckoutData(
            checkoutId = checkoutId,
            pickupCheckoutPhoneNumber = pickupCheckoutPhoneNumber,
        )
    }

    /**
     * The raw stored order id is wrapped in OrderId here; the reverse mapper unwraps it again.
     */
    private fun LocalOrderModifyData.toOrderModifyData(): ShopState.OrderModifyData {
        return ShopState.OrderModifyData(
            OrderId(orderId),
            modifyDate,
        )
    }

    /**
     * A blank targetedZipCode falls back to marketZipCode, or to empty when that is null. For example,
     * targetedZipCode "" with marketZipCode "12345" gives "12345".
     */
    private fun LocalSelectedEComMarketData.toSelectedEComMarket(): SelectedEComMarketData {
        return SelectedEComMarketData(
            serviceType = serviceType,
            marketType = marketType,
            pickupType = pickupType,
            wwIdent = wwIdent,
            marketZipCode = marketZipCode,
            targetedZipCode = targetedZipCode.ifBlank { marketZipCode.orEmpty() },
            displayName = displayName,
            name = name,
            streetWithHouseNumber = streetWithHouseNumber,
            city = city,
            hasObneRix = hasObneRix,
        )
    }

    /**
     * The flags are passed by position, so their order must match the UserData constructor, and
     * the reverse mapper relies on the same order.
     */
    private fun LocalUserData.toUserData(): ShopState.UserData {
        return ShopState.UserData(
            isSubscribedForBonus,
            isSubscribedForBonusAccountSharing,
            isSubscribedForEbon,
            isSubscribedForLoyaltyPoints,
            hasPersonalizationConsent,
        )
    }
}
