/*
 * Connects a site detection view to a shared view model and forwards host lifecycle calls to the
 * view's map. attach stores the view, registers it for state updates, and turns its button and tap
 * callbacks into view model calls, dialogs or settings screens. The map lifecycle can be driven
 * either by the activity's lifecycle observer or by the host calling the on methods itself, in
 * which case onViewCreated must come first.
 */
package com.lorrilix.core.site

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.MapView
import com.lorrilix.core.alert.Action
import com.lorrilix.core.alert.CustomDialog
import com.lorrilix.core.home.content.sitedetection.SiteDetectionViewModel
import com.lorrilix.core.home.content.sitedetection.SiteDetectionViewModelFactory
import com.lorrilix.core.home.content.sitedetection.SiteDetectionViewState
import com.lorrilix.core.home.content.sitedetection.views.SiteDetectionView
import res.StringResources

class SiteDetectionController {

    /**
     * Called when the view or its map is tapped while the state is ShowMap.
     */
    interface AvailableStoresPresenter {
        fun presentStores()
    }

    private lateinit var viewModel: SiteDetectionViewModel

    /**
     * Null until attach runs, so every lifecycle forwarder does nothing before then.
     */
    private var siteDetectionView: SiteDetectionView? = null

    fun attach(
        siteDetectionView: SiteDetectionView,
        activity: FragmentActivity,
        availableStoresPresenter: AvailableStoresPresenter,
        attachToActivityLifecycle: Boolean = true
    ) {
        val activityProvider = object : SiteRepository.ActivityProvider {
            override val activity: FragmentActivity = activity
        }

        this.siteDetectionView = siteDetectionView

        // The view must already be stored above, because adding an observer to an already created
        // activity replays ON_CREATE and later events at once, and onViewCreated reads the stored
        // view.
        if (attachToActivityLifecycle) {
            activity.lifecycle.addObserver(lifecycleObserver)
        }

        // The view model is scoped to the activity, so a second attach gets the same instance and
        // the factory is only used when none exists yet.
        viewModel = ViewModelProvider(activity, SiteDetectionViewModelFactory(activityProvider))
            .get(SiteDetectionViewModel::class.java)

        // Observing with the activity as owner ties updates to the activity's lifecycle, not to
        // this controller.
        viewModel.state.observe(activity, Observer {
            siteDetectionView.setState(it)
        })

        siteDetectionView.setOnRequestPermissions {
            viewModel.doSiteDetectionIncludingPermissionChecks()
        }

        siteDetectionView.setOnTurnOnGPS {
            CustomDialog.Builder(activity, activity.supportFragmentManager)
                .setTitle(StringResources.gpsDisabledTitle)
                .setMessage(StringResources.gpsDisabledMessage)
                .addAction(
                    Action.Default(activity.resources.getString(StringResources.goToSettingsButtonTitle)) {
                        activity.startActivity(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }
                )
                .show()
        }

        siteDetectionView.setOnTurnOnBLE {
            viewModel.turnOnBluetooth()
        }

        // If detection is allowed it is simply retried; otherwise the user is sent to this app's
        // system settings page.
        siteDetectionView.setOnGoToSettingsPage {
            if (viewModel.canStartSiteDetection) {
                viewModel.doSiteDetectionIncludingPermissionChecks()
            } else {
                // Open the app's details page in the system settings
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                // Added so the settings screen opens as its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            }
        }

        // Taps are ignored in every state except ShowMap, so the store list never opens while
        // detection is incomplete.
        fun showSitesIfNeeded() {
            if (viewModel.state.value is SiteDetectionViewState.ShowMap) {
                availableStoresPresenter.presentStores()
            }
        }

        siteDetectionView.setOnClickListener { showSitesIfNeeded() }
        siteDetectionView.mapView.setOnMapClick { showSitesIfNeeded() }

        this.siteDetectionView = siteDetectionView
    }

    fun onDestroyView() {
        this.siteDetectionView?.mapView?.onDestroy()
    }

    fun onLowMemory() {
        this.siteDetectionView?.mapView?.onLowMemory()
    }

    fun onPause() {
        this.siteDetectionView?.mapView?.onPause()
    }

    fun onResume() {
        this.siteDetectionView?.mapView?.onResume()
    }

    fun onSaveInstanceState(outState: Bundle) {
        this.siteDetectionView?.mapView?.onSaveInstanceState(outState)
    }

    fun onStart() {
        this.siteDetectionView?.mapView?.onStart()
    }

    fun onStop() {
        this.siteDetectionView?.mapView?.onStop()
    }

    /**
     * Creates the map with any saved state and asks for it asynchronously, passing the map view
     * itself as the ready callback.
     */
    fun onViewCreated(savedInstanceState: Bundle?) {
        this.siteDetectionView?.let {
            it.mapView.onCreate(savedInstanceState)
            it.mapView.getMapAsync(it.mapView)
        }
    }

    /**
     * Only used when attach is called with attachToActivityLifecycle true; each event maps to one
     * forwarder above.
     */
    private val lifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun onCreate() {
            // No saved state is passed here, so a map restored this way starts without its saved
            // bundle.
            this@SiteDetectionController.onViewCreated(null)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            this@SiteDetectionController.onDestroyView()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            this@SiteDetectionController.onPause()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            this@SiteDetectionController.onResume()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            this@SiteDetectionController.onStart()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onStop() {
            this@SiteDetectionController.onStop()
        }
    }
}
