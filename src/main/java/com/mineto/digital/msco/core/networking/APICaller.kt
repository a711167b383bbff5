/*
 * Builds one OkHttp client and one Retrofit instance for the server API, and hands out Retrofit
 * service proxies that are created on first access and then cached in fields. The client is built
 * only once MscoSetup.isFinished first reports true, and every service getter needs that to have
 * happened. Every request goes through one interceptor that adds language, device, customer,
 * market, shopping-session and loyalty headers, all read at send time. resetBaseUrl and clearCache
 * drop the cached services and rebuild the client and Retrofit, so callers should fetch services
 * again afterwards instead of keeping old references.
 */
package com.mineto.digital.msco.core.networking

import android.content.pm.PackageManager
import android.os.Build
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.mineto.digital.msco.common.LoyaltyHelper
import com.mineto.digital.msco.core.MscoSetup
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.networking.retrofit.ResultCallAdapterFactory
import com.mineto.digital.msco.core.networking.cart.CartRestService
import com.mineto.digital.msco.core.networking.payment.PaymentRestService
import com.mineto.digital.msco.core.networking.product.ProductRestService
import com.mineto.digital.msco.core.networking.search.SearchRestService
import com.mineto.digital.msco.core.networking.userfeedback.UserFeedbackRestService
import com.mineto.digital.msco.core.networking.version.VersionInfoRestService
import com.mineto.digital.msco.core.networking.voucher.VoucherRestService
import com.mineto.digital.msco.core.networking.site.SiteRestService
import com.mineto.digital.msco.core.networking.trace.TraceRestService
import com.mineto.digital.msco.core.support.PersistenceProvider
import com.mineto.digital.msco.core.user.UserProfileRepositoryProvider
import com.mineto.digital.msco.core2.cart.repository.CartRepository
import com.mineto.digital.msco.core2.valnotra.MarketRepository
import com.mineto.digital.msco.util.util.ContextProvider
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import java.util.Locale
import kotlin.uuid.ExperimentalUuidApi

/*
 * APICaller makes requests and deserializes results from server.
 *
 * Its functionality is divided into several Rest Services:
 *
 * getSiteRestService()
 *
 * getTraceRestService()
 *
*/

@Suppress("ProtectedInFinal", "MemberVisibilityCanBePrivate")
open class APICaller {


    /**
     * Null until createHTTPClient runs; every service getter dereferences it with !!, so the
     * client must exist before any service is requested.
     */
    protected var mRetrofit: Retrofit? = null

    /**
     * Also acts as the "client built" flag: the setup observer and clearCache both check it for
     * null.
     */
    protected var mOkHttpClient: OkHttpClient? = null

    /**
     * Cached proxies, each built from the current mRetrofit on first access; dropRestService nulls
     * them so the next access binds them to a rebuilt Retrofit.
     */
    private var mSiteRestService: SiteRestService? = null
    private var mTraceRestService: TraceRestService? = null
    private var mCartRestService: CartRestService? = null
    private var mPaymentRestService: PaymentRestService? = null
    private var mProductRestService: ProductRestService? = null
    private var mSearchRestService: SearchRestService? = null
    private var mUserFeedbackRestService: UserFeedbackRestService? = null
    private var mVersionInfoRestService: VersionInfoRestService? = null
    private var mVoucherRestService: VoucherRestService? = null

    /**
     * Root URL without the version part; baseUrl appends API_VERSION and a slash, so a value
     * ending in "/api/" becomes ".../api/21/".
     */
    var baseUrlWithoutVersionSuffix: String = ""
        private set

    init {

        // Creates the HTTP client once setup has finished, then stops observing
        MscoSetup.isFinished.observeForever(object : Observer<Boolean> {
            override fun onChanged(isFinished: Boolean) {
                if (isFinished && mOkHttpClient == null) {
                    createHTTPClient()
                    // observeForever has no lifecycle owner, so this explicit removal is what
                    // stops the observer after the client is built.
                    MscoSetup.isFinished.removeObserver(this)
                }
            }
        })

    }

    ///////////////////
    // Configuration //
    ///////////////////


    @Deprecated("If you want to override the userId, use com.mineto.digital.msco.core.user.UserProfileRepository#setCustomerId(String).")
    protected fun getUserId(): String {
        // Read from persistence on every call, so headers follow changes to the server user id
        // without rebuilding the client.
        return PersistenceProvider.instance.getServerUserId()
    }

