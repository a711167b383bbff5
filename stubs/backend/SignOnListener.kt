/*
 * Stand-in for the sign-on service's address: AppAuth talks to the OpenID provider over HTTPS only,
 * so the backend stand-in also listens for it on a second loopback port with TLS. The key pair and
 * its self-signed certificate for the loopback address are made once per run with the JDK's keytool;
 * this machine trusts that certificate (as a device trusts the provider's), and the account realm
 * setting points at the listener.
 */
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import environment.EnvironmentSettings
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyStore
import java.security.Security
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.concurrent.Executor
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager

object SignOnListener {
    private const val PASSWORD = "sign-on-stand-in"

    private val loopback: String get() = InetAddress.getLoopbackAddress().hostAddress

    private val sslContext: SSLContext by lazy {
        val file = File.createTempFile("sign-on", ".p12").apply { delete(); deleteOnExit() }
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        val process = ProcessBuilder(
            keytool, "-genkeypair", "-alias", "sign-on", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
            "-dname", "CN=localhost", "-ext", "SAN=ip:$loopback,dns:localhost", "-storetype", "PKCS12",
            "-keystore", file.path, "-storepass", PASSWORD, "-keypass", PASSWORD,
        ).redirectErrorStream(true).start()
        val output = process.inputStream.readBytes().toString(Charsets.UTF_8)
        check(process.waitFor() == 0) { "keytool failed: $output" }
        val keyStore = KeyStore.getInstance("PKCS12").apply { file.inputStream().use { load(it, PASSWORD.toCharArray()) } }
        val keys = KeyManagerFactory.getInstance("SunX509").apply { init(keyStore, PASSWORD.toCharArray()) }
        val certificate = keyStore.getCertificate("sign-on") as X509Certificate
        // Under Robolectric, Conscrypt is the first security provider and the JDK's own TLS fails to
        // start beside it; TLS then goes through Conscrypt.
        val context = Security.getProvider("Conscrypt")?.let { SSLContext.getInstance("TLS", it) } ?: SSLContext.getInstance("TLS")
        context.apply { init(keys.keyManagers, arrayOf(TrustOnly(certificate)), null) }
    }

    /** Trusts the sign-on service's certificate and no other. */
    private class TrustOnly(private val certificate: X509Certificate) : X509TrustManager {
        override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) = check(chain)
        override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) = check(chain)
        override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf(certificate)

        private fun check(chain: Array<out X509Certificate>) {
            if (chain.firstOrNull() != certificate) throw CertificateException("not the sign-on service's certificate")
        }
    }

    /** Serves [handler] over HTTPS on a free loopback port and points the account realm setting at it. */
    fun start(executor: Executor, handler: (HttpExchange) -> Unit): HttpsServer {
        val context = sslContext
        HttpsURLConnection.setDefaultSSLSocketFactory(context.socketFactory)
        val https = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        https.httpsConfigurator = HttpsConfigurator(context)
        https.createContext("/") { exchange -> exchange.use { handler(it) } }
        https.executor = executor
        https.start()
        EnvironmentSettings.accountRealmUrl = "https://$loopback:${https.address.port}$REALM"
        return https
    }

    const val REALM = "/realms/sso"
}
