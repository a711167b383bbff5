package app.di2

import android.content.Context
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
import network.withMutualTls
import org.rewedigital.katana.Module
import org.rewedigital.katana.m_2
import org.rewedigital.katana.o_2
import retrofit2.Retrofit
import com.squareup.moshi.Moshi

fun networkModule() = Module {
    defineBindings()
}

private fun o_2.defineBindings() {

    singleton<WD.c_2>()
    { provideHttpCache() }

    // provideMtlsConfig looks this reader up by this exact name.
    singleton<CertificateReader>("MTLS_CERTIFICATE_READER")
    { provideCertificateReader() }

    singleton<MutualTlsAdapter>()
    { provideMtlsConfig() }

    // The two WD.z_2 bindings differ only by name, so every lookup must pass the matching name.
    singleton<WD.z_2>("BASE_HTTP_CLIENT")
    { provideBaseHttpClient() }

    singleton<WD.z_2>("HTTP_CLIENT")
    { provideHttpClient() }

    singleton<FE.a_2>()
    { provideConverterFactory() }

    singleton<Retrofit.Builder>("BASE_RETROFIT")
    { provideBaseRetrofit() }

    singleton<Retrofit.Builder>("RETROFIT")
    { provideRetrofit() }

    // A factory builds a new ConnectivityChecker on each lookup, unlike the singletons.
    factory<ConnectivityProvider>()
    { provideAppPreferences() }

    singleton<ApiServiceFactory>("OLD_GW_REMOTE_SOURCE_PROVIDER")
    { provideOldGatewaySource() }

    singleton<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER")
    { provideGatewaySource() }

    singleton<ApiServiceFactory>("GFK_REMOTE_SOURCE_PROVIDER")
    { provideGfkSource() }

    singleton<ApiServiceFactory>("CONTENT_STACK_REMOTE_SOURCE_PROVIDER")
    { provideContentStackSource() }

    factory<EnvironmentInterceptor>()
    { provideAuthApi() }

}

