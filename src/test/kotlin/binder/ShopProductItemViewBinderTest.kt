/*
 * Inflates the removable loading item layout under the app theme and binds a product without a
 * price through ShopProductItemViewBinder, then checks that the unit price text is empty. The
 * click actions and the trailing callback are no-ops, so only the bound text is examined.
 */
package binder

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.product.list.ShopProductAdapter
import app.ui.binding.RemovableLoadingItemBinding
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import shop.catalog.Product
import shop.catalog.ProductCompound

/** A shop product row as the product lists bind it. */
@RunWith(RobolectricTestRunner::class)
class ShopProductItemViewBinderTest {
    /**
     * The layout's styled attributes need the app theme, so the application context is wrapped
     * with it.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), de.mineto.app.style.R.style.AppTheme)

    @Test
    fun aProductWithoutAPriceBindsAnEmptyPrice() {
        val binding = RemovableLoadingItemBinding.inflate(LayoutInflater.from(context), FrameLayout(context), false)
        val product = Product("p-1", "a-1", null, "Milk", "1 l", null, null, "", persistentListOf(), "", null, null, 10, false, null, null)
        val actions = ShopProductAdapter.ClickActions({}, {}, {}, {}, { _, _, _, _ -> })

        // The binder is created for each bind here; only the content binding's unit price text is
        // inspected afterwards.
        ShopProductItemViewBinder(context).bind(binding, ProductCompound(0, true, product, persistentMapOf()), false, actions) {}

        assertEquals("", binding.contentBinding.unitPriceText.text.toString())
    }
}
