/*
 * Screen that lists the ingredients passed in through the launching intent. createIntent puts the
 * list into a parcelable array list extra under a private key, and onCreate reads it back with the
 * same key. The list then goes to an IngredientsAdapter shown in a vertical RecyclerView with
 * dividers. The toolbar is set as the action bar, and its up button acts like back.
 */
package com.lorrilix.core.ingredients

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorrilix.core.networking.cart.Ingredient
import databinding.ScActivityIngredientsBinding
import resources.DrawableResources
import java.util.ArrayList

class IngredientsActivity : AppCompatActivity() {

    private lateinit var binding: ScActivityIngredientsBinding

    private lateinit var adapter: IngredientsAdapter

    companion object {

        private const val INGREDIENTS_EXTRAS = "ingredients_extras"

        fun createIntent(context: Context, ingredients: List<Ingredient>): Intent {
            return Intent(context, IngredientsActivity::class.java).apply {
                // The list is copied into an ArrayList because putParcelableArrayListExtra only
                // takes an ArrayList.
                putParcelableArrayListExtra(INGREDIENTS_EXTRAS, ArrayList(ingredients))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScActivityIngredientsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()

        binding.afIngredientsRv.apply {
            layoutManager = LinearLayoutManager(this@IngredientsActivity)
            val dividerItemDecoration =
                DividerItemDecoration(this@IngredientsActivity, DividerItemDecoration.VERTICAL).apply {
                    // If getDrawable returns null, setDrawable is skipped and the decoration keeps
                    // its default divider.
                    ContextCompat.getDrawable(this@IngredientsActivity, DrawableResources.DIVIDER)
                        ?.let { drawable -> setDrawable(drawable) }
                }
            this.addItemDecoration(dividerItemDecoration)
        }
        adapter = IngredientsAdapter()
        binding.afIngredientsRv.adapter = adapter

        // With no extras, or no ingredients key in them, setIngredients is never called.
        intent.extras?.run {
            if (this.containsKey(INGREDIENTS_EXTRAS)) {
                adapter.setIngredients(getParcelableArrayList(INGREDIENTS_EXTRAS))
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation takes the same path as the system back button.
        onBackPressed()
        return true
    }

    protected fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
    }
}
