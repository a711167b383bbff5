/*
 * Holds the two row types for nutrition items: a label and value pair for NutritionInfoItem and a
 * single text line for NutritionTitle. Both extend the sealed TextViewHolder, so a when over the
 * holder type can be exhaustive. Each type is created through its own Factory.create, which
 * inflates its binding without attaching it to the parent.
 */
package productdetails.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.productdetails.view.NutritionItem
import app.ui.binding2.PairTextBinding
import app.ui.binding2.SingleTextBinding

sealed class TextViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    class PairTextViewHolder(
        private val binding: PairTextBinding,
    ) : TextViewHolder(binding.root) {

        /**
         * Both texts are overwritten on every bind, so a recycled holder keeps nothing from its
         * previous item.
         */
        fun bind(item: NutritionItem.NutritionInfoItem) {
            binding.label.setText(item.info.label)
            binding.value.setText(item.info.value)
        }

        companion object Factory {
            fun create(parent: ViewGroup): PairTextViewHolder {
                val binding = PairTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return PairTextViewHolder(binding)
            }
        }
    }

    class SingleTextViewHolder(
        private val binding: SingleTextBinding,
    ) : TextViewHolder(binding.root) {

        fun bind(item: NutritionItem.NutritionTitle) {
            // Only the title is shown; the binding has no second view to fill.
            binding.text.setText(item.title)
        }

        companion object Factory {
            fun create(parent: ViewGroup): SingleTextViewHolder {
                val binding = SingleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return SingleTextViewHolder(binding)
            }
        }
    }
}
