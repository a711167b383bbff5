package app.clientcert

import java.security.PrivateKey
import java.security.cert.X509Certificate
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * Value object containing all data read from a client certificate key store.
 *
 * @property privateKey The client's private key for TLS client authentication
 * @property certificates The certificates stored under the key's alias
 * @property trustManager X509TrustManager initialised from the same key store
 * @property socketFactory SSLSocketFactory configured with this certificate
 */
data class CertificateData(
    val privateKey: PrivateKey,
    val certificates: List<X509Certificate?>,
    val trustManager: X509TrustManager,
    val socketFactory: SSLSocketFactory
)
