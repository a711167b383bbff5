/*
 * Binds a notification row from a ProductNotificationItem: the image URL goes to the smart image,
 * the item's title to the subtitle view, and its description to the title view.
 */
package app.product.list

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.DividerTextBinding

class ProductNotificationViewHolder(private val binding: DividerTextBinding) : BaseViewHolder(binding.root) {

    fun bind(item: ProductAdapterItem.ProductNotificationItem) = with(binding) {
        smartImage.imageUrl = item.imageUrl
        subtitleText.text = item.title
        titleText.text = item.description
    }

    companion object {

        fun create(parent: ViewGroup): ProductNotificationViewHolder {
            val binding = DividerTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ProductNotificationViewHolder(binding)
        }

    }

}
