/*
 * Inflates the loyalty points content layout and exposes its widgets to callers: two RecyclerViews
 * (loyalty products and booklets), the products header text, a divider and a centered tertiary
 * button. Each exposed widget is a lazy lookup through one shared lazy binding. The first read of
 * any of them binds the whole layout once, and later reads reuse it. Unlike the other views here,
 * it sets no layout params, so sizing is left to the parent or XML.
 */
package de.mineto.app.loyaltypoints.loyaltypoints.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import databinding.LoyaltyPointsContentBinding
import de.mineto.app.style.view.Divider
import de.mineto.app.style.view.button.ButtonTertiaryCentered
import app.discovery.resources.LoyaltyLayouts

class LoyaltyPointsContentView @JvmOverloads constructor(
    context: Context,
    private val attrs: AttributeSet? = null,
    private val defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Created once and shared by all five lookups below; binding before init's inflate would find
     * no children.
     */
    private val binding: LoyaltyPointsContentBinding by lazy { createBinding(this) }
    val loyaltyProductsList: RecyclerView by lazy { lookupLoyaltyProductsList(this) }
    val loyaltyProductsHeaderText: TextView by lazy { lookupLoyaltyProductsHeaderText(this) }
    val loyaltyProductsDivider: Divider by lazy { lookupLoyaltyProductsDivider(this) }
    val booklets: RecyclerView by lazy { lookupBooklets(this) }
    val moreInformationButton: ButtonTertiaryCentered by lazy { lookupMoreInformationButton(this) }

    init {
        // Must finish before any exposed widget is read, because every lookup goes through the
        // binding of these children.
        View.inflate(context, LoyaltyLayouts.loyaltyPointsContent, this)
    }

    companion object {
        private fun createBinding(view: LoyaltyPointsContentView): LoyaltyPointsContentBinding = LoyaltyPointsContentBinding.bind(view)
        private fun lookupLoyaltyProductsList(view: LoyaltyPointsContentView): RecyclerView = view.binding.loyaltyProductsListView
        private fun lookupLoyaltyProductsHeaderText(view: LoyaltyPointsContentView): TextView = view.binding.loyaltyProductsHeaderTextView
        private fun lookupLoyaltyProductsDivider(view: LoyaltyPointsContentView): Divider = view.binding.loyaltyProductsDividerView
        private fun lookupBooklets(view: LoyaltyPointsContentView): RecyclerView = view.binding.bookletsView
        private fun lookupMoreInformationButton(view: LoyaltyPointsContentView): ButtonTertiaryCentered = view.binding.moreInformationButton
    }
}
