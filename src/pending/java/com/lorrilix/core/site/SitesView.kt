/*
 * Hosts a store-locator screen that switches between a map and a list of the same sites through a
 * two-segment control. It passes list taps and enable-location taps on to a listener that the host
 * supplies. Setting mSites pushes one list into both the list adapter and the map child, so the
 * two stay in step. The host forwards its lifecycle callbacks to the matching methods here,
 * starting with onCreate, so the map child receives them. Each method that swaps between the map,
 * list and loading views builds and starts a new animator, and the view opens on the map.
 */
package com.lorrilix.core.site

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorrilix.core.networking.site.SiteResponse
import com.lorrilix.util.animation.CommonAnimator
import com.lorrilix.util.view.SegmentedControl

import res.R

class SitesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), SiteListAdapter.SiteListListener {

    /**
     * The host implements this to receive a tapped site, and to be asked to run site detection
     * again after the user taps the enable-location button.
     */
    interface SiteViewListener {
        fun onStoreClick(store: SiteResponse)
        fun doSiteDetection()
    }

    /**
     * Order matters: onSelection sends index 0 to showMap and any other index to showList.
     */
    private val tabOptions by lazy {
        arrayOf(
            resources.getString(R.string.sc_store_tab_map),
            resources.getString(R.string.sc_store_tab_list)
        )
    }
    /**
     * Created on first use with this view as its click listener, so list taps arrive in
     * onStoreClick below.
     */
    private val mAdapter: SiteListAdapter by lazy { SiteListAdapter(this) }
    /**
     * The setter looks up the map child, so it relies on init having already inflated the layout.
     */
    var mSites: List<SiteResponse> = emptyList()
        set(value) {
            field = value
            mAdapter.setStoreItems(value)
            findViewById<SitesMapView>(R.id.lsmlMapView).setSites(value)
        }

    /**
     * When null, store clicks and detection requests are dropped silently, but the enable-location
     * tap still hides the overlay.
     */
    var siteViewListener: SiteViewListener? = null

    init {
        val inflater = LayoutInflater.from(context)
        // Attaches the layout directly to this ConstraintLayout, so every findViewById here
        // resolves children of this view.
        inflater.inflate(R.layout.lorrilix_view_site, this, true)

        for (tabOption in tabOptions) {
            findViewById<SegmentedControl>(R.id.sites_segmented_control).addSegment(tabOption, true)
        }
        // The first selection is posted to the UI message queue instead of being made during
        // construction.
        findViewById<SegmentedControl>(R.id.sites_segmented_control).post {
            findViewById<SegmentedControl>(R.id.sites_segmented_control).selectSegmentAtIndex(0, false)
        }
        findViewById<SegmentedControl>(R.id.sites_segmented_control).setSelectionListener(object : SegmentedControl.SelectionListener {
            override fun onSelection(index: Int) {
                if (index == 0) {
                    showMap()
                } else {
                    showList()
                }
            }

            // Taps on disabled segments need no reaction.
            override fun onDisabledSegmentClick(index: Int, source: View) {}
        })

        // Reads the optional segmentStyle attribute from XML and falls back to the default
        // segmented style when it is absent; the typed array is recycled straight after, as the
        // framework requires.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SitesView)
        findViewById<SegmentedControl>(R.id.sites_segmented_control).setStyle(
            ta.getResourceId(
                R.styleable.SitesView_segmentStyle,
                R.style.Lorrilix_SegmentedControlStyle
            )
        )
        ta.recycle()

        findViewById<RecyclerView>(R.id.lsmlStoresRv).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.lsmlStoresRv).adapter =
            mAdapter

        // Hides the no-permission overlay before asking the host to detect sites again, so the
        // overlay does not stay up while detection runs.
        findViewById<AppCompatButton>(R.id.sites_enable_location_button).setOnClickListener {
            CommonAnimator()
                .hideViews(true, findViewById(R.id.lsmlNoGPSPermissionLyt))
                .start()
            siteViewListener?.doSiteDetection()
        }

        // Starting state: map visible, list and loading indicator hidden.
        showMap()
    }

    /**
     * Hides the loading indicator and the map, then shows the list.
     */
    private fun showList() {
        CommonAnimator()
            .hideViews(true, findViewById(R.id.lsmlLoadingPb), findViewById(R.id.lsmlMapView))
            .showViews(findViewById(R.id.lsmlStoresRv))
            .start()
    }

    private fun showMap() {
        CommonAnimator()
            .hideViews(true, findViewById(R.id.lsmlLoadingPb), findViewById(R.id.lsmlStoresRv))
            .showViews(findViewById(R.id.lsmlMapView))
            .start()
    }

    /**
     * Forwards creation to the map child and then requests its map asynchronously with the child
     * itself as the callback, so the child handles its own ready event.
     */
    fun onCreate(savedInstanceState: Bundle?) {
        findViewById<SitesMapView>(R.id.lsmlMapView).onCreate(savedInstanceState)
        findViewById<SitesMapView>(R.id.lsmlMapView).getMapAsync(findViewById<SitesMapView>(R.id.lsmlMapView))
    }

    /**
     * This and the lifecycle forwards below use a safe call, so they do nothing if the map child
     * is not found.
     */
    fun onDestroy() {
        findViewById<SitesMapView>(R.id.lsmlMapView)?.onDestroy()
    }

    fun onLowMemory() {
        findViewById<SitesMapView>(R.id.lsmlMapView)?.onLowMemory()
    }

    fun onPause() {
        findViewById<SitesMapView>(R.id.lsmlMapView)?.onPause()
    }

    fun onResume() {
        findViewById<SitesMapView>(R.id.lsmlMapView)?.onResume()
    }

    fun onSaveInstanceState(outState: Bundle?) {
        findViewById<SitesMapView>(R.id.lsmlMapView)?.onSaveInstanceState(outState)
    }

    fun onStart() {
        findViewById<SitesMapView>(R.id.lsmlMapView)?.onStart()
    }

    fun onStop() {
        findViewById<SitesMapView>(R.id.lsmlMapView)?.onStop()
    }

    /**
     * Relays a tap from the list adapter to the host listener.
     */
    override fun onStoreClick(store: SiteResponse) {
        siteViewListener?.onStoreClick(store)
    }

    /**
     * Shows or hides the no-permission overlay with a one-off animator; unlike the other methods,
     * hideViews here is called without the leading boolean.
     */
    fun setLocationPermissionDeniedShown(isShown: Boolean) {
        val animator = CommonAnimator()
        if (isShown) {
            animator.showViews(findViewById(R.id.lsmlNoGPSPermissionLyt))
        } else {
            animator.hideViews(findViewById(R.id.lsmlNoGPSPermissionLyt))
        }
        animator.start()
    }

    /**
     * Only the map receives the location; the list is not changed.
     */
    fun setUserLocation(location: Location) {
        findViewById<SitesMapView>(R.id.lsmlMapView).setUserLocation(location, false)
    }

    /**
     * Used while sites load: hides both the map and the list and shows only the progress indicator
     * until showMap or showList is called.
     */
    fun showLoading() {
        CommonAnimator()
            .hideViews(true, findViewById(R.id.lsmlMapView), findViewById(R.id.lsmlStoresRv))
            .showViews(findViewById(R.id.lsmlLoadingPb))
            .start()
    }
}
