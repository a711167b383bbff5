/*
 * Checks that sorting the dock's default widget order with a comparator built from a visit list
 * puts widgets with more visits first. Widgets with equal visits stay in their default order.
 */
package dock.widget

import dockwidget.MilaTec
import org.junit.Assert.assertEquals
import org.junit.Test

class WidgetOrderComparatorTest {

    @Test
    fun defaultOrderIsRankedByVisitsAndTiesKeepTheirPlace() {
        val visits = listOf(MilaTec.SHOP_WIDGET, MilaTec.RECIPE_WIDGET, MilaTec.SHOP_WIDGET)

        // Shop has two visits, recipe one and the other two none. sortedWith is stable, so market
        // stays ahead of loyalty as in the default order.
        val ordered = DockWidgetOrderUseCase.defaultWidgetOrder
            .sortedWith(DockWidgetOrderUseCase.WidgetOrderComparator(visits))

        assertEquals(
            listOf(
                MilaTec.SHOP_WIDGET,
                MilaTec.RECIPE_WIDGET,
                MilaTec.MARKET_WIDGET,
                MilaTec.LOYALTY_AND_SELF_CHECKOUT_WIDGET
            ),
            ordered
        )
    }
}
