package com.mineto.digital.msco.util.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import logging.Logger

object BrowseUriUtils {

    /**
     * Opens the place in Google Maps (the app, or the browser without it): by its coordinates
     * when both are known, else by its address.
     */
    @JvmStatic
    fun openUrlInGMaps(context: Context, street: String?, city: String?, latitude: Double?, longitude: Double?) {
        val query = if (latitude != null && longitude != null) {
            "$latitude,$longitude"
        } else {
            listOfNotNull(street, city).joinToString(", ")
        }
        val uri = Uri.parse("https://www.google.com/maps/search/?api=1&query=" + Uri.encode(query))
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            Logger.logError(e)
        }
    }
}
