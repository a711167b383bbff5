package app.di2

import android.content.Context
import android.os.Build
import app.auth.AccessTokenAuthenticator
import app.click.debounce.isTablet
import app.click.debounce.versionCodeText
import app.click.debounce.versionName
import app.network.auth.AuthInterceptor
import app.network.interceptor.CorrelationIdInterceptor
import app.network.interceptor.RdGatewayTokenInterceptor
import app.network.interceptor.RdfaInterceptor
import app.network.interceptor.ShopStateInterceptor
import app.network.interceptor.UserAgentInterceptor
import app.preferences2.AppPreferences
import app.prefs.ReweIdTokenStore
import app.session2.SessionApi
import app.useragent.ClientUserAgent as ClientInfo2
import viewmodel.BonusViewModel
import registry.declare
import okhttp3.Interceptor
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import org.rewedigital.katana.o_2
import profile.UserProfileStore

fun createNetworkModule() = n_2 { defineNetworkModule() }

private fun o_2.defineNetworkModule() {

    // Version comes from the context and device details from Build constants, read again each time
    // this block runs.
    declare(ClientInfo2::class.java, null, false, f_2.a_2.FACTORY, g_2 provideAppInfo@{
        // Requires a Context bound under "APPLICATION_CONTEXT"; the cast throws if another type is
        // bound there.
        val context = component().f(m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context
        val versionName = context.versionName
        val versionCode = context.versionCodeText
        val os = Build.VERSION.RELEASE
        val device = if (context.isTablet) "Tablet" else "Phone"
        val manufacturer = Build.MANUFACTURER
        // Spaces in the model name become underscores, e.g. "Pixel 7" becomes "Pixel_7".
        val model = Build.MODEL.replace(" ", "_")

        ClientInfo2(
            versionName,
            versionCode,
            os,
            device,
            manufacturer,
            model,
        )
    })
    // All three interceptor lists share the List type, so only their names tell them apart; debug
    // holds none.
    declare(List::class.java, "DEBUG_INTERCEPTORS", false, f_2.a_2.FACTORY, g_2 provideDebugInterceptors@{
        return@provideDebugInterceptors listOf<Interceptor>()
    })
    declare(List::class.java, "APPLICATION_INTERCEPTORS", false, f_2.a_2.FACTORY, g_2 provideApplicationInterceptors@{
        // Each dependency is resolved and cast when the list is built; interceptors appear in the
        // order written.
        return@provideApplicationInterceptors listOf<Interceptor>(
            UserAgentInterceptor(component().f(m_2.b(ClientInfo2::class.java, null), true).a() as ClientInfo2),
            AuthInterceptor(component().f(m_2.b(SessionApi::class.java, null), true).a() as SessionApi),
            ShopStateInterceptor(
                component().f(m_2.b(UserProfileStore::class.java, null), true).a() as UserProfileStore
            ),
            RdGatewayTokenInterceptor(
                component().f(m_2.b(ReweIdTokenStore::class.java, null), true).a() as ReweIdTokenStore,
                component().f(m_2.b(BonusViewModel::class.java, null), true).a() as BonusViewModel
            ),
            RdfaInterceptor(component().f(m_2.b(AppPreferences::class.java, null), true).a() as AppPreferences),
            CorrelationIdInterceptor()
        )
    })
    // Bound by name, so it must be requested as "ACCESS_TOKEN_AUTHENTICATOR".
    declare(
        AccessTokenAuthenticator::class.java,
        "ACCESS_TOKEN_AUTHENTICATOR",
        false,
        f_2.a_2.FACTORY,
        g_2 provideAccessTokenAuthenticator@{
            AccessTokenAuthenticator(
                component().f(m_2.b(SessionApi::class.java, null), true).a() as SessionApi,
                component().f(m_2.b(BonusViewModel::class.java, null), true).a() as BonusViewModel,
                component().f(m_2.b(SessionApi::class.java, null), true).a() as SessionApi
            )
        }
    )
    // No network interceptors are declared; this list is always empty.
    declare(List::class.java, "NETWORK_INTERCEPTORS", false, f_2.a_2.FACTORY, g_2 provideNetworkInterceptors@{
        return@provideNetworkInterceptors listOf<Interceptor>()
    })
}
