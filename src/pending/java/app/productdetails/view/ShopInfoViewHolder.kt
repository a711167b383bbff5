/*
 * Copies one entry's title and content into the expandable view that forms the whole row.
 */
package app.productdetails.view

import androidx.recyclerview.widget.RecyclerView
import app.offers.expandable.ExpandableProductView

class ShopInfoViewHolder(
    private val shopInfoView: ExpandableProductView
) : RecyclerView.ViewHolder(shopInfoView) {

    fun bind(item: ShopProductInfoData) = with(shopInfoView) {
        setTitle(item.title)
        setContent(item.content)
    }
}
