/*
 * Static helpers that report the app's version from PackageManager and guess from Build fields
 * whether the process runs on an emulator. Each version helper catches any exception and returns
 * an empty string instead.
 */
package com.lorrilix.util.util

import android.content.Context
import android.os.Build
import com.lorrilix.util.R
import java.io.File
import java.text.SimpleDateFormat
import o2.a_2

class RuntimeUtils {

    companion object {
        @JvmStatic
        fun versionNameString(context: Context): String {
            try {
                val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                return pInfo.versionName
            } catch (e: Exception) {
                return ""
            }
        }

        @JvmStatic
        fun versionCodeString(context: Context): String {
            try {
                val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                return a_2.a(pInfo).toString()
            } catch (e: Exception) {
                return ""
            }
        }

        @JvmStatic
        fun versionString(context: Context): String {
            try {

                val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                val versionName = pInfo.versionName
                val versionCode = a_2.a(pInfo).toString()

                val ai = context.packageManager.getApplicationInfo(context.packageName, 0)
                // The build date is the last-modified time of the installed APK file at sourceDir,
                // formatted in the default locale and time zone.
                val time = File(ai.sourceDir).lastModified()
                val buildDate = SimpleDateFormat("dd.MM.yyyy").format(time)

                // isDebugBuild returns false, so the result is version_format filled with
                // versionName alone; the debug format with code and date is the other branch.
                return if (isDebugBuild) {
                    context.getString(R.string.debug_version_format, versionName, versionCode, buildDate)
                } else {
                    context.getString(R.string.version_format, versionName)
                }
            } catch (e: Exception) {
                return ""
            }
        }

        /**
         * Fixed to false; it does not read the build configuration.
         */
        @JvmStatic
        val isDebugBuild: Boolean
            get() = false


        /**
         * True when any one of these fingerprint, model, manufacturer, brand, device or product
         * checks matches; a device matching none is treated as real hardware.
         */
        @JvmStatic
        val isEmulator: Boolean
            get() = Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.startsWith("unknown")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || "google_sdk" == Build.PRODUCT || Build.PRODUCT.contains("sdk_gphone64_arm64")
    }
}
