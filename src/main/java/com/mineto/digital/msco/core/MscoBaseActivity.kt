/*
 * Base activity that, on first creation, starts the activity for any deep link that the launch
 * intent resolves to, and after creation observes a shared notification stream to show or remove
 * one banner at the top of the window. Slow-network and captive-portal notifications each build a
 * banner with an action button and pass it to showBanner. showBanner dismisses whatever banner is
 * showing, adds the new one to the root view and slides it in. A Wi-Fi notification takes the
 * slow-network banner away. The fields currentBanner and currentNotification track the banner on
 * screen and the notification to clear when it goes.
 */
package com.mineto.digital.msco.core

import android.content.Intent
import android.os.Bundle
import android.net.wifi.WifiManager
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import com.mineto.digital.msco.core.notifications.Notification
import com.mineto.digital.msco.core.notifications.NotificationCenter
import com.mineto.digital.msco.core.notifications.Notifications
import com.mineto.digital.msco.core.site.SiteRepositoryProvider
import com.mineto.digital.msco.core.support.links.DeepLinkResolver
import com.mineto.digital.msco.core.support.preference.MscoSettings
import com.mineto.digital.msco.core.views.BannerView
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.MscoImageProvider
import com.mineto.digital.msco.util.util.ConverterUtils

/**
 * Base class for all mSCo activities with convenience methods for view management
 */
open class MscoBaseActivity : AppCompatActivity() {

    /**
     * Holds the slow-network banner once shown; compared with currentBanner so that banner is not
     * stacked twice, and set back to null on wiFiDetected.
     */
    private var slowNetworkBannerView: BannerView? = null
    /**
     * The banner on screen; replaced by showBanner and set to null by the banner's own dismiss
     * callback.
     */
    private var currentBanner: BannerView? = null
    private var currentNotification: Notification? = null

