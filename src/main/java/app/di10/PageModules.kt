/*
 * Builds the page-level Katana dependency component, registering factories for checkout options
 * loading, shop state fetching and checkout tracking plus one view model. The application
 * component is passed as the dependency, so bindings not declared here, such as the named
 * dispatcher and context, are resolved from it. CheckoutTracker pulls CheckoutOptionsLoader from
 * this same module, and MelmeLixModel receives a ShopStateFetcher built by the factory above it.
 */
package app.di10

import app.res.KatanaApplication
import app.shop.ShopStateFetcher
import checkout.tracking.CheckoutTracker
import app.checkout6.CheckoutOptionsLoader
import app.auth2.Authenticator
import app.shop.address.ShopCustomerAddressService
import basket.BasketStateProvider
import profile.UserProfileStore
import obnerix.MelmeLixModel
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * The page module is the component's own module list, while the application component is its
 * dependency list.
 */
fun modules(): Component {
  return Component(listOf(pageModule()), listOf(KatanaApplication.component()))
}

private fun pageModule(): Module {
  return Module {
    // A factory binding creates a fresh instance on every lookup, so each consumer gets its own
    // loader.
    factory {
      CheckoutOptionsLoader(
          get<CoroutineDispatcher>("IO_DISPATCHER"),
          get<UserProfileStore>(),
          get<ShopCustomerAddressService>()
      )
    }
    factory {
      ShopStateFetcher(
          get<CoroutineDispatcher>("IO_DISPATCHER"),
          get<Authenticator>(),
          get<UserProfileStore>()
      )
    }
    factory {
      // Requested as CoroutineContext, which the app binds under the "IO_CONTEXT" name, unlike
      // the CoroutineDispatcher lookups above.
      CheckoutTracker(
          get<CoroutineContext>("IO_CONTEXT"),
          get<BasketStateProvider>(),
          get<CheckoutOptionsLoader>(),
          get<UserProfileStore>()
      )
    }
    // Registered through the androidx view model helper, so the instance follows the view model
    // store.
    viewModel {
      MelmeLixModel(get<ShopStateFetcher>())
    }
  }
}
