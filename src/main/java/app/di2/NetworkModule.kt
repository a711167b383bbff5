/*
 * Defines two Katana modules for the HTTP stack. The first declares factories for client info,
 * three named interceptor lists and an access token authenticator. The second builds singletons on
 * top of them: a disk cache, a mutual TLS adapter, a plain and an authenticated OkHttpClient, a
 * Retrofit builder for each, and four service factories. Every provider gets its inputs through
 * resolve by type and optional name. Both modules must therefore sit in the same component,
 * together with bindings for the application Context, Moshi and EnvironmentUrls, before any of
 * these objects is requested.
 */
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
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import profile.UserProfileStore
import app.clientcert.CertificateReader
import connectivity.ConnectivityProvider
import network.connectivity.ConnectivityChecker
import environment.EnvironmentUrls
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import app.network.ApiServiceFactory
import app.network.ContentStackServiceFactory
import app.network.EnvironmentInterceptor
import app.network.EnvironmentServiceFactory
import app.network.MutualTlsAdapter
import app.network.PixelServiceFactory
import app.network.UrlServiceFactory
import app.network.withMutualTls
import retrofit2.Retrofit
import com.squareup.moshi.Moshi
import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.rewedigital.katana.dsl.ProviderDsl
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.singleton
import retrofit2.converter.moshi.MoshiConverterFactory

fun createNetworkModule() = Module { defineNetworkModule() }

/**
 * All five declarations here are Kind.FACTORY, so each resolve runs the lambda again and builds
 * fresh objects. The singletons in networkModule resolve them only once, when they are first
 * built.
 */
