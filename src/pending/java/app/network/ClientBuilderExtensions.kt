package app.network

import net.jalvovia.HttpClient2

/**
 * Returns the same builder so calls chain; with no certificate data it only logs.
 */
fun HttpClient2.Builder.withMutualTls(adapter: MutualTlsAdapter): HttpClient2.Builder = also(adapter::configureClient)
