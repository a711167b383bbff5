package msco

import android.text.Spanned
import android.text.style.StrikethroughSpan
import com.mineto.digital.msco.core.support.ui.helper.PriceFormatter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** How the SDK's screens show a price: the price to pay, the base price struck through when it differs. */
@RunWith(RobolectricTestRunner::class)
class PriceFormatterTest {

    private fun struck(text: CharSequence): List<String> = (text as Spanned).let { spanned ->
        spanned.getSpans(0, spanned.length, StrikethroughSpan::class.java)
            .map { spanned.subSequence(spanned.getSpanStart(it), spanned.getSpanEnd(it)).toString() }
    }

    @Test
    fun anOfferShowsTheBasePriceStruckThroughAndOtherwiseThePriceAlone() {
        val offer = PriceFormatter.formatPricesAndStyle(1.59, 1.99, true)
        assertEquals("1,59\u00a0€ 1,99\u00a0€", offer.toString())
        assertEquals(listOf("1,99\u00a0€"), struck(offer))

        // No base price (0.0) or the same price: nothing is struck through.
        assertEquals(emptyList<String>(), struck(PriceFormatter.formatPricesAndStyle(2.49, 0.0, false)))
        assertEquals("2,49\u00a0€", PriceFormatter.formatPricesAndStyle(2.49, 2.49, false).toString())
    }
}
