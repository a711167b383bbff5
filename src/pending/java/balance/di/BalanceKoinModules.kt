/*
 * Registers Katana bindings. Each use case lookup builds a new instance with the dispatcher named
 * "IO_DISPATCHER", and the view model is initialized right after it is built. createModules lists
 * the core component as a dependency so that lookups can resolve there too.
 */
package balance.di

import app.usecase2.ListAll
import app.usecase2.SaveItem
import core.CoreComponents
import invoiceaddress2.InvoiceAddressViewModel
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get

fun createModule(): Module =
    Module {
        factory { ListAll(get("IO_DISPATCHER"), get()) }
        factory { SaveItem(get("IO_DISPATCHER"), get()) }
        viewModel { InvoiceAddressViewModel(get(), get(), get()).apply { initialize() } }
    }

fun createModules(): Component = Component(listOf(createModule()), listOf(CoreComponents.component()))
