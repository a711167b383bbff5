/*
 * Builds a component with one module declared here, over the application component, so any get()
 * that this module does not satisfy is resolved there. The use cases take the IO_DISPATCHER named
 * binding, which this module does not declare, so it comes from the application component.
 * Everything here is bound with factory or viewModel, so a factory lookup makes a new instance
 * each time.
 */
package injection

import android.content.Context
import android.content.res.Resources
import app.checkout.ModifyModeUpdater
import app.checkout.OrderModifyLoader
import app.checkout7.PlaceOrderUseCase
import app.download.FileSaver
import app.export.DocumentExporter
import app.ordermodify.prefs.OrderModifyInfoPreferences
import app.ordermodify.prefs.OrderModifyInfoStore
import app.res.KatanaApplication
import app.resources3.ResourceTextProvider
import app.shop3.ShopTitleLoader
import app.text.DeliveryTimeFormatter
import app.text.OrderStatusFormatter
import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel
import ordermodify.OrderModifyViewModel
import ordermodify.mapper.OrderModifyDataMapper
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import orders.usecase.OrderInvoiceFetcher
import orders.usecase.OrderInvoiceLoader
import tracking.DockViewModel
import tracking.OrderCancelTracker
import viewswitcher.ViewSwitcher

/**
 * The order details screen's component (OrderDetailsFragment): its view models (the order's details, the order
 * modify state), their use cases, the tracker, view switchers, formatters and the order modify mapper here; the
 * repositories, the login guard, the time slot expiry, the permissions and the urls through the application
 * component.
 */
fun createOrderDetailsComponent(): Component = Component(
    listOf(Module {
        factory { OrderCancelTracker() }
        factory { DockViewModel() }
        factory { ViewSwitcher() }
        factory { OrderModifyDataMapper() }
        // The formatters take the resources bound under the APP_RESOURCES name, not an activity's
        // resources.
        factory { OrderStatusFormatter(get<Resources>("APP_RESOURCES")) }
        factory { DeliveryTimeFormatter(get<Resources>("APP_RESOURCES")) }
        factory { ResourceTextProvider(get<Context>("APPLICATION_CONTEXT")) }
        // Bound under the OrderModifyInfoStore interface, so a get() that asks for that type
        // receives this preferences class.
        factory<OrderModifyInfoStore> { OrderModifyInfoPreferences(get("APPLICATION_CONTEXT"), get()) }
        // Each use case gets the IO_DISPATCHER named binding as its first argument; its other
        // arguments are resolved by type.
        factory { ModifyModeUpdater(get("IO_DISPATCHER"), get()) }
        factory { OrderModifyLoader(get("IO_DISPATCHER"), get()) }
        factory { PlaceOrderUseCase(get("IO_DISPATCHER"), get(), get(), get()) }
        factory { OrderInvoiceLoader(get("IO_DISPATCHER"), get()) }
        factory { OrderInvoiceFetcher(get("IO_DISPATCHER"), get()) }
        // The FileSaver is built here over the application context instead of being resolved from
        // the graph.
        factory { DocumentExporter(get("IO_DISPATCHER"), get<Resources>("APP_RESOURCES"), FileSaver(get("APPLICATION_CONTEXT"))) }
        factory { ShopTitleLoader(get("IO_DISPATCHER"), get()) }
        viewModel {
            // The thirteen get() calls are resolved by the types of OrderDetailSharedViewModel's
            // constructor parameters, from this module or the application component. A type bound
            // in neither place makes the injection fail when the view model is created.
            OrderDetailSharedViewModel(
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()
            )
        }
        // Its four arguments are resolved the same way, by constructor parameter type.
        viewModel { OrderModifyViewModel(get(), get(), get(), get()) }
    }),
    listOf(KatanaApplication.component())
)
