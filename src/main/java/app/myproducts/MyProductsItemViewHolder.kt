/*
 * Fills a ShopMyProductsItemView from a FavoriteProductsViewData item and wires its change and
 * select listeners to the given callbacks.
 */
package app.myproducts

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.product.viewdata.FavoriteProductsViewData
import de.mineto.app.myproducts.overview.view.customview.ShopMyProductsItemView

class MyProductsItemViewHolder(private val productView: ShopMyProductsItemView) : RecyclerView.ViewHolder(productView) {

    fun bind(item: FavoriteProductsViewData,
        onCategorySelected: (FavoriteProductsViewData) -> Unit,
        onItemModifySelected: (FavoriteProductsViewData, View) -> Unit
    ) {
        productView.productListTitle = item.title
        productView.productCount = item.count
        // The type is fixed to Favorite for every item.
        productView.productType = ShopMyProductsItemView.Companion.ProductType.Favorite
        productView.discounted = item.isDiscounted

        // The listeners are set again on each bind, so a recycled view calls back with the item
        // bound last.
        productView.setOnChangeListener {
            onItemModifySelected(item, productView.anchor)
        }

        productView.setOnSelectListener {
            onCategorySelected(item)
        }
    }
}
