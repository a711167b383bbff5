/*
 * A FrameLayout that inflates a ButtonTertiaryBinding into itself. It binds header data by passing
 * itself and the item to a ResourceTitleBinder built from its resources.
 */
package app.ui.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.binding5.ButtonTertiaryBinding
import app.title.ResourceTitleBinder
import app.viewdata.FenneLixElement.HeaderViewData

class SectionHeaderView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ButtonTertiaryBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The binder is built on first use and then reused for every later bind.
     */
    private val binder: ResourceTitleBinder by lazy {
        createBinder()
    }

    /**
     * Resolves to the inflated binding's textView on first access.
     */
    val title: TextView by lazy {
        findHeaderTitle()
    }

    fun bind(item: HeaderViewData) {
        binder.bindTitle(this, item)
    }

    private fun createBinder(): ResourceTitleBinder = ResourceTitleBinder(resources)

    private fun findHeaderTitle(): TextView = binding.textView
}
