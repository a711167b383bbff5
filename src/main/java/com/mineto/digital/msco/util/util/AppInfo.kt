/*
 * Gathers the app's version name, version code and the OS release into a value object; the
 * platform label is fixed.
 */
package com.mineto.digital.msco.util.util

import android.content.Context
import android.os.Build
import logging.Logger

data class AppInfo(
    val appVersion: String,
    val buildNumber: String,
    val osVersion: String
) {
    /**
     * Declared in the body, so it takes no part in equals, hashCode, copy or toString.
     */
    val platform = "Android"

    companion object {
        @JvmStatic
        fun get(context: Context?): AppInfo {
            var versionName: String
            var versionCode: String

            try {
                // With a null context packageInfo is null: the version name becomes empty and the
                // build number becomes the text "null". Errors thrown during lookup are logged and
                // leave both empty.
                val packageInfo = context?.packageManager?.getPackageInfo(
                    context.packageName, 0)
                versionName = packageInfo?.versionName ?: ""
                try {
                    versionCode = packageInfo?.versionCode.toString()
                } catch (e: Exception) {
                    versionCode = ""
                    Logger.log(e)
                }
            } catch (e: Exception) {
                versionName = ""
                versionCode = ""
                Logger.log(e)
            }
            val osVersion = Build.VERSION.RELEASE

            return AppInfo(versionName, versionCode, osVersion)
        }
    }
}
