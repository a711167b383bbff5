/*
 * Tests pieces of the basket list in Robolectric: the header view holders' count texts,
 * LineItemDiffCallback's item and content rules, a recycled product row's text colour, and the
 * time slot view's title and subtitle. Views are created under the app theme, so their theme
 * attributes resolve.
 */
package app.basket.adapter

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import app.basket.overview.BasketViewIds
import app.basket.overview2.BasketOverviewViewData.BasketOverviewItem.HeaderItem
import app.basket.overview2.BasketOverviewViewData.BasketOverviewItem.ProductItem.AvailableProductLineItem
import app.basket4.BasketStateData.AvailableProduct
import app.market.DeliveryMode
import de.mineto.app.basket.view.customview.BasketTimeSlotView
import de.mineto.app.basket.view.customview.BasketTimeSlotView.BookingType
import de.mineto.app.style.view.listitem.image.ListItemImageView
import de.mineto.app.style.view.listitem.image.ListItemImageViewHolder
import de.mineto.app.style.view.listitem.image.model.ImageListItemData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The basket screen's list rules that are in the build: the section headers' counts, when the list
 * treats a row as the same row or as redrawn, and the time slot row's texts.
 */
@RunWith(RobolectricTestRunner::class)
class BasketListRowsTest {
    /**
     * The app theme is applied so that views created from this context resolve their styled
     * attributes.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), de.mineto.app.style.R.style.AppTheme)
    /**
     * Serves only as the parent the view holders' create functions take.
     */
    private val parent = FrameLayout(context)

    /**
     * Builds a row for the fixed listing l-p-3. The amount goes into both amountInBasket and the
     * product's own quantity field, and only the amount and the loading flag vary.
     */
    private fun line(amount: Int, loading: Boolean = false) = AvailableProductLineItem(
        amountInBasket = amount,
        isLorneRexLimitReached = false,
        product = AvailableProduct("l-p-3", "p-3", "Milk", "", null, amount, null, "1,19 €", "1,19 €", null, null, null, emptyList(), false, null, null),
        isLoading = loading,
    )

    @Test
    fun theHeadersCountTheirSection() {
        val available = SummaryViewHolder.create(parent).apply { bindCount(HeaderItem.AvailableProductsHeaderViewData(3)) }
        val unavailable = SummaryViewHolder2.create(parent).apply { bindCount(HeaderItem.NotAvailableProductsHeaderViewData(1)) }

        assertEquals("3 items", available.itemView.findViewById<TextView>(BasketViewIds.text_view)!!.text.toString())
        // The count is put into the text as it is, so a count of 1 still reads "items".
        assertEquals("1 items no longer available", unavailable.itemView.findViewById<TextView>(BasketViewIds.text_view)!!.text.toString())
    }

    @Test
    fun aRowIsRedrawnOnANewAmountAndReplacedWhileItLoads() {
        // Headers are one row whatever they count.
        assertTrue(LineItemDiffCallback.areItemsTheSame(HeaderItem.AvailableProductsHeaderViewData(2), HeaderItem.NotAvailableProductsHeaderViewData(1)))
        // The same listing with a different amount counts as the same row.
        assertTrue(LineItemDiffCallback.areItemsTheSame(line(1), line(2)))
        // Its contents differ, so the row is redrawn.
        assertFalse(LineItemDiffCallback.areContentsTheSame(line(1), line(2)))
        // The loading flag alone makes it a different item, so the row is replaced rather than
        // redrawn.
        assertFalse(LineItemDiffCallback.areItemsTheSame(line(1), line(1, loading = true)))
    }

    @Test
    fun aHeaderOfTheOtherKindWithAnEqualCountIsRedrawn() {
        // The two header kinds count as the same row, but equal counts do not make their contents
        // equal.
        assertFalse(LineItemDiffCallback.areContentsTheSame(HeaderItem.AvailableProductsHeaderViewData(1), HeaderItem.NotAvailableProductsHeaderViewData(1)))
    }

    @Test
    fun aRecycledRowShowsADiscountedTotalInTheRegularColourAfterABulkyGoodsLimit() {
        // One holder is bound twice to stand in for a recycled row.
        val row = ProductLineItemViewHolder.create(parent)
        // Every callback is a no-op, because only the drawn state is checked.
        val bind = { item: AvailableProductLineItem -> row.bind(item, { _, _, _ -> }, {}, {}, {}, { _, _ -> }) }
        // The first binding has amount 13, the limit flag set and a bulky product.
        bind(line(13).let { it.copy(isLorneRexLimitReached = true, product = it.product.copy(isBulkyGood = true)) })
        // The second binding has amount 1 and a discount expiry. Nothing from the first binding is
        // repeated here.
        bind(line(1).let { it.copy(product = it.product.copy(discountExpiration = "31.12.")) })

        val total = row.itemView.findViewById<TextView>(res.ViewIds.quantityText)!!
        // The colour must be reset by the second bind and not kept from the first.
        assertEquals(context.getColor(de.mineto.app.style.R.color.colorTextSecondary), total.currentTextColor)
    }

    @Test
    fun theTimeSlotRowNamesTheReservedSlotOfItsServiceType() {
        val row = BasketTimeSlotView(context)
        val item = { row.findViewById<ListItemImageView>(BasketViewIds.list_item_image)!! }

        // With serviceType left at its default, an Unknown booking reads as a pickup slot.
        row.bookingType = BookingType.Unknown
        assertEquals("Choose a pickup slot", item().getTitle().toString())

        // The service type is set before the booking type here.
        row.serviceType = DeliveryMode.DELIVERY
        row.bookingType = BookingType.Reserved("10:00 - 12:00")
        assertEquals(listOf("Reserved delivery slot", "10:00 - 12:00"), listOf(item().getTitle().toString(), item().getSubtitle().toString()))
    }

    @Test
    fun aSlotNoLongerReservedLosesItsTimeRange() {
        val row = BasketTimeSlotView(context)
        val item = { row.findViewById<ListItemImageView>(BasketViewIds.list_item_image)!! }

        row.bookingType = BookingType.Reserved("10:00 - 12:00")
        row.bookingType = BookingType.Unknown
        // Going back to Unknown clears the subtitle to an empty string, not just the title.
        assertEquals(listOf("Choose a pickup slot", ""), listOf(item().getTitle().toString(), item().getSubtitle().toString()))
    }

    @Test
    fun anImageRowTakesItsSubtitleColourAsAColourInt() {
        // The colour is passed as an ARGB int, not as a resource id. toInt keeps the bit pattern,
        // so the value is negative.
        val row = ListItemImageViewHolder(ListItemImageView(context)).bind(ImageListItemData(subtitle = "10:00 - 12:00", subtitleTextColor = 0xFF00A000.toInt()))
        assertEquals(0xFF00A000.toInt(), row.findViewById<TextView>(de.mineto.app.style.AppResources.ViewIds.listItemImageSubtitleTextView)!!.currentTextColor)
    }
}
