package forceupdate

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.click.debounce.observeLiveDataInActivity
import app.logging2.Logger2
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import updatecheck.UpdateViewModel
import updatecheck.UpdateViewModel.UpdateState

abstract class ForceUpdateActivity : AppCompatActivity() {
    abstract val updateController: UpdateViewModel
    abstract val appUpdateManager: AppUpdateManager
    /**
     * Registered as a property initializer so registration happens before the activity is started,
     * as the Activity Result API requires.
     */
    private val forceUpdateLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), ::onUpdateResult)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeLiveDataInActivity(updateController.state, ::onStateChanged)
    }
    /**
     * Requests the update info from [appUpdateManager] and handles the result
     * */
    private fun requestForceUpdate() {
        // Success goes to handleUpdateInfo and failure to onForceUpdateFailed. Each listener is
        // attached to a separate appUpdateInfo call.
        appUpdateManager.appUpdateInfo.addOnSuccessListener(::handleUpdateInfo)
        appUpdateManager.appUpdateInfo.addOnFailureListener(::onForceUpdateFailed)
    }
    /**
     * Receiving [appUpdateInfo] from [appUpdateManager]
     * If an update is available or already in progress (availability 2 or 3), it is started
     * Otherwise the update is cancelled
     * */
    private fun handleUpdateInfo(appUpdateInfo: AppUpdateInfo) {
        when (appUpdateInfo.updateAvailability()) {
            2, 3 -> updateController.onUpdateAvailable()
            else -> updateController.onUpdateChecked()
        }
    }
    /**
     * Got error while update, cancel it with the controller
     * */
    private fun onForceUpdateFailed(exception: Exception) {
        Logger2.logError("Force update failed!", exception)
        updateController.onUpdateChecked()
    }

    private val ActivityResult.isCanceled
        get() = resultCode == Activity.RESULT_CANCELED

    private val ActivityResult.isFailed
        get() = resultCode == Activity.RESULT_FIRST_USER
    /**
     * State changed inside the [updateController]
     * */
    private fun onStateChanged(state: UpdateState) {
        // Runs on every emitted state, including CheckUpdate, before the state-specific branch.
        updateController.refreshUpdateState()
        when (state) {
            is UpdateState.CheckUpdate -> Unit
            is UpdateState.CheckAvailability -> requestForceUpdate()
            is UpdateState.UpdateChecked -> Logger2.logInfo("Force Update - Update checked!")
            is UpdateState.UpdateAvailable -> startImmediateUpdate()
            is UpdateState.UpdateCancelled -> finishAffinity()
        }
    }
    /**
     * Requests the update info from [appUpdateManager] and starts the immediate update with it
     * */
    private fun startImmediateUpdate() {
        appUpdateManager.appUpdateInfo.addOnSuccessListener(::requestImmediateUpdate)
        appUpdateManager.appUpdateInfo.addOnFailureListener(::onImmediateUpdateFailed)
    }
    /**
     * Starts the immediate update for [appUpdateInfo] via [appUpdateManager]
     * */
    private fun requestImmediateUpdate(appUpdateInfo: AppUpdateInfo) {
        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo,
            forceUpdateLauncher,
            // update type 1: immediate
            AppUpdateOptions.defaultOptions(1)
        )
    }
    /**
     * Got error while update, cancel it with the controller
     * */
    private fun onImmediateUpdateFailed(exception: Exception) {
        // Same handling as a failed info request: log it, then cancel through the controller.
        Logger2.logError("Force update start failed!", exception)
        updateController.onUpdateChecked()
    }
    /**
     * Forwards a canceled or failed update result to the [updateController]
     * */
    private fun onUpdateResult(result: ActivityResult) {
        // RESULT_OK and any other result code fall through with no action. A failure re-offers the
        // update, while a user cancel is reported as cancelled.
        when {
            result.isCanceled -> updateController.onUpdateCancelled()
            result.isFailed -> updateController.onUpdateAvailableAgain()
        }
    }

}
