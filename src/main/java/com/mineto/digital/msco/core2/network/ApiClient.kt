/*
 * Wraps the backend's HTTP endpoints and the market lookups in suspend functions that return a
 * Result instead of throwing. Each call builds only a relative path, query or body. The shared
 * client's defaultRequest adds protocol, host, port, path prefix and headers, read from companion
 * fields and app-wide singletons. ContentNegotiation then decodes the JSON body into the asked-for
 * type. Because expectSuccess is on, 3xx, 4xx and 5xx responses throw and are mapped to HttpError.
 * An unknown host becomes ConnectionError and anything else becomes Error. The companion's host,
 * deviceType and hostAppVersion must be assigned before the first request, because the per-request
 * setup reads them.
 */
package com.mineto.digital.msco.core2.network

import android.content.Context
import com.mineto.digital.msco.api.valnotra.ValnoTraClient
import com.mineto.digital.msco.api.valnotra.data.SGE
import com.mineto.digital.msco.core.networking.site.Beacon
import com.mineto.digital.msco.core.networking.site.SiteResponse
import com.mineto.digital.msco.core.networking.site.SitesResponse
import com.mineto.digital.msco.core.site.ISiteDao
import com.mineto.digital.msco.core.support.PersistenceProvider
import com.mineto.digital.msco.core.support.preference.MscoSettings
import com.mineto.digital.msco.core.user.UserProfileRepositoryProvider
import com.mineto.digital.msco.core2.cart.repository.CartRepository
import com.mineto.digital.msco.core2.valnotra.MarketRepository
import com.mineto.digital.msco.core2.network.cart.CartEvaluationRequest
import com.mineto.digital.msco.core2.network.cart.CartEvaluationResponse
import com.mineto.digital.msco.core2.network.feedback.SendFeedback
import com.mineto.digital.msco.core2.network.payment.InitPaymentRequest
import com.mineto.digital.msco.core2.network.payment.InitPaymentResponse
import com.mineto.digital.msco.core2.network.payment.PaymentActionResponse
import com.mineto.digital.msco.core2.network.recommendations.Recommendation
import com.mineto.digital.msco.core2.network.scanner.CreateFractionalQuantityProductRequest
import com.mineto.digital.msco.core2.network.scanner.ProductScanResponse
import com.mineto.digital.msco.core2.network.scanner.ScannedProduct
import com.mineto.digital.msco.core2.network.scanner.VoucherScanResponse
import com.mineto.digital.msco.util.ConnectionError
import com.mineto.digital.msco.util.Error
import com.mineto.digital.msco.util.HttpError
import com.mineto.digital.msco.util.Result
import com.mineto.digital.msco.util.Success
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.EMPTY
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.URLProtocol
import io.ktor.http.appendPathSegments
import io.ktor.http.contentType
import io.ktor.http.encodedPath
import io.ktor.http.path
import io.ktor.serialization.kotlinx.json.json
import java.net.UnknownHostException
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException
import kotlin.uuid.ExperimentalUuidApi
import kotlinx.serialization.json.Json

/**
 * Holds two clients that differ only in path prefix. The app endpoints sit under the REST prefix,
 * while market detection goes through a client with no prefix. Every method turns failures into a
 * Result instead of throwing; only a cancellation of the calling coroutine is rethrown.
 */
