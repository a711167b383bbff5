/*
 * Shows a hub tile whose content is the TelreTroWidget, drawn in Compose with the app theme and
 * given navigation bound to this view. Its tracker is resolved from a Katana component built from
 * allModules. The tracker and the component are both lazy, so the component is built only when
 * tracking is first read.
 */
package telretro

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import binding.BenefitsStates
import telretro.view.compose.TelreTroWidget
import de.mineto.app.style.view.compose.setContentWithAppTheme
import app.di.allModules
import app.navigation4.navigationFor
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import app.mission.view.BaseTileView
import navigation4.HubNavigationTracker

class TelreTroWidgetView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseTileView(context, attrs, defStyleAttr) {

    private val binding: BenefitsStates = BenefitsStates.inflate(LayoutInflater.from(context), this)
    private val component by lazy { createComponent() }

    init {
        // Runs after the binding initializer above, since Kotlin runs property initializers and
        // init blocks in declaration order.
        binding.telreTroComposeView.setContentWithAppTheme {
            TelreTroWidget(navigationFor(this))
        }
    }

    override val tracking: HubNavigationTracker by lazy { createTracking() }

    private fun createComponent(): Component = allModules()

    // Resolves the tracker from the component's bindings.
    private fun createTracking(): HubNavigationTracker =
        ComponentContext.resolve(component.context(), Key.of(HubNavigationTracker::class.java, null), false, null).value as HubNavigationTracker
}
