/*
 * Shows a tile with large and small text and image slots that callers fill. Clicking anywhere on
 * the tile opens the navigator's payback screen. The navigator and the injection component are
 * created lazily on first use.
 */
package de.mineto.app.loyaltycentre.overview.view.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.Navigation
import app.main.navigation.MainNavigator
import databinding.ComponentPaybackTileBinding
import de.mineto.app.mobile.loyaltycentre.R
import app.featuretoggle.FeatureGate as FeatureToggleChecker
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import paybackinjection.paybackComponent
import views.onClick

class PaybackView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributes, defStyleAttr) {

    private val binding by lazy { ComponentPaybackTileBinding.bind(this) }
    /**
     * findNavController(View) searches the view's parents for a navigation controller. Being lazy,
     * it runs only on the first click, when the tile should be attached.
     */
    private val navigation by lazy { MainNavigator(Navigation.findNavController(this)) }
    /**
     * The provider is the initializer, so paybackComponent() is called once, on the first access.
     */
    private val component by lazy(PaybackComponentProvider.instance)
    private val featureToggleChecker by lazy {
        component.context().resolve(Key.of(FeatureToggleChecker::class.java, null), false).value as FeatureToggleChecker
    }

    /**
     * These views are exposed so the owning screen can set the tile's texts and images.
     */
    val paybackTileBigHead: TextView by lazy { binding.paybackTileBigHead }
    val paybackTileBigText: TextView by lazy { binding.paybackTileBigText }
    val paybackTileBigImage: ImageView by lazy { binding.paybackTileBigImage }
    val paybackTileSmallText: TextView by lazy { binding.paybackTileSmallText }
    val paybackTileSmallImage: ImageView by lazy { binding.paybackTileSmallImage }

    init {
        // The layout must be inflated before the lazy binding is touched.
        inflate(context, R.layout.component_payback_tile, this)

        // The click listener covers the whole tile, not a single child view.
        this.onClick {
            navigation.paybackNavigator().open()
        }
    }

    private class PaybackComponentProvider : () -> Component {
        override fun invoke(): Component = paybackComponent()

        companion object {
            val instance = PaybackComponentProvider()
        }
    }
}
