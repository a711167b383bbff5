package com.mineto.digital.msco.core.networking

import HE.a_2
import WD.w_2
import WD.z_2
import android.content.pm.PackageManager
import android.os.Build
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.mineto.digital.msco.common.LoyaltyHelper
import com.mineto.digital.msco.core.MscoSetup
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.networking.retrofit.ResultCallAdapterFactory
import com.mineto.digital.msco.core.networking.site.SiteRestService
import com.mineto.digital.msco.core.networking.trace.TraceRestService
import com.mineto.digital.msco.core.support.PersistenceProvider
import com.mineto.digital.msco.core.user.UserProfileRepositoryProvider
import com.mineto.digital.msco.core2.cart.repository.CartRepository
import com.mineto.digital.msco.core2.valnotra.MarketRepository
import com.mineto.digital.msco.util.util.ContextProvider
import retrofit2.Retrofit
import java.util.Locale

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


    protected var mRetrofit: Retrofit? = null

    protected var mOkHttpClient: z_2? = null

    private var mSiteRestService: SiteRestService? = null
    private var mTraceRestService: TraceRestService? = null

    var baseUrlWithoutVersionSuffix: String = ""
        private set

    /**
     * The client is built only once setup reports finished. The observer then removes itself, so
     * later emissions don't rebuild it.
     */
    init {

        // Creates the HTTP client once setup has finished, then stops observing
        MscoSetup.isFinished().observeForever(object : Observer<Boolean> {
            override fun onChanged(aBoolean: Boolean) {
                // If a client already exists, it is kept and not replaced.
                if (aBoolean && mOkHttpClient == null) {
                    createHTTPClient()
                    MscoSetup.isFinished().removeObserver(this)
                }
            }
        })

    }

    ///////////////////
    // Configuration //
    ///////////////////


    @Deprecated("If you want to override the userId, use com.mineto.digital.msco.core.user.UserProfileRepository#setCustomerId(String).")
    protected fun getUserId(): String {
        return PersistenceProvider.instance.serverUserId
    }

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


    private fun getInterceptor(): w_2 {
        // Every request sent through the client gets these headers, with values read again for
        // each request.
        return w_2 { chain ->
            val original = chain.request()
            var builder  = original.i()
                    .a(HEADER_PARAM_LANGUAGE, getLanguageHeaderValue())
                    .a(HEADER_PARAM_SUID, getDeviceId())
                    .a(HEADER_PARAM_DEVICE_ID, getDeviceId())
                    .a(HEADER_PARAM_CLIENT_INFO, getClientInfo())
                    .f(original.h(), original.a())

            // The customer id header is sent only when the profile repository has a user id. Its
            // value comes from the persisted server user id.
            if (UserProfileRepositoryProvider.getRepository().userId.value != null)
                builder.a(HEADER_PARAM_CUSTOMER_ID, getUserId())

            builder.a("X-MSCO-DEVICEID", PersistenceProvider.instance.serverUserId)

            // Store headers are sent only once a market is known. The site id is added only if
            // that market has a lorrilix id.
            MarketRepository.getInstance().market.value?.let {
                it.lorrilixId?.let {
                    builder.a(HEADER_PARAM_STORE_ID, it.toString())
                }
                builder.a("X-MSCO-WWIDENT", it.wwIdent)
            }

            // The same session value is sent under two header names.
            CartRepository.getInstance().shoppingSessionId.toString().let {
                builder.a(HEADER_PARAM_SHOPPING_SESSION_ID, it)
                builder.a("X-MSCO-SHOPPINGSESSION", it)
            }

            // Vouchers are mapped from name to id. If two vouchers share a name, `associate` keeps
            // the last one.
            CartRepository.getInstance().cart.value.vouchers.associate { it.name to it.id }
                .let {
                    builder.a("X-LORRILIX-LOYALTY", LoyaltyHelper.toHeader(it))
                }

            chain.a(builder.b())
        }
    }


    /**
     * Five fields are joined by semicolons. Without a context, the type field is empty, for
     * example ";android;<release>;1.3.0;".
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
     * Returns an empty string if there is no context or the package lookup fails.
     */
    private fun getAppVersionName(): String {
        var version = ""
        try {
            val context = ContextProvider.getContext()
            version = context?.packageManager?.
                    getPackageInfo(context.packageName, 0)?.
                    versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            a_2.a.d(e)
        }
        return version
    }

    /**
     * For example, language "de" with country "DE" gives "de-DE". With no country it gives just
     * "de".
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

    private fun createOkHttpClient(): z_2 {
        val builder = z_2.a_2()

        // A new in-memory jar comes with each client, so rebuilding the client drops all cookies.
        builder.h(LocalCookieJar())

        builder.a(getInterceptor())

        return builder.d()
    }

    /**
     * Does nothing before the first client exists. The URL set in the meantime is picked up when
     * setup finishes.
     */
    fun clearCache() {
        if (mOkHttpClient == null) {
            return
        }

        // Services must be dropped first so they are recreated against the new Retrofit instance.
        dropRestService()
        createHTTPClient()
    }

    internal fun createHTTPClient() {
        mOkHttpClient = createOkHttpClient()
        // The base URL is read only here, so URL changes take effect only after a rebuild.
        mRetrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(EE.a_2.g(getGson()))
                .addCallAdapterFactory(ResultCallAdapterFactory.create())
                .client(mOkHttpClient)
                .build()
    }

    protected fun dropRestService() {
        mSiteRestService = null
        mTraceRestService = null
    }

    ///////////////////
    // Rest Services //
    ///////////////////

    val baseUrl: String
        get() = baseUrlWithoutVersionSuffix + API_VERSION + "/"

    /**
     * Needs createHTTPClient to have run, otherwise the `!!` throws. The service stays cached
     * until dropRestService is called.
     */
    internal open val siteRestService: SiteRestService
        get() {
            if (mSiteRestService == null) {
                mSiteRestService = mRetrofit!!.create(SiteRestService::class.java)
            }
            return mSiteRestService!!
        }

    fun getTraceRestService(): TraceRestService {
        if (mTraceRestService == null) {
            mTraceRestService = mRetrofit!!.create(TraceRestService::class.java)
        }
        return mTraceRestService!!
    }

    /**
     * For example, "x/" makes baseUrl "x/21/".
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

        protected const val HEADER_PARAM_CLIENT_INFO = "X-LORRILIX-CLIENT-INFO"
        protected const val HEADER_PARAM_CUSTOMER_ID = "customerId"
        protected const val HEADER_PARAM_DEVICE_ID = "deviceId"
        protected const val HEADER_PARAM_LANGUAGE = "Accept-Language"
        protected const val HEADER_PARAM_SHOPPING_SESSION_ID = "X-LORRILIX-SHOPPINGSESSIONID"
        protected const val HEADER_PARAM_STORE_ID = "X-LORRILIX-SITEID"
        protected const val HEADER_PARAM_SUID = "suid"
    }
}
