package data

import app.login.LoginRepositoryImpl
import app.session2.SessionApi
import app.signon.SignOnSessionProviderImpl
import app.sync4.CartDataSource
import app.sync4.SessionDataSource
import auth.session.LoginStateStore
import endpoints.EndpointConfig
import environment.EnvironmentUrls
import logging.LogcatLogger
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import org.rewedigital.katana.dsl.singleton
import signon.SignOnServiceStandIn
import user.ClockSource
import viewmodel.BonusViewModel

/** The module of the data layer: the environment's URLs, the repositories and their sources; it grows as the features come in. */
object DataModule {

    @JvmStatic
    fun create(): Module = Module {
        singleton<EnvironmentUrls> { EndpointConfig() }
        // Sign-on: the session state, the signed-in user, the sign-on service (one instance
        // serves both of its interfaces) and the login flags.
        singleton<BonusViewModel> { SignOnSessionProviderImpl() }
        singleton<ClockSource> { LogcatLogger() }
        singleton<SessionApi> { SignOnServiceStandIn(get()) }
        singleton<CartDataSource> { get<SessionApi>() as SignOnServiceStandIn }
        factory { LoginStateStore(get("LOGIN_DATA_PREFS")) }
        factory<SessionDataSource> { LoginRepositoryImpl(get()) }
    }
}
