/*
 * Builds a home tile whose button opens the shopping list and whose subtitle shows how many items
 * the list holds. init must run before getView, because the binding is only created there. Each
 * list emission from the activity-scoped view model rewrites the subtitle.
 */
package com.lorrilix.core.home.content.shopping

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.lorrilix.core.home.content.HomeContent
import databinding.ShoppingListHomeBinding
import res.R

class ShoppingListHomeContent(private val mShoppingListPresenter: ShoppingListPresenter) :
    HomeContent() {
    private lateinit var viewModel: ShoppingListHomeContentViewModel
    private var _binding: ShoppingListHomeBinding? = null

    /**
     * Throws NullPointerException if accessed before init has inflated the binding.
     */
    private val binding get() = _binding!!

    interface ShoppingListPresenter {
        fun showShoppingList()
    }

    override fun getView(): View {
        return binding.root
    }

    override fun init(activity: FragmentActivity) {
        val inflater = LayoutInflater.from(activity)
        _binding = ShoppingListHomeBinding.inflate(inflater)
        binding.image.setImageResource(R.drawable.hc_shopping_list_ic)
        binding.title.setText(R.string.shopping_list_title)
        binding.button.setOnClickListener { mShoppingListPresenter.showShoppingList() }
        // The view model is scoped to the activity, so every content built for the same activity
        // shares one instance.
        viewModel = ViewModelProvider(activity).get(ShoppingListHomeContentViewModel::class.java)
        // The observer follows the activity's lifecycle, and view here is binding.root from
        // getView. An empty list shows a fixed message. With 3 items, the plural for quantity 3 is
        // chosen and formatted with 3.
        viewModel.getShoppingList().observe(activity, { shoppingListItems ->
            if (shoppingListItems.isEmpty()) {
                view.findViewById<AppCompatTextView>(R.id.lhsc_subtitle_txt)
                    .setText(R.string.shopping_list_empty)
            } else {
                view.findViewById<AppCompatTextView>(R.id.lhsc_subtitle_txt).text =
                    view.context.resources.getQuantityString(
                        R.plurals.shopping_list_items,
                        shoppingListItems.size,
                        shoppingListItems.size
                    )
            }
        })
    }
}
