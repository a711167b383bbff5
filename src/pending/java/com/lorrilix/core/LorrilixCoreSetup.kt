/*
 * Configures the core library at process start and signals when it is done. doSetup stores the
 * application context and the normalized server URL, then runs initialization and migrations. It
 * also registers activity intents with IntentProvider and two deep links with DeepLinkResolver,
 * and adds the backend tracker. onSetupFinished must be called afterwards, because it reads the
 * lateinit serverUrl. It sets the API base URL, flips the isFinished LiveData to true, and starts
 * the product load and the app version check.
 */
package com.lorrilix.core

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrilix.core.addresses.AddressListActivity
import com.lorrilix.core.cart.AddToCartAnimationProvider
import com.lorrilix.core.cart.CartActivity
import com.lorrilix.core.cart.DefaultAddToCartAnimator
import com.lorrilix.core.debug.settings.SettingsActivity
import com.lorrilix.core.more.MoreActivity
import com.lorrilix.core.networking.APICallerProvider
import com.lorrilix.core.networking.version.VersionInfo
import com.lorrilix.core.payment.methods.PaymentMethodsActivity
import com.lorrilix.core.product.ProductRepositoryProvider
import com.lorrilix.core.receipts.ReceiptListActivity
import com.lorrilix.core.site.SiteActivity
import com.lorrilix.core.support.links.DeepLinkResolver
import com.lorrilix.core.support.migration.VersionMigratorProvider
import com.lorrilix.core.support.preference.LorrilixSettings
import com.lorrilix.core.tracking.LorrilixBackendTracker
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import com.lorrilix.core.tutorial.TutorialCoordinator
import com.lorrilix.core.version.VersionRepository
import com.lorrilix.core.version.VersionRepositoryProvider
import com.lorrilix.core.voucher.VoucherActivity
import com.lorrilix.util.resource.Resource
import com.lorrilix.util.util.AppInfo
import com.lorrilix.util.util.ContextProvider
import startup.AppInitializer
import res.BoolResources
import res.StringResources

class LorrilixCoreSetup {
    companion object {
        @JvmStatic
        fun doSetup(applicationContext: Context, serverUrl: String) {
            // Set first, because onSetupFinished and other callers read ContextProvider.context.
            ContextProvider.context = applicationContext
            // Keeps the normalized URL for onSetupFinished; see formatServerUrl for the rules.
            LorrilixCoreSetup.serverUrl = LorrilixCoreSetup.formatServerUrl(serverUrl)

            AppInitializer.initialize(applicationContext)

            // Migrations run after AppInitializer and before any intent, deep link or tracker is
            // registered.
            VersionMigratorProvider.getVersionMigrator().runMigrations(applicationContext)

            IntentProvider.setIntent(
                IntentProvider.Type.ADDRESS_LIST,
                Intent(applicationContext, AddressListActivity::class.java)
            )
            IntentProvider.setIntent(
                IntentProvider.Type.CART,
                Intent(applicationContext, CartActivity::class.java)
            )
            IntentProvider.setIntent(
                IntentProvider.Type.MORE,
                Intent(applicationContext, MoreActivity::class.java)
            )
            IntentProvider.setIntent(
                IntentProvider.Type.PAYMENT_METHODS,
                Intent(applicationContext, PaymentMethodsActivity::class.java)
            )
            IntentProvider.setIntent(
                IntentProvider.Type.RECEIPT_LIST,
                Intent(applicationContext, ReceiptListActivity::class.java)
            )
            IntentProvider.setIntent(
                IntentProvider.Type.SITE,
                Intent(applicationContext, SiteActivity::class.java)
            )
            IntentProvider.setIntent(
                IntentProvider.Type.VOUCHER,
                Intent(applicationContext, VoucherActivity::class.java)
            )
            IntentProvider.setIntent(
                IntentProvider.Type.SETTINGS,
                Intent(applicationContext, SettingsActivity::class.java)
            )
            // The key for each deep link is read from a string resource rather than hard-coded.
            DeepLinkResolver.setIntent(
                applicationContext.getString(StringResources.sc_deep_link_payment_methods), Intent(
                    applicationContext,
                    PaymentMethodsActivity::class.java
                )
            )
            DeepLinkResolver.setIntent(
                applicationContext.getString(StringResources.sc_deep_link_receipts), Intent(
                    applicationContext,
                    ReceiptListActivity::class.java
                )
            )

            // Controlled by a boolean resource, so tutorials are reset on every launch for as long
            // as that resource is true.
            if (applicationContext.resources.getBoolean(BoolResources.reset_tutorials)) {
                TutorialCoordinator.getInstance().resetAllTutorials()
            }

            Track.addTracker(LorrilixBackendTracker())
        }

        @JvmStatic
        fun formatServerUrl(inputUrl: String): String {
            var inputUrl = inputUrl
            if (!inputUrl.endsWith("/")) inputUrl += "/"
            if (!inputUrl.contains("chronosear/rest")) inputUrl += "chronosear/rest/"
            return inputUrl
        }

        /**
         * Starts as false; only onSetupFinished sets it to true, and nothing here sets it back.
         */
        private val isSetupFinished = MutableLiveData<Boolean>(false)

        @JvmStatic
        fun isFinished() = isSetupFinished as LiveData<Boolean>

        @JvmStatic
        fun onSetupFinished() {
            Companion.apply {
                // Throws UninitializedPropertyAccessException if doSetup has not run, because
                // serverUrl is lateinit.
                APICallerProvider.getApiCaller().resetBaseUrl(serverUrl)

                // A custom URL from settings overrides the one just set. It is passed as stored,
                // without going through formatServerUrl.
                if (LorrilixSettings.from(ContextProvider.context).shouldUseCustomServerURL()) {
                    APICallerProvider.getApiCaller().resetBaseUrl(
                        LorrilixSettings.from(ContextProvider.context).serverUrl
                    )
                }

                // setValue is the LiveData main-thread setter, so this method must run on the main
                // thread. Observers of isFinished are notified here, before the product load and
                // version check start.
                isSetupFinished.setValue(true)
                Track.state(TrackingEvent.State.AppOpen)

                (AddToCartAnimationProvider.getAnimator() as? DefaultAddToCartAnimator)?.let { animator ->
                    animator.fillInitialViewPool(ContextProvider.context)
                }

                // The load starts only after the base URL has been finalized above, so products
                // are requested from the chosen server.
                ProductRepositoryProvider.getRepository().load()

                val appInfo = AppInfo.get(ContextProvider.context)

                VersionRepositoryProvider.getRepository().checkAppVersion(
                    ContextProvider.context.getString(StringResources.app_name),
                    appInfo.getBuildNumber(),
                    appInfo.getOsVersion(),
                    appInfo.getPlatform(),
                    appInfo.getAppVersion(),
                    object : VersionRepository.AppVersionCallback {
                        override fun onAppVersionComplete(resource: Resource<VersionInfo>) {}
                    }
                )
            }
        }

        /**
         * Written only by doSetup and read by onSetupFinished.
         */
        private lateinit var serverUrl: String
    }
}
