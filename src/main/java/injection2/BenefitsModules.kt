/*
 * createModules builds the market search component from three modules: the search module below, a
 * location module built from the caller's lifecycle, and the animation module. Lookups that none
 * of these satisfy go to the application component.
 */
package injection2

import android.content.Context
import androidx.lifecycle.Lifecycle
import app.location.di.locationModule
import app.market3.MarketNavigator
import app.res.KatanaApplication
import checkout.labels.ContextStringsProvider
import de.mineto.app.marketsearch.search.viewmodel.MarketSearchViewModel
import de.mineto.app.style.animation.injection.DEFAULT_CONTENT_ANIMATION_STYLE
import de.mineto.app.style.animation.injection.animationModule
import io.BenefitsContentFactory
import io.SearchViewRenderer
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get

/**
 * The market search's component: its view model, renderers and navigator over the app's
 * component (the market repository, the activity's view models) and the location module.
 */
internal object BenefitsModules {

    /**
     * Each call creates a new component and a new location module bound to the given lifecycle.
     */
    fun createModules(lifecycle: Lifecycle): Component =
        Component(
            listOf(marketSearchModule(), locationModule(lifecycle), animationModule()),
            listOf(KatanaApplication.component()),
        )

    private fun marketSearchModule() = Module {
        viewModel {
            // The application context is looked up by name; getLocation and marketRepository are
            // resolved by type from the three modules or the application component.
            MarketSearchViewModel(
                context = get("APPLICATION_CONTEXT"),
                getLocation = get(),
                marketRepository = get(),
            )
        }
        // The renderer gets the animation style bound under DEFAULT_CONTENT_ANIMATION_STYLE, the
        // name imported with animationModule, which this component includes.
        factory { SearchViewRenderer(get(DEFAULT_CONTENT_ANIMATION_STYLE)) }
        factory { BenefitsContentFactory() }
        factory { MarketNavigator() }
        factory { ContextStringsProvider(get<Context>("APPLICATION_CONTEXT")) }
    }
}
