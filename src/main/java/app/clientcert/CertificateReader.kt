package app.clientcert

import app.logging2.Logger2
import java.io.InputStream
import java.security.KeyStore
import java.security.PrivateKey
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Reads a client certificate and its private key from a key store stream.
 *
 * This class encapsulates all KeyStore-based certificate operations:
 * - Loading certificate files into a KeyStore
 * - Extracting client certificates and private keys
 * - Creating SSLContext and TrustManagers for TLS
 *
 * @see CertificateData for the parsed certificate structure
 * @see ClientCertResponder for applying certificates to WebView
 */
class CertificateReader(
    private val keyStore: KeyStore,
    private val trustManagerFactory: TrustManagerFactory,
    private val keyManagerFactory: KeyManagerFactory,
    private val sslContext: SSLContext
) {
    /**
     * Parses a certificate file and extracts all TLS-related data.
     *
     * @param inputStream Stream of the certificate file
     * @param password The password to decrypt the certificate file
     * @return [CertificateData] containing all extracted certificate data, or null on failure
     */
    fun readCertificateData(inputStream: InputStream, password: CharArray): CertificateData? {
        // Any exception from any step (wrong password, unreadable format, empty store, non-key
        // entry, failed cast) turns into null, so callers cannot tell the causes apart.
        return try {
            // Must run first: every later step reads the same injected key store, which this call
            // reloads and overwrites.
            loadKeyStore(inputStream, password)
            val alias = readFirstAlias(keyStore)
            val privateKey = readPrivateKey(keyStore, alias, password)
            val certificates = readCertificateChain(keyStore, alias)
            val trustManager = createTrustManager(keyStore)
            val socketFactory = createSocketFactory(keyStore, password)

            CertificateData(
                privateKey = privateKey,
                certificates = certificates.toList(),
                trustManager = trustManager,
                socketFactory = socketFactory
            )
        } catch (e: Exception) {
            Logger2.logDebug(
                message = "CertificateReader could not read certificate from resource",
                throwable = e,
                tag = "CertificateReader"
            )
            null
        }
    }

    /**
     * Loads the certificate file into the KeyStore.
     */
    private fun loadKeyStore(inputStream: InputStream, password: CharArray) {
        keyStore.load(inputStream, password)
    }

    /**
     * Reads the first alias from the KeyStore.
     */
    private fun readFirstAlias(keyStore: KeyStore): String {
        // Only the first alias is used and other entries are ignored; on an empty store
        // nextElement throws, which yields null.
        return keyStore.aliases().nextElement()
    }

    /**
     * Reads the private key from the KeyStore.
     */
    private fun readPrivateKey(keyStore: KeyStore, alias: String, password: CharArray): PrivateKey {
        // The store password also unlocks the key; a null or non-private key fails the cast.
        return keyStore.getKey(alias, password) as PrivateKey
    }

    /**
     * Reads the certificate stored under the alias; it is null when it is not an X.509 certificate.
     */
    private fun readCertificateChain(keyStore: KeyStore, alias: String): Array<X509Certificate?> {
        // The array holds exactly one element, null when the alias has no X.509 certificate.
        return arrayOf(keyStore.getCertificate(alias) as? X509Certificate)
    }

    /**
     * Creates a TrustManager from the KeyStore.
     */
    private fun createTrustManager(keyStore: KeyStore): X509TrustManager {
        trustManagerFactory.init(keyStore)
        // Fails if the factory yields no trust managers or the first is not X.509.
        return trustManagerFactory.trustManagers.first() as X509TrustManager
    }

    /**
     * Creates an SSLSocketFactory from the KeyStore.
     */
    private fun createSocketFactory(keyStore: KeyStore, password: CharArray): SSLSocketFactory {
        keyManagerFactory.init(keyStore, password)
        // A null trust manager array makes the context use the default trust managers, so this
        // factory does not use the trust manager built from the key store.
        sslContext.init(keyManagerFactory.keyManagers, null, SecureRandom())
        return sslContext.socketFactory
    }

    companion object
}
