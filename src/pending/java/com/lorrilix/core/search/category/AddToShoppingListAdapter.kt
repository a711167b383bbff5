/*
 * Shows search results in a RecyclerView with a shopping-list toggle on each row. The view type is
 * the ordinal of each result's SearchType. PRODUCT results get a ProductHolder inflated from
 * list_item_add_to_shopping_list, and every other type gets an OtherHolder built from the base
 * list layout with a separate button. On a toggle tap, the holder asks the shopping list
 * repository whether the item is already listed. It then flips the view's state and tells the
 * ShoppingListListener to remove or add the item. A tap on the row itself requests item details.
 */
package com.lorrilix.core.search.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorrilix.core.R
import com.lorrilix.core.networking.search.SearchType
import com.lorrilix.core.networking.search.response.results.ProductSearchResult
import com.lorrilix.core.shopping_list.ShoppingListRepositoryProvider
import com.lorrilix.core.views.AddToShoppingListButton
import com.lorrilix.core.views.list_items.AddToShoppingListLayout
import com.lorrilix.core.views.list_items.BaseListItemLayout

class AddToShoppingListAdapter(private val shoppingListListener: ShoppingListListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @Suppress("MemberVisibilityCanBePrivate")
    var searchItems: List<ProductSearchResult> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private fun getItem(position: Int): ProductSearchResult = searchItems[position]

    override fun getItemCount() = searchItems.size

    /**
     * Returning the enum ordinal lets onCreateViewHolder and onBindViewHolder compare against
     * SearchType.PRODUCT.ordinal. Any other type falls through to OtherHolder.
     */
    override fun getItemViewType(position: Int) = getItem(position).type.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // holder.itemViewType is the type the holder was created with, so each cast matches the
        // class chosen in onCreateViewHolder.
        if (holder.itemViewType == SearchType.PRODUCT.ordinal) {
            (holder as ProductHolder).bindTo(getItem(position), shoppingListListener)
        } else {
            (holder as OtherHolder).bindTo(getItem(position), shoppingListListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == SearchType.PRODUCT.ordinal) ProductHolder(parent) else OtherHolder(parent)

    class ProductHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_add_to_shopping_list, parent, false)
    ) {

        fun bindTo(item: ProductSearchResult, shoppingListListener: ShoppingListListener) {
            itemView.findViewById<AddToShoppingListLayout>(R.id.addToShoppingList).updateUI(item)
            itemView.findViewById<AddToShoppingListLayout>(R.id.addToShoppingList)
                .setAddToShoppingListListener(object :
                    AddToShoppingListLayout.AddToShoppingListListener {
                    override fun onClick(view: View) {
                        // The repository is asked at click time, not at bind time, so the
                        // direction follows the list's current contents. For example, if the
                        // product is already listed, the view is set to not-in-list and removal is
                        // requested; otherwise it is set to in-list and the add is requested.
                        if (ShoppingListRepositoryProvider.getRepository()
                                .isOnShoppingList(item.productId)
                        ) {
                            itemView.findViewById<AddToShoppingListLayout>(R.id.addToShoppingList)
                                .setItemIsInShoppingList(false, true)
                            shoppingListListener.onRemoveFromShoppingList(item)
                        } else {
                            itemView.findViewById<AddToShoppingListLayout>(R.id.addToShoppingList)
                                .setItemIsInShoppingList(true, true)
                            shoppingListListener.onAddToShoppingList(item)
                        }
                    }

                })
            // A tap on the row outside the toggle's own click handling asks for item details.
            itemView.setOnClickListener { shoppingListListener.onShowItemDetails(item) }
        }
    }

    class OtherHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_base, parent, false)
    ) {

        fun bindTo(item: ProductSearchResult, shoppingListListener: ShoppingListListener) {
            // Only the thumbnail and title are filled in. A null title is shown as an empty
            // string, and the second image argument and the additional view are passed as null.
            itemView.findViewById<BaseListItemLayout>(R.id.baseListItem).updateUI(
                item.mainImage?.thumbnail,
                null,
                title = item.title ?: "",
                additionalLayoutView = null
            )
            itemView.findViewById<AddToShoppingListButton>(R.id.addToShoppingListButton)
                .setOnClickListener {
                    // Same toggle as the product row: the repository decides the direction, the
                    // button state is updated first, and then the listener is called.
                    if (ShoppingListRepositoryProvider.getRepository().isOnShoppingList(item.id)) {
                        itemView.findViewById<AddToShoppingListButton>(R.id.addToShoppingListButton)
                            .setIsInShoppingList(false, true)
                        shoppingListListener.onRemoveFromShoppingList(item)
                    } else {
                        itemView.findViewById<AddToShoppingListButton>(R.id.addToShoppingListButton)
                            .setIsInShoppingList(true, true)
                        shoppingListListener.onAddToShoppingList(item)
                    }
                }
            itemView.setOnClickListener { shoppingListListener.onShowItemDetails(item) }
        }
    }


}
