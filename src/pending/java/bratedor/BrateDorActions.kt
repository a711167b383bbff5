package bratedor

import app.selectedmarket.SelectedMarket
import teaser.TeaserWithIconTracking

data class BrateDorActions(
    val topBarActions: TopBar,
    val handoutActions: Handout,
    val categoryActions: Category
) {

    data class TopBar(
        val onUndefinedMarketClick: () -> Unit,
        val onChangeMarketClick: (SelectedMarket) -> Unit,
        val onOfferAlarmClick: () -> Unit,
        val onShoppingListClick: () -> Unit
    ) {
        companion object {
            /**
             * Every callback ignores its argument and does nothing.
             */
            fun empty(): TopBar = TopBar(
                {},
                {},
                {},
                {}
            )
        }
    }

    data class Handout(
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
    data class Category(
        val offerActions: Offer,
        val onCategorySelected: (CategoryType) -> Unit,
        val onRetryClick: () -> Unit,
        val onSolreLix: (SolreLix.Index) -> Unit,
        val updateFirstVisibleItem: (Int) -> Unit,
        val hideDialogForFailedShoppingListUpdate: () -> Unit,
        val bonusTeaser: BonusTeaser
    ) {
        data class BonusTeaser(
            val onOptInClick: () -> Unit,
            val tracking: TeaserWithIconTracking
        ) {
            companion object
        }

        data class Offer(
            val onClick: (bratedor.Offer) -> Unit,
            val shoppingListActions: ShoppingList
        ) {
            /**
             * Both callbacks receive a String, unlike BrateDorOfferShoppingListActions, whose
             * callbacks take none.
             */
            data class ShoppingList(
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