    /**
     * Returns the same value as getUserId, so the suid, deviceId and X-MSCO-DEVICEID headers all
     * carry the server user id.
     */
    protected fun getDeviceId(): String {
        return getUserId()
    }

    private fun getGson(): Gson {
        return GsonBuilder()
                .create()
    }

    ///////////////////
    // Headers       //
    ///////////////////


    @OptIn(ExperimentalUuidApi::class)
    private fun getInterceptor(): Interceptor {
        // Runs for every request and reads the repositories at call time; header() replaces any
        // header of the same name that a service method set.
        return Interceptor { chain ->
            val original = chain.request()
            var builder  = original.newBuilder()
                    .header(HEADER_PARAM_LANGUAGE, getLanguageHeaderValue())
                    .header(HEADER_PARAM_SUID, getDeviceId())
                    .header(HEADER_PARAM_DEVICE_ID, getDeviceId())
                    .header(HEADER_PARAM_CLIENT_INFO, getClientInfo())
                    .method(original.method, original.body)

            // Presence is gated on the profile repository's userId, but the value sent is the
            // persisted server user id.
            if (UserProfileRepositoryProvider.repository.userId.value != null)
                builder.header(HEADER_PARAM_CUSTOMER_ID, getUserId())

            builder.header("X-MSCO-DEVICEID", PersistenceProvider.instance.getServerUserId())

            // Store headers are sent only once a market is known. The site id is added only if
            // that market has a lorrilix id.
            MarketRepository.instance.market.value?.let {
                // Inner it is the lorrilix id, not the market; X-MSCO-WWIDENT below uses the
                // market's wwIdent.
                it.lorrilixId?.let {
                    builder.header(HEADER_PARAM_STORE_ID, it.toString())
                }
                builder.header("X-MSCO-WWIDENT", it.wwIdent)
            }

            // The session id goes out under two header names with the same value.
            CartRepository.instance.shoppingSessionId.toString().let {
                builder.header(HEADER_PARAM_SHOPPING_SESSION_ID, it)
                builder.header("X-MSCO-SHOPPINGSESSION", it)
            }

            // Vouchers become a name-to-id map; with duplicate names, associate keeps the last id.
            // The header is sent even when the cart has no vouchers.
            CartRepository.instance.cart.value.vouchers.associate { it.name to it.id }
                .let {
                    builder.header("X-LORRILIX-LOYALTY", LoyaltyHelper.toHeader(it))
                }

            chain.proceed(builder.build())
        }
    }


    /**
     * If no context is available the first field is empty, e.g. ";android;<release>;1.3.0;<app
     * version>".
     */
    private fun getClientInfo(): String {

        // Format: Type;OS;OS-Version;Shopbox-Version;ShopApp-Version
        var clientInfo = String.format(Locale.ENGLISH,
                "%s;%s;%s;%s;%s",
                ContextProvider.getContext()?.getString(R.string.sc_device_type) ?: "",
                "android",
                Build.VERSION.RELEASE,
                "1.3.0",
                getAppVersionName())
        return clientInfo
    }

    /**
     * Gives an empty string when there is no context, the package is not found, or versionName is
     * null.
     */
    private fun getAppVersionName(): String {
        var version = ""
        try {
            val context = ContextProvider.getContext()
            version = context?.packageManager?.
                    getPackageInfo(context.packageName, 0)?.
                    versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.d(e)
        }
        return version
    }

    /**
     * Language "de" with country "AT" gives "de-AT"; with no country it gives just "de".
     */
    private fun getLanguageHeaderValue(): String {
        var localeString = Locale.getDefault().language
        val country = Locale.getDefault().country
        if (country.isNotEmpty()) {
            localeString += "-$country"
        }
        return localeString
    }


    ///////////////////
    // Http Client  ///
    ///////////////////

    private fun createOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()

        // Each client gets a fresh in-memory jar, so clearCache and resetBaseUrl discard all
        // cookies.
        builder.cookieJar(LocalCookieJar())

        builder.addInterceptor(getInterceptor())

