package Sn

import app.click.debounce.isTablet
import app.market.tracking.MarketSearchTracker
import app.res.KatanaApplication
import app.store.openinghours.OpeningTypeMapper
import app.ui.map.MapStateRenderer
import app.ui.map.MarketDetailsRenderer
import app.ui.openingtimes.OpeningTimeAdapter
import android.content.Context
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get

/**
 * The market info screen's component: its renderers and tracker; the view models and the rest
 * come from the application component.
 */
object HeaderModule {

    fun component(): Component = Component(listOf(module()), listOf(KatanaApplication.component()))

    private fun module() = Module {
        // Each list gets its own adapter.
        factory { MarketDetailsRenderer(OpeningTimeAdapter(), OpeningTimeAdapter(), OpeningTypeMapper()) }
        factory {
            val context = get<Context>("APPLICATION_CONTEXT")
            MapStateRenderer { context.isTablet }
        }
        factory { MarketSearchTracker() }
    }
}
