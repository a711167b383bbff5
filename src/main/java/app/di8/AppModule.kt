/*
 * Builds a Katana module with one shared BluetoothStatusSource over the application context, and a
 * new BluetoothStatusReader per request, given the IO dispatcher and that source.
 */
package app.di8

import android.content.Context
import app.data.BluetoothStatusReader
import app.storage2.BluetoothStatusProvider
import app.storage2.BluetoothStatusSource
import kotlinx.coroutines.CoroutineDispatcher
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import org.rewedigital.katana.dsl.singleton

fun createModule(): Module {
    return Module {
        // The named APPLICATION_CONTEXT and IO_DISPATCHER bindings have to be present in the same
        // component, or resolution fails.
        singleton<BluetoothStatusSource> {
            BluetoothStatusProvider(
                get<Context>("APPLICATION_CONTEXT"),
            )
        }
        // factory, unlike singleton, creates a separate reader on each request.
        factory<BluetoothStatusReader> {
            BluetoothStatusReader(
                get<CoroutineDispatcher>("IO_DISPATCHER"),
                get<BluetoothStatusSource>(),
            )
        }
    }
}
