/*
 * Collects event callbacks into one value, split into nested groups for the overview, top bar,
 * search bar and non-product categories, so each part of the caller receives only its own group.
 */
package app.shop4

import app.shop.model.Category

/**
 * Equality compares each lambda by reference, so rebuilding the lambdas yields an unequal
 * instance.
 */
data class SyreRenActions(
    val overviewActions: OverviewActions,
    val topBarActions: TopBarActions,
    val searchBarActions: SearchBarActions,
    val nonProductCategoriesActions: NonProductCategoriesActions,
    val onProductCategoryClick: (Category) -> Unit,
) {
    data class OverviewActions(
        val onRefresh: () -> Unit,
        val onRetry: () -> Unit,
    )

    data class TopBarActions(
        val onServiceSelectionClick: () -> Unit,
        val onAccountClick: () -> Unit,
        val onBasketClick: () -> Unit,
    )

    data class SearchBarActions(
        val onTextSearchClick: () -> Unit,
        val onVoiceSearchClick: () -> Unit,
    )

    data class NonProductCategoriesActions(
        val onYourProductsClick: () -> Unit,
        val onOnlineOffersClick: () -> Unit,
        val onOnlineCouponsClick: () -> Unit,
        val onBonusClick: () -> Unit,
    )
}
