package com.mineto.digital.msco.core.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.mineto.digital.msco.core.main.ControllerCompatActivity
import com.mineto.digital.msco.core.main.ControllerCompatActivity.PermissionCallback
import com.mineto.digital.msco.core.scanning.ScanController.ScannerViewPermissionRequester

/**
 * Default implementation of [ScannerViewPermissionRequester][com.mineto.digital.msco.core.scanning.ScanController.ScannerViewPermissionRequester].
 *
 * A [ControllerCompatActivity] context handles the request itself; any other context uses the
 * registered activity result launcher.
 *
 * @param context The context.
 * @param launcher The launcher.
 */
class DefaultPermissionRequester private constructor(
    private val context: Context,
    private val launcher: ActivityResultLauncher<String>
) : ScannerViewPermissionRequester {

    /**
     * Returns true only when no dialog is needed. False means the answer arrives later through the
     * callback.
     */
    override fun request(permission: String, permissionCallback: PermissionCallback): Boolean {
        if (context is ControllerCompatActivity) {
            return context.requestPermissionIfNeeded(permission, permissionCallback)

        } else if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            // Already granted, so the callback is not invoked.
            return true

        } else {
            // Store callback
            callback = permissionCallback

            // Launch
            launcher.launch(permission)

            // The result arrives asynchronously in the launcher registered by install.
            return false
        }
    }

    companion object {
        /**
         * Shared by every instance: a later request replaces the callback of an earlier one, and
         * it stays set after a result has been reported.
         */
        private var callback: PermissionCallback? = null

        /**
         * Installs the permission requester and registers for the activity result.
         *
         * @param context The context.
         * @param activityResultCaller The activity result caller.
         */
        fun install(context: Context, activityResultCaller: ActivityResultCaller): DefaultPermissionRequester {
            // AndroidX requires this registration before the caller reaches STARTED, so install
            // must run during the caller's initialization. The result is delivered to whichever
            // callback is stored at that time.
            val launcher = activityResultCaller.registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                val result = if (isGranted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
                // The result is always reported for the camera permission
                callback?.onPermissionResult(Manifest.permission.CAMERA, result)
            }

            return DefaultPermissionRequester(context, launcher)
        }

        /**
         * Installs the permission requester and registers for the activity result.
         *
         * @param activity The activity.
         */
        fun install(activity: AppCompatActivity) = install(activity as Context, activity)
    }
}
