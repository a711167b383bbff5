/*
 * Builds a Katana component that registers factories for basket, checkout and coordinator objects
 * plus a substitution view model, with the application component as its dependency.
 */
package app.di20

import app.checkout6.CheckoutCreator
import app.res.KatanaApplication
import app.substitutes.model.SubstitutionViewModel
import basket.substitute.AddSubstitutesToBasketUseCase
import basket.substitute.BasketSubstituteWriter
import kotlinx.coroutines.CoroutineDispatcher
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import substitution.Coordinator

fun createModule(): Component {
    // Passing the application component as a dependency lets the get() calls below resolve
    // bindings not declared in this module, such as the named dispatchers.
    return Component(
        listOf(createNetworkModule()),
        listOf(KatanaApplication.component())
    )
}

private fun createNetworkModule(): Module {
    return Module {
        // Each factory builds a new instance whenever one is requested.
        factory { BasketSubstituteWriter(get("IO_DISPATCHER")) }
        // The explicit type argument picks the CoroutineDispatcher bound under this name; the
        // other named lookups infer the type from the constructor parameter.
        factory { AddSubstitutesToBasketUseCase(get<CoroutineDispatcher>("IO_DISPATCHER"), get()) }
        factory { CheckoutCreator(get("IO_DISPATCHER"), get(), get()) }
        viewModel {
            SubstitutionViewModel(get(), get(), get())
        }
        factory { Coordinator(get("IO_CONTEXT")) }
    }
}
