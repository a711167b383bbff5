/*
 * Reports facts about the running app and device: a fixed debug flag, a heuristic emulator check,
 * and version text read from PackageManager. versionString builds display text from the version
 * name, the version code and the APK file's modification time, choosing a format resource by the
 * debug flag. Each version helper turns any exception into an empty string.
 */
package com.mineto.digital.msco.util.util

import android.content.Context
import android.os.Build
import com.mineto.digital.msco.core.R
import androidx.core.content.pm.PackageInfoCompat
import java.io.File
import java.text.SimpleDateFormat

class RuntimeUtils {

    companion object {
        /**
         * The getter returns a constant false, so versionString always takes the sc_version_format
         * branch with only the version name.
         */
        @JvmStatic
        val isDebugBuild: Boolean
            get() = false

        /**
         * True if any one Build heuristic matches; the brand check alone needs both BRAND and
         * DEVICE to start with "generic".
         */
        @JvmStatic
        val isEmulator: Boolean
            get() = (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk" == Build.PRODUCT || Build.PRODUCT.contains("sdk_gphone64_arm64"))

        @JvmStatic
        fun versionString(context: Context): String {
            return try {
                val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                val version = pInfo.versionName
                val buildVersion = PackageInfoCompat.getLongVersionCode(pInfo).toString()

                val appInfo = context.packageManager.getApplicationInfo(context.packageName, 0)
                val apkFile = File(appInfo.sourceDir)
                // The build date is the APK file's last-modified time, formatted as day.month.year
                // in the default locale.
                val lastModDate = apkFile.lastModified()
                val formatter = SimpleDateFormat("dd.MM.yyyy")
                val buildDate = formatter.format(lastModDate)
                if (isDebugBuild)
                    context.getString(R.string.sc_version_format_debug, version, buildVersion, buildDate)
                else
                    context.getString(R.string.sc_version_format, version)
            } catch (e: Exception) {
                ""
            }
        }

        @JvmStatic
        fun versionNameString(context: Context): String {
            return try {
                val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                // A null versionName becomes an empty string.
                return pInfo.versionName?: ""
            } catch (e: Exception) {
                ""
            }
        }

        @JvmStatic
        fun versionCodeString(context: Context): String {
            return try {
                val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                return PackageInfoCompat.getLongVersionCode(pInfo).toString()
            } catch (e: Exception) {
                ""
            }
        }


    }


}
