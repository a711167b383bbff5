/*
 * Builds a Katana module that binds the orders screen's loaders, flow providers, tracking and view
 * model. Each factory creates a fresh instance on every request, while viewModel ties
 * OrdersViewModel to the Android ViewModel lifecycle.
 */
package di10

import app.checkout.CartLoader
import app.checkout.OrderModifyLoader
import orders.state.OrdersViewModel
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import app.orders.flow.ClosedOrdersFlowProvider
import app.orders.flow.OpenOrdersFlowProvider
import quanenia.OrderSeparators
import tracking.OrdersTracking

fun createModule() = Module {
    // Bound here so ClosedOrdersFlowProvider's toClosedOrderListItem = get() resolves.
    factory { OrderSeparators() }
    // get("IO_DISPATCHER") resolves a binding by that name, while a plain get() resolves by type
    // only.
    factory { CartLoader(get(), get("IO_DISPATCHER")) }
    factory { OrderModifyLoader(get("IO_DISPATCHER"), get()) }
    factory {
        ClosedOrdersFlowProvider(
            dispatcher = get("IO_DISPATCHER"),
            repository = get(),
            toClosedOrderListItem = get()
        )
    }
    factory {
        OpenOrdersFlowProvider(
            dispatcher = get("IO_DISPATCHER"),
            repository = get()
        )
    }
    // The three dependencies are resolved by type from the bindings in scope, not by the parameter
    // names.
    viewModel {
        OrdersViewModel(
            getPaginatedClosedOrders = get(),
            getPaginatedOpenOrders = get(),
            getOrderIdInOrderModify = get(),
        )
    }
    factory { OrdersTracking() }
}
