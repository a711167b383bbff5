/*
 * Writes the chosen payment method to the user profile store through updatePaymentMethod.
 */
package app.checkout.mapper

import app.address.text.PaymentMethodType
import profile.UserProfileStore

class ShopStateSaver(
    private val shopStateProvider: UserProfileStore,
) {
    suspend fun saveState(paymentMethodType: PaymentMethodType) {
        shopStateProvider.updatePaymentMethod(paymentMethodType)
    }
}
