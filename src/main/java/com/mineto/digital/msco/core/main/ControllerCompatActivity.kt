package com.mineto.digital.msco.core.main

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.mineto.digital.msco.core.support.FragmentBackStackManager

/**
 * Util class for fragment hosting activities using controllers
 */
open class ControllerCompatActivity : AppCompatActivity(), FragmentBackStackManager {
    private val callbackMap: MutableMap<Int, PermissionCallback> = mutableMapOf()

    /**
     * By overriding this property you can change back stack behavior of the implementing activity
     */
    override val backStackHelper = FragmentBackStackHelper()

    override fun fragmentManager() = supportFragmentManager

    /**
     * Activity is closed on back stack empty state, by default it closes activity immediately.
     */
    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returns to the previous fragment first and closes the activity only when there is
        // nothing to pop.
        onBackPressedDispatcher.addCallback(owner = this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!backStackHelper.onBackPressed()) {
                    finish()
                }
            }
        })
    }

    /**
     * Requests permission to the system and waits for user response to execute proper operations
     *
     * @param permission Permission string or [android.Manifest.permission] for example
     * @param callback Callback to inform implementing entity about the process results
     */
    fun requestPermissionIfNeeded(permission: String, callback: PermissionCallback): Boolean {
        return if (ContextCompat.checkSelfPermission(
                this,
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Reached only when the permission is not yet granted. An unmapped permission that is
            // already granted returns true without throwing.
            val requestCode = PERMISSIONS_TO_REQUEST_CODE_MAP[permission]
                ?: throw IllegalArgumentException("Missing requested permission in a permission mapper")
            // One callback per request code. A second request for the same permission before its
            // result arrives replaces the first callback.
            callbackMap[requestCode] = callback

            ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
            // false means the caller must wait for the callback to get the outcome.
            false
        } else {
            true
        }
    }

    /**
     * Request listener for Android permission system
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        callbackMap[requestCode]?.run {
            // Only the first permission and result are reported. With empty arrays, as for an
            // interrupted request, the callback stays registered and the call falls through to
            // super.
            if (permissions.isNotEmpty() && grantResults.isNotEmpty()) {
                this.onPermissionResult(permissions[0], grantResults[0])
                callbackMap.remove(requestCode)
                return
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Holds the predefined request code [Int] for each requestable permission [String]
     */
    companion object {
        private val PERMISSIONS_TO_REQUEST_CODE_MAP = mapOf(
            Manifest.permission.CAMERA to 1,
            Manifest.permission.ACCESS_FINE_LOCATION to 2,
        )
    }

    /**
     * Call back interface from activity to its implementors to inform the results of
     * permission requests through the system
     */
    interface PermissionCallback {

        /**
         * Implementors are notified about the call result of requesting permissions
         *
         * See [PackageManager.PERMISSION_GRANTED] or [PackageManager.PERMISSION_DENIED]
         *
         * @param permission Requested permission string
         * @param grantResult Result code as [Int]
         */
        fun onPermissionResult(permission: String, grantResult: Int)
    }
}
