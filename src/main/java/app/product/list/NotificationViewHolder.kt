/*
 * Row holder wrapping a Compose container layout. It only provides inflation and has no bind
 * method, so nothing from an item is written into it here.
 */
package app.product.list

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ComposeContainerBinding

class NotificationViewHolder(private val binding: ComposeContainerBinding) : BaseViewHolder(binding.root) {

    companion object {

        fun create(parent: ViewGroup): NotificationViewHolder {
            val binding = ComposeContainerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return NotificationViewHolder(binding)
        }
    }

}
