/*
 * Combines the display data of the selected market with the legal links carried by a checkout into
 * one market details model.
 */
package app.checkout5

import app.checkout.model.CheckoutData
import app.selectedmarket.SelectedEComMarketData
import de.mineto.app.repository.shop.checkout.remote.model.RemoteCheckout

class MarketDetailsMapper {
    fun map(selectedMarket: SelectedEComMarketData, checkout: RemoteCheckout): CheckoutData.MarketDetails {
        // Legal data may be absent; then all four URLs come out null while the market fields are
        // still filled. Default and custom URLs go to separate fields.
        val legalData = checkout.legalData
        return CheckoutData.MarketDetails(
            displayName = selectedMarket.displayName,
            name = selectedMarket.name,
            streetWithHouseNumber = selectedMarket.streetWithHouseNumber,
            zipCode = selectedMarket.marketZipCode,
            city = selectedMarket.city,
            dataProtectionUrl = legalData?.defaultDataProtectionUrl,
            termsUrl = legalData?.defaultTermsUrl,
            merchantDataProtectionUrl = legalData?.customDataProtectionUrl,
            merchantTermsUrl = legalData?.customTermsUrl
        )
    }
}
