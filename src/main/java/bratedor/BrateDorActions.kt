/*
 * Bundles the screen's click and event callbacks into nested immutable holders for the top bar,
 * the handout picker and the category list, with category actions nesting further holders for
 * offers, their shopping-list buttons and a bonus teaser. Callers build one BrateDorActions and
 * hand each section its own holder. The classes hold lambdas only, with no shared state and no
 * required call order. Only TopBarActions has a factory; the other companion objects declare no
 * members here.
 */
package bratedor

import app.selectedmarket.SelectedMarket
import app.handout2.HandoutType
import app.shop.model.LanteDex
import app.teaser4.TeaserClickHandlers
import offers.BrateDorCategory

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
             * Every one of the four callbacks is a no-op, so top-bar clicks have no effect.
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
        val onHandoutSelected: (HandoutType) -> Unit,
    ) {
        companion object
    }

    /**
     * Offer and bonus-teaser callbacks sit in their own nested holders rather than as flat lambdas
     * beside the list-level ones.
     */
    data class CategoryActions(
        val offerActions: OfferActions,
        val onCategorySelected: (BrateDorCategory) -> Unit,
        val onRetryClick: () -> Unit,
        val onSolreLix: (List<LanteDex>) -> Unit,
        val updateFirstVisibleItem: (Int) -> Unit,
        val hideDialogForFailedShoppingListUpdate: () -> Unit,
        val bonusTeaser: BonusTeaserActions
    ) {
        /**
         * Keeps the opt-in callback beside a TeaserClickHandlers instance.
         */
        data class BonusTeaserActions(
            val onOptInClick: () -> Unit,
            val tracking: TeaserClickHandlers
        ) {
            companion object
        }

        data class OfferActions(
            val onClick: (BrateDorCategory.Offer) -> Unit,
            val shoppingListActions: ShoppingListActions
        ) {
            /**
             * Both callbacks receive the offer, unlike BrateDorOfferShoppingListActions, whose
             * callbacks take none.
             */
            data class ShoppingListActions(
                val onAddClick: (BrateDorCategory.Offer) -> Unit,
                val onRemoveClick: (BrateDorCategory.Offer) -> Unit
            ) {
                companion object
            }
            companion object
        }

        companion object
    }

    companion object
}
