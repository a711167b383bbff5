/*
 * Full-screen list of ingredients handed over through the launching intent. createIntent packs the
 * list as a parcelable array extra under INGREDIENTS_EXTRAS. onCreate unpacks it into an
 * IngredientsAdapter on a vertically divided RecyclerView.
 */
package com.mineto.digital.msco.core.ingredients

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoActivityIngredientsBinding
import com.mineto.digital.msco.core.networking.cart.Ingredient

internal class IngredientsActivity : AppCompatActivity() {

    private lateinit var binding: MscoActivityIngredientsBinding
    private lateinit var adapter: IngredientsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MscoActivityIngredientsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()

        // Layout manager
        binding.afIngredientsRv.layoutManager = LinearLayoutManager(this)

        // Add divider line
        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
            // If the drawable cannot be resolved, the decoration keeps its default divider.
            ContextCompat.getDrawable(this@IngredientsActivity, R.drawable.sc_drawable_cart_list_divider)
                ?.let { setDrawable(it) }
        }
        binding.afIngredientsRv.addItemDecoration(divider)

        // Adapter
        adapter = IngredientsAdapter()
        binding.afIngredientsRv.adapter = adapter

        // Add list of ingredients
        val extras = intent.extras
        // Without the extra, the adapter is left with nothing set.
        if (extras != null && extras.containsKey(INGREDIENTS_EXTRAS)) {
            val ingredients = extras.getParcelableArrayList<Ingredient>(INGREDIENTS_EXTRAS)
            adapter.setIngredients(ingredients)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow behaves like the back button; returning true marks the navigation
        // as handled.
        onBackPressed()
        return true
    }

    protected fun setupToolbar() {
        setSupportActionBar(binding.afToolbar)
    }

    companion object {

        /**
         * The same key is used for writing in createIntent and reading in onCreate, so both must
         * match.
         */
        private const val INGREDIENTS_EXTRAS = "ingredients_extras"

        fun createIntent(context: Context, ingredients: List<Ingredient>): Intent {
            val intent = Intent(context, IngredientsActivity::class.java)
            // The extra needs an ArrayList, so any List from the caller is copied into one.
            intent.putParcelableArrayListExtra(INGREDIENTS_EXTRAS, ArrayList(ingredients))
            return intent
        }
    }
}
