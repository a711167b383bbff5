/*
 * Builds an AppInfo from the package manager's version name and version code plus the OS release
 * string. Any exception while reading the package leaves the affected field at its initial value
 * and passes the exception to a_2.f. The version code is read inside its own try, so a failure
 * there still keeps a version name that was already read.
 */
package com.lorrilix.util.util

import android.content.Context
import android.os.Build
import mk0.a_2

data class AppInfo(val appVersion: String, val buildNumber: String, val osVersion: String) {
    /**
     * Not a constructor parameter, so equals, hashCode and copy ignore it.
     */
    val platform: String = "Android"

    companion object {
        @JvmStatic
        operator fun get(context: Context): AppInfo {
            var version = ""
            var buildNumber = ""
            try {
                val packageInfo =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
                version = packageInfo.versionName
                try {
                    buildNumber = packageInfo.versionCode.toString()
                } catch (e: Exception) {
                    a_2.f(e)
                }
            } catch (e: Exception) {
                a_2.f(e)
            }
            val osVersion = Build.VERSION.RELEASE
            return AppInfo(version, buildNumber, osVersion)
        }
    }
}
