/*
 * Shows a consent screen as a full-screen activity: onCreate builds a centered frame layout with a
 * spinner, then creates a UsercentricsSdk from lazily resolved settings and initializes it. On
 * success the spinner is replaced by the SDK's consent view. When that view completes, each
 * service's id and consent status is returned with RESULT_OK. On failure, result code 100 is set.
 * Both paths then finish the activity.
 */
package com.usercentrics.sdk

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import consent.ConsentView
import consent.UsercentricsSdk
import consent.UsercentricsSettings
import res.IdRes
import util.DensityUtils

open class UsercentricsActivity : FragmentActivity() {

    companion object {
        /**
         * Fallback settings returned by getDefaultSettings; subclasses can override that method
         * instead.
         */
        private var injectedSettings: UsercentricsSettings? = null
    }

    private lateinit var rootLayout: FrameLayout
    private lateinit var loadingBar: ProgressBar
    private var currentView: ConsentView? = null
    private var sdk: UsercentricsSdk? = null
    /**
     * Resolved on first read of settings, so an overriding getDefaultSettings runs no earlier than
     * createSdk.
     */
    private val settingsLazy = lazy { getDefaultSettings() }
    private val settings: UsercentricsSettings? by settingsLazy

    protected open fun getDefaultSettings(): UsercentricsSettings? = injectedSettings

    /**
     * Must run before setContentView, since window features cannot be requested once content
     * exists; any failure is swallowed so the activity still opens.
     */
    open fun hideActionBar() {
        try {
            window.requestFeature(Window.FEATURE_ACTION_BAR)
            actionBar?.hide()
        } catch (e: Exception) {
        }
    }

    /**
     * While a consent view is shown it handles the back press; after its completion callback
     * clears currentView, default back handling applies.
     */
    override fun onBackPressed() {
        val view = currentView
        if (view != null) {
            view.handleBackPress()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideActionBar()
        rootLayout = FrameLayout(this)
        loadingBar = ProgressBar(this).apply {
            id = IdRes.loadingIndicator
        }
        configureLayout()
        setContentView(rootLayout)
        // The spinner stays until the initialize success callback removes it.
        showLoading()
        sdk = createSdk()
        subscribeToEvents()
    }

    protected open fun createSdk(): UsercentricsSdk {
        val options = settings?.options
        val settingsId = settings?.settingsId ?: ""
        val appContext = applicationContext
        return UsercentricsSdk(settingsId, options, appContext)
    }

    private fun subscribeToEvents() {
        sdk?.apply {
            initialize(
                {
                    // Completion callback: clears currentView so later back presses reach super,
                    // then returns the services' consent statuses.
                    val view = sdk?.createView(this@UsercentricsActivity, settings?.viewSettings) {
                        currentView = null
                        val services = sdk?.getServices()
                            ?.map { service -> UCServiceConsentStatus(service.id, service.consent.status) }
                            .orEmpty()
                        setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("result_services", ArrayList(services)))
                        finish()
                    }
                    currentView = view
                    rootLayout.removeView(loadingBar)
                    rootLayout.addView(currentView)
                },
                {
                    // Custom result code telling the caller that initialization failed, with no
                    // result data.
                    setResult(100)
                    finish()
                }
            )
        }
    }

    private fun configureLayout() {
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.gravity = Gravity.CENTER
        rootLayout.layoutParams = layoutParams
        rootLayout.fitsSystemWindows = true
    }

    private fun showLoading() {
        rootLayout.addView(loadingBar)
        // The spinner is a fixed 50dp square, converted to pixels for this screen and centered in
        // the root.
        DensityUtils.dpToPx(50, this).let { size ->
            loadingBar.layoutParams = FrameLayout.LayoutParams(size, size, Gravity.CENTER)
        }
    }
}