private fun xE.a_2.provideHttpCache(): WD.c_2 {
    return WD.c_2(
        (a().f(m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context).cacheDir,
        20L * 1024 * 1024 // 20MB
    )
}

/**
 * Each getInstance call throws if the platform lacks the PKCS12, "X509" or TLSv1.2 algorithm; as a
 * singleton, this surfaces on first lookup of this reader.
 */
private fun xE.a_2.provideCertificateReader() = CertificateReader(
    keyStore = KeyStore.getInstance("PKCS12"),
    trustFactory = TrustManagerFactory.getInstance(
        TrustManagerFactory.getDefaultAlgorithm()
    ),
    keyFactory = KeyManagerFactory.getInstance(
        "X509"
    ),
    sslContext = SSLContext.getInstance("TLSv1.2")
)

private fun xE.a_2.provideConverterFactory(): FE.a_2 {
    return FE.a_2.f(a().f(m_2.b(Moshi::class.java, null), true).a() as Moshi)
}

private fun xE.a_2.provideMtlsConfig() = MutualTlsAdapter(
    context = a().f(m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context,
    certificateReader = a().f(
        m_2.b(CertificateReader::class.java, "MTLS_CERTIFICATE_READER"), true
    ).a() as CertificateReader
)

/**
 * Carries only the debug interceptors: no authenticator and no mutual TLS. It backs
 * "BASE_RETROFIT", used by the Gfk and Content Stack sources.
 */
private fun xE.a_2.provideBaseHttpClient(): WD.z_2 {
    // The cast to Iterable<WD.w_2> is unchecked because of type erasure, so a wrong element type
    // fails only when an element is used. An empty Iterable adds nothing.
    val debugInterceptors = a().f(
        m_2.b(Iterable::class.java, "DEBUG_INTERCEPTORS"), true
    ).a() as Iterable<WD.w_2>
    return WD.z_2.a_2()
        .g(10, TimeUnit.SECONDS)
        .U(20, TimeUnit.SECONDS)
        .X(10, TimeUnit.SECONDS)
        .f(20, TimeUnit.SECONDS)
        .e(a().f(m_2.b(WD.c_2::class.java, null), true).a() as WD.c_2)
        .apply {
            debugInterceptors.forEach { interceptor ->
                a(interceptor)
            }
        }
        .d()
}

/**
 * Same four durations (10, 20, 10, 20 seconds) and the same single WD.c_2 instance as the base
 * client. This client also adds the authenticator, network interceptors and mutual TLS, and backs
 * the "RETROFIT" builder used by both gateway sources.
 */
private fun xE.a_2.provideHttpClient(): WD.z_2 {
    val appInterceptors = a().f(
        m_2.b(Iterable::class.java, "APPLICATION_INTERCEPTORS"), true
    ).a() as Iterable<WD.w_2>
    val authenticator = a().f(
        m_2.b(WD.b_2::class.java, "ACCESS_TOKEN_AUTHENTICATOR"), true
    ).a() as WD.b_2
    val debugInterceptors = a().f(
        m_2.b(Iterable::class.java, "DEBUG_INTERCEPTORS"), true
    ).a() as Iterable<WD.w_2>
    val networkInterceptors = a().f(
        m_2.b(Iterable::class.java, "NETWORK_INTERCEPTORS"), true
    ).a() as Iterable<WD.w_2>
    val mtlsConfig = a().f(m_2.b(MutualTlsAdapter::class.java, null), true).a() as MutualTlsAdapter
    return WD.z_2.a_2()
        .g(10, TimeUnit.SECONDS)
        .U(20, TimeUnit.SECONDS)
        .X(10, TimeUnit.SECONDS)
        .f(20, TimeUnit.SECONDS)
        .e(a().f(m_2.b(WD.c_2::class.java, null), true).a() as WD.c_2)
        .apply {
            // Application interceptors go in before debug ones, each in its Iterable's order.
            appInterceptors.forEach { interceptor ->
                a(interceptor)
            }
            debugInterceptors.forEach { interceptor ->
                a(interceptor)
            }
            networkInterceptors.forEach { interceptor ->
                b(interceptor)
            }
        }
        .c(authenticator)
        .withMutualTls(mtlsConfig)
        .d()
}

private fun xE.a_2.provideBaseRetrofit(): Retrofit.Builder {
    return Retrofit.Builder()
        .g(a().f(m_2.b(WD.z_2::class.java, "BASE_HTTP_CLIENT"), true).a() as WD.z_2)
        .addConverterFactory(a().f(m_2.b(FE.a_2::class.java, null), true).a() as FE.a_2)
}

private fun xE.a_2.provideRetrofit(): Retrofit.Builder {
    return Retrofit.Builder()
        .g(a().f(m_2.b(WD.z_2::class.java, "HTTP_CLIENT"), true).a() as WD.z_2)
        .addConverterFactory(a().f(m_2.b(FE.a_2::class.java, null), true).a() as FE.a_2)
}

private fun xE.a_2.provideAppPreferences() = ConnectivityChecker(
    applicationContext = a().f(m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context
)

private fun xE.a_2.provideOldGatewaySource() = UrlServiceFactory(
    retrofit = a().f(m_2.b(Retrofit.Builder::class.java, "RETROFIT"), true).a() as Retrofit.Builder,
    environmentUrls = a().f(m_2.b(EnvironmentUrls::class.java, null), true).a() as EnvironmentUrls
)

private fun xE.a_2.provideGatewaySource() = EnvironmentServiceFactory(
    retrofit = a().f(m_2.b(Retrofit.Builder::class.java, "RETROFIT"), true).a() as Retrofit.Builder,
    environmentUrls = a().f(m_2.b(EnvironmentUrls::class.java, null), true).a() as EnvironmentUrls
)

private fun xE.a_2.provideGfkSource() = PixelServiceFactory(
    retrofit = a().f(m_2.b(Retrofit.Builder::class.java, "BASE_RETROFIT"), true).a() as Retrofit.Builder
)

/**
 * Each Content Stack source gets its own EnvironmentInterceptor, because that binding is a
 * factory.
 */
private fun xE.a_2.provideContentStackSource() = ContentStackServiceFactory(
    retrofit = a().f(m_2.b(Retrofit.Builder::class.java, "BASE_RETROFIT"), true).a() as Retrofit.Builder,
    environmentInterceptor = a().f(
        m_2.b(EnvironmentInterceptor::class.java, null), true
    ).a() as EnvironmentInterceptor
)

private fun xE.a_2.provideAuthApi() = EnvironmentInterceptor(
    environmentUrls = a().f(m_2.b(EnvironmentUrls::class.java, null), true).a() as EnvironmentUrls
)