        return builder.build()
    }

    /**
     * Does nothing before the first client exists; otherwise it drops the services and then
     * rebuilds the client, so the services are recreated against the new Retrofit.
     */
    fun clearCache() {
        if (mOkHttpClient == null) {
            return
        }

        dropRestService()
        createHTTPClient()
    }

    /**
     * The client is created before Retrofit because Retrofit attaches it. baseUrl is read only
     * here, so a later URL change needs a rebuild.
     */
    internal fun createHTTPClient() {
        mOkHttpClient = createOkHttpClient()
        mRetrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .addCallAdapterFactory(ResultCallAdapterFactory.create())
                .client(mOkHttpClient)
                .build()
    }

    protected fun dropRestService() {
        mSiteRestService = null
        mTraceRestService = null
        mCartRestService = null
        mPaymentRestService = null
        mProductRestService = null
        mSearchRestService = null
        mUserFeedbackRestService = null
        mVersionInfoRestService = null
        mVoucherRestService = null
    }

    ///////////////////
    // Rest Services //
    ///////////////////

    val baseUrl: String
        get() = baseUrlWithoutVersionSuffix + API_VERSION + "/"

    /**
     * Open so that a subclass can supply a different site service.
     */
    internal open val siteRestService: SiteRestService
        get() {
            if (mSiteRestService == null) {
                mSiteRestService = mRetrofit!!.create(SiteRestService::class.java)
            }
            return mSiteRestService!!
        }

    /**
     * Same lazy caching as the properties, exposed as a function.
     */
    fun getTraceRestService(): TraceRestService {
        if (mTraceRestService == null) {
            mTraceRestService = mRetrofit!!.create(TraceRestService::class.java)
        }
        return mTraceRestService!!
    }

    val cartRestService: CartRestService
        get() {
            if (mCartRestService == null) {
                mCartRestService = mRetrofit!!.create(CartRestService::class.java)
            }
            return mCartRestService!!
        }

    val paymentRestService: PaymentRestService
        get() {
            if (mPaymentRestService == null) {
                mPaymentRestService = mRetrofit!!.create(PaymentRestService::class.java)
            }
            return mPaymentRestService!!
        }

    internal val productRestService: ProductRestService
        get() {
            if (mProductRestService == null) {
                mProductRestService = mRetrofit!!.create(ProductRestService::class.java)
            }
            return mProductRestService!!
        }

    val searchRestService: SearchRestService
        get() {
            if (mSearchRestService == null) {
                mSearchRestService = mRetrofit!!.create(SearchRestService::class.java)
            }
            return mSearchRestService!!
        }

    val userFeedbackRestService: UserFeedbackRestService
        get() {
            if (mUserFeedbackRestService == null) {
                mUserFeedbackRestService = mRetrofit!!.create(UserFeedbackRestService::class.java)
            }
            return mUserFeedbackRestService!!
        }

    val versionInfoRestService: VersionInfoRestService
        get() {
            if (mVersionInfoRestService == null) {
                mVersionInfoRestService = mRetrofit!!.create(VersionInfoRestService::class.java)
            }
            return mVersionInfoRestService!!
        }

    val voucherRestService: VoucherRestService
        get() {
            if (mVoucherRestService == null) {
                mVoucherRestService = mRetrofit!!.create(VoucherRestService::class.java)
            }
            return mVoucherRestService!!
        }

    /**
     * Stores the URL and rebuilds. If no client exists yet, only the URL is stored, and the setup
     * observer later builds the client with it.
     */
    fun resetBaseUrl(baseUrl: String) {
        baseUrlWithoutVersionSuffix = baseUrl
        clearCache()
    }

    companion object {

        /////////////////
        // Constants  ///
        /////////////////


        const val API_VERSION = 21

        /**
         * Header names used by the interceptor; the X-MSCO-* and X-LORRILIX-LOYALTY names are
         * written inline there.
         */
        protected const val HEADER_PARAM_CLIENT_INFO = "X-LORRILIX-CLIENT-INFO"
        protected const val HEADER_PARAM_CUSTOMER_ID = "customerId"
        protected const val HEADER_PARAM_DEVICE_ID = "deviceId"
        protected const val HEADER_PARAM_LANGUAGE = "Accept-Language"
        protected const val HEADER_PARAM_SHOPPING_SESSION_ID = "X-LORRILIX-SHOPPINGSESSIONID"
        protected const val HEADER_PARAM_STORE_ID = "X-LORRILIX-SITEID"
        protected const val HEADER_PARAM_SUID = "suid"
    }
}
