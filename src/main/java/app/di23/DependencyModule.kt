/*
 * Builds the Katana module for connection state: a network status monitor on the IO dispatcher
 * with a 1000 ms interval, one shared connectivity checker, and the connection view model that
 * reads from the monitor.
 */
package app.di23

import android.content.Context
import app.connection.ConnectionStatusViewModel
import app.connection.ConnectionViewModel
import app.connectivity.NetworkStatusMonitor
import connectivity.ConnectivityProvider
import kotlinx.coroutines.CoroutineDispatcher
import network.connectivity.ConnectivityChecker
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import org.rewedigital.katana.dsl.singleton

/**
 * Katana module binding the network status monitor, the connectivity checker
 * and the connection view model.
 */
fun createModule(): Module = Module {
    // A factory creates a new monitor for every lookup, so each view model gets its own instance.
    factory<NetworkStatusMonitor> {
        NetworkStatusMonitor(
            dispatcher = get<CoroutineDispatcher>("IO_DISPATCHER"),
            connectivityProvider = get<ConnectivityProvider>(),
            intervalMillis = 1000L
        )
    }

    // The singleton creates one checker for the module, built from the application context.
    singleton {
        ConnectivityChecker(
            applicationContext = get<Context>("APPLICATION_CONTEXT")
        )
    }

    // The binding is looked up as ConnectionViewModel but created as ConnectionStatusViewModel.
    viewModel<ConnectionViewModel> {
        ConnectionStatusViewModel(
            monitorConnectionUseCase = get<NetworkStatusMonitor>()
        )
    }
}
