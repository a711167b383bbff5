/*
 * A ConstraintLayout that shows site detection progress, driven by the SiteDetectionViewState
 * values passed to setState. It can show a loading indicator, a map of sites with one nearby site,
 * an error or invalid-site card, or a success confirmation. Each state runs additive height and
 * alpha animations on the shared map container, success layout and nearest-site layout, so a new
 * state can start while earlier animations still run. currentContentView holds the one card placed
 * in cardContentContainer, and switchContentView swaps it out. Error cards call one of the public
 * callbacks, picked by getOnClick from the error state.
 */
package com.lorrilix.core.home.content.sitedetection.views

import android.content.Context
import android.location.Location
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.OvershootInterpolator

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import at.wirecube.additiveanimations.additive_animator.AnimationEndListener

import com.lorrilix.core.R
import com.lorrilix.core.home.content.sitedetection.SiteDetectionViewState
import com.lorrilix.core.site.AvailableSites
import com.lorrilix.core.site.Site
import com.lorrilix.core.site.SitesMapView
import com.lorrilix.core.support.ui.helper.DistanceFormatter

class SiteDetectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Callbacks assigned by the owner. getOnClick reads them when an error card is built, so
     * assigning one later does not reach a card already shown.
     */
    var onGoToSettingsPage: (() -> Unit)? = null
    var onTurnOnGPS: (() -> Unit)? = null
    var onTurnOnBLE: (() -> Unit)? = null
    var onRequestPermissions: (() -> Unit)? = null

    /**
     * Duration in milliseconds for most animations here. The check mark scale and the card
     * fade-out use the library's default instead.
     */
    private val animationDuration = 300L
    /**
     * The card most recently added by switchContentView. It is null until the first error or
     * invalid-site state.
     */
    private var currentContentView: View? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.lorrilix_view_site_detection, this, true)

        // The map serves only as a preview here, so gestures are turned off.
        mapView.setAllowUserInteraction(false)
    }

    /**
     * A getter rather than a stored field, so it can be used in init above. Each access does a
     * fresh findViewById lookup.
     */
    val mapView: SitesMapView
        get() = findViewById(R.id.siteDetectionMapView)

    /**
     * Dispatches on the state. Both card states go through switchContentView. A valid site
     * triggers the success animation. Loading fades out any card, reveals the map container and
     * fades in the progress bar and logo. ShowMap hands off to showMap.
     */
    internal fun setState(state: SiteDetectionViewState) {
        when (state) {
            is SiteDetectionViewState.InvalidSiteDetected -> {
                val view = SiteDetectionInvalidSiteDetectedView(context).apply {
                    site = state.site
                }

                switchContentView(view)
            }

            is SiteDetectionViewState.ValidSiteDetected -> {
                animateToSuccess(state.site)
            }

            is SiteDetectionViewState.Error -> {
                val view = SiteDetectionErrorView(context).apply {
                    setState(state.state)
                    setOnClick(getOnClick(state.state))
                }

                switchContentView(view)
            }

            SiteDetectionViewState.Loading -> {
                animateRemoveCurrentErrorViewIfNeeded()
                animateShowMapContainerIfNeeded()
                setShowLoading(true)
            }

            is SiteDetectionViewState.ShowMap -> {
                showMap(
                    sites = state.sites,
                    location = state.location
                )
            }
        }
    }

    /**
     * Visibility serves as the "already shown" flag. If the container is VISIBLE, completion runs
     * at once. Otherwise the container is made visible, grows to the map height dimen and fades
     * in. Completion then runs at the end, whether or not the animation was cancelled.
     */
    private fun animateShowMapContainerIfNeeded(completion: Runnable? = null) {
        // already visible, we're showing map
        if (findViewById<ConstraintLayout>(R.id.siteDetectionMapContainer).visibility == View.VISIBLE) {
            completion?.run()
            return
        }

        findViewById<ConstraintLayout>(R.id.siteDetectionMapContainer).visibility = View.VISIBLE

        AdditiveAnimator.animate(findViewById<ConstraintLayout>(R.id.siteDetectionMapContainer), animationDuration)
            .height(
                resources.getDimensionPixelSize(R.dimen.lorrilix_content_site_detection_map_height)
            )
            .alpha(1.0f)
            .addEndAction(object : AnimationEndListener {
                override fun onAnimationEnd(cancelled: Boolean) {
                    completion?.run()
                }
            })
            .start()
    }

    /**
     * Success first sets the cart-limit label, shown only when the limit is active. The success
     * layout starts at the content card's current height, so it grows or shrinks from the card's
     * size to the success height. The map container and nearest-site layout collapse to zero
     * height and alpha at the same time.
     */
    private fun animateToSuccess(site: Site) {

        // update label
        if (site.isCartLimitActive) {
            // cartLimit is passed as the format argument of the label string.
            findViewById<AppCompatTextView>(R.id.siteDetectionSuccessCartLimitTextView).text = context.getString(R.string.lorrilix_content_site_detection_cart_limit_label, site.cartLimit)
        }
        findViewById<AppCompatTextView>(R.id.siteDetectionSuccessCartLimitTextView).visibility = if (site.isCartLimitActive) View.VISIBLE else View.GONE

        // start the success layout at the height of the content card
        findViewById<ConstraintLayout>(R.id.siteDetectionSuccessLayout).layoutParams.height =
            findViewById<CardView>(R.id.contentCardView).height

        AdditiveAnimator.animate(findViewById<ConstraintLayout>(R.id.siteDetectionSuccessLayout), animationDuration)
            .alpha(1.0f)
            .height(
                resources.getDimensionPixelSize(
                    R.dimen.lorrilix_content_site_detection_success_container_height
                )
            )
            //Hiding the map view
            .targets(
                findViewById<ConstraintLayout>(R.id.siteDetectionMapContainer),
                findViewById<ConstraintLayout>(R.id.nearestSiteLayout)
            ).height(0)
            .alpha(0.0f)
            .addEndAction(object : AnimationEndListener {
                override fun onAnimationEnd(cancelled: Boolean) {
                    // Setting GONE here lets the next animateShowMapContainerIfNeeded call expand
                    // the container again instead of skipping it.
                    findViewById<ConstraintLayout>(R.id.siteDetectionMapContainer).visibility = View.GONE
                }
            }).start()

        // The check mark starts at 10% scale and grows to full size after a 200 ms delay. The
        // overshoot interpolator makes it pass 1.0 briefly before settling.
        findViewById<AppCompatImageView>(R.id.sitedDetectionSuccessCheckImageView).scaleX = 0.1f
        findViewById<AppCompatImageView>(R.id.sitedDetectionSuccessCheckImageView).scaleY = 0.1f
        AdditiveAnimator
            .animate(findViewById<AppCompatImageView>(R.id.sitedDetectionSuccessCheckImageView))
            .setInterpolator(OvershootInterpolator())
            .setStartDelay(200)
            .scale(1.0f)
            .start()
    }

    /**
     * Clears any card and hides the loader, then collapses the success layout. Sites and location
     * reach the map only in the completion, once the container is fully shown, or immediately if
     * it was already visible. Null sites become an empty list.
     */
    private fun showMap(sites: AvailableSites?, location: Location?) {
        animateRemoveCurrentErrorViewIfNeeded()
        setShowLoading(false)

        animateShowMapContainerIfNeeded(Runnable {
            mapView.setSites(sites?.sites ?: listOf())

            location?.let {
                mapView.setUserLocation(it)
            }
        })

        AdditiveAnimator.animate(findViewById<ConstraintLayout>(R.id.siteDetectionSuccessLayout), animationDuration)
            .height(0)
            .alpha(0.0f)
            .start()

        // The nearest-site panel is updated only when a location is known. With a null location,
        // as from switchContentView, it is left as it is.
        location?.let {
            val layoutMapLocationContainer = findViewById<ConstraintLayout>(R.id.nearestSiteLayout)
            // Zero alpha marks the panel as hidden. It is reset to zero height and grown to its
            // dimen height, and 100 ms later it fades in.
            if (layoutMapLocationContainer.alpha == 0.0f) {
                findViewById<ConstraintLayout>(R.id.nearestSiteLayout).visibility =
                    View.VISIBLE
                findViewById<ConstraintLayout>(R.id.nearestSiteLayout).layoutParams.height =
                    0

                AdditiveAnimator
                    .animate(findViewById<ConstraintLayout>(R.id.nearestSiteLayout), animationDuration)
                    .height(
                        resources.getDimensionPixelSize(R.dimen.lorrilix_content_zero_state_map_container_height),
                    )
                    .thenWithDelay(100)
                    .alpha(1.0f)
                    .start()
            }

            // Takes the first site in list order that has a location, not the closest one. If
            // there is none, or sites is null, a waiting text is shown and the subtitle is hidden.
            sites
                ?.sites
                ?.firstOrNull { site -> site.location != null }
                ?.let { site ->
                    findViewById<AppCompatTextView>(R.id.nearbySitesTitleTextView).text = site.street
                    findViewById<AppCompatTextView>(R.id.nearbySitesSubtitleTextView).visibility = View.VISIBLE

                    // distanceTo gives meters as a Float. The non-null assertion is covered by the
                    // firstOrNull filter above.
                    val metersDistance = site.location!!.distanceTo(it)

                    val formattedDistance = DistanceFormatter.getFormattedDistance(metersDistance,true)

                    val theString = context.getString(R.string.lorrilix_content_site_detection_distance_location_address, formattedDistance)
                    val mutableSpannableString = SpannableStringBuilder(theString)
                    // Greys the text from the first occurrence of the formatted distance to the
                    // end of the string. This relies on the formatted distance appearing verbatim
                    // in the rendered template.
                    mutableSpannableString.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(context, R.color.lorrilixColorGrey1)),
                        theString.indexOf(formattedDistance),
                        theString.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    findViewById<AppCompatTextView>(R.id.nearbySitesSubtitleTextView).text = mutableSpannableString
                } ?: kotlin.run {
                findViewById<AppCompatTextView>(R.id.nearbySitesTitleTextView).text = context.getString(R.string.lorrilix_content_site_detection_waiting_location)
                findViewById<AppCompatTextView>(R.id.nearbySitesSubtitleTextView).visibility = View.GONE
            }
        }
    }

    /**
     * The progress bar and scanning logo always fade together. Both are faded by alpha only and
     * keep their visibility.
     */
    private fun setShowLoading(showLoading: Boolean) {
        AdditiveAnimator
            .animate(
                findViewById(R.id.progressBar),
                findViewById(R.id.imageScanningLogo)
            )
            .setDuration(animationDuration)
            .alpha(if (showLoading) 1.0f else 0f)
            .start()
    }

    /**
     * Fades the current card with the default duration and removes it from cardContentContainer
     * when the fade ends, even if cancelled. currentContentView is left pointing at it.
     */
    private fun animateRemoveCurrentErrorViewIfNeeded() {
        currentContentView?.let {
            AdditiveAnimator.animate(it)
                .alpha(0.0f)
                .addEndAction(object : AnimationEndListener {
                    override fun onAnimationEnd(cancelled: Boolean) {
                        findViewById<CardView>(R.id.cardContentContainer).removeView(it)
                    }
                })
                .start()
        }
    }

    /**
     * showMap(null, null) clears the old card, hides the loader, ensures the map container is
     * shown and collapses the success layout. The new card then fades in together with the
     * scanning logo while the nearest-site panel collapses.
     */
    private fun switchContentView(newContentView: View) {
        showMap(null,null)
        findViewById<CardView>(R.id.cardContentContainer).addView(newContentView)

        newContentView.alpha = 0f
        AdditiveAnimator
            .animate(newContentView, findViewById(R.id.imageScanningLogo))
            .setDuration(animationDuration)
            .alpha(1.0f)
            .target(findViewById<ConstraintLayout>(R.id.nearestSiteLayout))
            .height(0)
            .alpha(0.0f)
            .start()

        // remove current
        animateRemoveCurrentErrorViewIfNeeded()
        // Assigned only after the removal call above, which targets the old card. Swapping the two
        // lines would fade out and remove the new card instead.
        currentContentView = newContentView
    }

    /**
     * Maps each error state to a callback. GenericError and PermissionDenied both map to
     * onRequestPermissions. The when is exhaustive, so a new State needs its own branch. A null
     * callback gives the card a null click handler.
     */
    private fun getOnClick(errorState: SiteDetectionErrorView.State): (() -> Unit)? {
        return when (errorState) {
            SiteDetectionErrorView.State.BluetoothTurnedOff -> onTurnOnBLE
            is SiteDetectionErrorView.State.GenericError -> onRequestPermissions
            SiteDetectionErrorView.State.GPSTurnedOff -> onTurnOnGPS
            SiteDetectionErrorView.State.PermissionsPermanentlyDenied -> onGoToSettingsPage
            SiteDetectionErrorView.State.PermissionDenied -> onRequestPermissions
        }
    }
}
