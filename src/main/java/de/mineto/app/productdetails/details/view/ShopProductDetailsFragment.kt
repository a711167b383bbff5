package de.mineto.app.productdetails.details.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.di.allModules
import app.discovery.navigation.DiscoveryNavigator
import app.dispatchers.TransferResult
import app.mappers.PriceFormatter3
import de.mineto.app.productdetails.R
import de.mineto.app.repository.shop.detail.remote.model.RemoteProductQueryResponse
import de.mineto.app.style.view.fragment.FullScreenFragment
import kotlinx.coroutines.launch
import org.rewedigital.katana.injectNow
import product.ProductRepository

/**
 * The product details screen (the main graph's product destination, opened by
 * DiscoveryNavigator.navigateToProduct): the product's title and price, loaded by its id through
 * the product repository. Its view model (shop.productdetails.ShopProductDetailsViewModel) waits
 * in src/pending.
 */
class ShopProductDetailsFragment : FullScreenFragment(R.layout.fragment_shop_product_details) {
    override fun getScreenType() = FullScreenFragment.ScreenType.FitsSystemWindowScreen()
    private val repository: ProductRepository by lazy { allModules().injectNow<ProductRepository>() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val productId = with(DiscoveryNavigator) { arguments.getProductId(resources) }
        viewLifecycleOwner.lifecycleScope.launch {
            when (val result = repository.fetchProduct(productId)) {
                is TransferResult.Success -> showProduct(view, (result.data as RemoteProductQueryResponse.Data).products!!.first())
                is TransferResult.Failure -> {
                    view.findViewById<View>(R.id.productDetailsProgress)!!.visibility = View.GONE
                    view.findViewById<View>(R.id.productDetailsError)!!.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun showProduct(view: View, product: RemoteProductQueryResponse.Product) {
        view.findViewById<View>(R.id.productDetailsProgress)!!.visibility = View.GONE
        view.findViewById<TextView>(R.id.productDetailsTitle)!!.text = product.title
        // A product without a listing has no price in this market.
        product.listing?.let {
            view.findViewById<TextView>(R.id.productDetailsPrice)!!.text = PriceFormatter3.formatCents(it.currentRetailPrice)
            view.findViewById<TextView>(R.id.productDetailsGrammage)!!.text = it.grammage.orEmpty()
        }
    }
}
