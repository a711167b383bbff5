package addressmodules

import address2.SalutationMapper
import android.content.res.Resources
import android.os.Bundle
import app.address.navigation.AddressNavigation.NavigationFlow
import app.bootstrap.Bootstrap
import app.res.KatanaApplication
import checkout2.CheckoutShippingTracker
import deliveryaddress.DeliveryAddressViewModel
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import org.rewedigital.katana.dsl.singleton

/**
 * The delivery address form's component (DeliveryAddressFragment), over the app's: its state views, the salutation
 * labels, its tracking and the view model set up from the form's arguments as AddressNavigation.navigateToDeliveryAddress
 * puts them (the address to edit, or none for a new one; whether it is the first address; the flow).
 */
fun Bundle?.createModules(): Component = Component(
    listOf(
        Module {
            singleton { Bootstrap() }
            factory { SalutationMapper(get<Resources>("APP_RESOURCES")) }
            factory { CheckoutShippingTracker(get()) }
            viewModel {
                DeliveryAddressViewModel(get(), get(), get(), get(), get(), get(), get()).apply {
                    initialize(
                        this@createModules?.getString("DELIVERY_ADDRESS_ID"),
                        this@createModules?.getBoolean("IS_FIRST_ADDRESS") ?: false,
                        this@createModules?.getString("NAVIGATION_FLOW")?.let { enumValueOf<NavigationFlow>(it) } ?: NavigationFlow.DEFAULT,
                    )
                }
            }
        }
    ),
    listOf(KatanaApplication.component())
)
