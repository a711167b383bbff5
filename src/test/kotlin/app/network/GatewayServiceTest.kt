/*
 * Checks that EnvironmentServiceFactory, wrapping a Retrofit builder with the Moshi converter and
 * a default EndpointConfig, yields a working SuggestionSearchService against a ShopBackend that is
 * started before each test and stopped after it. One test reads the decoded suggestions. The other
 * adds EnvironmentInterceptor to the OkHttp client and inspects the request that actually went
 * out.
 */
package app.network

import app.network.moshi.MoshiConverterFactory
import app.suggestion2.SuggestionSearchService
import backend.ShopBackend
import com.squareup.moshi.Moshi
import endpoints.EndpointConfig
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit

/** The app's gateway factory builds a Retrofit service whose calls reach the backend stand-in. */
class GatewayServiceTest {
    private lateinit var backend: ShopBackend

    @Before
    fun startBackend() {
        backend = ShopBackend.start()
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * The client defaults to a plain OkHttpClient. Passing a built one lets a test add
     * interceptors while the converter and endpoint config stay the same.
     */
    private fun gateway(client: OkHttpClient = OkHttpClient()): ApiServiceFactory = EnvironmentServiceFactory(
        Retrofit.Builder()
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build())),
        EndpointConfig(),
    )

    @Test
    fun suggestionSearchReturnsTheMatchingProductsWithTheirPrices() = runBlocking {
        val service = gateway().create(SuggestionSearchService::class.java)

        // The expected answer to these arguments is two products, p-3 then p-4, in that order.
        val response = service.searchSuggestions("milch", 1, 2)

        // The !! makes a missing body fail the test with a NullPointerException rather than with
        // an assertion message.
        val suggestions = response.body()!!
        assertEquals(listOf("p-3", "p-4"), suggestions.map { it.rawValues.productId })
        assertEquals("1.19", suggestions[0].tr.price)
        assertEquals("0.10", suggestions[0].tr.savingsAmount)
    }

    @Test
    fun environmentInterceptorNamesTheEnvironmentOnEveryRequest() = runBlocking {
        val client = OkHttpClient.Builder().addInterceptor(EnvironmentInterceptor(EndpointConfig())).build()

        val response = gateway(client).create(SuggestionSearchService::class.java).searchSuggestions("brot", 1, 5)

        // raw().request is the request as it left the client, after the interceptors ran, so its
        // URL carries the parameter the interceptor added. A default EndpointConfig gives "prod".
        assertEquals("prod", response.raw().request.url.queryParameter("environment"))
        assertEquals(listOf("p-7"), response.body()!!.map { it.rawValues.productId })
    }
}
