/*
 * Lets ViewModelProvider build SiteDetectionViewModel with a given activity provider and rejects
 * any other requested class with IllegalArgumentException.
 */
package com.lorrilix.core.home.content.sitedetection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lorrilix.core.site.SiteRepository

class SiteDetectionViewModelFactory(private val activityProvider: SiteRepository.ActivityProvider) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is also true for supertypes, so a request for ViewModel itself gets
        // this model too.
        if (modelClass.isAssignableFrom(SiteDetectionViewModel::class.java)) {
            return SiteDetectionViewModel(activityProvider) as T
        }

        throw IllegalArgumentException("${modelClass.toString()} is not of type ${SiteDetectionViewModel::class.java.toString()}")
    }
}
