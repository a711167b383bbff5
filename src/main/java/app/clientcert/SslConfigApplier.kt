package app.clientcert

import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

/**
 * Applies SSL configuration (TrustManager and SSLSocketFactory) to an HTTP client builder.
 */
class SslConfigApplier(
    private val socketFactory: SSLSocketFactory,
    private val trustManager: X509TrustManager
) {
    /**
     * Applies SSL configuration to the given builder.
     *
     * @param target The builder to configure
     */
    fun applyTo(target: OkHttpClient.Builder) {
        // The socket factory and trust manager come from separate setups and are passed together
        // here.
        target.sslSocketFactory(socketFactory, trustManager)
    }
}
