/*
 * Shows the cart's promotions on their own screen. createIntent packs the promotions into an extra
 * as a serialized array. onCreate reads that extra back, turns it into a list and hands it to a
 * CartPromotionsAdapter shown in a RecyclerView with separators. Both sides use the same key, so
 * intents should be built through createIntent.
 */
package com.lorrilix.core.cart.promotions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.lorrilix.core.networking.base.response.PromotionResponse
import com.lorrilix.util.decoration.SeparatorItemDecoration
import databinding.ScActivityCartPromotionsBinding
import resources.R
import java.io.Serializable

class CartPromotionsActivity : AppCompatActivity() {

    companion object {
        private const val PROMOTIONS_EXTRAS = "promotions_extras"

        @JvmStatic
        fun createIntent(context: Context, promotions: List<PromotionResponse>): Intent {
            val intent = Intent(context, CartPromotionsActivity::class.java)
            // The list becomes an array so it can be put as Serializable; onCreate casts it back
            // to Array<PromotionResponse>.
            intent.putExtra(PROMOTIONS_EXTRAS, promotions.toTypedArray() as Serializable)
            return intent
        }
    }

    private lateinit var binding: ScActivityCartPromotionsBinding

    private fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ScActivityCartPromotionsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()

        binding.recyclerView.addItemDecoration(
            SeparatorItemDecoration(
                ContextCompat.getColor(
                    this,
                    R.color.light_gray
                )
            )
        )
        val adapter = CartPromotionsAdapter()

        // Expects the array that createIntent wrote under this key.
        val promotions = intent.getSerializableExtra(PROMOTIONS_EXTRAS) as Array<PromotionResponse>

        adapter.promotions = promotions.toList()
        binding.recyclerView.adapter = adapter
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation acts like back and closes this screen.
        onBackPressed()
        return true
    }

}
