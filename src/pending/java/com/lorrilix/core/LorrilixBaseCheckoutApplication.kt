/*
 * Provides shared startup for checkout apps. onCreate runs LorrilixCoreSetup.doSetup with the
 * server URL from settings, then the subclass hooks doSetup and registerTracker, then
 * LorrilixCoreSetup.onSetupFinished. The companion accepts environment switch requests at any
 * time. A request made before core setup is stored in a handler, and onCreate fires it once setup
 * is ready, so the API caller and repositories are reset only after they have been configured.
 */
package com.lorrilix.core

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.lorrilix.core.cart.CartRepositoryProvider
import com.lorrilix.core.db.DBManager
import com.lorrilix.core.networking.APICallerProvider
import com.lorrilix.core.payment.PaymentRepositoryProvider
import com.lorrilix.core.product.ProductRepositoryProvider
import com.lorrilix.core.shopping_list.ShoppingListRepositoryProvider
import com.lorrilix.core.support.preference.LorrilixSettings
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import com.lorrilix.core.voucher.VoucherRepositoryProvider
import com.lorrilix.util.BaseApplication
import com.lorrilix.util.util.ContextProvider
import multidex.MultiDexInstaller

abstract class LorrilixBaseCheckoutApplication : BaseApplication(), LifecycleObserver {

    companion object {
        /**
         * Holds the pending switch; it is a no-op until onEnvironmentSwitched is called early.
         * Repeated early calls overwrite it, so the deferred switch runs once rather than once per
         * call.
         */
        private var environmentSwitchHandler: (() -> Unit) = {}
        private var isReadyForEnvironmentSwitch = false;

        @JvmStatic
        fun onEnvironmentSwitched() {
            // Points the API caller at the URL now stored in settings, then empties the product,
            // cart, voucher, payment and shopping list repositories and the database, so that
            // cached data from the previous server is discarded.
            val switchHandler: () -> Unit = {
                APICallerProvider.getApiCaller().resetBaseUrl(
                    LorrilixSettings.from(ContextProvider.context).serverUrl
                )
                ProductRepositoryProvider.getRepository().clearCache()

                CartRepositoryProvider.getRepository().apply {
                    clearCart()
                    clearPersistedCart()
                }

                VoucherRepositoryProvider.getRepository().clearRedeemedVouchers(0)
                PaymentRepositoryProvider.getRepository().clearCache()
                ShoppingListRepositoryProvider.getRepository().clearContent()

                DBManager.getInstance().dropAllTables(true)
            }

            if(isReadyForEnvironmentSwitch) {
                // We directly switch the environment
                switchHandler()
            } else {
                // We delay the environment switch until the application is ready
                environmentSwitchHandler = {
                    switchHandler()
                    environmentSwitchHandler = {}
                }
            }
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDexInstaller.install(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        Track.state(TrackingEvent.State.AppBackground)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        Track.state(TrackingEvent.State.AppForeground)
    }

    override fun onCreate() {
        super.onCreate()

        val settings = LorrilixSettings.from(ContextProvider.context)
        val serverUrl = settings.serverUrl

        LorrilixCoreSetup.doSetup(this, serverUrl)

        // Must be set before the pending handler is invoked, so that any later
        // onEnvironmentSwitched call switches immediately instead of parking the switch.
        isReadyForEnvironmentSwitch = true
        environmentSwitchHandler.invoke()
        
        // Subclass hooks run after core setup and before onSetupFinished, so
        // ContextProvider.context, IntentProvider entries and the backend tracker are already in
        // place.
        doSetup()
        registerTracker()

        LorrilixCoreSetup.onSetupFinished()
    }
    
    abstract fun registerTracker()

    open fun doSetup() {

    }

}
