/*
 * Adds an OkHttp builder extension that hands the builder to a MutualTlsAdapter and returns it, so
 * the call can sit in a builder chain.
 */
package app.network

import okhttp3.OkHttpClient

fun OkHttpClient.Builder.withMutualTls(adapter: MutualTlsAdapter): OkHttpClient.Builder = also(adapter::configureClient)
