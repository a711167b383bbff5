/*
 * Stand-in for the shop backend: the endpoints it serves. Each part writes its endpoints as an
 * extension `fun ShopBackend.xxxEndpoints()` in a file of its own beside this one and adds it here.
 */
package backend

val backendEndpoints: List<ShopBackend.() -> Unit> = listOf(
    ShopBackend::suggestionEndpoints,
    ShopBackend::pushTopicEndpoints,
    ShopBackend::bonusAccountEndpoints,
    ShopBackend::bonusHouseholdEndpoints,
    ShopBackend::bonusBalanceEndpoints,
    ShopBackend::basketEndpoints,
    ShopBackend::bulkyGoodsEndpoints,
    ShopBackend::marketSelectionEndpoints,
    ShopBackend::userEndpoints,
    ShopBackend::consentEndpoints,
    ShopBackend::loyaltyPointsEndpoints,
    ShopBackend::loyaltyCampaignEndpoints,
    ShopBackend::marketDetailsEndpoints,
    ShopBackend::offerEndpoints,
    ShopBackend::timeSlotEndpoints,
    ShopBackend::dockTileEndpoints,
    ShopBackend::recipeSearchEndpoints,
    ShopBackend::recipeDetailsEndpoints,
    ShopBackend::couponEndpoints,
    ShopBackend::teaserEndpoints,
    ShopBackend::shopEndpoints,
    ShopBackend::consentLegalTextEndpoints,
    ShopBackend::orderEndpoints,
    ShopBackend::recallEndpoints,
    ShopBackend::servicePortfolioEndpoints,
    ShopBackend::productSearchEndpoints,
    ShopBackend::addressEndpoints,
    ShopBackend::missionEndpoints,
    ShopBackend::mscoEndpoints,
    ShopBackend::mscoPaymentEndpoints,
    ShopBackend::checkoutEndpoints,
    ShopBackend::productDetailsEndpoints,
    ShopBackend::voucherEndpoints,
    ShopBackend::zenbevioEndpoints,
    ShopBackend::checkoutAddressEndpoints,
    ShopBackend::orderDetailEndpoints,
)