private fun ModuleBindingContext.defineNetworkModule() {

    // Bound without a name, so UserAgentInterceptor below resolves it with a null name. Its values
    // come from the application Context and the static Build fields.
    declare(ClientInfo2::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory provideAppInfo@{
        val context = component().resolve(Key.of(Context::class.java, "APPLICATION_CONTEXT"), true).value as Context
        val versionName = context.versionName
        val versionCode = context.versionCodeText
        val os = Build.VERSION.RELEASE
        // Only two device labels are possible: "Tablet" when isTablet is true, otherwise "Phone".
        val device = if (context.isTablet) "Tablet" else "Phone"
        val manufacturer = Build.MANUFACTURER
        // Spaces in the model become underscores and other characters are kept, e.g. "Pixel 7 Pro"
        // becomes "Pixel_7_Pro".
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
    // Bound under a name as the raw List class, so the element type is not checked here. This list
    // is empty, so neither client gets debug interceptors from it.
    declare(List::class.java, "DEBUG_INTERCEPTORS", false, Declaration.Kind.FACTORY, DefinitionFactory provideDebugInterceptors@{
        return@provideDebugInterceptors listOf<Interceptor>()
    })
    // OkHttp runs application interceptors in the order they are added. UserAgentInterceptor
    // therefore sees each request first and CorrelationIdInterceptor last, before the debug
    // interceptors that HTTP_CLIENT adds after this list.
    declare(List::class.java, "APPLICATION_INTERCEPTORS", false, Declaration.Kind.FACTORY, DefinitionFactory provideApplicationInterceptors@{
        return@provideApplicationInterceptors listOf<Interceptor>(
            UserAgentInterceptor(component().resolve(Key.of(ClientInfo2::class.java, null), true).value as ClientInfo2),
            AuthInterceptor(component().resolve(Key.of(SessionApi::class.java, null), true).value as SessionApi),
            ShopStateInterceptor(
                component().resolve(Key.of(UserProfileStore::class.java, null), true).value as UserProfileStore
            ),
            RdGatewayTokenInterceptor(
                component().resolve(Key.of(ReweIdTokenStore::class.java, null), true).value as ReweIdTokenStore,
                component().resolve(Key.of(BonusViewModel::class.java, null), true).value as BonusViewModel
            ),
            RdfaInterceptor(component().resolve(Key.of(AppPreferences::class.java, null), true).value as AppPreferences),
            CorrelationIdInterceptor()
        )
    })
    // HTTP_CLIENT resolves this under its name and casts it to okhttp3.Authenticator, which OkHttp
    // calls when a response comes back with status 401.
    declare(
        AccessTokenAuthenticator::class.java,
        "ACCESS_TOKEN_AUTHENTICATOR",
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory provideAccessTokenAuthenticator@{
            AccessTokenAuthenticator(
                component().resolve(Key.of(SessionApi::class.java, null), true).value as SessionApi,
                component().resolve(Key.of(BonusViewModel::class.java, null), true).value as BonusViewModel,
                component().resolve(Key.of(SessionApi::class.java, null), true).value as SessionApi
            )
        }
    )
    // Empty, so HTTP_CLIENT adds no network interceptors. Anything added here would run after the
    // cache, and only for requests that actually go to the network.
    declare(List::class.java, "NETWORK_INTERCEPTORS", false, Declaration.Kind.FACTORY, DefinitionFactory provideNetworkInterceptors@{
        return@provideNetworkInterceptors listOf<Interceptor>()
    })
}

/**
 * Singleton bindings are built on first request and then shared. Both HTTP clients therefore get
 * the same Cache, and both Retrofit builders get the same converter factory.
 */
fun networkModule() = Module {
    defineBindings()
}

private fun ModuleBindingContext.defineBindings() {

    singleton<Cache>()
    { provideHttpCache() }

    // Named, and the MutualTlsAdapter provider resolves it under exactly this name.
    singleton<CertificateReader>("MTLS_CERTIFICATE_READER")
    { provideCertificateReader() }

    singleton<MutualTlsAdapter>()
    { provideMtlsConfig() }

    // The two OkHttpClient bindings differ only by name, so every lookup must pass the matching name.
    singleton<OkHttpClient>("BASE_HTTP_CLIENT")
    { provideBaseHttpClient() }

    singleton<OkHttpClient>("HTTP_CLIENT")
    { provideHttpClient() }

    singleton<MoshiConverterFactory>()
    { provideConverterFactory() }

    singleton<Retrofit.Builder>("BASE_RETROFIT")
    { provideBaseRetrofit() }

    singleton<Retrofit.Builder>("RETROFIT")
    { provideRetrofit() }

    // A factory, so each lookup builds a new ConnectivityChecker from the application Context.
    factory<ConnectivityProvider>()
    { provideAppPreferences() }

    // The two gateway factories use RETROFIT. The GFK and Content Stack factories use
    // BASE_RETROFIT, whose client has no authenticator, application interceptors or mutual TLS.
    singleton<ApiServiceFactory>("OLD_GW_REMOTE_SOURCE_PROVIDER")
    { provideOldGatewaySource() }

    singleton<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER")
    { provideGatewaySource() }

    singleton<ApiServiceFactory>("GFK_REMOTE_SOURCE_PROVIDER")
    { provideGfkSource() }

    singleton<ApiServiceFactory>("CONTENT_STACK_REMOTE_SOURCE_PROVIDER")
    { provideContentStackSource() }

    // A factory, so each resolve builds a new EnvironmentInterceptor. The singleton
    // ContentStackServiceFactory takes one when it is first built.
    factory<EnvironmentInterceptor>()
    { provideAuthApi() }

}

/**
 * The cache lives in the application's cacheDir and is capped at 20 × 1024 × 1024 = 20,971,520
 * bytes. Because it is a singleton, one instance and one directory serve both clients.
 */
private fun ProviderDsl.provideHttpCache(): Cache {
    return Cache(
        (context.resolve(Key.of(Context::class.java, "APPLICATION_CONTEXT"), true).value as Context).cacheDir,
        20L * 1024 * 1024 // 20MB
    )
}

/**
 * Each getInstance call throws if the platform lacks PKCS12, X509 or TLSv1.2. As a singleton,
 * these four objects are created once and held by the one reader.
 */
private fun ProviderDsl.provideCertificateReader() = CertificateReader(
    keyStore = KeyStore.getInstance("PKCS12"),
    trustManagerFactory = TrustManagerFactory.getInstance(
        TrustManagerFactory.getDefaultAlgorithm()
    ),
    keyManagerFactory = KeyManagerFactory.getInstance(
        "X509"
    ),
    sslContext = SSLContext.getInstance("TLSv1.2")
)

/**
 * Wraps the unnamed Moshi binding. The result is a single converter instance that both Retrofit
 * builders add.
 */
private fun ProviderDsl.provideConverterFactory(): MoshiConverterFactory {
    return MoshiConverterFactory.create(context.resolve(Key.of(Moshi::class.java, null), true).value as Moshi)
}

/**
 * Combines the application Context with the named certificate reader. HTTP_CLIENT applies the
 * result through withMutualTls.
 */
private fun ProviderDsl.provideMtlsConfig() = MutualTlsAdapter(
    context = context.resolve(Key.of(Context::class.java, "APPLICATION_CONTEXT"), true).value as Context,
    certificateReader = context.resolve(
        Key.of(CertificateReader::class.java, "MTLS_CERTIFICATE_READER"), true
    ).value as CertificateReader
)

/**
 * Carries only timeouts, the shared cache and debug interceptors. It adds no application
 * interceptors, no authenticator and no mutual TLS, so requests made through BASE_RETROFIT go out
 * without them.
 */
private fun ProviderDsl.provideBaseHttpClient(): OkHttpClient {
    // The cast to Iterable<Interceptor> is unchecked because of type erasure, so a wrong element type
    // fails only when an element is used. An empty Iterable adds nothing.
    val debugInterceptors = context.resolve(
        Key.of(List::class.java, "DEBUG_INTERCEPTORS"), true
    ).value as Iterable<Interceptor>
    // The 20 second callTimeout spans the whole call. A connect that takes 8 seconds leaves 12
    // seconds for the rest, even though readTimeout alone would allow 20.
    return OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .callTimeout(20, TimeUnit.SECONDS)
        .cache(context.resolve(Key.of(Cache::class.java, null), true).value as Cache)
        .apply {
            debugInterceptors.forEach { interceptor ->
                addInterceptor(interceptor)
            }
        }
        .build()
}

/**
 * Same four durations (10, 20, 10, 20 seconds) and the same single Cache instance as the base
 * client. This client also adds the authenticator, network interceptors and mutual TLS, and backs
 * the "RETROFIT" builder used by both gateway sources.
 */
private fun ProviderDsl.provideHttpClient(): OkHttpClient {
    val appInterceptors = context.resolve(
        Key.of(List::class.java, "APPLICATION_INTERCEPTORS"), true
    ).value as Iterable<Interceptor>
    // Resolved as AccessTokenAuthenticator but cast to Authenticator, so that binding must stay an
    // okhttp3.Authenticator subtype or the cast fails here.
    val authenticator = context.resolve(
        Key.of(AccessTokenAuthenticator::class.java, "ACCESS_TOKEN_AUTHENTICATOR"), true
    ).value as Authenticator
    val debugInterceptors = context.resolve(
        Key.of(List::class.java, "DEBUG_INTERCEPTORS"), true
    ).value as Iterable<Interceptor>
    val networkInterceptors = context.resolve(
        Key.of(List::class.java, "NETWORK_INTERCEPTORS"), true
    ).value as Iterable<Interceptor>
    val mtlsConfig = context.resolve(Key.of(MutualTlsAdapter::class.java, null), true).value as MutualTlsAdapter
    return OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .callTimeout(20, TimeUnit.SECONDS)
        .cache(context.resolve(Key.of(Cache::class.java, null), true).value as Cache)
        .apply {
            // Application interceptors go in before debug interceptors, so the debug ones see each
            // request as already changed by the application list.
            appInterceptors.forEach { interceptor ->
                addInterceptor(interceptor)
            }
            debugInterceptors.forEach { interceptor ->
                addInterceptor(interceptor)
            }
            // addNetworkInterceptor places these nearer the wire than the addInterceptor calls
            // above, after cache lookup, so they do not run for responses served from the cache.
            networkInterceptors.forEach { interceptor ->
                addNetworkInterceptor(interceptor)
            }
        }
        .authenticator(authenticator)
        .withMutualTls(mtlsConfig)
        .build()
}

/**
 * The builder has a client and a converter but no base URL, and Retrofit's build() throws until
 * one is set. As a singleton, every resolve returns this same mutable builder.
 */
private fun ProviderDsl.provideBaseRetrofit(): Retrofit.Builder {
    return Retrofit.Builder()
        .client(context.resolve(Key.of(OkHttpClient::class.java, "BASE_HTTP_CLIENT"), true).value as OkHttpClient)
        .addConverterFactory(context.resolve(Key.of(MoshiConverterFactory::class.java, null), true).value as MoshiConverterFactory)
}

/**
 * Same shape as BASE_RETROFIT, but built over the authenticated HTTP_CLIENT.
 */
private fun ProviderDsl.provideRetrofit(): Retrofit.Builder {
    return Retrofit.Builder()
        .client(context.resolve(Key.of(OkHttpClient::class.java, "HTTP_CLIENT"), true).value as OkHttpClient)
        .addConverterFactory(context.resolve(Key.of(MoshiConverterFactory::class.java, null), true).value as MoshiConverterFactory)
}

/**
 * Needs only the application Context.
 */
private fun ProviderDsl.provideAppPreferences() = ConnectivityChecker(
    applicationContext = context.resolve(Key.of(Context::class.java, "APPLICATION_CONTEXT"), true).value as Context
)

/**
 * Takes the RETROFIT builder together with EnvironmentUrls.
 */
private fun ProviderDsl.provideOldGatewaySource() = UrlServiceFactory(
    retrofitBuilder = context.resolve(Key.of(Retrofit.Builder::class.java, "RETROFIT"), true).value as Retrofit.Builder,
    environmentUrls = context.resolve(Key.of(EnvironmentUrls::class.java, null), true).value as EnvironmentUrls
)

private fun ProviderDsl.provideGatewaySource() = EnvironmentServiceFactory(
    retrofitBuilder = context.resolve(Key.of(Retrofit.Builder::class.java, "RETROFIT"), true).value as Retrofit.Builder,
    environmentUrls = context.resolve(Key.of(EnvironmentUrls::class.java, null), true).value as EnvironmentUrls
)

/**
 * Takes only the BASE_RETROFIT builder.
 */
private fun ProviderDsl.provideGfkSource() = PixelServiceFactory(
    retrofitBuilder = context.resolve(Key.of(Retrofit.Builder::class.java, "BASE_RETROFIT"), true).value as Retrofit.Builder
)

/**
 * Takes the BASE_RETROFIT builder plus one EnvironmentInterceptor, resolved once because this
 * binding is a singleton.
 */
private fun ProviderDsl.provideContentStackSource() = ContentStackServiceFactory(
    retrofitBuilder = context.resolve(Key.of(Retrofit.Builder::class.java, "BASE_RETROFIT"), true).value as Retrofit.Builder,
    environmentInterceptor = context.resolve(
        Key.of(EnvironmentInterceptor::class.java, null), true
    ).value as EnvironmentInterceptor
)

/**
 * Depends only on EnvironmentUrls.
 */
private fun ProviderDsl.provideAuthApi() = EnvironmentInterceptor(
    environmentUrls = context.resolve(Key.of(EnvironmentUrls::class.java, null), true).value as EnvironmentUrls
)
