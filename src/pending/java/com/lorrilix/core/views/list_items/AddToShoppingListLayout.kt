/*
 * A list row that inflates its own children and fills a title and image row, a badge strip and a
 * price block from either a search result or a UI product. Clicks on the shopping-list button go
 * to whatever listener is set at the moment of the click. Only the search-result path also asks
 * the shopping-list repository for the button's state. The UIProduct path leaves the button as it
 * was.
 */
package com.lorrilix.core.views.list_items

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorrilix.core.R
import com.lorrilix.core.networking.search.response.results.ProductSearchResult
import com.lorrilix.core.shopping_list.ShoppingListRepositoryProvider
import com.lorrilix.core.ui_datamodel.UIProduct
import com.lorrilix.core.views.AddToShoppingListButton

class AddToShoppingListLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var addToShoppingListListener: AddToShoppingListLayout.AddToShoppingListListener? = null

    init {
        // Attaches the inflated children directly to this view, so the findViewById lookups below
        // resolve inside it.
        LayoutInflater.from(context).inflate(R.layout.add_to_shopping_list_layout, this, true)

        // The listener is read on each click, so a listener set after construction still receives
        // clicks, and a null listener makes clicks do nothing.
        findViewById<AddToShoppingListButton>(R.id.addToShoppingListButton).setOnClickListener {
            addToShoppingListListener?.onClick(it)
        }
    }

    fun setItemIsInShoppingList(isInShoppingList: Boolean, animated: Boolean) {
        findViewById<AddToShoppingListButton>(R.id.addToShoppingListButton).setIsInShoppingList(
            isInShoppingList,
            animated
        )
    }

    fun updateUI(searchItem: ProductSearchResult) {
        // No separate thumbnail is passed, so the row image comes only from the main image's
        // thumbnail.
        findViewById<BaseListItemLayout>(R.id.baseListItemLayout).updateUI(
            searchItem.mainImage?.thumbnail,
            null,
            searchItem.productName,
            searchItem.unit
        )
        findViewById<BadgesLayout>(R.id.badgesLayout).setBadgeHashes(
            searchItem.ageRestricted,
            searchItem.badges
        )
        findViewById<PriceLayout>(R.id.priceLayout).updateUI(
            searchItem.price,
            searchItem.basePrice,
            searchItem.priceDescription,
            searchItem.pricePerUnit,
            priceBold = true
        )

        // Not animated, so the button jumps straight to the stored state when the row is bound.
        setItemIsInShoppingList(
            ShoppingListRepositoryProvider.getRepository().isOnShoppingList(searchItem.productId),
            false
        )
    }

    fun updateUI(product: UIProduct) {
        findViewById<BaseListItemLayout>(R.id.baseListItemLayout).updateUI(
            product.mainImage?.thumbnail,
            null,
            product.productName,
            product.unit
        )
        findViewById<BadgesLayout>(R.id.badgesLayout).setBadgeHashes(
            product.ageRestricted,
            product.badges
        )
        // priceBold is always true here, unlike AddToCartProductLayout.updatePrice, which lets the
        // caller choose.
        findViewById<PriceLayout>(R.id.priceLayout).updateUI(
            product.price,
            product.basePrice,
            product.priceDescription,
            product.pricePerUnit,
            priceBold = true
        )
    }

    /**
     * Receives the tapped button view, not this layout.
     */
    interface AddToShoppingListListener {
        fun onClick(buttonView: View)
    }
}
