/*
 * Base activity that turns network-status notifications into animated banners at the top of the
 * window, and opens a deep link from its launch intent. onPostCreate subscribes to
 * NotificationCenter, and handleNotification maps slow-network, Wi-Fi and captive-portal
 * notifications to showBanner or dismissBanner calls. currentBanner and currentNotification track
 * the one banner treated as current; showing another dismisses it and clears its notification.
 * Subclasses may override getBannerRootView to host banners elsewhere, or handleNotification to
 * react to more notifications.
 */
package com.lorrilix.core

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import at.wirecube.additiveanimations.additive_animator.AnimationEndListener

import com.lorrilix.core.notifications.Notification
import com.lorrilix.core.notifications.NotificationCenter
import com.lorrilix.core.notifications.Notifications
import com.lorrilix.core.site.SiteRepositoryProvider
import com.lorrilix.core.support.links.DeepLinkResolver
import com.lorrilix.core.views.BannerView
import com.lorrilix.util.util.ConverterUtils

open class LorrilixBaseActivity : AppCompatActivity() {

    /**
     * The banner most recently shown by showBanner; currentNotification is the notification
     * cleared from NotificationCenter when this banner is replaced.
     */
    private var currentBanner: BannerView? = null
    /**
     * Kept apart from currentBanner so a WiFiDetected notification can find and remove the
     * slow-network banner, and so repeated SlowNetworkDetected notifications don't add a second
     * copy while it is current.
     */
    private var slowNetworkBannerView: BannerView? = null
    private var currentNotification: Notification? = null

    /**
     * Clears the notification immediately, then slides the banner up by its own height. This takes
     * 300 ms when animated and is instant otherwise. Afterwards it removes the view and runs
     * endAction, also when canceled, since the flag is ignored. It does not reset currentBanner.
     */
    private fun dismissBanner(bannerView: BannerView, animated: Boolean, clearNotificationOnDismiss: Notification?, endAction: Runnable? = null) {
        if (clearNotificationOnDismiss != null) {
            NotificationCenter.clearNotification(clearNotificationOnDismiss)
        }
        AdditiveAnimator.animate(bannerView)
                .setDuration(if (animated) 300L else 0L)
                .translationY(-bannerView.height.toFloat())
                .addEndAction(object : AnimationEndListener() {
                    override fun onAnimationEnd(canceled: Boolean) {
                        getBannerRootView()?.removeView(bannerView)
                        endAction?.run()
                    }
                })
                .start()
    }

    /**
     * Dismisses any current banner with animation and adds the new one full width to the root
     * view. After 100 ms it animates in over 300 ms from 140 dp above while fading in from
     * transparent. The view is returned so the caller can keep it.
     */
    private fun showBanner(banner: BannerView.Banner, clearedNotificationOnDismiss: Notification): BannerView {
        if (currentBanner != null) {
            dismissBanner(currentBanner!!, true, currentNotification)
        }

        // When the banner's own dismiss callback fires, currentBanner is removed and reset, and
        // the notification passed to showBanner is cleared.
        val bannerView = BannerView(this, dismissCb = object : BannerView.DismissCallback {
            override fun onDismiss() {
                getBannerRootView()?.removeView(currentBanner)
                currentBanner = null
                NotificationCenter.clearNotification(clearedNotificationOnDismiss)
            }
        })
        bannerView.setupBanner(banner)
        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        getBannerRootView()?.addView(bannerView, lp)
        bannerView.translationY = ConverterUtils.convertDpToPx(-140f)
        bannerView.alpha = 0.0f

        AdditiveAnimator.animate(bannerView).setStartDelay(100)
                .setDuration(300)
                .translationY(0.0f)
                .alpha(1.0f)
                .start()

        currentBanner = bannerView
        currentNotification = clearedNotificationOnDismiss

        return bannerView
    }

    /**
     * Uses the topmost view of the hierarchy holding the content view. Returns null if that view
     * is missing or is not a ViewGroup; banners are then neither added nor removed.
     */
    open fun getBannerRootView(): ViewGroup? {
        return findViewById<View>(android.R.id.content)
                ?.rootView
                as? ViewGroup
    }

    open fun handleNotification(notification: Notification) {
        if (notification == Notifications.SlowNetworkDetected) {
            // No banner is shown while the site repository has no detected site.
            SiteRepositoryProvider.getRepository().detectedSite ?: return
            // A repeated notification is ignored while the slow-network banner is the current one;
            // otherwise a fresh banner is created.
            if (currentBanner == null || slowNetworkBannerView != currentBanner) {
                val banner = BannerView.Banner(
                        R.string.slow_network_description,
                        R.drawable.exclamationmark_circle_filled,
                        BannerView.BannerAction(R.string.change_wifi) {
                            startActivity(Intent("android.net.wifi.PICK_WIFI_NETWORK"))
                        }
                )
                slowNetworkBannerView = showBanner(banner, notification)
            }
        } else if (notification == Notifications.WiFiDetected) {
            slowNetworkBannerView?.also {
                // Removed without animation, and its notification is cleared while it is the current banner.
                dismissBanner(it, false, if (it == currentBanner) currentNotification else null)
                slowNetworkBannerView = null
            }
        } else if (notification == Notifications.CaptivePortalDetected) {
            val banner = BannerView.Banner(
                    R.string.captive_network_description,
                    R.drawable.exclamationmark_circle_filled,
                    BannerView.BannerAction(R.string.sign_in_to_wifi){
                        // The action first slides this banner out, clearing the current
                        // notification. Only after the animation ends does it start the web
                        // screen, built by the web factory with the captive-portal title and the
                        // fixed URL.
                        dismissBanner(it, true, currentNotification, Runnable {
                            val url = "http://captive.apple.com"
                            val intent = IntentProvider.webIntentFactory
                                    .createIntent(this, getString(R.string.captive_portal_web_view_title), url)

                            startActivity(intent)
                        })
                    }
            )

            // The returned view is not stored, so a later WiFiDetected notification leaves this
            // banner in place.
            showBanner(banner, notification)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the launching intent's data resolves to a deep link, its target starts on top of
        // this activity on first creation.
        if (savedInstanceState == null) {
            val deepLink = DeepLinkResolver.getDeepLink(intent.data)
            deepLink?.also {
                startActivity(deepLink)
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Registered after onCreate has completed, so a subclass's content view exists before any
        // banner is added. The observation is tied to this activity's lifecycle, and null values
        // are skipped.
        NotificationCenter.getNotification().observe(this, Observer {
            it?.also { handleNotification(it) }
        })
    }
}