    /**
     * @return layout root view, which can hold banners
     */
    open fun getBannerRootView(): ViewGroup? {
        // Uses the top-level view of the window that holds the content view, so banners overlay
        // the whole layout; if that lookup fails or the root is not a ViewGroup, the result is
        // null and banners are not added or removed.
        return findViewById<View?>(android.R.id.content)?.rootView as? ViewGroup
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intentData = intent.data
        // On first creation, a resolvable deep link in the launch intent starts another activity.
        // This activity is still created as usual.
        if (savedInstanceState == null) {
            DeepLinkResolver.getDeepLink(intentData)?.let { intent ->
                startActivity(intent)
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // The observation is tied to this activity's lifecycle, and null values are skipped before
        // reaching handleNotification.
        NotificationCenter.notification.observe(this, Observer {
            if (it != null)
                handleNotification(it)
        })
    }

    /**
     * Handles [Notification]s that can change banners state
     */
    open fun handleNotification(notification: Notification) {
        // Notifications other than the three handled here fall into the empty else branch;
        // subclasses can override to handle more.
        when (notification) {
            Notifications.slowNetworkDetected -> {
                // add slow network banner, if we know closest site
                if (SiteRepositoryProvider.repository.detectedSite != null) {
                    // firstly check if slow network banner is already showing
                    if (currentBanner == null || slowNetworkBannerView != currentBanner) {
                        // Even with a detected site, the banner appears only when the stored Wi-Fi
                        // settings ask to prompt on bad network conditions.
                        if (MscoSettings.storeWifiConfig.promptToJoinOnBadNetworkConditions) {
                            val banner = BannerView.Banner(
                                R.string.sc_slow_network_info,
                                MscoImageProvider.instance.getImageResId(MscoImage.NETWORK_ISSUE),
                                BannerView.BannerAction(
                                    R.string.sc_slow_network_info_action_button
                                ) {
                                    val intent =
                                        Intent(WifiManager.ACTION_PICK_WIFI_NETWORK)
                                    // Opens the system Wi-Fi picker; the banner itself stays until
                                    // wiFiDetected or the user dismisses it.
                                    startActivity(intent)
                                })
                            // The returned view is remembered so a later wiFiDetected removes
                            // exactly this banner.
                            slowNetworkBannerView = showBanner(banner, notification)
                        }
                    }
                }
            }
            Notifications.wiFiDetected -> { // remove slow network banner, if its on the screen
                slowNetworkBannerView?.let {
                    if (it == currentBanner) {
                        // Removed with zero duration and its notification cleared; if another
                        // banner has replaced it, only the stored reference is dropped.
                        dismissBanner(it, false, currentNotification)
                    }
                    slowNetworkBannerView = null
                }
            }
            Notifications.captivePortalDetected -> {
                // add captive portal banner
                val banner = BannerView.Banner(
                    R.string.sc_network_captive_portal_body,
                    MscoImageProvider.instance.getImageResId(MscoImage.NETWORK_ISSUE),
                    BannerView.BannerAction(R.string.sc_network_captive_portal_action_button) {
                        // The banner is dismissed with animation first, and the web view is opened
                        // only in the end action, after the banner is removed from the root view.
                        dismissBanner(it, true, currentNotification) {
                            val intent =
                                IntentProvider.webIntentFactory.createIntent(
                                    this,
                                    getString(R.string.sc_network_captive_portal_web_view_title),
                                    "http://captive.apple.com"
                                )
                            startActivity(intent)
                        }
                    })
                // The returned view is not kept, so a repeated captivePortalDetected simply
                // replaces this banner with a new one.
                showBanner(banner, notification)
            }
            else -> {
            }
        }
    }

    /**
     * Clears the notification at once, then slides the banner up by its own height (300 ms, or 0
     * ms when not animated) and, when the animation ends, removes it from the root view and runs
     * endAction.
     */
    private fun dismissBanner(
        bannerView: BannerView,
        animated: Boolean,
        notificationToClear: Notification?,
        endAction: Runnable? = null
    ) {
        if (notificationToClear != null) {
            NotificationCenter.clearNotification(notificationToClear)
        }
        AdditiveAnimator.animate(bannerView)
            .setDuration(if (animated) 300L else 0L)
            .translationY(-bannerView.height.toFloat())
            .addEndAction {
                getBannerRootView()?.removeView(bannerView)
                endAction?.run()
            }
            .start()
    }

    /**
     * Keeps a single banner showing: any current banner is dismissed with animation and its
     * notification cleared before the new one is added.
     */
    private fun showBanner(
        banner: BannerView.Banner,
        clearedNotificationOnDismiss: Notification
    ): BannerView {

        currentBanner?.let {
            dismissBanner(it, true, currentNotification)
        }

        val bannerView = BannerView(this, dismissCallback = object : BannerView.DismissCallback {
            override fun onDismiss() {
                // Runs when the user dismisses the banner from the banner itself, clearing the
                // notification this banner was shown for.
                getBannerRootView()?.removeView(currentBanner)
                currentBanner = null
                NotificationCenter.clearNotification(clearedNotificationOnDismiss)
            }
        })
        bannerView.setupBanner(banner)
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        getBannerRootView()?.addView(bannerView, params)

        // The banner starts 140 dp above its resting place and transparent, then after a 100 ms
        // delay slides to 0 and fades in over 300 ms.
        bannerView.translationY = ConverterUtils.convertDpToPx(-140f)
        bannerView.alpha = 0f
        AdditiveAnimator.animate(
            bannerView
        ).setStartDelay(100L).setDuration(300L).translationY(0f).alpha(1f)
            .start()
        // Recording the view and its notification lets the next showBanner or wiFiDetected dismiss
        // it and clear the right notification.
        currentBanner = bannerView
        currentNotification = clearedNotificationOnDismiss
        return bannerView
    }


}

/**
 * Keeps code that uses the alias compiling, with a deprecation warning and a suggested
 * replacement.
 */
@Deprecated("Use MscoBaseActivity instead", replaceWith = ReplaceWith("MscoBaseActivity"))
typealias LorrilixBaseActivity = MscoBaseActivity
