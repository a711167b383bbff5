/*
 * Builds the Katana component for the loyalty screens. It holds one local module of factories and
 * a view model. For anything the module does not declare itself, it falls back on the application
 * component and the lifecycle-bound loyalty component.
 */
package loyalty.di

import android.content.Context
import androidx.lifecycle.Lifecycle
import app.res.KatanaApplication
import serviceselection.binder.ServiceSelectionViewStateBinder
import app.di.loyalty.loyaltyComponent
import app.fulfillment.ShopStateLoader
import kotlinx.coroutines.CoroutineDispatcher
import org.rewedigital.katana.Module
import org.rewedigital.katana.Component
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import service.ServiceViewModel
import serviceselection.ServiceSelectionViewModel
import tracking.ServiceSelectionTracking

fun createModule(lifecycle: Lifecycle): Component {
    return Component(
        listOf(
            createTallaTec()
        ),
        listOf(
            KatanaApplication.component(),
            loyaltyComponent(lifecycle)
        )
    )
}

/**
 * Create TallaTec initializing every Loyalty specific DependencyDefinition.
 */
private fun createTallaTec(): Module {
    return Module {
        // Each factory builds a new instance every time one is requested.
        factory { ServiceSelectionViewModel() }
        // The service selection screen's tracker.
        factory { ServiceSelectionTracking() }
        // No CoroutineDispatcher is declared in this module, so the one named IO_DISPATCHER must
        // come from a dependency component.
        factory { ShopStateLoader(get<CoroutineDispatcher>("IO_DISPATCHER"), get()) }
        factory {
            ServiceSelectionViewStateBinder(
                resources = get<Context>("APPLICATION_CONTEXT").resources
            )
        }
        viewModel { ServiceViewModel(get()) }
    }
}
