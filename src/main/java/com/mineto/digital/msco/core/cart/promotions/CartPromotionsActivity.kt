/*
 * Screen that lists the cart promotions passed in through its intent. createIntent stores the list
 * as a Serializable array extra. onCreate inflates the layout, installs the toolbar as the action
 * bar, reads the extra back under the same key and gives it as a list to a CartPromotionsAdapter
 * on a RecyclerView with separator decoration.
 */
package com.mineto.digital.msco.core.cart.promotions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoActivityCartPromotionsBinding
import com.mineto.digital.msco.core.networking.base.response.PromotionResponse
import com.mineto.digital.msco.util.decoration.SeparatorItemDecoration
import java.io.Serializable

class CartPromotionsActivity : AppCompatActivity() {

    companion object {
        private const val PROMOTIONS_EXTRAS = "promotions_extras"

        @JvmStatic
        fun createIntent(
            context: Context,
            promotions: List<PromotionResponse>
        ): Intent {
            return Intent(context, CartPromotionsActivity::class.java)
                .apply {
                    // toTypedArray produces an array, which onCreate can cast back to
                    // Array<PromotionResponse>.
                    putExtra(PROMOTIONS_EXTRAS, promotions.toTypedArray() as Serializable)
                }
        }
    }

    private lateinit var binding: MscoActivityCartPromotionsBinding

    private fun setupToolbar() {
        setSupportActionBar(binding.acpToolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MscoActivityCartPromotionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This must come after the binding is assigned, because setupToolbar reads the lateinit
        // binding.
        setupToolbar()

        binding.acpPromotionRv.apply {
            addItemDecoration(
                SeparatorItemDecoration(
                    ContextCompat.getColor(
                        this@CartPromotionsActivity,
                        R.color.sc_cart_promotion_divider
                    )
                )
            )
            adapter = CartPromotionsAdapter().apply {
                // Starting this activity without the extra from createIntent makes this non-null
                // cast fail.
                @Suppress("UNCHECKED_CAST")
                promotions = (intent.getSerializableExtra(PROMOTIONS_EXTRAS) as Array<PromotionResponse>)
                    .toList()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Closes the screen on toolbar up navigation, and returning true marks the event as
        // handled.
        finish()
        return true
    }
}
