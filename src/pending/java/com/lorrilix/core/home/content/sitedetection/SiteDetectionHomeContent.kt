/*
 * Wraps a site detection view and forwards each host lifecycle callback to one
 * SiteDetectionController created at construction. init creates the view, stores it for getView
 * and attaches it to the controller with the stores presenter and a false flag. getView returns
 * null until init or setView runs.
 */
package com.lorrilix.core.home.content.sitedetection

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lorrilix.core.home.content.HomeContent
import com.lorrilix.core.home.content.sitedetection.views.SiteDetectionView
import com.lorrilix.core.site.SiteDetectionController

class SiteDetectionHomeContent(private val storesPresenter: SiteDetectionController.AvailableStoresPresenter) :
    HomeContent() {
    private val controller: SiteDetectionController
    /**
     * Null until init or setView sets it.
     */
    private var view: View? = null
    override fun init(activity: FragmentActivity) {
        val siteDetectionView: SiteDetectionView = SiteDetectionView(activity)
        setView(siteDetectionView)
        controller.attach(siteDetectionView, activity, storesPresenter, false)
    }

    override fun onDestroyView() {
        controller.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        controller.onSaveInstanceState(outState)
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        controller.onViewCreated(savedInstanceState)
    }

    override fun getView(): View? {
        return view
    }

    /**
     * Only replaces what getView returns and does not re-attach the controller to the new view.
     */
    fun setView(view: View?) {
        this.view = view
    }

    override fun onStart() {
        controller.onStart()
    }

    override fun onStop() {
        controller.onStop()
    }

    override fun onPause() {
        controller.onPause()
    }

    override fun onResume() {
        controller.onResume()
    }

    override fun onLowMemory() {
        controller.onLowMemory()
    }

    /**
     * Runs during construction, so the controller exists before any lifecycle callback or init
     * call.
     */
    init {
        controller = SiteDetectionController()
    }
}
