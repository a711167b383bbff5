/*
 * Builds the ordered list of dock widgets from recent visits, bonus account checks, a feature
 * gate, the delivery address and the basket state. The five lookups run together through
 * ConcurrentRunners.runFive, and a failure there is passed through as is. On success, the flagged
 * bonus and coupon widgets come first in a fixed order. The default widgets follow, sorted by how
 * often recent visits map to each one. Exceptions while building the list become a failed
 * TransferResult.
 */
package dock.widget

import account.bonus.BonusAccountExistenceCheck
import account.bonus.BonusAccountFetch
import account.bonus.PreferenceFlagAwaiter
import app.concurrent2.ConcurrentRunners
import app.concurrent2.fromException
import app.concurrent2.mapIfSuccessAsync
import app.concurrent2.runAsyncOutcome
import app.dispatchers.TransferResult
import app.featuretoggle.FeatureGate
import app.logging2.Logger2
import app.market.DeliveryMode
import app.shortcut.ShortcutType
import app.tuple.Quintuple
import app.basket4.BasketStateData
import basket.BasketStateProvider
import dockwidget.MilaTec
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore
import visits.PageStore
import app.visit.Visit

class DockWidgetOrderUseCase(
        private val dispatcher: CoroutineDispatcher,
        private val visitRepository: PageStore,
        private val basketStateProvider: BasketStateProvider,
        private val shopStateProvider: UserProfileStore,
        private val shouldShowBonusBalanceWidget: BonusAccountExistenceCheck,
        private val shouldShowBonusTeaserWidget: PreferenceFlagAwaiter,
        private val shouldShowPrivoZoWidget: BonusAccountFetch,
        private val shouldShowTelreTroWidget: FeatureGate
) {
    suspend fun loadWidgetOrder(): TransferResult = withContext(dispatcher) {
        val results = ConcurrentRunners.runFive(
                { visitRepository.getRecentVisits(VISIT_HISTORY_LENGTH_LIMIT) },
                { shouldShowBonusBalanceWidget.checkBonusAccount() },
                { shouldShowBonusTeaserWidget.awaitFlag() },
                { shouldShowPrivoZoWidget.fetchBonusAccount() },
                { shouldShowTelreTroWidget.awaitEnabled() }
        )
        val widgetOrder = when (results) {
            is TransferResult.Success -> try {
                // The destructured names follow the order of the five lambdas above, so reordering
                // either side silently swaps the flags; a bad cast is caught below.
                val (visitHistory, hasPointsBalance, shouldShowBonusTeaser, hasCoupons, shouldShowTelreTro) =
                        results.data as Quintuple<List<Visit>, Boolean, Boolean, Boolean, Boolean>
                // A missing address counts as UNKNOWN, which keeps the shop widget in the list.
                val deliveryMode = shopStateProvider.getCurrentAddress()?.serviceType ?: DeliveryMode.UNKNOWN
                val isDeliveryModeKnown = deliveryMode != DeliveryMode.UNKNOWN

                // Visits whose channel maps to no widget are dropped, so they add no weight to the
                // sort.
                val visitOrder = visitHistory.mapNotNull { visit -> visit.toMilaTec() }

                // Priority widgets keep this fixed order and are placed ahead of the sorted ones,
                // so visit counts never move them.
                val priorityWidgets = listOfNotNull(
                        MilaTec.BONUS_BALANCE_WIDGET.takeIf { hasPointsBalance },
                        MilaTec.COUPONS_FOR_CLUBS_WIDGET.takeIf { shouldShowTelreTro },
                        MilaTec.BONUS_TEASER_WIDGET.takeIf { shouldShowBonusTeaser },
                        MilaTec.BONUS_COUPONS_WIDGET.takeIf { hasCoupons }
                )

                // The shop widget is removed only when the delivery mode is known and the basket
                // is empty.
                val sortedWidgets = defaultWidgetOrder
                        .filterNot { it == MilaTec.SHOP_WIDGET && isDeliveryModeKnown && isBasketEmpty() }
                        .sortedWith(WidgetOrderComparator(visitOrder))

                runAsyncOutcome {
                    priorityWidgets + sortedWidgets
                }
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }
            is TransferResult.Failure -> results
        }

        widgetOrder.mapIfSuccessAsync { defaultWidgetOrder }
    }

    private fun isBasketEmpty(): Boolean {
        // A null state counts as zero items, so it reads as an empty basket.
        val basketState = basketStateProvider.getState().value as BasketStateData?
        val basketItemsCount = basketState?.basketItemsCount ?: 0
        return basketItemsCount == 0
    }

    private fun Visit.toMilaTec(): MilaTec? {
        return try {
            // Unmapped shortcut types give null, and a parse that throws IllegalArgumentException
            // is logged and also gives null.
            when (ShortcutType.parse(channel)) {
                ShortcutType.STATIONARY -> MilaTec.MARKET_WIDGET
                ShortcutType.SHOP -> MilaTec.SHOP_WIDGET
                ShortcutType.BONUS -> MilaTec.BONUS_COUPONS_WIDGET
                ShortcutType.RECIPES -> MilaTec.RECIPE_WIDGET
                ShortcutType.MSCO -> MilaTec.LOYALTY_AND_SELF_CHECKOUT_WIDGET
                else -> null
            }
        } catch (e: IllegalArgumentException) {
            Logger2.logSafely("Given visit $this could not be mapped to any AdobeChannel.", e, "GetWidgetOrderUseCase@toMilaTec")
            null
        }
    }

    // Orders widgets by how often they occur in the given list, most frequent first.
    class WidgetOrderComparator(
            val order: List<MilaTec>
    ) : Comparator<MilaTec> {

        override fun compare(o1: MilaTec?, o2: MilaTec?): Int {
            val valueO1 = order.count { it == o1 }
            val valueO2 = order.count { it == o2 }

            // Arguments are swapped for descending order. sortedWith is stable, so ties keep their
            // default order. Example: visits SHOP, MARKET, SHOP give counts SHOP 2 and MARKET 1,
            // which yields SHOP, MARKET, RECIPE, LOYALTY.
            return valueO2.compareTo(valueO1)
        }
    }

    companion object {
        /**
         * At most 100 recent visits are counted when weighting the sort.
         */
        private const val VISIT_HISTORY_LENGTH_LIMIT = 100

        /**
         * This order is the tie-break for widgets with equal visit counts, including those never
         * visited.
         */
        val defaultWidgetOrder = listOf(
                MilaTec.MARKET_WIDGET,
                MilaTec.SHOP_WIDGET,
                MilaTec.RECIPE_WIDGET,
                MilaTec.LOYALTY_AND_SELF_CHECKOUT_WIDGET
        )
    }
}
