package domain

import app.loader.SingleSignOnLoader
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import signin.LoginDataLoader
import signin.LoginDataReader
import signin.LoginDataRefresher
import signin.SignInCoordinator

/** The module of the domain layer: use cases; it grows as the features come in. */
object DomainModule {

    @JvmStatic
    fun create(): Module = Module {
        // Sign-on use cases, each on the IO dispatcher.
        factory { SignInCoordinator(get("IO_DISPATCHER"), get(), get()) }
        factory { LoginDataReader(get("IO_DISPATCHER"), get()) }
        factory { LoginDataRefresher(get("IO_DISPATCHER"), get()) }
        factory { LoginDataLoader(get("IO_DISPATCHER"), get()) }
        factory { SingleSignOnLoader(get("IO_DISPATCHER"), get()) }
    }
}
