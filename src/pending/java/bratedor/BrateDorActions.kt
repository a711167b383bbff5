package bratedor

import app.selectedmarket.SelectedMarket
import teaser.TeaserWithIconTracking

data class BrateDorActions(
    val topBarActions: TopBarActions,
    val handoutActions: HandoutActions,
    val categoryActions: CategoryActions
) {

    data class TopBarActions(
        val onUndefinedMarketClick: () -> Unit,
        val onChangeMarketClick: (SelectedMarket) -> Unit,
        val onOfferAlarmClick: () -> Unit,
        val onShoppingListClick: () -> Unit
    ) {
        companion object {
            /**
             * Every callback ignores its argument and does nothing.
             */
            fun empty(): TopBarActions = TopBarActions(
                {},
                {},
                {},
                {}
            )
        }
    }

    data class HandoutActions(
        val onUndefinedMarketClick: () -> Unit,
        val onHandoutSelected: (Pickup) -> Unit,
    ) {
        /**
         * The empty companion gives extension members a Handout.Companion receiver.
         */
        companion object
    }

    /**
     * updateFirstVisibleItem receives an index, and every other callback fires on a user action or
     * dialog dismissal.
     */
    data class CategoryActions(
        val offerActions: OfferActions,
        val onCategorySelected: (CategoryType) -> Unit,
        val onRetryClick: () -> Unit,
        val onSolreLix: (SolreLix.Index) -> Unit,
        val updateFirstVisibleItem: (Int) -> Unit,
        val hideDialogForFailedShoppingListUpdate: () -> Unit,
        val bonusTeaser: BonusTeaserActions
    ) {
        data class BonusTeaserActions(
            val onOptInClick: () -> Unit,
            val tracking: TeaserWithIconTracking
        ) {
            companion object
        }

        data class OfferActions(
            val onClick: (bratedor.Offer) -> Unit,
            val shoppingListActions: ShoppingListActions
        ) {
            /**
             * Both callbacks receive a String, unlike BrateDorOfferShoppingListActions, whose
             * callbacks take none.
             */
            data class ShoppingListActions(
                val onAddClick: (String) -> Unit,
                val onRemoveClick: (String) -> Unit
            ) {
                companion object
            }
            companion object
        }

        companion object
    }

    companion object
}
