/*
 * Turns a domain ShopState into a LocalShopState for storage, filling each relation target through
 * a private extension mapper. The record id is one of two fixed strings chosen by isOrderModify,
 * so order-modify state and regular state are stored as separate records, and saving the same kind
 * again reuses that id. Nullable domain parts leave their targets null, while checkout and user
 * data are always written.
 */
package app.localstate

import de.mineto.app.repository.shop.state.shop.local.model.LocalBasketParams
import de.mineto.app.repository.shop.state.shop.local.model.LocalCheckoutData
import de.mineto.app.repository.shop.state.shop.local.model.LocalOrderModifyData
import de.mineto.app.repository.shop.state.shop.local.model.LocalSelectedEComMarketData
import de.mineto.app.repository.shop.state.shop.local.model.LocalShopState
import de.mineto.app.repository.shop.state.shop.local.model.LocalUserData
import de.mineto.app.repository.shop.state.shop.local.model.LocalUserMessage
import app.selectedmarket.SelectedEComMarketData
import app.checkout4.ShopState

class ShopStateLocalMapper {
    fun toLocalShopState(data: ShopState): LocalShopState {
        return LocalShopState(
            if (data.isOrderModify) "ORDER_MODIFY_LOCAL_SHOP_STATE_ID" else "REGULAR_LOCAL_SHOP_STATE_ID"
        ).apply {
            selectedEComMarketData.target = data.selectedEComMarketData?.toLocalSelectedEComMarket()
            // These two targets are set to null on every conversion, because no ShopState field is
            // mapped to them.
            serviceSelection.target = null
            selectedPickupMarketData.target = null
            basketParams.target = data.basketData?.toLocalBasketParams()
            checkoutData.target = data.checkoutData.toLocalCheckoutData()
            orderModifyData.target = data.orderModifyData?.toLocalOrderModifyData()
            userData.target = data.userData.toLocalUserData()
        }
    }

    private fun ShopState.BasketData.toLocalBasketParams(): LocalBasketParams {
        return LocalBasketParams(id, version)
    }

    private fun ShopState.CheckoutData.toLocalCheckoutData(): LocalCheckoutData {
        return LocalCheckoutData(checkoutId, pickupCheckoutPhoneNumber).apply {
            userMessages.map { userMessages.add(LocalUserMessage(it.serviceType, it.message)) }
        }
    }

    private fun ShopState.OrderModifyData.toLocalOrderModifyData(): LocalOrderModifyData {
        // OrderId is unwrapped to its raw value for storage.
        return LocalOrderModifyData(orderId.value, modifyDate)
    }

    private fun SelectedEComMarketData.toLocalSelectedEComMarket(): LocalSelectedEComMarketData {
        return LocalSelectedEComMarketData(
            serviceType,
            marketType,
            pickupType,
            wwIdent,
            marketZipCode,
            targetedZipCode,
            displayName,
            hasObneRix = hasObneRix,
        )
    }

    /**
     * The positional order must match the LocalUserData constructor and mirror the order that
     * LocalShopStateDomainMapper reads back.
     */
    private fun ShopState.UserData.toLocalUserData(): LocalUserData {
        return LocalUserData(
            isSubscribedForBonus,
            isSubscribedForBonusAccountSharing,
            isSubscribedForEbon,
            isSubscribedForLoyaltyPoints,
            hasPersonalizationConsent,
        )
    }
}
