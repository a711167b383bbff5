/*
 * Hosts a two-tab site browser, a map and a list, inside one ConstraintLayout and drives which of
 * three child views (map, list, loading spinner) is visible through CommonAnimator. Assigning
 * mSites feeds the same list to both the map and the list adapter. The host must forward its
 * lifecycle calls (onCreate, onStart, onResume, onPause, onStop, onDestroy, onLowMemory,
 * onSaveInstanceState) so the embedded map view works. Store clicks and location-sharing requests
 * go out through SiteViewListener.
 */
package com.mineto.digital.msco.core.site

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutSiteMapListBinding
import com.mineto.digital.msco.core.networking.site.SiteResponse
import com.mineto.digital.msco.util.animation.CommonAnimator
import com.mineto.digital.msco.util.view.SegmentedControl
import logging.Logger

class SitesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), SiteListAdapter.SiteListListener {

    /**
     * Passing this as the parent attaches the inflated layout directly to this view, so no
     * separate addView is needed.
     */
    private val binding = MscoLayoutSiteMapListBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The array order sets the segment indexes: the map is 0 and the list is 1, which the
     * selection listener below relies on.
     */
    private val tabOptions by lazy {
        arrayOf(
            resources.getString(R.string.sc_store_tab_map),
            resources.getString(R.string.sc_store_tab_list)
        )
    }
    /**
     * The initial listOf() writes the backing field without running the setter, so the adapter and
     * map only receive sites on the first real assignment. Each assignment then replaces the data
     * in both views at once.
     */
    var mSites: List<SiteResponse> = listOf()
        set(value) {
            field = value
            mAdapter.storeItems = value
            binding.lsmlMapView.sites = value
        }
    private val mAdapter: SiteListAdapter by lazy { SiteListAdapter(this) }

    var siteViewListener: SiteViewListener? = null

    init {
        tabOptions.forEach {
            binding.lsmlTabOptions.addSegment(it, true)
        }

        // Posting defers the first selection until the control has been attached and laid out.
        binding.lsmlTabOptions.post {
            binding.lsmlTabOptions.selectSegmentAtIndex(0, false)
        }

        binding.lsmlTabOptions.setSelectionListener(object : SegmentedControl.SelectionListener {
            override fun onSelection(segmentIndex: Int) {
                // Any index other than 0 counts as the list tab, since only two segments are
                // added.
                if (segmentIndex == 0) {
                    showMap()
                } else {
                    showList()
                }
            }

            override fun onDisabledSegmentClick(
                segmentIndex: Int,
                event: View
            ) {
            }
        })

        // styles
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.SitesView)
        // If the layout sets no segmentedControlStyle attribute, SC_SegmentedControl_Site is used.
        binding.lsmlTabOptions.setStyle(
            attributes.getResourceId(
                R.styleable.SitesView_segmentedControlStyle,
                R.style.SC_SegmentedControl_Site
            )
        )
        // The TypedArray must be recycled after its last read and not touched afterwards.
        attributes.recycle()

        binding.lsmlStoresRv.layoutManager = LinearLayoutManager(context)
        binding.lsmlStoresRv.adapter = mAdapter
        // Tapping the button hides the no-permission overlay first. It then asks the listener to
        // start detection, so with no listener set the overlay just disappears.
        binding.lsmlShareLocationBtn.setOnClickListener {
            CommonAnimator().apply {
                hideViews(
                    true,
                    binding.lsmlNoGPSPermissionLyt
                )
                start()
            }
            siteViewListener?.doSiteDetection()
        }
        // The map tab is shown initially, matching the first segment selected in the posted call
        // above.
        showMap()
    }

    /**
     * Map, list and spinner are treated as mutually exclusive, so switching tabs also hides a
     * loading spinner that is still showing.
     */
    private fun showList() {
        CommonAnimator().apply {
            hideViews(true, binding.lsmlLoadingPb, binding.lsmlMapView)
            showViews(binding.lsmlStoresRv)
            start()
        }
    }

    private fun showMap() {
        CommonAnimator().apply {
            hideViews(true, binding.lsmlLoadingPb, binding.lsmlStoresRv)
            showViews(binding.lsmlMapView)
            start()
        }
    }

    /**
     * The map view is passed as its own async callback, so it receives the ready map itself.
     */
    fun onCreate(savedInstanceState: Bundle?) {
        binding.lsmlMapView.onCreate(savedInstanceState)
        binding.lsmlMapView.getMapAsync(binding.lsmlMapView)
    }

    fun onStart() {
        binding.lsmlMapView?.onStart()
    }

    fun onResume() {
        binding.lsmlMapView?.onResume()
    }

    fun onPause() {
        binding.lsmlMapView?.onPause()
    }

    fun onStop() {
        binding.lsmlMapView?.onStop()
    }

    /**
     * A failure while destroying the map is logged and swallowed, so teardown of the host
     * continues.
     */
    fun onDestroy() {
        try {
            binding.lsmlMapView?.onDestroy()
        } catch (e: Throwable) {
            Logger.logError(e)
        }
    }

    fun onLowMemory() {
        binding.lsmlMapView?.onLowMemory()
    }

    /**
     * A null bundle is not forwarded to the map view.
     */
    fun onSaveInstanceState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            binding.lsmlMapView?.onSaveInstanceState(savedInstanceState)
        }
    }

    /**
     * Relays the list adapter's item click to the host listener.
     */
    override fun onStoreClick(store: SiteResponse) {
        siteViewListener?.onStoreClick(store)
    }

    fun setLocationPermissionDeniedShown(isShown: Boolean) {
        CommonAnimator()
            .run {
                if (isShown) {
                    showViews(binding.lsmlNoGPSPermissionLyt)
                } else {
                    hideViews(binding.lsmlNoGPSPermissionLyt)
                }
                this.start()
            }
    }

    fun setUserLocation(location: Location) {
        binding.lsmlMapView.setUserLocation(location, false)
    }

    /**
     * Hides both content views, so the spinner stays alone until showMap or showList is called.
     */
    fun showLoading() {
        CommonAnimator().apply {
            hideViews(true, binding.lsmlMapView, binding.lsmlStoresRv)
            showViews(binding.lsmlLoadingPb)
            start()
        }
    }

    /**
     * Implemented by the host to react to a chosen site and to a request for site detection.
     */
    interface SiteViewListener {

        fun onStoreClick(store: SiteResponse)
        fun doSiteDetection()
    }
}
