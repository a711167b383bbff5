/*
 * Shows favorite product view data in a RecyclerView, one ShopMyProductsItemView per row wrapped
 * in a MyProductsItemViewHolder, with ListAdapter computing updates through DiffCallback. Both
 * click lambdas must be assigned before the first bind, because every bind hands them to the
 * holder.
 */
package myproducts

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.myproducts.MyProductsItemViewHolder
import app.product.viewdata.FavoriteProductsViewData
import de.mineto.app.myproducts.overview.view.customview.ShopMyProductsItemView

// Has no reference to a fragment and can be used with different click handlers
class MyProductsAdapter :
    ListAdapter<FavoriteProductsViewData, MyProductsItemViewHolder>(DiffCallback) {

    /**
     * Reading this in onBindViewHolder before it is assigned throws
     * UninitializedPropertyAccessException; the same holds for onItemModify.
     */
    lateinit var onItemSelected: (FavoriteProductsViewData) -> Unit
    lateinit var onItemModify: (FavoriteProductsViewData, View) -> Unit

    override fun onBindViewHolder(holder: MyProductsItemViewHolder, position: Int) {
        val data = getItem(position)
        holder.bind(data, onItemSelected, onItemModify)
    }

    /**
     * Rows are built in code at full parent width and content height; viewType is ignored, so
     * every row uses the same view class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyProductsItemViewHolder =
        MyProductsItemViewHolder(ShopMyProductsItemView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        })

    /**
     * Rows match by listId; a matched row is rebound only when title, isDiscounted or count
     * differ, so changes to any other field alone do not trigger a rebind.
     */
    private object DiffCallback : DiffUtil.ItemCallback<FavoriteProductsViewData>() {

        override fun areItemsTheSame(
            oldItem: FavoriteProductsViewData,
            newItem: FavoriteProductsViewData
        ): Boolean = oldItem.listId == newItem.listId

        override fun areContentsTheSame(
            oldItem: FavoriteProductsViewData,
            newItem: FavoriteProductsViewData
        ): Boolean =
            oldItem.title == newItem.title && oldItem.isDiscounted == newItem.isDiscounted && oldItem.count == newItem.count
    }
}