class ApiClient private constructor(
    private val client: HttpClient,
    rewriteClient: HttpClient,
) : ISiteDao {

    /**
     * Built on the client with an empty prefix, so the market lookups resolve from the host root
     * rather than under the REST prefix; the request paths themselves are set inside
     * ValnoTraClient.
     */
    private val valnoTraClient =
        ValnoTraClient(rewriteClient)

    /**
     * Sends a GET (the default method) to payment/cancel/{transactionId} and reports only whether
     * the server answered with a 2xx status.
     */
    suspend fun cancelPayment(transactionId: String): Result<Unit> {
        return try {
            val response = client.request {
                url {
                    path("payment/cancel")
                    // Adds the id as an encoded path segment after the relative path, e.g.
                    // transactionId "T1" gives payment/cancel/T1 under the prefix.
                    appendPathSegments(transactionId)
                }
            }

            // Asking for Unit carries no payload back, so a 2xx response of any content becomes
            // Success(Unit).
            Success(response.call.body<Unit>())
        } catch (e: RedirectResponseException) {
            // These three branches exist only because expectSuccess is true: 3xx, 4xx and 5xx each
            // surface as the matching response exception, and the numeric status plus the parsed
            // error body are kept.
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: ClientRequestException) {
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: ServerResponseException) {
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: UnknownHostException) {
            // Only connection and unexpected failures are logged. HTTP status errors
            // are returned without it.
            logging.Logger.d(e)
            ConnectionError(cause = e)
        } catch (e: CancellationException) {
            // Must come before the generic Exception branch, since CancellationException is itself
            // an Exception; otherwise a cancelled coroutine would be reported as Error and keep
            // running as if the call had finished.
            throw e
        } catch (e: Exception) {
            logging.Logger.d(e)
            // Also catches body decoding failures and unassigned lateinit companion fields read
            // during request setup.
            Error("Unexpected error during network call", e)
        }
    }

    /**
     * Posts the request object as JSON to product/addtocartaction and decodes the reply as a
     * ScannedProduct.
     */
    suspend fun createFractionalQuantityProduct(
        requestBody: CreateFractionalQuantityProductRequest,
    ): Result<ScannedProduct> {
        return try {
            val response = client.request {
                url {
                    path("product/addtocartaction")
                }
                method = HttpMethod.Post
                // Serialized by ContentNegotiation with the companion json instance; the
                // Content-Type header comes from defaultRequest.
                setBody(requestBody)
            }

            Success(response.call.body<ScannedProduct>())
        } catch (e: RedirectResponseException) {
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: ClientRequestException) {
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: ServerResponseException) {
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: UnknownHostException) {
            logging.Logger.d(e)
            ConnectionError(cause = e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logging.Logger.d(e)
            Error("Unexpected error during network call", e)
        }
    }

    /**
     * Posts the cart to basket/evaluate and returns the server's evaluation; nothing is cached
     * here, so every call is a new round trip.
     */
    suspend fun evaluateCart(requestBody: CartEvaluationRequest): Result<CartEvaluationResponse> {
        return try {
            val response = client.request {
                url {
                    path("basket/evaluate")
                }
                method = HttpMethod.Post
                setBody(requestBody)
            }
            Success(response.call.body<CartEvaluationResponse>())
        } catch (e: RedirectResponseException) {
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: ClientRequestException) {
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: ServerResponseException) {
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: UnknownHostException) {
            logging.Logger.d(e)
            ConnectionError(cause = e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logging.Logger.d(e)
            Error("Unexpected error during network call", e)
        }
    }

    /**
     * Looks up the current market from the beacons seen nearby, through ValnoTraClient rather than
     * the prefixed client, then converts the result to the site model used by ISiteDao.
     */
    override suspend fun getMarketByBeacons(beacons: List<Beacon>): Result<SiteResponse> {
        return try {
            // Copies only major and minor into the ValnoTra beacon type, so any other beacon data
            // is not sent; an empty input list is passed on as an empty list.
            val valnoTraBeacons = beacons.map {
                com.mineto.digital.msco.api.valnotra.data.Beacon(majorId = it.major, minorId = it.minor)
            }

            // Response exceptions raised here come from the prefix-less client, which is also
            // created with expectSuccess, so they land in the same HttpError branches.
            val sge = valnoTraClient.getMarketByBeacons(valnoTraBeacons)

            Success(sge.toSiteResponse())
        } catch (e: RedirectResponseException) {
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: ClientRequestException) {
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: ServerResponseException) {
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: UnknownHostException) {
            logging.Logger.d(e)
            ConnectionError(cause = e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logging.Logger.d(e)
            Error("Unexpected error during network call", e)
        }
    }

    /**
     * Resolves one market from its external id via ValnoTraClient and maps it to a SiteResponse;
     * failures are mapped exactly as for the other calls.
     */
    override suspend fun getMarketByWwIdent(externalSiteId: String): Result<SiteResponse> {
        return try {
            val sge = valnoTraClient.getMarketByWwIdent(externalSiteId)
            Success(sge.toSiteResponse())
        } catch (e: RedirectResponseException) {
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: ClientRequestException) {
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: ServerResponseException) {
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: UnknownHostException) {
            logging.Logger.d(e)
            ConnectionError(cause = e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logging.Logger.d(e)
            Error("Unexpected error during network call", e)
        }
    }

    /**
     * Only one market comes back from ValnoTraClient, so the result is a one-element list
     * regardless of how many markets lie inside the radius.
     */
    override suspend fun getNearbyMarkets(latitude: Double, longitude: Double, maxDistanceInMeter: Int): Result<SitesResponse> {
        return try {
            // Passes longitude before latitude, the reverse of this method's own parameter order.
            // The market type is a fixed SGE constant looked up by name, and valueOf would throw
            // IllegalArgumentException if no entry matched, which ends in the generic Error
            // branch.
            val sge = valnoTraClient.getMarketByLocation(
                longitude,
                latitude,
                SGE.valueOf("rewe".uppercase()),
                maxDistanceInMeter,
            )

            // Wraps the single market returned in a list, so numOfEntries is always 1 however
            // large maxDistanceInMeter is.
            Success(SitesResponse(sites = listOf(sge.toSiteResponse()), numOfEntries = 1))
        } catch (e: RedirectResponseException) {
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: ClientRequestException) {
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: ServerResponseException) {
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: UnknownHostException) {
            logging.Logger.d(e)
            ConnectionError(cause = e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logging.Logger.d(e)
            Error("Unexpected error during network call", e)
        }
    }

    /**
     * Fetches the next payment step for a transaction with a GET; the id travels as a query
     * parameter, unlike cancelPayment, where it is a path segment.
     */
    suspend fun getPaymentAction(transactionId: String): Result<PaymentActionResponse> {
        return try {
            val response = client.request {
                url {
                    path("payment/action")
                    // Resolves to HttpRequestBuilder.parameter from the outer receiver and adds a
                    // query parameter, e.g. payment/action?transactionId=T1.
                    parameter("transactionId", transactionId)
                }
            }

            Success(response.call.body<PaymentActionResponse>())
        } catch (e: RedirectResponseException) {
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: ClientRequestException) {
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: ServerResponseException) {
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: UnknownHostException) {
            logging.Logger.d(e)
            ConnectionError(cause = e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logging.Logger.d(e)
            Error("Unexpected error during network call", e)
        }
    }

    /**
     * Looks up a scanned code for one site; both values become path segments.
     */
    suspend fun getProductByScancode(code: String, siteId: String): Result<ProductScanResponse> {
        return try {
            val response = client.request {
                url {
                    path("product/scan")
                    appendPathSegments(code)
                    // Segment order matters: code "4001" and siteId "S9" give
                    // product/scan/4001/S9.
                    appendPathSegments(siteId)
                }
            }
            Success(response.call.body<ProductScanResponse>())
        } catch (e: RedirectResponseException) {
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: ClientRequestException) {
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: ServerResponseException) {
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: UnknownHostException) {
            logging.Logger.d(e)
            ConnectionError(cause = e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logging.Logger.d(e)
            Error("Unexpected error during network call", e)
        }
    }

    /**
     * Fetches recommendations for a shopping session at a site, passing both as query parameters.
     */
    suspend fun getRecommendations(
        shoppingSessionId: String,
        siteId: String,
    ): Result<List<Recommendation>> {
        return try {
            val response = client.request {
                url {
                    path("product/recommendations")
                    parameter("shoppingSessionId", shoppingSessionId)
                    parameter("siteId", siteId)
                }
            }
            // A JSON array decodes straight into the list; an empty array yields Success with an
            // empty list, not an error.
            Success(response.call.body<List<Recommendation>>())
        } catch (e: RedirectResponseException) {
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: ClientRequestException) {
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: ServerResponseException) {
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: UnknownHostException) {
            logging.Logger.d(e)
            ConnectionError(cause = e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logging.Logger.d(e)
            Error("Unexpected error during network call", e)
        }
    }

    /**
     * Resolves a scanned voucher code with a GET to voucher/scan/{code}.
     */
    suspend fun getVoucherByScancode(code: String): Result<VoucherScanResponse> {
        return try {
            val response = client.request {
                url {
                    path("voucher/scan")
                    appendPathSegments(code)
                }
            }
            Success(response.call.body<VoucherScanResponse>())
        } catch (e: RedirectResponseException) {
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: ClientRequestException) {
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: ServerResponseException) {
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: UnknownHostException) {
            logging.Logger.d(e)
            ConnectionError(cause = e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logging.Logger.d(e)
            Error("Unexpected error during network call", e)
        }
    }

    /**
     * Starts a payment by posting the request body to payment/init and returns the server's init
     * response.
     */
    suspend fun initPayment(requestBody: InitPaymentRequest): Result<InitPaymentResponse> {
        return try {
            val response = client.request {
                url {
                    path("payment/init")
                }
                method = HttpMethod.Post
                setBody(requestBody)
            }

            Success(response.call.body<InitPaymentResponse>())
        } catch (e: RedirectResponseException) {
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: ClientRequestException) {
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: ServerResponseException) {
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: UnknownHostException) {
            logging.Logger.d(e)
            ConnectionError(cause = e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logging.Logger.d(e)
            Error("Unexpected error during network call", e)
        }
    }

    /**
     * Posts user feedback as JSON to feedback/app; as with cancelPayment, only success or failure
     * is reported.
     */
    suspend fun sendUserFeedback(sendFeedback: SendFeedback): Result<Unit> {
        return try {
            val response = client.request {
                url {
                    path("feedback/app")
                }
                method = HttpMethod.Post
                setBody(sendFeedback)
            }

            Success(response.call.body<Unit>())
        } catch (e: RedirectResponseException) {
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: ClientRequestException) {
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: ServerResponseException) {
            HttpError(e.response.status.value, e.response.getBaseError())
        } catch (e: UnknownHostException) {
            logging.Logger.d(e)
            ConnectionError(cause = e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logging.Logger.d(e)
            Error("Unexpected error during network call", e)
        }
    }

    companion object {

        /**
         * Created on first access, and lazy's default synchronization ensures both clients are
         * built once even if threads race. Creating the instance does not read host, but the first
         * request does.
         */
        val instance: ApiClient by lazy {
            ApiClient(
                client = createHttpClient(),
                rewriteClient = createHttpClient(""),
            )
        }

        /**
         * Shared by both clients. ignoreUnknownKeys lets the server add fields without breaking
         * decoding, and isLenient accepts loosely formatted JSON such as unquoted strings.
         */
        val json = Json {
            ignoreUnknownKeys = true
            isLenient = true
        }

        /**
         * Read by defaultRequest on every request, so changing it later redirects all subsequent
         * calls of both clients.
         */
        lateinit var host: String
        /**
         * 0 leaves the port unset, so Ktor uses the protocol's default, e.g. 443 for HTTPS.
         */
        var port: Int = 0
        var protocol: URLProtocol = URLProtocol.HTTPS

        lateinit var context: Context

        /**
         * Read only once, when clientInfo is first built, so assigning it after the first request
         * has no effect on that header.
         */
        lateinit var deviceType: String

        /**
         * Read on each request for X-MSCO-APP-VERSION, but captured once inside clientInfo, so a
         * later change makes the two headers differ.
         */
        lateinit var hostAppVersion: String

        /**
         * Device type;Operating system incl. version;SDK version;Host app version
         */
        private val clientInfo: String by lazy {
            // Computed once on first use. Example: deviceType "phone", release "14" and
            // hostAppVersion "5.2" give "phone;android;14;1.3.0;5.2".
            String.format(
                Locale.ENGLISH,
                "%s;android;%s;%s;%s",
                deviceType,
                android.os.Build.VERSION.RELEASE,
                "1.3.0",
                hostAppVersion,
            )
        }

        /**
         * The default prefix is used for the app endpoints; passing an empty string yields the
         * client whose paths start at the root.
         */
        @OptIn(ExperimentalUuidApi::class)
        private fun createHttpClient(pathPrefix: String = "/chronosear/rest/21"): HttpClient {
            return HttpClient(OkHttp) {
                // Makes non-2xx responses throw the response exceptions caught in every method
                // above, instead of returning them as normal responses.
                expectSuccess = true

                engine {}

                install(ContentNegotiation) {
                    json(json)
                }

                // Messages are produced at ALL level but sent to Logger.EMPTY, which drops them,
                // so nothing is written.
                install(Logging) {
                    logger = Logger.EMPTY
                    level = LogLevel.ALL
                }

                // The block runs for each request, so the headers below reflect the session,
                // market and user at send time, not at client creation.
                defaultRequest {
                    url {
                        protocol = ApiClient.protocol
                        host = ApiClient.host
                        port = ApiClient.port
                        // Prepending the prefix and a slash lets relative paths such as
                        // payment/cancel resolve under it, e.g.
                        // /chronosear/rest/21/payment/cancel; with the empty prefix the base is
                        // just the root.
                        encodedPath = pathPrefix + '/' + encodedPath
                    }

                    headers {
                        // Set on every request, GETs included.
                        contentType(ContentType.Application.Json)

                        // The same session id is sent under two header names, so both always carry
                        // the same value.
                        val shoppingSessionId = CartRepository.instance.shoppingSessionId.toString()
                        append("X-LORRILIX-SHOPPINGSESSIONID", shoppingSessionId)
                        append("X-MSCO-SESSION-ID", shoppingSessionId)

                        val market = MarketRepository.instance.market.value
                        // Without a current market, neither the WWIDENT nor the SITEID header is
                        // sent. A market with a null lorrilixId sends only WWIDENT.
                        if (market != null) {
                            append("X-MSCO-WWIDENT", market.wwIdent)
                            @OptIn(ExperimentalUuidApi::class)
                            market.lorrilixId?.toString()?.let {
                                append("X-LORRILIX-SITEID", it)
                            }
                        }

                        append("X-LORRILIX-CLIENT-INFO", clientInfo)

                        // The stored server user id is repeated under three header names.
                        val serverUserId = PersistenceProvider.instance.getServerUserId()
                        append("suid", serverUserId)
                        append("deviceId", serverUserId)
                        append("X-MSCO-DEVICE-ID", serverUserId)

                        // customerId is added only while a user id is known; otherwise the header
                        // is absent rather than empty.
                        UserProfileRepositoryProvider.repository.userId.value?.let {
                            append("customerId", it)
                        }

                        // The OS header takes one fixed value when the setting is on; otherwise it
                        // carries the OS release, e.g. "android-14".
                        val platform = if (MscoSettings.customerMdeUiEnabled) {
                            "PS20"
                        } else {
                            "android-${android.os.Build.VERSION.RELEASE}"
                        }

                        append("X-MSCO-OS", platform)
                        append("X-MSCO-SDK-VERSION", "1.3.0")
                        append("X-MSCO-APP-VERSION", hostAppVersion)

                        // Read through the getter on each request, so it follows changes to the
                        // device locale.
                        append("Accept-Language", languageHeaderValue)
                    }
                }
            }
        }

        /** The device's default language code in `xx` or `xx-XX` format. */
        private val languageHeaderValue: String
            get() {
                // Example: a default locale of en_US gives "en-US", and one with only "de" and no
                // country gives "de".
                val language = Locale.getDefault().language
                val country = Locale.getDefault().country
                val languageCode = StringBuilder(language)
                if (country.isNotEmpty()) {
                    languageCode.append("-$country")
                }
                return languageCode.toString()
            }
    }
}
